package com.velradex.all.smart.tools.aspect;

import android.view.animation.Animation;

/**
 * When custom mode is switched off and the preset list slides back, closes the x:y layout.
 */
class SlideUp1Listener implements Animation.AnimationListener {
    final AspectRatioActivity activity;

    SlideUp1Listener(AspectRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.collapse(activity.customLayout);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
