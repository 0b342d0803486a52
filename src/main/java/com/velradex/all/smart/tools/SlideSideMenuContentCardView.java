/*
 * A CardView that takes an open fraction from SlideSideMenuTransitionLayout and computes an
 * elevation and corner radius scaled by it, up to maxima set in init from 7 and 4 dp and
 * replaceable through the two setters. Every constructor runs init, and every setter calls
 * updateCorners again so the values follow the latest fraction and maxima. Compat padding and
 * corner-overlap prevention are switched off in init.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.velradex.all.smart.tools.views.DimenUtil;

public class SlideSideMenuContentCardView extends CardView implements SlideSideMenuTransitionLayout.ProgressListener {
    public SlideSideMenuContentCardView(Context context) {
        super(context);
        init(context);
    }

    public SlideSideMenuContentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlideSideMenuContentCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Values are computed but not applied to the card
    private void updateCorners() {
        // With maxElevation 21, a fraction of 0.5 gives Math.round(10.5) = 11.
        int elevation = Math.round(maxElevation * openFraction);

        int radius = Math.round(maxRadius * openFraction);
    }


    private float openFraction = 0.0f;
    private int maxElevation;
    private int maxRadius;
    private void init(Context context) {
        maxElevation = DimenUtil.dpToPx(context, 7);
        maxRadius = DimenUtil.dpToPx(context, 4);
        super.setPreventCornerOverlap(false);
        super.setUseCompatPadding(false);
    }

    @Override
    public void setOpenFraction(float f) {
        openFraction = f;
        updateCorners();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            // Each margin shrinks by the gap between the card's padding and its content padding,
            // so padding the card adds around its content does not push the card inward; e.g.
            // paddingBottom 10 and contentPaddingBottom 4 lower bottomMargin by 6.
            lp.bottomMargin -= getPaddingBottom() - getContentPaddingBottom();
            lp.leftMargin -= getPaddingLeft() - getContentPaddingLeft();
            lp.rightMargin -= getPaddingRight() - getContentPaddingRight();
            lp.topMargin -= getPaddingTop() - getContentPaddingTop();
        }
        super.setLayoutParams(params);
    }

    public void setMaxElevation(int maxElevation) {
        this.maxElevation = maxElevation;
        updateCorners();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        updateCorners();
    }
}
