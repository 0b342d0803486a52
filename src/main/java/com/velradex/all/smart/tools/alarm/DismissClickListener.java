/*
 * Click handler that shuts down the alert's sound and vibration through fields of
 * AlarmAlertActivity and then closes the alert.
 */
package com.velradex.all.smart.tools.alarm;

import android.view.View;

/**
 * The alert's clear button: stops the tone and the vibration and closes the alert.
 */
class DismissClickListener implements View.OnClickListener {

    final AlarmAlertActivity activity;

    DismissClickListener(AlarmAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.resumed = false;
            if (activity.vibrator != null) {
                activity.vibrator.cancel();
            }
            if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so the alert closes even if cancelling the vibration or
        // stopping the player throws.
        activity.finish();
    }
}
