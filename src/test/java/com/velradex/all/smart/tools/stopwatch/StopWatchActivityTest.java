/*
 * Tests the stopwatch screen using the paused main looper's virtual clock: idleFor moves time
 * forward and runs the scheduled display updates. The test starts, stops, resumes and resets the
 * watch, checking the displayed time each step.
 */
package com.velradex.all.smart.tools.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StopWatchActivityTest {

    @Test
    public void startRunsStopHoldsAndResetClears() {
        try (ActivityController<StopWatchActivity> c = Robolectric.buildActivity(StopWatchActivity.class).setup()) {
            StopWatchActivity activity = c.get();
            TextView time = activity.findViewById(R.id.stopwatch_time);
            assertEquals("00:00:00.00", time.getText().toString());

            activity.findViewById(R.id.stopwatch_start).performClick();
            // Advancing the clock 61.5 s without a stop shows that the display updates while
            // running: the first eight characters read 00:01:01.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61_500));
            assertEquals("00:01:01", time.getText().toString().substring(0, 8)); // shown as it runs

            activity.findViewById(R.id.stopwatch_stop).performClick();
            String stopped = time.getText().toString();
            // Stopping keeps the 0.5 s fraction: 00:01:01.5.
            assertEquals("00:01:01.5", stopped.substring(0, 10));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Five more seconds pass with no change, so a stopped watch holds its value.
            assertEquals(stopped, time.getText().toString());

            activity.findViewById(R.id.stopwatch_start).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            activity.findViewById(R.id.stopwatch_stop).performClick();
            // Starting again resumes from the held time, not from zero: 61.5 s + 1 s = 62.5 s,
            // shown as 00:01:02.5.
            assertEquals("00:01:02.5", time.getText().toString().substring(0, 10));

            activity.findViewById(R.id.stopwatch_reset).performClick();
            // Reset returns the display to the initial zero text.
            assertEquals("00:00:00.00", time.getText().toString());
        }
    }
}
