package com.velradex.all.smart.tools.aspect;

import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When the preset list has slid away for custom mode, hides it and opens the x:y layout.
 */
class SlideUpListener implements Animation.AnimationListener {
    final AspectRatioActivity activity;
    final RecyclerView recyclerView;

    SlideUpListener(AspectRatioActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        recyclerView.setVisibility(View.GONE);
        activity.expand(activity.customLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
