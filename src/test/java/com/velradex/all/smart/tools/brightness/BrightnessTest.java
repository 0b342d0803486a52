/*
 * Robolectric tests for the brightness screen. Each sets the system SCREEN_BRIGHTNESS value (0 to
 * 255) before building the activity, then checks the slider, the percentage label, the static
 * NumTipSeekBar.progress, the window brightness and the stored setting. Clicks on plus and minus
 * step the value by one and stop at the ends. The slider is driven by raw touch events and writes
 * the setting only when released.
 */
package com.velradex.all.smart.tools.brightness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;
import com.tc.library.NumTipSeekBar;
import com.velradex.all.smart.tools.DiscreteSeekBar;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrightnessTest {

    /**
     * Throws SettingNotFoundException when the value has never been written.
     */
    private static int setting() throws Settings.SettingNotFoundException {
        return Settings.System.getInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    /**
     * The level is stored before setup so the activity reads it when it starts.
     */
    private static ActivityController<Brightness> start(int level) {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
        return Robolectric.buildActivity(Brightness.class).setup();
    }

    private static void touch(DiscreteSeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A touch at x along the bar and at its vertical centre; the event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(Brightness activity) {
        return ((TextView) activity.findViewById(R.id.brightness_text)).getText().toString();
    }

    @Test
    public void plusAndMinusStepTheSettingAndTheWindow() throws Exception {
        try (ActivityController<Brightness> c = start(100)) {
            Brightness activity = c.get();
            // 100 / 255 is 39.2 %; later, 99 / 255 = 38.8 % shows as 38 %, so the percentage is
            // cut off, not rounded.
            assertEquals("39 %", text(activity));
            assertEquals(100, activity.seekBar.getProgress());
            // After setup the brightness mode is manual.
            assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(
                    activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));

            activity.findViewById(R.id.plus).performClick();
            assertEquals(101, setting());
            assertEquals(101, activity.seekBar.getProgress());
            assertEquals(101, NumTipSeekBar.progress);
            // The window brightness is the level over 255, here 101 / 255 ≈ 0.396.
            assertEquals(101 / 255f, activity.getWindow().getAttributes().screenBrightness, 1e-6);

            activity.findViewById(R.id.minus).performClick();
            activity.findViewById(R.id.minus).performClick();
            assertEquals(99, setting());
            assertEquals("38 %", text(activity));
        }
    }

    @Test
    public void buttonsStopAtTheEnds() throws Exception {
        try (ActivityController<Brightness> c = start(255)) {
            // At 255 the plus click leaves the value unchanged and the label at 100 %; at 0 the
            // minus click leaves both the slider and the stored setting at 0.
            c.get().findViewById(R.id.plus).performClick();
            assertEquals(255, c.get().seekBar.getProgress());
            assertEquals("100 %", text(c.get()));
        }
        try (ActivityController<Brightness> c = start(0)) {
            c.get().findViewById(R.id.minus).performClick();
            assertEquals(0, c.get().seekBar.getProgress());
            assertEquals(0, setting());
        }
    }

    @Test
    public void draggingTheSliderSetsTheValueOnRelease() throws Exception {
        try (ActivityController<Brightness> c = start(10)) {
            Brightness activity = c.get();
            DiscreteSeekBar bar = activity.seekBar;
            touch(bar, MotionEvent.ACTION_DOWN, 0);
            // Lets half a second of looper time pass between the press and the first move.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
            assertEquals(10, setting());          // written on release only
            touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth());
            assertEquals("100 %", text(activity));
            assertEquals(255, NumTipSeekBar.progress);
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth());
            assertEquals(255, setting());
            assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 1e-6);

            touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth());
            touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
            touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f);
            // Half the bar width gives about 255 / 2 = 127.5, so 128 is accepted within one.
            assertEquals(128, setting(), 1);

            touch(bar, MotionEvent.ACTION_DOWN, 0);    // a tap away from the thumb slides it there
            touch(bar, MotionEvent.ACTION_UP, 0);
            assertEquals(0, setting());
        }
    }
}
