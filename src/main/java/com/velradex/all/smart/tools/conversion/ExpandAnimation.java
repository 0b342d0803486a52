/*
 * Animation that grows a view's layout height from zero toward a target height and ends on
 * WRAP_CONTENT, so the view finishes at its own measured size.
 */
package com.velradex.all.smart.tools.conversion;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {

    final View view;
    final int targetHeight;
    final ConversionActivity activity;

    ExpandAnimation(ConversionActivity activity, View view, int targetHeight) {
        super();
        this.activity = activity;
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        try {
            // Heights before the last frame scale with time, so a targetHeight of 300 at time 0.5
            // gives 150. The final frame switches to WRAP_CONTENT instead of the fixed target.
            view.getLayoutParams().height = interpolatedTime == 1
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
