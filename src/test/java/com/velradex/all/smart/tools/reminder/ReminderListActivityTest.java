/*
 * Covers the reminders feature from the list screen down to the posted notification. start builds
 * the activity and lets delayed startup work run, and most tests insert rows into ReminderDatabase
 * first so the list loads them. The main test fills the form through the date and time pickers and
 * saves. It then follows the alarm's intent into OnAlarmReceiver, the service that receiver
 * starts, and the notification the service posts. Other tests check editing, deleting by long
 * press and confirmation, that rows with the same title stay distinct by id, per-reminder
 * notification ids, and refusing a blank title.
 */
package com.velradex.all.smart.tools.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderListActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ReminderListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.list1);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(ReminderListActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.text1)).getText().toString();
    }

    private static void type(ReminderListActivity activity, String title, String body) {
        ((EditText) activity.findViewById(R.id.reminder_title)).setText(title);
        ((EditText) activity.findViewById(R.id.reminder_body)).setText(body);
    }

    private static ActivityController<ReminderListActivity> start() {
        ActivityController<ReminderListActivity> c = Robolectric.buildActivity(ReminderListActivity.class).setup();
        // Runs main-thread work the activity posts with a delay of up to 600 ms during startup, so
        // the list is filled before tests read it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return c;
    }

    @Test
    public void savedReminderIsListedAndScheduledAndFiresItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 1);
        // Seconds and milliseconds are zeroed because the pickers only set the minute, and the
        // alarm time is compared exactly with this Calendar.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        try (ActivityController<ReminderListActivity> c = start()) {
            ReminderListActivity activity = c.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_notes_view).getVisibility());
            activity.findViewById(R.id.imageButton).performClick();
            idle();
            type(activity, "Call mum", "Sunday call");
            activity.findViewById(R.id.reminder_date).performClick();
            idle();
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog takes the same zero-based month as Calendar.MONTH, and the date
            // comes from the same Calendar, so a time that rolls past midnight still matches.
            date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
            date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            activity.findViewById(R.id.reminder_time).performClick();
            idle();
            TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            activity.findViewById(R.id.reminder_save).performClick();
            idle();

            assertEquals("Reminder Saved ", ShadowToast.getTextOfLatestToast());
            assertEquals("Call mum", title(activity, 0));
            assertEquals(View.GONE, activity.findViewById(R.id.empty_notes_view).getVisibility());
            // Reads the alarm that saving scheduled; its trigger time must be the chosen minute.
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
            Intent fired = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(OnAlarmReceiver.class.getName(), fired.getComponent().getClassName());
            // The alarm carries the reminder's database id, looked up here by its title.
            assertEquals(new ReminderDatabase(app).open().getIdByTitle("Call mum"), fired.getLongExtra("_id", -1));
            assertEquals("Sunday call", fired.getStringExtra("body"));

            // Calls the receiver directly with the alarm's saved intent instead of waiting for the
            // alarm to go off.
            new OnAlarmReceiver().onReceive(app, fired);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
            // Starts the service with the intent the receiver requested, using flags 0 and start
            // id 1.
            Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted asynchronously, so the notification manager is polled
            // until it appears.
            Idle.until(() -> shadowOf(manager).size() == 1, 5000);
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Call mum", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
            assertEquals("Sunday call", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
            assertEquals("All Smart Tools", notification.getChannelId());
            // Tapping the notification leads back to the reminder list.
            assertEquals(ReminderListActivity.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
            // The wake lock taken during the work must be released afterwards.
            Idle.until(() -> !ShadowPowerManager.getLatestWakeLock().isHeld(), 5000);
        }
    }

    @Test
    public void editingChangesTheStoredTitle() {
        ReminderDatabase database = new ReminderDatabase(RuntimeEnvironment.getApplication()).open();
        // Dates are stored as "yyyy-MM-dd HH:mm" text, and the form shows only the time part,
        // 07:30.
        long id = database.insert("Gym", "legs", "2030-01-02 07:30");
        try (ActivityController<ReminderListActivity> c = start()) {
            ReminderListActivity activity = c.get();
            row(activity, 0).findViewById(R.id.card).performClick();
            idle();
            assertEquals("Gym", ((EditText) activity.findViewById(R.id.reminder_title)).getText().toString());
            assertEquals("07:30", ((TextView) activity.findViewById(R.id.reminder_time)).getText().toString());
            type(activity, "Gym at 8", "legs");
            activity.findViewById(R.id.reminder_save).performClick();
            idle();
            Cursor stored = database.query(id);
            assertEquals("Gym at 8", stored.getString(stored.getColumnIndex("title")));
            assertEquals("Gym at 8", title(activity, 0));
        }
    }

    @Test
    public void longPressThenDeleteRemovesTheReminder() {
        ReminderDatabase database = new ReminderDatabase(RuntimeEnvironment.getApplication()).open();
        database.insert("Keep", "", "2030-01-02 07:30");
        database.insert("Drop", "", "2030-01-02 08:30");
        try (ActivityController<ReminderListActivity> c = start()) {
            ReminderListActivity activity = c.get();
            // Row 1 holds "Drop", the second one inserted, so rows here follow insertion order.
            row(activity, 1).findViewById(R.id.card).performLongClick();
            shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
            idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // getIdByTitle returns −1 once no row has that title.
            assertEquals(-1, database.getIdByTitle("Drop"));
            assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list1)).getAdapter().getItemCount());
            assertEquals("Keep", title(activity, 0));
        }
    }

    @Test
    public void sameTitledRemindersOpenAndDeleteTheRowChosen() {
        ReminderDatabase database = new ReminderDatabase(RuntimeEnvironment.getApplication()).open();
        // Both rows share the title "Gym" and differ only in body and date, so rows must be told
        // apart by id.
        long first = database.insert("Gym", "legs", "2030-01-02 07:30");
        long second = database.insert("Gym", "arms", "2030-01-03 07:30");
        try (ActivityController<ReminderListActivity> c = start()) {
            ReminderListActivity activity = c.get();
            row(activity, 1).findViewById(R.id.card).performClick();
            idle();
            // Opening row 1 shows "arms", the second row's body, not the first "Gym" found by
            // title.
            assertEquals("arms", ((EditText) activity.findViewById(R.id.reminder_body)).getText().toString());
            // Back closes the editor and returns to the list before the long press.
            activity.onBackPressed();
            idle();
            row(activity, 1).findViewById(R.id.card).performLongClick();
            shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
            idle();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(1, database.query(first).getCount());
            // Only the chosen row is deleted: the first id still has a row and the second has
            // none.
            assertEquals(0, database.query(second).getCount());
        }
    }

    @Test
    public void eachReminderNotificationCarriesItsOwnId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long id = 1; id <= 2; id++) {
            // The service is started directly with ids 1 and 2, without any alarm.
            Intent fired = new Intent(app, ReminderService.class).putExtra("_id", id).putExtra("title", "R" + id);
            Robolectric.buildService(ReminderService.class, fired).create().startCommand(0, 1);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Idle.until(() -> shadowOf(manager).size() == 2, 5000);
        for (int id = 1; id <= 2; id++) {
            // Each notification is posted under its reminder's id, and its tap intent carries that
            // same id.
            assertEquals(id, shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent().getLongExtra("_id", -1));
        }
    }

    @Test
    public void emptyTitleIsRefused() {
        try (ActivityController<ReminderListActivity> c = start()) {
            ReminderListActivity activity = c.get();
            activity.findViewById(R.id.imageButton).performClick();
            idle();
            // A title of only spaces counts as empty.
            type(activity, "  ", "no title");
            activity.findViewById(R.id.reminder_save).performClick();
            idle();
            assertEquals("Enter a title for the reminder.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
            // A refused save schedules no alarm and stores no row.
            assertFalse(new ReminderDatabase(activity).open().queryAll().moveToFirst());
        }
    }
}
