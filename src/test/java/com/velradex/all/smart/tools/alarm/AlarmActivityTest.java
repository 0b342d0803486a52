/*
 * Exercises the alarm list screen and its editor fragment against the real AlarmStorage, reading
 * rows from the RecyclerViews after forcing a fixed-size layout. Each test seeds alarms with
 * store, opens AlarmActivity, drives clicks, long presses, menu items and dialogs, then checks
 * both the views and what AlarmStorage now holds. Turning on or saving an active alarm is checked
 * through the AlarmService start it causes and the "Alarm will sound in" toast. Tones, a small
 * content provider, lets the ringtone row list alarm tones without a real media store.
 */
package com.velradex.all.smart.tools.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStorage() {
        // AlarmStorage is used through static calls, so it is deactivated after every test to keep
        // one test's alarms out of the next.
        AlarmStorage.deactivate();
    }

    private Alarm store(int hour, int minute, boolean active) {
        // Only hour and minute are set; the date and seconds stay those of now.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        Alarm alarm = new Alarm();
        alarm.setAlarmTime(time);
        alarm.setActive(active);
        // init runs before every create, so store works whether or not storage is already open.
        AlarmStorage.init(app);
        AlarmStorage.create(alarm);
        return alarm;
    }

    /**
     * Idles so pending adapter updates have run, then lays the list out at 720 by 1280 pixels,
     * because a RecyclerView creates view holders only during layout; a position below that height
     * would have no holder and findViewHolderForAdapterPosition would return null.
     */
    private static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the editor with the given button or row and waits for its rows. */
    private static RecyclerView openEditor(AlarmActivity activity, View opener) throws InterruptedException {
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor is the first fragment in the activity's fragment manager.
        View editor = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView list = editor.findViewById(R.id.list);
        // The list's adapter may still be unset when the view exists, so rows are read only once
        // it is, with a limit of 5000.
        Idle.until(() -> list.getAdapter() != null, 5000);
        return list;
    }

    /**
     * Confirms whichever AlertDialog was shown last and runs what its positive button posted.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsAlarmsAndTogglingStoresAndReschedules() {
        store(7, 30, true);
        Alarm off = store(22, 5, false);
        // With Sunday and Saturday removed the 22:05 alarm keeps Monday to Friday, shown as "Mon,
        // Tue, Wed, Thu, Fri", while the 07:30 alarm keeps all seven days, shown as "Every day".
        off.removeDay(Alarm.DayOfWeek.SUNDAY);
        off.removeDay(Alarm.DayOfWeek.SATURDAY);
        AlarmStorage.update(off);
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            // Rows appear in the order the alarms were created.
            List<View> rows = rows(c.get().findViewById(R.id.list));
            assertEquals("07:30", text(rows.get(0), R.id.textView_alarm_time));
            assertEquals("Every day", text(rows.get(0), R.id.textView_alarm_days));
            assertEquals("22:05", text(rows.get(1), R.id.textView_alarm_time));
            assertEquals("Mon, Tue, Wed, Thu, Fri", text(rows.get(1), R.id.textView_alarm_days));
            CheckBox active = rows.get(1).findViewById(R.id.checkBox_alarm_active);
            assertFalse(active.isChecked());

            // Clears earlier service starts so the next started service can only come from the
            // toggle.
            shadowOf(app).clearStartedServices();
            // Clicking the checkbox of the inactive alarm turns it on, writes it to storage,
            // starts AlarmService and shows how long until it sounds.
            active.performClick();
            assertTrue(AlarmStorage.getAlarms().get(1).isActive());
            assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm will sound in "));
        }
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            // The empty view is checked only after the main looper's clock has moved 600 ms, so
            // anything the list posted within that time has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.empty_notes_view).getVisibility());
        }
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheCheckedAlarms() {
        store(6, 0, true);
        store(8, 15, true);
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            AlarmActivity activity = c.get();
            // A long press on the first row (06:00) starts selection with that row checked; the
            // delete menu item then asks for confirmation before removing it.
            rows(activity.findViewById(R.id.list)).get(0).performLongClick();
            shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
            shadowOf(Looper.getMainLooper()).idle();
            clickPositive();
            assertEquals(1, AlarmStorage.getAlarms().size());
            // The list is laid out again so the remaining 08:15 alarm is read from a freshly bound
            // row.
            assertEquals("08:15", text(rows(activity.findViewById(R.id.list)).get(0), R.id.textView_alarm_time));
        }
    }

    @Test
    public void backClosesTheEditorThenTheSelectionThenTheScreen() throws Exception {
        store(6, 0, true);
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            AlarmActivity activity = c.get();
            // Back works in three steps: it first pops the editor fragment, then clears a
            // selection started by a long press without finishing, and only a third press finishes
            // the activity.
            openEditor(activity, activity.findViewById(R.id.imageButton));
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

            View row = rows(activity.findViewById(R.id.list)).get(0);
            row.performLongClick();
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            // The same row view is read after back, so its hidden tick shows the selection was
            // cleared on that row.
            assertEquals(View.GONE, row.findViewById(R.id.tick_symbol).getVisibility());

            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void editorCreatesUpdatesAndDeletesAlarms() throws Exception {
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            AlarmActivity activity = c.get();
            // The plus button opens the editor for a new alarm, whose list has six rows; row 1 is
            // the label row and row 5 the vibrate row.
            RecyclerView editor = openEditor(activity, activity.findViewById(R.id.fab1));
            List<View> rows = rows(editor);
            assertEquals(6, rows.size());
            assertEquals("Label", text(rows.get(1), R.id.text1));
            assertEquals("Vibrate", text(rows.get(5), R.id.text));

            rows.get(1).performClick();
            // The label row's dialog holds an EditText as its custom view, and the positive button
            // applies what was typed.
            EditText label = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            label.setText("Gym");
            clickPositive();
            shadowOf(app).clearStartedServices();
            activity.findViewById(R.id.save).performClick();
            // Saving stores the new alarm, pops the editor off the back stack and shows the
            // scheduling toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Gym", AlarmStorage.getAlarms().get(0).getAlarmName());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm will sound in "));
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
            // the broadcast reaches AlarmServiceBroadcastReciever, which starts the service
            assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // tapping the alarm edits it: switching it off updates the same alarm
            editor = openEditor(activity, rows(activity.findViewById(R.id.list)).get(0));
            // Row 0 is the on/off row: one click switches the alarm off, and saving overwrites the
            // same stored alarm instead of adding a second.
            rows(editor).get(0).performClick();
            activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, AlarmStorage.getAlarms().size());
            assertFalse(AlarmStorage.getAlarms().get(0).isActive());

            openEditor(activity, rows(activity.findViewById(R.id.list)).get(0));
            // Delete is confirmed through an AlertDialog, and only then is the alarm removed from
            // storage.
            activity.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.delete).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            clickPositive();
            assertEquals(0, AlarmStorage.getAlarms().size());
        }
    }

    /** Serves two internal alarm tones, as the media store would. */
    public static class Tones extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers only URIs whose path contains "/internal/": a path ending in "media" lists both
         * tones, a path ending in "1" or "2" returns that tone alone, and any other URI gives an
         * empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String last = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "uri", "title_key"});
            // For example ".../internal/audio/media/2" yields one row with id 2 and title "Tone
            // 2", while ".../external/audio/media" yields none.
            for (int id = 1; id <= 2 && uri.getPath().contains("/internal/"); id++) {
                if (last.equals("media") || last.equals(String.valueOf(id))) {
                    cursor.addRow(new Object[]{id, "Tone " + id, "content://media/internal/audio/media", "t" + id});
                }
            }
            return cursor;
        }
        /**
         * Only query is served; type lookups, inserts, deletes and updates return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void ringtoneRowListsAlarmTonesAndPreviewsThePickedOneForThreeSeconds() throws Exception {
        Robolectric.setupContentProvider(Tones.class, "media");
        // Each tone gets a 10000 ms duration and no preparation delay, so the shadow MediaPlayer
        // can prepare and play it.
        for (int id = 1; id <= 2; id++) {
            Uri tone = Uri.parse("content://media/internal/audio/media/" + id);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        try (ActivityController<AlarmActivity> c = Robolectric.buildActivity(AlarmActivity.class).setup()) {
            AlarmActivity activity = c.get();
            rows(openEditor(activity, activity.findViewById(R.id.fab1))).get(4).performClick();
            ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // Item 0 is "Silent", so the tones start at index 1 and index 2 is Tone 2.
            assertEquals("Silent", dialog.getItems()[0].toString());
            assertEquals("Tone 2", dialog.getItems()[2].toString());

            dialog.clickOnItem(2);
            AlarmPreferenceFragment editor = (AlarmPreferenceFragment) activity.getSupportFragmentManager().getFragments().get(0);
            // The tone lasts 10 seconds, so its stop once the looper has advanced 3 seconds comes
            // from the preview limit, not from the end of the tone.
            assertTrue(editor.player.isPlaying());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(editor.player.isPlaying());
        }
    }
}
