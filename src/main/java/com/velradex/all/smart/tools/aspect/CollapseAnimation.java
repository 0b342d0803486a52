package com.velradex.all.smart.tools.aspect;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view from targetHeight, which is its starting height, toward 0 and then hides it.
 */
class CollapseAnimation extends Animation {
    final AspectRatioActivity activity;
    final View view;
    final int targetHeight;

    CollapseAnimation(AspectRatioActivity aspectRatioActivity, View v, int targetHeight) {
        super();
        this.activity = aspectRatioActivity;
        this.view = v;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // The last frame sets GONE instead of height 0, so the layout height keeps its previous
        // frame's value, e.g. 200 px at 0.75 leaves 50.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
