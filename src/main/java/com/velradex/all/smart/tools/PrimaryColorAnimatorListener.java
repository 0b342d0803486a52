package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PrimaryColorAnimatorListener extends AnimatorListenerAdapter {
    PrimaryColorAnimatorListener(HomeFragment activity2) {
        activity = activity2;
    }
    final HomeFragment activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the colour comes back even when the
        // animation is interrupted.
        super.onAnimationEnd(animation);

        // Restore the primary color once the reveal animation ends
        ((SlideSideMenuExampleActivity)activity.activity).toolbar.setBackgroundColor(HomeFragment.resolveThemeColor(activity.activity, R.attr.colorPrimary));
    }
}
