/*
 * When the countdown ends, a CountDownTimer reads the player through its owner's fragment at that
 * moment rather than at construction, and ticks do nothing.
 */
package com.velradex.all.smart.tools.alarm;

import android.os.CountDownTimer;

// Stops the preview ringtone once the countdown has elapsed.
class AlarmStopTimer extends CountDownTimer {

    final AlarmPreferenceFragment.AlarmAdapter owner;

    AlarmStopTimer(AlarmPreferenceFragment.AlarmAdapter owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        try {
            // When the player has already stopped, stop is skipped. Any error, such as a player
            // that was never set, is caught.
            if (owner.fragment.player.isPlaying()) {
                owner.fragment.player.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
