/*
 * Checks the days calculator: two dates are picked with AgeCalActTest.pick, the calculate button
 * fills the result rows, and the text helper reads each row back. One test sets a daylight-saving
 * time zone and restores the default zone afterwards.
 */
package com.velradex.all.smart.tools.dayscount;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.agecount.AgeCalActTest;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DayCalTest {

    private static String text(Day_Cal activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedDatesGiveSpanInEveryUnit() {
        try (ActivityController<Day_Cal> c = Robolectric.buildActivity(Day_Cal.class).setup()) {
            Day_Cal activity = c.get();
            // Months are zero based here: 0 is January, shown below as "1:1:2021".
            AgeCalActTest.pick(activity.findViewById(R.id.date1), 2021, 0, 1);
            AgeCalActTest.pick(activity.findViewById(R.id.date2), 2021, 0, 31);
            assertEquals("1:1:2021", text(activity, R.id.datet1));
            assertEquals("31:1:2021", text(activity, R.id.datet2));

            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.result_lay).getVisibility());
            // From 1 to 31 January is 30 days: 4 whole weeks, 720 hours, 43200 minutes and 30 ×
            // 86400 = 2592000 seconds.
            assertEquals("Years    0", text(activity, R.id.years));
            assertEquals("Months   1", text(activity, R.id.months));
            assertEquals("Weeks    4", text(activity, R.id.weeks));
            assertEquals("Days      30", text(activity, R.id.days));
            assertEquals("Hours     720", text(activity, R.id.hours));
            assertEquals("Minutes    43200", text(activity, R.id.minuts));
            assertEquals("Seconds   2592000", text(activity, R.id.seconds));
            // both picks keep the time of day they were made at, so the clock's few ms between them show here
            long millis = Long.parseLong(text(activity, R.id.milliseconds).replace("Milli seconds", "").trim());
            // A delta of 1000 ms around 30 days of milliseconds allows for the gap between the two
            // picks.
            assertEquals(2592000000L, millis, 1000);
        }
    }

    @Test
    public void spanAcrossDaylightSavingCountsWholeDays() {
        // The current default zone is saved so the finally block can restore it for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try (ActivityController<Day_Cal> c = Robolectric.buildActivity(Day_Cal.class).setup()) {
            Day_Cal activity = c.get();
            // clocks went forward on 14 March 2021
            AgeCalActTest.pick(activity.findViewById(R.id.date1), 2021, 2, 1);
            AgeCalActTest.pick(activity.findViewById(R.id.date2), 2021, 2, 31);
            activity.findViewById(R.id.btnCalculate).performClick();
            assertEquals("Days      30", text(activity, R.id.days));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
