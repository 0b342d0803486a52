/*
 * Draws a horizontal bar with a filled part up to a value and, optionally, a ring-shaped button
 * carrying that value as text. The constructor reads every size, colour and flag from XML
 * attributes, falling back to dp-based defaults. onMeasure derives the height from the button's
 * outer diameter. onDraw maps the static progress onto the padded track and paints border, tick
 * bar, filled part, aperture ring, button and label in that order. Each later layer covers the
 * earlier ones.
 */
package com.tc.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velradex.all.smart.tools.R;

/**
 * A tick bar filled up to a value, with a round button on the value that can show its number. The
 * value shown is the static {@link #progress}; callers write it and invalidate.
 */
public class NumTipSeekBar extends View {

    /**
     * Static, so every instance reads and writes the same value, and each one that inflates writes
     * it again.
     */
    public static int progress;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor, circleApertureColor, circleButtonColor, circleButtonTextColor, progressColor, tickBarColor;
    private float borderSize, circleApertureWidth, circleButtonRadius, circleButtonTextSize, progressHeight, tickBarHeight;
    private boolean isRound, isShowButton, isShowButtonText;
    private int maxProgress, startProgress;

    public NumTipSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp, used to turn the dp defaults below into pixel sizes.
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumTipSeekBar);
        borderColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_borderColor, Color.TRANSPARENT);
        borderSize = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_borderSize, 0);
        circleApertureColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_circleApertureColor, Color.WHITE);
        circleApertureWidth = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_circleApertureWidth, 2 * d);
        circleButtonColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_circleButtonColor, Color.DKGRAY);
        circleButtonRadius = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_circleButtonRadius, 14 * d);
        circleButtonTextColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_circleButtonTextColor, Color.WHITE);
        circleButtonTextSize = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_circleButtonTextSize, 11 * d);
        isRound = a.getBoolean(R.styleable.NumTipSeekBar_NumTipSeekBar_isRound, true);
        isShowButton = a.getBoolean(R.styleable.NumTipSeekBar_NumTipSeekBar_isShowButton, true);
        isShowButtonText = a.getBoolean(R.styleable.NumTipSeekBar_NumTipSeekBar_isShowButtonText, true);
        maxProgress = a.getInt(R.styleable.NumTipSeekBar_NumTipSeekBar_maxProgress, 100);
        progressColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_progressColor, Color.BLUE);
        progressHeight = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_progressHeight, 6 * d);
        // The fallback is the current shared value, so a bar inflated without this attribute keeps
        // whatever an earlier bar or caller set.
        progress = a.getInt(R.styleable.NumTipSeekBar_NumTipSeekBar_selectProgress, progress);
        startProgress = a.getInt(R.styleable.NumTipSeekBar_NumTipSeekBar_startProgress, 0);
        tickBarColor = a.getColor(R.styleable.NumTipSeekBar_NumTipSeekBar_tickBarColor, Color.LTGRAY);
        tickBarHeight = a.getDimension(R.styleable.NumTipSeekBar_NumTipSeekBar_tickBarHeight, 4 * d);
        // Returns the TypedArray to the system; no attribute may be read after this.
        a.recycle();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The button's outer diameter plus border, plus padding. For example, at density 2 with
        // the defaults (radius 28 px, aperture 4 px, border 0) this gives 2 * 32 = 64 px plus
        // padding.
        int height = (int) (2 * (circleButtonRadius + circleApertureWidth + borderSize)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Outer radius of the ring, button plus aperture.
        float r = circleButtonRadius + circleApertureWidth;
        // The track ends are inset by r so the ring never crosses the padding at either end.
        float left = getPaddingLeft() + r, right = getWidth() - getPaddingRight() - r, y = getHeight() / 2f;
        // At least 1, so the division below never hits zero when max equals start.
        int range = Math.max(1, maxProgress - startProgress);
        // Progress is clamped into [start, max] and scaled onto the track. For example, with start
        // 0, max 100, progress 30, left 32 and right 432: 32 + 400 * 30 / 100 = 152.
        float x = left + (right - left) * Math.max(0, Math.min(range, progress - startProgress)) / range;
        paint.setStrokeCap(isRound ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // The border is a wider stroke drawn first, so the tick bar painted next leaves only a rim
        // of it showing.
        if (borderSize > 0) {
            paint.setColor(borderColor);
            paint.setStrokeWidth(tickBarHeight + 2 * borderSize);
            canvas.drawLine(left, y, right, y, paint);
        }
        paint.setColor(tickBarColor);
        paint.setStrokeWidth(tickBarHeight);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(progressColor);
        paint.setStrokeWidth(progressHeight);
        // The filled part is drawn last of the lines, so it lies over the tick bar from the left
        // end to the value.
        canvas.drawLine(left, y, x, y, paint);
        if (!isShowButton) {
            return;
        }
        // A full circle in the aperture colour; the smaller button drawn next leaves only a ring
        // of it visible.
        paint.setColor(circleApertureColor);
        canvas.drawCircle(x, y, r, paint);
        paint.setColor(circleButtonColor);
        canvas.drawCircle(x, y, circleButtonRadius, paint);
        if (isShowButtonText) {
            paint.setColor(circleButtonTextColor);
            paint.setTextSize(circleButtonTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // Moving the baseline down by half of (ascent + descent) puts the text's vertical
            // middle on y.
            canvas.drawText(String.valueOf(progress), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
