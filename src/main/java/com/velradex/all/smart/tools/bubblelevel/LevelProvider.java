package com.velradex.all.smart.tools.bubblelevel;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer, works out how the device lies (LevelPosition) and its angles in
 * degrees, and hands them to the LevelListener. While locked, the last reading stays.
 */
class LevelProvider implements SensorEventListener {

    private final SensorManager sensorManager;
    private final LevelListener listener;
    private boolean locked;

    LevelProvider(SensorManager sensorManager, LevelListener listener) {
        this.sensorManager = sensorManager;
        this.listener = listener;
    }

    /** Returns false when the device has no accelerometer. */
    boolean start() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        boolean started = sensor != null
                && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        listener.onVisibilityChanged(started);
        return started;
    }

    void stop() {
        sensorManager.unregisterListener(this);
    }

    void toggleLock() {
        locked = !locked;
        listener.onLockChanged(locked);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!locked) {
            update(event.values[0], event.values[1], event.values[2]);
        }
    }

    /**
     * x, y and z are the accelerometer's reading (gravity along the device's axes). Lying flat,
     * angleX is the front-back tilt (0 face up, 180 face down) and angleY the side tilt; standing on
     * a side, angleX is the turn in the screen's plane. angleZ is that turn measured from the
     * position's own upright (its angle), which is what TOP and BOTTOM check.
     */
    void update(float x, float y, float z) {
        LevelPosition position = positionOf(x, y, z);
        boolean side = position == LevelPosition.LEFT || position == LevelPosition.RIGHT;
        double g = Math.sqrt(x * x + y * y + z * z);
        if (g == 0) {
            return;
        }
        float angleX = (float) Math.toDegrees(Math.atan2(y, side ? x : z));
        float angleY = (float) Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, x / g))));
        float angleZ = normalize((float) Math.toDegrees(Math.atan2(-x, y)) - position.getAngle());
        listener.onLevelUpdate(position, angleX, angleY, angleZ);
    }

    static LevelPosition positionOf(float x, float y, float z) {
        float ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (az >= ax && az >= ay) {
            return LevelPosition.LANDING;
        }
        if (ay >= ax) {
            return y > 0 ? LevelPosition.TOP : LevelPosition.BOTTOM;
        }
        return x > 0 ? LevelPosition.LEFT : LevelPosition.RIGHT;
    }

    /** An angle brought into (-180, 180], with no negative zero. */
    static float normalize(float angle) {
        while (angle > 180) angle -= 360;
        while (angle <= -180) angle += 360;
        return angle + 0f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
