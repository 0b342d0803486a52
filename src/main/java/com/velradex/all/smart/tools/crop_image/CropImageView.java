/*
 * Shows a bitmap scaled to fit and centred in the view, shades everything outside a crop frame,
 * and lets touches move or resize that frame while its width-to-height ratio stays
 * aspectX:aspectY. setImageBitmap, setAspectRatio and onSizeChanged all go through layoutFrame,
 * which recomputes imageRect and resets the frame, so any of them discards the user's framing.
 * onTouchEvent keeps the frame inside imageRect in view coordinates. getCroppedImage maps the
 * frame back to bitmap pixels through the ratio of bitmap width to imageRect width.
 */
package com.velradex.all.smart.tools.crop_image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture, fitted to the view, under a crop frame of a fixed aspect ratio. Dragging inside
 * the frame moves it, dragging a corner sizes it; the frame always stays on the picture.
 */
public class CropImageView extends View {

    /** ON draws the rule-of-thirds guidelines inside the frame. */
    public enum Guidelines {ON}

    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    /**
     * Reach of the corner grab zone, 24 dp in pixels; twice this value is also the smallest frame
     * width.
     */
    private final float touchRadius;
    /**
     * Where the fitted bitmap lies, in view pixels; the frame is kept inside it.
     */
    private final RectF imageRect = new RectF();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private int aspectX = 1, aspectY = 1;
    private boolean multiTouchEnabled;
    private boolean guidelines;
    /** 0 none, 1 moving the frame, 2 sizing it from a corner. */
    private int mode;
    /**
     * anchorX and anchorY hold the corner opposite the one grabbed; lastSpacing is the previous
     * two-finger distance, and 0 means there is none yet.
     */
    private float anchorX, anchorY, lastX, lastY, lastSpacing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutFrame();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines == Guidelines.ON;
        invalidate();
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        layoutFrame();
    }

    public void setMultiTouchEnabled(boolean enabled) {
        multiTouchEnabled = enabled;
    }

    /** The part of the picture under the frame, at the picture's own resolution. */
    public Bitmap getCroppedImage() {
        // Bitmap pixels per view pixel: a 2000 px bitmap shown 1000 px wide gives 2. This needs a
        // bitmap and a completed layout, so that imageRect is not empty.
        float scale = bitmap.getWidth() / imageRect.width();
        int width = Math.max(1, Math.min(Math.round(frame.width() * scale), bitmap.getWidth()));
        // The height comes from the width and the ratio, not from frame.height(), so rounding
        // cannot skew the aspect; both sizes are kept between 1 and the bitmap's size.
        int height = Math.max(1, Math.min(Math.round((float) width * aspectY / aspectX), bitmap.getHeight()));
        // The offset is capped so the region ends inside the bitmap, and the call below floors it
        // at 0.
        int x = Math.min(Math.round((frame.left - imageRect.left) * scale), bitmap.getWidth() - width);
        int y = Math.min(Math.round((frame.top - imageRect.top) * scale), bitmap.getHeight() - height);
        return Bitmap.createBitmap(bitmap, Math.max(0, x), Math.max(0, y), width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame();
    }

    /** Fits the picture in the view and puts the largest frame that fits, at 80%, in its centre. */
    private void layoutFrame() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: a 1000x800 view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5, a
        // 1000x500 picture and imageRect (0, 150, 1000, 650).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        // This is the widest frame whose height also fits, shrunk to 80%. With 1:1 in the example
        // above, 0.8 * min(1000, 500) = 400, centred as (300, 200, 700, 600).
        float frameWidth = 0.8f * Math.min(w, h * aspectX / aspectY);
        frame.set(0, 0, frameWidth, frameWidth * aspectY / aspectX);
        frame.offset(imageRect.centerX() - frame.centerX(), imageRect.centerY() - frame.centerY());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // Four shade bands: full width above and below the frame, then left and right of it
        // between its top and bottom, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        if (guidelines) {
            for (int i = 1; i < 3; i++) {
                // Lines at one and two thirds of the frame's width and height.
                float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, framePaint);
                canvas.drawLine(frame.left, y, frame.right, y, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getPointerCount() > 1) {
            // A second finger is ignored unless multi-touch is on; then the pinch sizes the frame.
            mode = 0;
            float spacing = (float) Math.hypot(event.getX(1) - x, event.getY(1) - y);
            // The first two-finger event only records the spacing. Later moves scale by the ratio
            // of spacings: going from 200 to 220 px widens the frame by 10% about its centre.
            if (multiTouchEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE && lastSpacing > 0) {
                float cx = frame.centerX(), cy = frame.centerY();
                setFrameWidth(frame.width() * spacing / lastSpacing, cx, cy, 0, 0);
            }
            lastSpacing = spacing;
            return true;
        }
        // Back to one finger, so a later pinch starts from a fresh spacing.
        lastSpacing = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean nearLeft = Math.abs(x - frame.left) < touchRadius, nearRight = Math.abs(x - frame.right) < touchRadius;
                boolean nearTop = Math.abs(y - frame.top) < touchRadius, nearBottom = Math.abs(y - frame.bottom) < touchRadius;
                // A corner counts only when the touch is within touchRadius of both a vertical and
                // a horizontal edge; the opposite corner then stays fixed.
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    mode = 2;
                    anchorX = nearLeft ? frame.right : frame.left;
                    anchorY = nearTop ? frame.bottom : frame.top;
                } else {
                    mode = frame.contains(x, y) ? 1 : 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Each step is clamped between the distances to the picture's edges (left edge
                    // minus frame left is at most 0, right edge minus frame right is at least 0),
                    // so the frame stops at the border.
                    frame.offset(Math.max(imageRect.left - frame.left, Math.min(x - lastX, imageRect.right - frame.right)),
                            Math.max(imageRect.top - frame.top, Math.min(y - lastY, imageRect.bottom - frame.bottom)));
                } else if (mode == 2) {
                    // The larger of the horizontal pull and the vertical pull (turned into a
                    // width) wins. The finger's side of the anchor picks the direction, so
                    // dragging past the anchor flips the frame.
                    float width = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) * aspectX / aspectY);
                    setFrameWidth(width, anchorX, anchorY, x < anchorX ? -1 : 1, y < anchorY ? -1 : 1);
                }
                break;
            default:
                mode = 0;
        }
        // Recorded on every one-finger event, including ACTION_DOWN, so the first move's delta
        // starts at the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Sizes the frame from the fixed point (fx, fy): a corner when dirX and dirY give the side it
     * grows to, the centre when both are 0. The width is kept between 2 touch radii and what the
     * picture leaves room for.
     */
    private void setFrameWidth(float width, float fx, float fy, int dirX, int dirY) {
        // Room from the fixed point to the picture edge on the growing side, or twice the nearer
        // edge distance when sizing about the centre.
        float roomX = dirX < 0 ? fx - imageRect.left : dirX > 0 ? imageRect.right - fx : 2 * Math.min(fx - imageRect.left, imageRect.right - fx);
        float roomY = dirY < 0 ? fy - imageRect.top : dirY > 0 ? imageRect.bottom - fy : 2 * Math.min(fy - imageRect.top, imageRect.bottom - fy);
        // The outer min wins, so when the room is under 2 touch radii the frame takes the room.
        // Example: 1:1, fx 300, dirX -1 and imageRect.left 0 cap the width at 300.
        width = Math.min(Math.max(width, 2 * touchRadius), Math.min(roomX, roomY * aspectX / aspectY));
        float height = width * aspectY / aspectX;
        // dirX -1 puts the frame left of fx, 1 puts it right of fx, and 0 centres it on fx.
        float left = dirX < 0 ? fx - width : dirX > 0 ? fx : fx - width / 2;
        float top = dirY < 0 ? fy - height : dirY > 0 ? fy : fy - height / 2;
        frame.set(left, top, left + width, top + height);
    }
}
