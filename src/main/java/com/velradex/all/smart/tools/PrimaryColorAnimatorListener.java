/*
 * Resets the activity toolbar to the theme's colorPrimary when the animation it listens to ends,
 * reaching the activity through the HomeFragment it was built with; the cast requires that
 * activity to be a SlideSideMenuExampleActivity.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PrimaryColorAnimatorListener extends AnimatorListenerAdapter {
    PrimaryColorAnimatorListener(HomeFragment homeFragment) {
        home = homeFragment;
    }
    final HomeFragment home;

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Restore the primary color once the reveal animation ends
        ((SlideSideMenuExampleActivity)home.activity).toolbar.setBackgroundColor(HomeFragment.resolveThemeColor(home.activity, R.attr.colorPrimary));
    }
}
