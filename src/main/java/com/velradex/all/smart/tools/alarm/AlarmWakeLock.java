package com.velradex.all.smart.tools.alarm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake from the alarm broadcast until the alert screen has been shown and
 * paused; the alert screen itself plays the tone.
 */
public class AlarmWakeLock {

    private static PowerManager.WakeLock wakeLock;

    public static synchronized void start(Context context) {
        stop();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "smarttools:alarm");
        // Released by stop(), or after a minute should the alert screen never be paused.
        wakeLock.acquire(60 * 1000L);
    }

    public static synchronized void stop() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
