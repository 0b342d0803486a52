/*
 * onSizeChanged derives the centre and radius from the view size, and both onTouchEvent and onDraw
 * use them. A touch is turned into an angle in radians and clamped to the upper half. The angle is
 * reported in whole degrees and stored in angle, and invalidate redraws the scale with the arm at
 * that angle.
 */
package com.velradex.all.smart.tools.protractor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle protractor drawn over the camera picture. Its baseline runs through the centre;
 * a touch above it turns the arm to the touched point, and the angle (0 to 180 degrees from the
 * right-hand baseline) goes to the listener.
 */
public class ProtractorView extends View {

    /**
     * Receives the angle rounded to whole degrees.
     */
    interface AngleListener {
        void onAngleChanged(int degrees);
    }

    private final Paint scale = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arm = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AngleListener listener;
    float centerX, centerY, radius;
    /**
     * Starts at π/2, so the arm points straight up at 90 degrees until the first touch.
     */
    private double angle = Math.PI / 2;

    public ProtractorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        scale.setColor(Color.WHITE);
        scale.setStyle(Paint.Style.STROKE);
        scale.setStrokeWidth(2 * d);
        scale.setTextSize(12 * d);
        arm.setColor(Color.YELLOW);
        arm.setStrokeWidth(3 * d);
    }

    void setAngleListener(AngleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is 90% of half the smaller side; a 1080×1920 view gives 540 × 0.9 = 486.
        radius = Math.min(w / 2f, h / 2f) * 0.9f;
        centerX = w / 2f;
        // The centre is moved down by half the radius, so the upper half-circle sits around the
        // middle; for 1080×1920 centerY is 960 + 243 = 1203.
        centerY = h / 2f + radius / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Screen y grows downward, so the height above the baseline is centerY - y.
            double a = Math.atan2(centerY - event.getY(), event.getX() - centerX);
            // atan2 returns values in (-π, π]. Below the baseline a touch on the left (a < -π/2)
            // snaps to π, and one on the right clamps to 0; a touch 100 px right of and 50 px
            // below the centre gives about -0.46, so 0.
            angle = Math.max(0, Math.min(Math.PI, a < -Math.PI / 2 ? Math.PI : a));
            if (listener != null) {
                // An angle of π/4 is reported as 45.
                listener.onAngleChanged((int) Math.round(Math.toDegrees(angle)));
            }
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Canvas angles run clockwise from three o'clock, so starting at 180 and sweeping 180
        // covers the upper half.
        canvas.drawArc(oval, 180, 180, false, scale);
        canvas.drawLine(centerX - radius, centerY, centerX + radius, centerY, scale);
        for (int deg = 0; deg <= 180; deg += 10) {
            double r = Math.toRadians(deg);
            // Every 30 degrees the tick starts nearer the centre (0.88 of the radius, not 0.94),
            // making it longer.
            float inner = deg % 30 == 0 ? radius * 0.88f : radius * 0.94f;
            float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
            // y subtracts the sine because screen y grows downward.
            canvas.drawLine(centerX + inner * cos, centerY - inner * sin, centerX + radius * cos, centerY - radius * sin, scale);
            if (deg % 30 == 0) {
                // The same paint is used for lines and labels, so it is filled for the text and
                // set back to stroke afterwards.
                scale.setStyle(Paint.Style.FILL);
                // Labels sit at 0.78 of the radius, moved 10 px left.
                canvas.drawText(String.valueOf(deg), centerX + radius * 0.78f * cos - 10, centerY - radius * 0.78f * sin, scale);
                scale.setStyle(Paint.Style.STROKE);
            }
        }
        // The arm runs from the centre to the rim at the stored angle, in the yellow arm paint.
        canvas.drawLine(centerX, centerY, centerX + radius * (float) Math.cos(angle), centerY - radius * (float) Math.sin(angle), arm);
    }
}
