/*
 * Checks the protractor's touch handling. The touch helper sends one ACTION_DOWN at an offset from
 * the view's centre and reads the angle label, taking dy as upward.
 */
package com.velradex.all.smart.tools.protractor;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProtractorTest {

    private static String touch(Protractor activity, float dx, float dy) {
        ProtractorView view = activity.findViewById(R.id.protractor_view);
        long now = SystemClock.uptimeMillis();
        // Screen y grows downward, so subtracting dy makes a positive dy point up.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.centerX + dx, view.centerY - dy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        return ((TextView) activity.findViewById(R.id.protractor_angle)).getText().toString();
    }

    @Test
    public void touchSetsTheArmAndShowsTheAngle() {
        try (ActivityController<Protractor> c = Robolectric.buildActivity(Protractor.class).setup()) {
            // An offset of (100, 100) gives atan2(100, 100) = 45°; (−50, 50√3) gives 120°.
            assertEquals("45°", touch(c.get(), 100, 100));
            assertEquals("120°", touch(c.get(), -50, (float) (50 * Math.sqrt(3))));
        }
    }

    @Test
    public void touchBelowTheBaselineStopsAtItsEnds() {
        try (ActivityController<Protractor> c = Robolectric.buildActivity(Protractor.class).setup()) {
            // A touch 20 below the baseline is held at 0° on the right side and at 180° on the
            // left.
            assertEquals("0°", touch(c.get(), 100, -20));
            assertEquals("180°", touch(c.get(), -100, -20));
        }
    }
}
