/*
 * Drives the activity's expand: each frame sets the view's layout height to a share of
 * targetHeight and requests layout, after expand has set the height to 1 and made the view
 * visible.
 */
package com.velradex.all.smart.tools.aspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    final AspectRatioActivity activity;
    final View view;
    final int targetHeight;

    ExpandAnimation(AspectRatioActivity aspectRatioActivity, View v, int targetHeight) {
        super();
        this.activity = aspectRatioActivity;
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        try {
            // Example: targetHeight 300 at time 0.5 gives 150. The final frame uses WRAP_CONTENT
            // instead of a fixed number, so the view then sizes to its content.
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
