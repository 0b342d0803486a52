package com.velradex.all.smart.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the side menu (first child) under the content (second child). Opening slides and shrinks
 * the content to the right to uncover the menu, and reports the open fraction, 0 to 1, to every
 * child that is a ProgressListener.
 */
public class SlideSideMenuTransitionLayout extends FrameLayout {

    public interface ProgressListener {
        void setOpenFraction(float f);
    }

    public boolean menuOpen;
    private float openFraction;
    private ValueAnimator animator;

    public SlideSideMenuTransitionLayout(Context context) {
        super(context);
    }

    public SlideSideMenuTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleMenu() {
        if (menuOpen)
            closeMenu();
        else
            openMenu();
    }

    public void openMenu() {
        menuOpen = true;
        animateTo(1f);
    }

    public void closeMenu() {
        menuOpen = false;
        animateTo(0f);
    }

    private void animateTo(float target) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> setOpenFraction((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void setOpenFraction(float f) {
        openFraction = f;
        if (getChildCount() > 1) {
            View content = getChildAt(getChildCount() - 1);
            float scale = 1f - 0.2f * f;
            content.setScaleX(scale);
            content.setScaleY(scale);
            // The content's left edge ends at 60% of the width, beside the menu.
            content.setTranslationX(0.6f * getWidth() * f - getWidth() * (1f - scale) / 2f);
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ProgressListener)
                ((ProgressListener) getChildAt(i)).setOpenFraction(f);
        }
    }
}
