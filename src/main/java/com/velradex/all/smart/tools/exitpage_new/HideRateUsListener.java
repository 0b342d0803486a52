/*
 * After RevealRunnable's circular reveal of rateUsLayout ends, sets rateUsText to GONE if it is
 * still visible, leaving the strip as the only one of the two shown.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.animation.Animator;
import android.view.View;

class
HideRateUsListener implements Animator.AnimatorListener {
    final RevealRunnable owner;

    HideRateUsListener(RevealRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only a normal end gets here; a cancelled reveal leaves the text alone because
        // onAnimationCancel does nothing.
        if (owner.activity.rateUsText.getVisibility() == View.VISIBLE) {
            owner.activity.rateUsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
