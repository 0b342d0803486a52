package com.velradex.all.smart.tools.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.indicator.callback.IndicatorCallbacks;

/**
 * The round bubble that shows the seek bar's value above the thumb. It is sized for the widest of
 * the default value and the minimum, and tells its parent when it has opened and when it is gone.
 */
public class IndicatorBubble extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private CharSequence value;

    public IndicatorBubble(Context context, AttributeSet attrs, int defStyleAttr, String defaultValue, int minVal, int leftPadding) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        fill.setColor(context.getResources().getColor(R.color.colorAccent));
        float widest = Math.max(textPaint.measureText(defaultValue), textPaint.measureText(String.valueOf(minVal)));
        size = (int) (widest + 2 * leftPadding + 16 * density);
        value = defaultValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        canvas.drawCircle(r, r, r, fill);
        canvas.drawText(value.toString(), r, r - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    /** Grows the bubble out of the thumb; the parent hears onStart when it is fully open. */
    public void open() {
        setPivotX(size / 2f);
        setPivotY(size);
        setScaleX(0f);
        setScaleY(0f);
        animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(() -> {
            if (getParent() instanceof IndicatorCallbacks.Listener) {
                ((IndicatorCallbacks.Listener) getParent()).onStart();
            }
        });
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setValue(CharSequence value) {
        this.value = value;
        invalidate();
    }

    public void showText(String text) {
        setValue(text);
    }

    /** The popup window is gone, so the bubble is dismissed. */
    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        if (getParent() instanceof IndicatorCallbacks.Listener) {
            ((IndicatorCallbacks.Listener) getParent()).onDismiss();
        }
        super.onDetachedFromWindow();
    }
}
