/*
 * Follows an alarm from storage through scheduling to the ringing screen. store saves alarms
 * relative to now, runService runs AlarmService once and returns the next alarm it left with the
 * AlarmManager shadow, and minuteFromNow computes the trigger time that alarm should carry. The
 * fired PendingIntent's intent is then handed to AlarmAlertBroadcastReciever, and the
 * AlarmAlertActivity it starts is checked for sound, vibration and the clear button.
 */
package com.velradex.all.smart.tools.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import com.velradex.all.smart.tools.R;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulingTest {

    /**
     * Tone path given to every stored alarm; the ringing test registers media info for it so the
     * shadow player can play it.
     */
    private static final String TONE = "content://media/internal/audio/media/7";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStorage() {
        AlarmStorage.deactivate();
    }

    /** Stores an alarm at now plus the given minutes (hour and minute only). */
    private Alarm store(int minutes, boolean active) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        Alarm alarm = new Alarm();
        alarm.setAlarmTime(time);
        alarm.setAlarmName("Wake up");
        alarm.setAlarmTonePath(TONE);
        alarm.setActive(active);
        AlarmStorage.init(app);
        AlarmStorage.create(alarm);
        return alarm;
    }

    /**
     * Triggers fall on the whole minute, so seconds and milliseconds are zeroed; days then moves
     * the result forward, as for an alarm whose time today has passed.
     */
    private static long minuteFromNow(int minutes, int days) {
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MINUTE, minutes);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        expected.add(Calendar.DAY_OF_MONTH, days);
        return expected.getTimeInMillis();
    }

    private ShadowAlarmManager.ScheduledAlarm runService() {
        // startCommand(0, 1) passes no flags and start id 1; the method returns null when nothing
        // is scheduled.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void alarmTwoMinutesAheadIsScheduledAndFiringRingsUntilCleared() {
        store(2, true);
        // Of the alarms 2 and 30 minutes ahead only the earlier one is scheduled.
        store(30, true);
        ShadowAlarmManager.ScheduledAlarm scheduled = runService();
        assertEquals(AlarmManager.RTC_WAKEUP, scheduled.type);
        assertEquals(minuteFromNow(2, 0), scheduled.triggerAtTime);

        // the alarm fires: the receiver opens the alert screen with the stored alarm
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        // The receiver is called directly with the intent saved in the scheduled PendingIntent, as
        // it would receive it when the alarm fires.
        new AlarmAlertBroadcastReciever().onReceive(app, fired);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Wake up", ((Alarm) alert.getSerializableExtra("alarm")).getAlarmName());

        // A 30000 ms duration keeps the player playing while the screen is checked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(TONE)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        try (ActivityController<AlarmAlertActivity> c = Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup()) {
            AlarmAlertActivity activity = c.get();
            assertTrue(activity.mediaPlayer.isPlaying());
            Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            assertTrue(shadowOf(vibrator).isVibrating());

            activity.findViewById(R.id.Button_clear).performClick();
            assertFalse(activity.mediaPlayer.isPlaying());
            assertFalse(shadowOf(vibrator).isVibrating());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void alarmWithNoToneStillVibrates() {
        Alarm alarm = new Alarm();
        alarm.setAlarmTonePath("");
        // The alarm has an empty tone path and no media info is registered, yet the screen still
        // starts the vibrator.
        Intent alert = new Intent(app, AlarmAlertActivity.class).putExtra("alarm", alarm);
        try (ActivityController<AlarmAlertActivity> c = Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup()) {
            assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        }
    }

    @Test
    public void earlierTimeTodayIsScheduledForItsNextChosenDay() {
        // A time one minute in the past, with all days chosen, next comes tomorrow at that minute,
        // hence days = 1.
        Alarm alarm = store(-1, true);
        ShadowAlarmManager.ScheduledAlarm scheduled = runService();
        assertEquals(minuteFromNow(-1, 1), scheduled.triggerAtTime);

        // only the week day of that time chosen: the next one is a week later
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, -1);
        for (Alarm.DayOfWeek day : Alarm.DayOfWeek.values()) {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so on a Monday only
            // ordinal 1 is kept. The time one minute back is used rather than now, so just after
            // midnight the kept day is the alarm's own day.
            if (day.ordinal() != time.get(Calendar.DAY_OF_WEEK) - 1) alarm.removeDay(day);
        }
        AlarmStorage.update(alarm);
        assertEquals(minuteFromNow(-1, 7), runService().triggerAtTime);
    }

    @Test
    public void noActiveAlarmCancelsThePendingAlert() {
        Alarm alarm = store(5, true);
        runService();
        alarm.setActive(false);
        AlarmStorage.init(app);
        AlarmStorage.update(alarm);
        // With no alarm active, running the service leaves nothing pending with the AlarmManager,
        // so the earlier alert was cancelled rather than left in place.
        assertNull(runService());
    }
}
