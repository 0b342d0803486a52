/*
 * Drives the activity's collapse: every frame writes a smaller height into the view's layout
 * params and requests layout, so the parent places it again, and willChangeBounds returns true
 * because the view's bounds change.
 */
package com.velradex.all.smart.tools.aspect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view from initialHeight toward 0 and then hides it.
 */
class CollapseAnimation extends Animation {
    final AspectRatioActivity activity;
    final View view;
    final int initialHeight;

    CollapseAnimation(AspectRatioActivity aspectRatioActivity, View v, int initialHeight) {
        super();
        this.activity = aspectRatioActivity;
        this.view = v;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Example: initialHeight 200 at time 0.25 gives 200 - 50 = 150. The final frame only
            // hides the view, keeping the last height written.
            view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
