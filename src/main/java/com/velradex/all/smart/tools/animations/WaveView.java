package com.velradex.all.smart.tools.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A box filled with water up to the water level ratio (0 to 1 of its height). The surface is a
 * sine wave whose height is the amplitude ratio of the view's height and which moves sideways by
 * the shift ratio of one wavelength. WaveAnimationController animates the three ratios.
 */
public class WaveView extends View {
    private float waveShiftRatio = 0f;
    private float waterLevelRatio = 0f;
    private float amplitudeRatio = 0.05f;
    private boolean showWave = false;
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);
        lightPaint.setColor(0);
    }

    public void setWaveShiftRatio(float ratio) {
        waveShiftRatio = ratio;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setShowWave(boolean show) {
        showWave = show;
        invalidate();
    }

    /** The behind wave trails the front one by a quarter wavelength. */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    /** The light colour fills the empty part of the box, and the border is drawn in the other. */
    public void setWaveLightColor(int lightColor, int borderColor) {
        lightPaint.setColor(lightColor);
        borderPaint.setColor(borderColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, lightPaint);
        if (showWave && width > 0) {
            drawWave(canvas, behindPaint, waveShiftRatio + 0.25f, width, height);
            drawWave(canvas, frontPaint, waveShiftRatio, width, height);
        }
        canvas.drawRect(2, 2, width - 2, height - 2, borderPaint);
    }

    private void drawWave(Canvas canvas, Paint paint, float shift, int width, int height) {
        float surface = height * (1f - waterLevelRatio);
        float amplitude = height * amplitudeRatio;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (surface + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
