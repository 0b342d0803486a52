/*
 * Shows the alarm once it fires: it turns the screen on over the lock screen and reads the Alarm
 * from the "alarm" extra. It then starts a repeating vibration and a looping tone on the alarm
 * stream. A CallStateListener watches the phone's call state and a DismissClickListener handles
 * the clear button. The resumed flag makes back presses do nothing while the tone plays, and a
 * failed tone keeps that flag false. Vibration, playback and the call listener are all stopped in
 * onDestroy.
 */
package com.velradex.all.smart.tools.alarm;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.views.ButtonRectangle;

public class AlarmAlertActivity extends Activity {

    private Alarm alarm;
    /**
     * Set in onResume to the opposite of toneFailed. While it is true, back presses are ignored.
     */
    boolean resumed;
    private boolean toneFailed;
    private CallStateListener callStateListener;
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    ButtonRectangle clearButton;

    private void startAlarmSound() {
        try {

            if (alarm.isVibrate()) {

                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Waits 1000 ms, vibrates 200 ms, pauses 200 ms and vibrates 200 ms. A repeat
                // index of 0 loops the whole pattern until cancel is called.
                long[] pattern = {1000, 200, 200, 200};
                vibrator.vibrate(pattern, 0);
            }

            // An empty tone path means silence: no player is created.
            if (!alarm.getTonePath().equals("")) {

                mediaPlayer = new MediaPlayer();

                try {

                    mediaPlayer.setVolume(1.0f, 1.0f);
                    mediaPlayer.setDataSource(this, Uri.parse(alarm.getTonePath()));
                    // Set before prepare, so playback follows the alarm volume rather than the
                    // media volume.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                } catch (Exception e) {
                    // Releases the player and records the failure, so back can close the activity
                    // even after onResume.
                    mediaPlayer.release();
                    toneFailed = true;
                    resumed = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {

            if (!resumed) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            setContentView(R.layout.alarm_alert);

            Bundle extras = this.getIntent().getExtras();

            // Without extras the alarm stays null. startAlarmSound then fails on its first check
            // and the error is caught, so nothing sounds or vibrates.
            if (extras != null) {
                this.alarm = (Alarm) extras.getSerializable("alarm");
            }

            clearButton = this.findViewById(R.id.Button_clear);
            clearButton.setOnClickListener(new DismissClickListener(this));

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            callStateListener = new CallStateListener(this);
            // Registered here and unregistered with LISTEN_NONE in onDestroy.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            startAlarmSound();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each cleanup step has its own try block, so a step that fails does not stop the next. For
     * example, when there is no tone, mediaPlayer is null.
     */
    @Override
    protected void onDestroy() {

        try {
            if (vibrator != null) {
                vibrator.cancel();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        try {
            // Only AlarmWakeLock is stopped here; mediaPlayer and vibrator keep going until
            // onDestroy.
            AlarmWakeLock.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Stays false after a failed tone, so onBackPressed falls through to the default and
        // closes the activity.
        resumed = !toneFailed;
    }


}
