/*
 * After RevealRunnable's circular reveal of rateUsText ends, removes rateUsLayout from the layout
 * if it is still visible, so only the newly revealed text remains.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.animation.Animator;
import android.view.View;

class
HideRateLayoutListener implements Animator.AnimatorListener {
    final RevealRunnable owner;

    HideRateLayoutListener(RevealRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Only a normal end gets here; a cancelled reveal leaves the strip alone because
        // onAnimationCancel does nothing.
        if (owner.activity.rateUsLayout.getVisibility() == View.VISIBLE) {
            owner.activity.rateUsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
