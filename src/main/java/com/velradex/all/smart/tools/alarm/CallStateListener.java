package com.velradex.all.smart.tools.alarm;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Silences the alert while a call rings or is in progress, and lets the tone play on once the
 * call has ended.
 */
class CallStateListener extends PhoneStateListener {

    final AlarmAlertActivity activity;

    CallStateListener(AlarmAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        try {
            if (activity.mediaPlayer == null) {
                return;
            }
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                activity.mediaPlayer.start();
            } else if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
                if (activity.vibrator != null) {
                    activity.vibrator.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
