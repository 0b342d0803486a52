/*
 * Draws five outlined stars and fills each from the left by the fractional part of the rating that
 * falls on it. Touches set the rating to whole stars; only on ACTION_UP is the listener told, with
 * fromUser true. setRating clamps the value to 0..5, and the AnimationBuilder runs a ValueAnimator
 * from 0 to a target, passing the bar to its listeners. The rating is kept across recreation
 * through SavedState.
 */
package com.velradex.all.smart.tools;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.velradex.all.smart.tools.views.DimenUtil;

/**
 * A bar of five stars. A touch picks whole stars and tells the listener that the user rated;
 * setRating and the animation builder change the rating from code.
 */
public class SimpleRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(SimpleRatingBar bar, float rating, boolean fromUser);
    }

    /**
     * Fixed star count, used for layout, drawing and clamping.
     */
    static final int STARS = 5;

    OnRatingChangeListener ratingListener;
    /**
     * Between 0 and STARS when set through setRating; fractions are allowed and fill part of a
     * star.
     */
    float rating;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.parseColor("#FFC107"));
        border.setColor(Color.parseColor("#FF8F00"));
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
    }

    public void setOnRatingBarChangeListener(OnRatingChangeListener listener) {
        this.ratingListener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public AnimationBuilder getAnimationBuilder() {
        return new AnimationBuilder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star cell asks for 40 dp, so the preferred width is five cells and the height one.
        int size = DimenUtil.dpToPx(getContext(), 40);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Square cells: the smaller of a fifth of the width and the full height, so stars keep
        // their shape in any size of view.
        float size = Math.min(getWidth() / (float) STARS, getHeight());
        for (int i = 0; i < STARS; i++) {
            buildStar(i * size, size);
            // The share of star i that is filled. For example, a rating of 3.5 gives 1 for i =
            // 0..2, 0.5 for i = 3 and 0 for i = 4, which is skipped.
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                // Clipping to the left part of the cell lets one full path draw a partly filled
                // star.
                canvas.clipRect(i * size, 0, i * size + size * part, size);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            // The outline is drawn on every star, filled or not.
            canvas.drawPath(star, border);
        }
    }

    private void buildStar(float left, float size) {
        star.reset();
        // Outer points reach 45% of the cell, and inner points sit at 40% of that.
        float cx = left + size / 2, cy = size / 2, outer = size * 0.45f, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, starting straight up; even k are outer tips and odd k
            // inner corners.
            double angle = Math.PI * k / 5 - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (k == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float size = getWidth() / (float) STARS;
        // Rounds up to whole stars. For example, a width of 500 gives 100 px cells, and x = 230
        // gives ceil(2.3) = 3; touches past either end clamp to 0 or 5.
        setRating((float) Math.ceil(event.getX() / size));
        // Every touch event redraws the stars, but the listener hears only the final lift.
        if (event.getAction() == MotionEvent.ACTION_UP && ratingListener != null)
            ratingListener.onRatingChanged(this, rating, true);
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.rating = rating;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Other states are handed on unchanged to the superclass.
        if (state instanceof SavedState) {
            super.onRestoreInstanceState(((SavedState) state).getSuperState());
            setRating(((SavedState) state).rating);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Animates the stars from 0 to a target rating.
     */
    public class AnimationBuilder {
        private int repeatCount;
        private Interpolator interpolator;
        /**
         * Defaults to all five stars when setRatingTarget is not called.
         */
        private float ratingTarget = STARS;

        public AnimationBuilder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimationBuilder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder setRatingTarget(float ratingTarget) {
            this.ratingTarget = ratingTarget;
            return this;
        }

        public void start() {
            // Always starts from 0, whatever the current rating.
            ValueAnimator animator = ValueAnimator.ofFloat(0, ratingTarget);
            // Each run lasts 2000 ms; the repeat count adds further runs.
            animator.setDuration(2000);
            animator.setRepeatCount(repeatCount);
            if (interpolator != null)
                animator.setInterpolator(interpolator);
            // RatingUpdateListener gets each animated frame; RatingAnimatorListener gets the
            // start, end, cancel and repeat events.
            animator.addUpdateListener(new RatingUpdateListener(SimpleRatingBar.this));
            animator.addListener(new RatingAnimatorListener(SimpleRatingBar.this));
            animator.start();
        }
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new RatingStateCreator();
        float rating;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            rating = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeFloat(rating);
        }
    }
}
