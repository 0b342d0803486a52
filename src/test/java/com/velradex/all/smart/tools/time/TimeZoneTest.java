/*
 * Drives the TimeZone activity under Robolectric and checks the text it shows. One test searches
 * the zone picker, taps the single match and checks that the area, offset and spinner views all
 * switch to it. The other calls the two selection entry points directly on half-hour zones to
 * check the offset's sign and minutes. Each test builds its own activity and closes it through
 * try-with-resources.
 */
package com.velradex.all.smart.tools.time;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneTest {

    private static String text(TimeZone activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchAndPickShowsThatZone() {
        try (ActivityController<TimeZone> c = Robolectric.buildActivity(TimeZone.class).setup()) {
            TimeZone activity = c.get();
            // Before any pick the area shows the first ID of the JVM's own zone list, so this
            // expectation follows that list's order rather than a fixed name.
            assertEquals(java.util.TimeZone.getAvailableIDs()[0], text(activity, R.id.area));

            activity.findViewById(R.id.spinner_text).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.country_selection).getVisibility());
            ((SearchView) activity.findViewById(R.id.searchView)).setQuery("tokyo", false);
            RecyclerView list = activity.findViewById(R.id.recyclerViewTimeZonePicker);
            // The lowercase query "tokyo" leaves exactly one row, Asia/Tokyo, so matching ignores
            // case and runs on query change without a submit.
            assertEquals(1, list.getAdapter().getItemCount());
            // A RecyclerView creates no view holders until it is measured and laid out and the
            // looper is drained, so without these three steps findViewHolderForAdapterPosition(0)
            // returns null.
            list.measure(0, 0);
            list.layout(0, 0, 720, 1280);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("Asia/Tokyo", ((TextView) row).getText().toString());
            row.performClick();

            assertEquals(View.GONE, activity.findViewById(R.id.country_selection).getVisibility());
            assertEquals("Asia/Tokyo", text(activity, R.id.area));
            // Tokyo is nine hours ahead, so the offset reads GMT+09:00.
            assertEquals("GMT+09:00", text(activity, R.id.gmtutc));
            assertEquals("Asia/Tokyo", text(activity, R.id.spinner_text));
        }
    }

    @Test
    public void negativeHalfHourOffsetKeepsSignAndMinutes() {
        try (ActivityController<TimeZone> c = Robolectric.buildActivity(TimeZone.class).setup()) {
            TimeZone activity = c.get();
            // Marquesas is 9 h 30 min behind: the minus sign covers the whole offset and the
            // minutes stay as 30, not -30; Kolkata checks the same for a positive offset.
            activity.onItemSelected("Pacific/Marquesas");
            assertEquals("GMT-09:30", text(activity, R.id.gmtutc));
            activity.showTimeZone("Asia/Kolkata");
            assertEquals("GMT+05:30", text(activity, R.id.gmtutc));
        }
    }
}
