package com.velradex.all.smart.tools.reminder;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Runs handleIntent on a worker thread while a partial wake lock, taken by the alarm's receiver
 * through acquireWakeLock, keeps the device awake; the lock is released once handleIntent returns.
 */
public abstract class ReminderIntentService extends IntentService {
	private static PowerManager.WakeLock wakeLock;

	public ReminderIntentService(String name) {
		super(name);
	}

	abstract void handleIntent(Intent intent);

	private static synchronized PowerManager.WakeLock getLock(Context context) {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "smarttools:reminder");
			wakeLock.setReferenceCounted(true);
		}
		return wakeLock;
	}

	public static void acquireWakeLock(Context context) {
		getLock(context).acquire();
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			handleIntent(intent);
		} finally {
			PowerManager.WakeLock lock = getLock(this);
			if (lock.isHeld()) {
				lock.release();
			}
		}
	}
}
