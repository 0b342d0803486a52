/*
 * Runs on the looper passed in and turns each message whose what is 0 into an engine.drawToSurface
 * call; other codes are ignored, and a NullPointerException thrown while drawing is dropped.
 */
package com.velradex.all.smart.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CallbackHandler extends Handler {
	final SunsetClock.SunsetClockEngine engine;

	CallbackHandler(SunsetClock.SunsetClockEngine engine, Looper looper) {
		super(looper);
		this.engine = engine;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			try {
				this.engine.drawToSurface();
			} catch (NullPointerException unused) {
			}
		}
	}
}
