/*
 * A touch-driven seek bar that keeps a whole value clamped to 0..max. Every change goes through
 * setProgress, which notifies the listener, updates the popup's text and position, and redraws. On
 * ACTION_DOWN a delayed runnable is posted to show the bubble. A touch far from the thumb starts
 * an animator whose steps come back through setAnimationPosition. A move or release first makes
 * any running slide land on its target, so animated and dragged values never interleave. The value
 * and max survive recreation through SavedState.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velradex.all.smart.tools.indicator.IndicatorPopup;
import com.velradex.all.smart.tools.indicator.animation.PositionAnimator;

/**
 * A seek bar of whole values from 0 to max. While the thumb is held, a bubble above it shows the
 * value; a touch away from the thumb slides it there.
 */
public class DiscreteSeekBar extends View {

    /**
     * Progress callbacks; fromUser is true for drag and slide changes and false for setProgress
     * and setMax.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /** The thumb, hidden while the bubble stands in for it. */
    class Thumb {
        /**
         * Drawn at a third of its radius while true; set from the popup's showing state and
         * cleared on release.
         */
        boolean hidden;

        void notifyFinished() {
            hidden = false;
            invalidate();
        }
    }

    final Thumb thumb = new Thumb();
    private final IndicatorPopup popup;
    /**
     * Runnable posted on ACTION_DOWN after the tap timeout; removed on release and on detach so it
     * cannot run afterwards.
     */
    private final SeekBarUpdater showIndicator = new SeekBarUpdater(this);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private OnProgressChangeListener listener;
    private PositionAnimator animator;
    private int max = 100;
    /**
     * Always within 0..max once set through setProgress.
     */
    private int value;
    /**
     * True from ACTION_DOWN until ACTION_UP or CANCEL; showBubble and the move handling act only
     * while it holds.
     */
    private boolean dragging;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(getResources().getColor(R.color.colorAccent));
        progressPaint.setStrokeWidth(4 * density);
        // The popup is created once here and reused for every touch.
        popup = new IndicatorPopup(context, attrs, 0, "000", 0, (int) (4 * density));
        popup.setListener(new SeekBarCallback(this));
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Lowering max pulls the value down with it, reported with fromUser false.
        if (value > max) {
            setProgress(max, false);
        }
        invalidate();
    }

    public int getProgress() {
        return value;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // Clamps into 0..max, e.g. 150 with max 100 becomes 100. Repeating the current value
        // returns early, so the listener hears only real changes.
        progress = Math.max(0, Math.min(max, progress));
        if (progress == value) {
            return;
        }
        value = progress;
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
        popup.setText(String.valueOf(value));
        // The popup follows the thumb even while hidden, so it opens in the right place.
        popup.moveTo((int) thumbX());
        invalidate();
    }

    /** Each step of the slide to a touched point. */
    void setAnimationPosition(float position) {
        // Rounds the animator's float to the nearest whole value, e.g. 41.6 becomes 42.
        setProgress(Math.round(position), true);
    }

    /** Shows the bubble over the held thumb. */
    void showBubble() {
        // The delayed runnable can fire after a quick tap has already ended; this check skips the
        // bubble then.
        if (!dragging) {
            return;
        }
        float x = thumbX();
        float top = getHeight() / 2f - thumbRadius;
        popup.setText(String.valueOf(value));
        // A zero-height rectangle along the top of the thumb, as wide as its diameter, used as the
        // popup's anchor.
        popup.show(this, new Rect((int) (x - thumbRadius), (int) top, (int) (x + thumbRadius), (int) top));
        // The thumb hides only if the popup actually opened, so the thumb is never missing with no
        // bubble in its place.
        thumb.hidden = popup.isShowing();
        invalidate();
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // At least 1 px, so valueAt never divides by zero on a view that has not been laid out.
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - trackLeft());
    }

    private float thumbX() {
        // Example: trackLeft 30, trackWidth 300, value 25 of 100 gives 30 + 75 = 105. A max of 0
        // pins the thumb to the left end.
        return trackLeft() + trackWidth() * (max == 0 ? 0 : value / (float) max);
    }

    private int valueAt(float x) {
        // Can fall outside 0..max for touches in the padding; callers clamp, either directly or
        // through setProgress. Example: trackLeft 30, width 300, x 180 gives round(0.5 * 100) =
        // 50.
        return Math.round((x - trackLeft()) / trackWidth() * max);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the drag begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // A touch more than one thumb diameter from the thumb slides it there; a nearer
                // touch grabs it where it is.
                if (Math.abs(event.getX() - thumbX()) > 2 * thumbRadius) {
                    animator = new PositionAnimator(value, Math.max(0, Math.min(max, valueAt(event.getX()))),
                            new AnimationPositionListener(this));
                    animator.start();
                }
                postDelayed(showIndicator, ViewConfiguration.getTapTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Lands any running slide first, so its later steps cannot overwrite the
                    // dragged value.
                    finishAnimation();
                    setProgress(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishAnimation();
                    dragging = false;
                    removeCallbacks(showIndicator);
                    popup.hide();
                    thumb.hidden = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    invalidate();
                }
                // Events after release are still consumed, but nothing changes while not dragging.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** A slide still running lands on its target at once. */
    private void finishAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            // Jumps to the slide's end value, so the bar ends where the touch pointed.
            setAnimationPosition(animator.getTarget());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two thumb diameters tall plus padding; e.g. at density 2 the radius is 20 px, giving 80
        // px.
        int height = (int) (4 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = thumbX();
        canvas.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, trackPaint);
        canvas.drawLine(trackLeft(), y, x, y, progressPaint);
        // A hidden thumb still shows as a small dot on the track under the bubble.
        canvas.drawCircle(x, y, thumb.hidden ? thumbRadius / 3 : thumbRadius, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showIndicator);
        // Closes the popup window before the view leaves its window.
        popup.hide();
        super.onDetachedFromWindow();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.progress = value;
        state.max = max;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state was produced by onSaveInstanceState above.
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Max is restored first, so the clamp inside setProgress uses the saved max.
        max = saved.max;
        setProgress(saved.progress);
    }

    static class SavedState extends BaseSavedState {
        int progress;
        int max;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            progress = in.readInt();
            max = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(progress);
            dest.writeInt(max);
        }

        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
