/*
 * An image view that draws through its own Matrix, reset by fitToView whenever the drawable or the
 * view size changes. A ScaleGestureDetector zooms around the pinch focus, and single-finger moves
 * pan while zoomed in. After every change, keepInView translates the matrix so a picture smaller
 * than the view stays centred and a larger one leaves no empty edge. The zoom field tracks the
 * scale relative to the fitted picture.
 */
package com.velradex.all.smart.tools;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is zoomed by pinching (from fitting the view up to four times that)
 * and moved with one finger while zoomed.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper zoom limit, relative to the fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale relative to the fitted picture; 1 means fitted.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so that zoom stays within 1..MAX_ZOOM. For example, at zoom 3 a
                // factor of 1.5 is cut to 4 / 3, leaving zoom exactly 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /** Centres the whole picture in the view at zoom 1. */
    private void fitToView() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        // Nothing to fit before layout or without a drawable of known size; zoom is still reset.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales uniformly to fit inside the view and centres the leftover space.
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    /** Moves the picture back so that no gap opens on a side it overfills. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the drawable's bounds through the matrix to get where the picture lies on
            // screen.
            imageMatrix.mapRect(shown);
            imageMatrix.postTranslate(shift(shown.left, shown.right, getWidth()), shift(shown.top, shown.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // If the picture fits, it is centred. For example, size 100, start 10 and end 70 gives
            // (100 - 70 - 10) / 2 = 10, moving it to 20..80.
            return (size - end - start) / 2f;
        }
        // If it overfills, a gap at the start or end is closed by moving that edge to the view's
        // border; otherwise it stays.
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning only with one finger, so pinches are not also dragged, and only when zoomed past
        // the fit.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && zoom > 1f) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInView();
        }
        // Recorded on every event, so the first move after a touch down measures from the down
        // point.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
