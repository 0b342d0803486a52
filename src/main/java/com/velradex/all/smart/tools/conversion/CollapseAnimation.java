/*
 * Animation that shrinks a view's layout height linearly from its starting height toward zero and
 * sets the view to GONE on the last frame.
 */
package com.velradex.all.smart.tools.conversion;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {

    final View view;
    final int initialHeight;
    final ConversionActivity activity;

    CollapseAnimation(ConversionActivity activity, View view, int initialHeight) {
        super();
        this.activity = activity;
        this.view = view;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        try {
            if (interpolatedTime == 1) {
                view.setVisibility(View.GONE);
            } else {
                // The height falls in step with the interpolated time: an initialHeight of 200 at
                // time 0.25 gives 200 − 50 = 150.
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
