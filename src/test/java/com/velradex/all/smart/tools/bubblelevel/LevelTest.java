/*
 * Robolectric tests for the bubble level that register a shadow accelerometer, push gravity
 * readings straight to the registered listeners, and read the state text, the angle text and the
 * vial view's bubble position. Readings split a gravity of 9.81 across two axes by sine and
 * cosine, so each test can tilt the device by an exact angle. The tests cover flat and tilted
 * readings; the upright, upside-down, side and face-down positions; damping of the bubble; the tap
 * lock; and a device without an accelerometer.
 */
package com.velradex.all.smart.tools.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    private static final float G = 9.81f;

    private final SensorManager sensors =
            (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    /**
     * A fresh sensor per test instance; it only exists for the activity once added to the manager,
     * which the last test leaves out.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private void feed(float x, float y, float z) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }

    /**
     * Gravity component along an axis tilted deg degrees, e.g. sin(10) ≈ 1.70 and cos(10) ≈ 9.66.
     */
    private static float sin(double deg) {
        return (float) (G * Math.sin(Math.toRadians(deg)));
    }

    private static float cos(double deg) {
        return (float) (G * Math.cos(Math.toRadians(deg)));
    }

    private static String state(Level level) {
        return ((TextView) level.findViewById(R.id.level_state)).getText().toString();
    }

    @Test
    public void flatReadingIsLevelAndTenDegreeTiltIsNot() {
        // Added before setup so the activity finds an accelerometer and registers its listener.
        shadowOf(sensors).addSensor(accelerometer);
        try (ActivityController<Level> c = Robolectric.buildActivity(Level.class).setup()) {
            feed(0, 0, G);
            assertEquals("Level", state(c.get()));
            assertEquals("X: 0.0°   Y: 0.0°   Z: 0.0°", ((TextView) c.get().findViewById(R.id.level_angles)).getText().toString());
            feed(0, sin(10), cos(10));
            assertEquals("Not level", state(c.get()));
            // A 10 degree tilt fed through the y component is reported as the X angle.
            assertEquals("X: 10.0°   Y: 0.0°   Z: 0.0°", ((TextView) c.get().findViewById(R.id.level_angles)).getText().toString());

            c.pause();
            // Pausing the activity unregisters its listener, so none remain.
            assertEquals(true, shadowOf(sensors).getListeners().isEmpty());
        }
    }

    @Test
    public void standingPositionsAndFaceDownAreJudgedOnTheirOwnAxis() {
        shadowOf(sensors).addSensor(accelerometer);
        try (ActivityController<Level> c = Robolectric.buildActivity(Level.class).setup()) {
            feed(0, G, 0.3f);                 // upright, leaning back a little: TOP checks only Z
            assertEquals("Level", state(c.get()));
            feed(0, -G, 0);                   // upside down
            assertEquals("Level", state(c.get()));
            feed(sin(10), -cos(10), 0);       // upside down, turned 10 degrees
            assertEquals("Not level", state(c.get()));
            feed(-G, 0, 0);                   // on its right side
            assertEquals("Level", state(c.get()));
            feed(G, sin(5), 0);               // on its left side, turned 5 degrees
            assertEquals("Not level", state(c.get()));
            feed(0, 0, -G);                   // face down
            assertEquals("Level", state(c.get()));
        }
    }

    @Test
    public void bubbleGoesToTheRaisedSideDampedByViscosity() {
        shadowOf(sensors).addSensor(accelerometer);
        try (ActivityController<Level> c = Robolectric.buildActivity(Level.class).setup()) {
            LevelView vial = c.get().findViewById(R.id.level_view);
            feed(sin(10), 0, cos(10));        // right edge raised 10 degrees: half way to the rim
            // The target for a 10 degree tilt is 0.5, so the first step moves 0 + 0.4 × 0.5 = 0.2
            // and the second 0.2 + 0.4 × (0.5 − 0.2) = 0.32.
            assertEquals(0.2f, vial.bubbleX, 1e-4);   // MEDIUM viscosity moves it 0.4 of the way
            feed(sin(10), 0, cos(10));
            assertEquals(0.32f, vial.bubbleX, 1e-4);
            feed(0, -sin(10), cos(10));       // bottom edge raised: the bubble goes down the screen
            // With no x component the target x is 0, so x falls from 0.32 toward it while y turns
            // positive.
            assertEquals(true, vial.bubbleY > 0 && vial.bubbleX < 0.32f);
        }
    }

    @Test
    public void tapLocksTheReading() {
        shadowOf(sensors).addSensor(accelerometer);
        try (ActivityController<Level> c = Robolectric.buildActivity(Level.class).setup()) {
            feed(0, 0, G);
            // A tap on the vial locks the state text, which then ignores the 10 degree tilt; a
            // second tap unlocks it, so the same reading gives Not level.
            c.get().findViewById(R.id.level_view).performClick();
            feed(0, sin(10), cos(10));
            assertEquals(c.get().getString(R.string.level_locked), state(c.get()));
            c.get().findViewById(R.id.level_view).performClick();
            feed(0, sin(10), cos(10));
            assertEquals("Not level", state(c.get()));
        }
    }

    @Test
    public void withoutAccelerometerTheVialIsHidden() {
        try (ActivityController<Level> c = Robolectric.buildActivity(Level.class).setup()) {
            // With no accelerometer registered, the vial is hidden and the state text says so.
            assertEquals(View.INVISIBLE, c.get().findViewById(R.id.level_view).getVisibility());
            assertEquals(c.get().getString(R.string.level_no_sensor), state(c.get()));
        }
    }
}
