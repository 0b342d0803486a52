/*
 * Shows a value bubble in its own panel window placed just above an anchor view. show takes the
 * anchor's window token and builds translucent, non-focusable, non-touchable panel params. It
 * measures the inner IndicatorLayout at screen width to size and place the window, then adds it to
 * the WindowManager and opens the bubble. moveTo later slides the bubble sideways while the window
 * is up, and hide removes it. The showing flag, anchorLocation and screenSize are shared between
 * these steps, so moveTo only works after show and uses the anchor position read then.
 */
package com.velradex.all.smart.tools.indicator;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.velradex.all.smart.tools.indicator.util.ViewUtils;
import com.velradex.all.smart.tools.indicator.callback.IndicatorCallbacks;

/**
 * <p/>
 * This is a bit tricky, what we want is not exactly a "popup" but rather an "inline popup".
 * <p/>
 * In order to be able to draw outside the bounds of our View we basically need to use the
 * WindowManager to add our self as a floating layer on top of everything, and in order to be able
 * to accommodate another window we're limited by the anchor's parent's window token.
 * (windowToken -> blah ->parent->anchor)
 */
public class IndicatorPopup {

    private final WindowManager windowManager;
    private IndicatorCallbacks.Listener listener;
    private boolean showing;
    private int[] anchorLocation = new int[2];
    private IndicatorLayout container;
    /**
     * Filled from display metrics in updatePosition before measureContainer reads it.
     */
    Point screenSize = new Point();

    public IndicatorPopup(Context context, AttributeSet attrs, int defStyleAttr, String defaultValue, int minVal, int leftPadding) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        container = new IndicatorLayout(context, attrs, defStyleAttr, defaultValue, minVal, leftPadding);
    }

    /**
     * Width and height start as MATCH_PARENT, but updatePosition replaces x, y, width and height
     * before the window is added. The panel type is attached through the anchor's window token.
     * The title carries the hash code in hex, so each instance's window gets a distinct title.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = adjustFlags(lp.flags);
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.token = token;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        lp.setTitle("DiscreteSeekBar Indicator:" + Integer.toHexString(hashCode()));
        return lp;
    }

    private void updatePosition(View parent, WindowManager.LayoutParams outParams, int offsetValue) {
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        screenSize.set(dm.widthPixels, dm.heightPixels);

        measureContainer();

        int height = container.getMeasuredHeight();

        int bottomPadding = container.bubble.getPaddingBottom();

        parent.getLocationInWindow(anchorLocation);

        outParams.x = 0;
        // The window's top is set so its bottom lands near the anchor's top, shifted by the offset
        // and the bubble's bottom padding; anchor y 800, container height 120, offset 40 and
        // padding 10 give y = 730.
        outParams.y = anchorLocation[1] - height + offsetValue + bottomPadding;
        outParams.width = screenSize.x;
        outParams.height = height;
    }

    private void addToWindow(WindowManager.LayoutParams params) {
        windowManager.addView(container, params);
        container.bubble.open();
    }

    /**
     * Clears six flags and sets four back, so FLAG_WATCH_OUTSIDE_TOUCH and FLAG_ALT_FOCUSABLE_IM
     * end up off whatever came in. Not focusable and not touchable mean the window takes neither
     * focus nor touches, which go to the window below.
     */
    private int adjustFlags(int flags){
        flags &= ~(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        flags |= WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES;
        flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return flags;
    }

    /**
     * centerX is relative to the anchor; adding the anchor's window x gives the bubble centre in
     * the popup's coordinates, which span the full width from x 0.
     */
    private void applyOffset(int centerX) {
        container.setCenterX(anchorLocation[0] + centerX);
    }

    private void measureContainer() {
        // Exact screen width and height at most the screen height; IndicatorLayout.onMeasure then
        // takes the bubble's height as its own.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);
        container.measure(widthSpec, heightSpec);
    }

    public void refresh() {
        container.bubble.refresh();
    }

    public void moveTo(int offset) {

        if (!isShowing()) {
            return;
        }

        applyOffset(offset);
    }

    public void show(View parent, Rect bubbleBounds) {

        // Already showing: only reopen the bubble, without moving the window.
        if (isShowing()) {
            container.bubble.open();
            return;
        }

        IBinder token = parent.getWindowToken();

        if (token == null) {
            //couldn't attach, give up I guess
            return;
        }

        WindowManager.LayoutParams params = createLayoutParams(token);
        params.gravity = Gravity.TOP | Gravity.START;

        updatePosition(parent, params, bubbleBounds.bottom);

        showing = true;

        applyOffset(bubbleBounds.centerX());

        addToWindow(params);

    }

    public void setListener(IndicatorCallbacks.Listener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        container.bubble.setValue(text);
    }

    public void showText(String text) {
        // The window is removed before the bubble gets the text.
        hide();
        if (container != null) {
            container.bubble.showText(text);
        }
    }

    public void hide() {
        if (!isShowing()) {
            return;
        }
        // Cleared before the removal, so a failed removeViewImmediate still leaves the popup
        // marked as hidden.
        showing = false;
        try {
            windowManager.removeViewImmediate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Full-width container whose single child is the bubble; the child is placed by centerX rather
     * than by FrameLayout gravity. Its listener callbacks forward to the popup's listener, and
     * onDismiss also hides the popup.
     */
    private class IndicatorLayout extends FrameLayout implements IndicatorCallbacks.Listener {

        private int centerX;

        private IndicatorBubble bubble;

        public IndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr, String defaultValue, int minVal, int leftPadding) {
            super(context);

            bubble = new IndicatorBubble(context, attrs, defStyleAttr, defaultValue, minVal, leftPadding);

            addView(bubble, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }

        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onDismiss();
            }
            IndicatorPopup.this.hide();
        }

        public void setCenterX(int centerX) {
            this.centerX = centerX;

            // Shifts the already laid out bubble so its centre sits at centerX, and onLayout
            // applies the same left on the next pass. A redraw is requested only when
            // ViewUtils.isInLayout returns false.
            int originLeft = centerX - bubble.getMeasuredWidth() / 2;

            bubble.offsetLeftAndRight(originLeft - bubble.getLeft());

            if (!ViewUtils.isInLayout(this)) {
                invalidate();
            }
        }

        @Override
        public void onStart() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

            int halfBW = bubble.getMeasuredWidth() / 2;

            int originLeft = centerX - halfBW;

            // The bubble is pinned to the top; centerX 400 with a bubble 80 wide gives left 360
            // and right 440.
            bubble.layout(originLeft, 0, originLeft + bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // Width comes from the spec, which is the screen width from measureContainer; height
            // is only the bubble's.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), bubble.getMeasuredHeight());
        }

    }

}
