/*
 * Robolectric tests for the month calendar. They put event rows into FakeCalendarProvider before
 * the activity starts, then read the month title, the grid cells and the event list shown for a
 * tapped day. Each grid test measures and lays out the GridView by hand so its cells exist. It
 * then finds a day's position through the static CalendarAdapter.cellDates list of yyyy-MM-dd
 * strings. The tests cover event markers and a tapped day's events, a greyed day from the previous
 * month, an event with no end, and the previous and next buttons.
 */
package com.velradex.all.smart.tools.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    /**
     * Builds one event row keyed by CalendarContract column names, with start and end as strings
     * and the end one hour (3600000 ms) after the start; the launch class reuses it.
     */
    static Map<String, Object> event(String title, long start) {
        Map<String, Object> row = new HashMap<>();
        row.put(CalendarContract.Events.TITLE, title);
        row.put(CalendarContract.Events.DTSTART, String.valueOf(start));
        row.put(CalendarContract.Events.DTEND, String.valueOf(start + 3600000));
        return row;
    }

    private static String title(CalendarView activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void marksEventDaysAndListsTheTappedDaysEvents() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        // Noon keeps the start clear of either end of the day.
        day.set(Calendar.HOUR_OF_DAY, 12);
        FakeCalendarProvider.register(Collections.singletonList(event("Dentist", day.getTimeInMillis())));
        try (ActivityController<CalendarView> c = Robolectric.buildActivity(CalendarView.class).setup()) {
            CalendarView activity = c.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day.getTime()), title(activity));

            GridView grid = activity.findViewById(R.id.gridview);
            // A 720 × 1280 layout creates the cell views, which getChildAt then finds by adapter
            // position.
            grid.measure(0, 0);
            grid.layout(0, 0, 720, 1280);
            int position = CalendarAdapter.cellDates.indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            View cell = grid.getChildAt(position);
            assertEquals(View.VISIBLE, cell.findViewById(R.id.date_icon).getVisibility());
            // Only the event day is marked; the next cell has no event and keeps its icon
            // invisible.
            assertEquals(View.INVISIBLE, grid.getChildAt(position + 1).findViewById(R.id.date_icon).getVisibility());

            // Clicking the cell writes the date into cal_text and adds one line per event to the
            // events layout.
            grid.performItemClick(cell, position, 0);
            assertEquals(new SimpleDateFormat("15 MMMM yyyy", Locale.US).format(day.getTime()),
                    ((TextView) activity.findViewById(R.id.cal_text)).getText().toString());
            LinearLayout events = activity.findViewById(R.id.text);
            assertEquals(1, events.getChildCount());
            assertEquals("Event:Dentist", ((TextView) events.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void tappingAPreviousMonthDayFromTheNextMonthShowsItsOwnDateAndEvent() {
        // The first month after this one that doesn't start on Sunday shows the last day of the
        // month before it greyed in its first row.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Counts the next clicks needed to reach that month; a month starting on Sunday has no
        // leading day from the month before, so the loop skips it.
        int nexts = 0;
        do {
            first.add(Calendar.MONTH, 1);
            nexts++;
        } while (first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        Calendar day = (Calendar) first.clone();
        // The day before the first is the last day of the previous month, the one shown greyed in
        // the first row.
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 12);
        FakeCalendarProvider.register(Collections.singletonList(event("Party", day.getTimeInMillis())));
        try (ActivityController<CalendarView> c = Robolectric.buildActivity(CalendarView.class).setup()) {
            CalendarView activity = c.get();
            for (int i = 0; i < nexts; i++) activity.findViewById(R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = activity.findViewById(R.id.gridview);
            grid.measure(0, 0);
            grid.layout(0, 0, 720, 1280);
            int position = CalendarAdapter.cellDates.indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            grid.performItemClick(grid.getChildAt(position), position, 0);
            assertEquals(new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(day.getTime()),
                    ((TextView) activity.findViewById(R.id.cal_text)).getText().toString());
            // Tapping the greyed day also moves the title back to that day's month.
            assertEquals(new SimpleDateFormat("MMMM yyyy", Locale.US).format(day.getTime()), title(activity));
            LinearLayout events = activity.findViewById(R.id.text);
            assertEquals("Event:Party", ((TextView) events.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void recurringEventWithNoEndIsMarkedAndTheCursorClosed() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        Map<String, Object> weekly = event("Yoga", day.getTimeInMillis());
        // A null end, as a recurring event carries, must still mark the start day.
        weekly.put(CalendarContract.Events.DTEND, null);
        FakeCalendarProvider.register(Collections.singletonList(weekly));
        try (ActivityController<CalendarView> c = Robolectric.buildActivity(CalendarView.class).setup()) {
            shadowOf(Looper.getMainLooper()).idle();
            GridView grid = c.get().findViewById(R.id.gridview);
            grid.measure(0, 0);
            grid.layout(0, 0, 720, 1280);
            int position = CalendarAdapter.cellDates.indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
            assertEquals(View.VISIBLE, grid.getChildAt(position).findViewById(R.id.date_icon).getVisibility());
            // The last query cursor handed out by the fake provider has been closed after loading.
            assertTrue(FakeCalendarProvider.lastCursor.isClosed());
        }
    }

    @Test
    public void previousAndNextChangeTheMonth() {
        FakeCalendarProvider.register(Collections.emptyList());
        try (ActivityController<CalendarView> c = Robolectric.buildActivity(CalendarView.class).setup()) {
            CalendarView activity = c.get();
            Calendar month = Calendar.getInstance();
            // Pinning day 1 means adding or removing months never lands on a clamped end-of-month
            // day.
            month.set(Calendar.DAY_OF_MONTH, 1);
            SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.US);
            activity.findViewById(R.id.next).performClick();
            month.add(Calendar.MONTH, 1);
            assertEquals(format.format(month.getTime()), title(activity));
            activity.findViewById(R.id.previous).performClick();
            // Two previous clicks from next month land one month before the current one.
            activity.findViewById(R.id.previous).performClick();
            month.add(Calendar.MONTH, -2);
            assertEquals(format.format(month.getTime()), title(activity));
        }
    }
}
