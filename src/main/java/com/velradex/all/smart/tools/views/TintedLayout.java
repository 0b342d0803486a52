/*
 * A RelativeLayout whose background switches to a fixed light grey when disabled and to
 * enabledColor when enabled, and which keeps requesting redraws while a view animation is running.
 */
package com.velradex.all.smart.tools.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TintedLayout extends RelativeLayout {
    final int disabledColor = Color.parseColor("#E2E2E2");
    int enabledColor;
    public boolean locked = false;
    boolean animating = false;

    public TintedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating from onDraw schedules another draw, so frames keep coming until
        // onAnimationEnd clears the flag.
        if (animating) invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setBackgroundColor(enabled ? enabledColor : disabledColor);
        invalidate();
    }
}
