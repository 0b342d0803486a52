/*
 * Device orientations, each with a sign and an angle. For a given orientation, isWithinTolerance
 * tests whether three axis angles count as level within a tolerance.
 */
package com.velradex.all.smart.tools.bubblelevel;

public enum LevelPosition {
    LANDING(1, 0),
    TOP(1, 0),
    RIGHT(1, 90),
    BOTTOM(-1, 180),
    LEFT(-1, -90);

    private int sign;
    private int angle;

    private LevelPosition(int sign, int angle)
    {
        this.sign = sign;
        this.angle = angle;
    }

    public int getSign()
    {
        return sign;
    }

    public int getAngle()
    {
        return angle;
    }

    public boolean isWithinTolerance(float angleX, float angleY, float angleZ, float tolerance)
    {
        switch(this) {
            case TOP:
            case BOTTOM:
                return (angleZ <= tolerance && angleZ >= -tolerance);
            case LANDING:
                // An X angle counts as level near 0 or near ±180. For example, with tolerance 2,
                // the values 1.5 and -179 pass, but 177 fails because it is above 2 and below 178.
                return (angleY <= tolerance && angleY >= -tolerance) && (Math.abs(angleX) <= tolerance || Math.abs(angleX) >= (180 - tolerance));
            case RIGHT:
            case LEFT:
                return Math.abs(angleX) <= tolerance || Math.abs(angleX) >= (180 - tolerance);
            default:
                return false;
        }
    }
}
