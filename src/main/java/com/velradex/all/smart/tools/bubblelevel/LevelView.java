package com.velradex.all.smart.tools.bubblelevel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The vial and its bubble: a round vial while the device lies flat, a tube while it stands. The
 * bubble moves toward the raised side, a full vial radius at 20 degrees, and each reading moves it
 * part of the way there; a thicker liquid (Viscosity) moves it less.
 */
public class LevelView extends View {

    private static final float FULL_SCALE = 20f;
    private final Paint vial = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lines = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Viscosity viscosity = Viscosity.MEDIUM;
    private boolean flat = true, upright;
    float bubbleX, bubbleY;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vial.setColor(Color.rgb(200, 230, 120));
        bubble.setColor(Color.WHITE);
        lines.setColor(Color.DKGRAY);
        lines.setStyle(Paint.Style.STROKE);
        lines.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * The bubble goes to the raised side. The screen keeps portrait, so a device on its left or
     * right side shows an upright tube along its long edge.
     */
    void update(LevelPosition position, float angleX, float angleY, float angleZ) {
        flat = position == LevelPosition.LANDING;
        upright = position == LevelPosition.LEFT || position == LevelPosition.RIGHT;
        float targetX = 0, targetY = 0;
        if (flat) {
            targetX = angleY;
            targetY = -nearZero(angleX);
        } else if (upright) {
            targetY = nearZero(angleX) * position.getSign();
        } else {
            targetX = -angleZ * position.getSign();
        }
        float step = (float) (0.4 * viscosity.getFactor());
        bubbleX += (clamp(targetX / FULL_SCALE) - bubbleX) * step;
        bubbleY += (clamp(targetY / FULL_SCALE) - bubbleY) * step;
        invalidate();
    }

    /** An angle near 0 or near 180 as its distance from the nearer of them, signed. */
    private static float nearZero(float angle) {
        return Math.abs(angle) > 90 ? LevelProvider.normalize(angle - 180) : angle;
    }

    private static float clamp(float v) {
        return Math.max(-1, Math.min(1, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f, b = r / 5;
        if (flat) {
            canvas.drawCircle(cx, cy, r, vial);
            canvas.drawCircle(cx, cy, b * 1.3f, lines);
            canvas.drawCircle(cx + bubbleX * (r - b), cy + bubbleY * (r - b), b, bubble);
        } else {
            if (upright) {
                canvas.rotate(90, cx, cy);
            }
            canvas.drawRoundRect(cx - r, cy - b * 1.5f, cx + r, cy + b * 1.5f, b, b, vial);
            canvas.drawLine(cx - b * 1.3f, cy - b * 1.5f, cx - b * 1.3f, cy + b * 1.5f, lines);
            canvas.drawLine(cx + b * 1.3f, cy - b * 1.5f, cx + b * 1.3f, cy + b * 1.5f, lines);
            canvas.drawCircle(cx + (upright ? bubbleY : bubbleX) * (r - b), cy, b, bubble);
        }
    }
}
