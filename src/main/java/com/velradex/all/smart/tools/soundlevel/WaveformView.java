/*
 * Draws the block last given to setSamples as a polyline over a centre line, which is drawn first
 * every time. setSamples swaps the array reference and invalidates the view, so onDraw redraws
 * with the new block on the next frame.
 */
package com.velradex.all.smart.tools.soundlevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest block of 16-bit samples as a line across the view, full scale at the edges.
 */
public class WaveformView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private short[] samples = new short[0];

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0, 230, 118));
        // A 2 dp stroke converted to pixels for the screen's density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    void setSamples(short[] samples) {
        this.samples = samples;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        canvas.drawLine(0, mid, getWidth(), mid, paint);
        // A segment needs two samples; the empty starting array draws the centre line alone.
        if (samples.length < 2) {
            return;
        }
        // Each segment takes four floats (x0, y0, x1, y1), and n samples make n-1 segments, so 512
        // samples give 2044 floats.
        float[] points = new float[(samples.length - 1) * 4];
        float dx = getWidth() / (float) (samples.length - 1);
        for (int i = 0; i < samples.length - 1; i++) {
            points[i * 4] = i * dx;
            // Positive samples rise above the middle: 32767 lands just under the top edge, and
            // -32768 lands exactly on the bottom edge at 2·mid.
            points[i * 4 + 1] = mid - samples[i] * mid / 32768f;
            points[i * 4 + 2] = (i + 1) * dx;
            points[i * 4 + 3] = mid - samples[i + 1] * mid / 32768f;
        }
        canvas.drawLines(points, paint);
    }
}
