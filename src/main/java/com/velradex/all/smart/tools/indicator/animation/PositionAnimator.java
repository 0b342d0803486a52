/*
 * Wraps a 250 ms ValueAnimator from start to end that passes each animated float to the listener.
 * The caller starts it and may cancel it, and getTarget returns the end value even while it runs.
 */
package com.velradex.all.smart.tools.indicator.animation;

import android.animation.ValueAnimator;

/**
 * Animates a position from one value to another and hands every step to its listener.
 */
public class PositionAnimator {

    public interface PositionListener {
        void onAnimationPosition(float position);
    }

    private final ValueAnimator animator;
    /**
     * The end value, kept so callers can read it without the animator.
     */
    private final float target;

    public PositionAnimator(float start, float end, final PositionListener listener) {
        target = end;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> listener.onAnimationPosition((float) animation.getAnimatedValue()));
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public float getTarget() {
        return target;
    }
}
