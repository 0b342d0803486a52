/*
 * Checks the compass screen against a simulated orientation sensor. The sensor is added to the
 * shadow sensor manager before the activity is built, so the activity can find it and register for
 * it during setup. One event with an azimuth of 90.2 is then sent to every registered listener.
 * The test reads back the heading text and checks that the dial is animating, then checks that
 * pausing unregisters the activity.
 */
package com.velradex.all.smart.tools.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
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
public class CompassTest {

    @Test
    @SuppressWarnings("deprecation")
    public void headingFromOrientationSensorIsShownAndTurnsTheDial() {
        // The application's sensor service is the same manager the activity uses, so the shadow's
        // sensor list and listener set are shared with it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        // setup() runs create, start and resume, where the listener has to be registered for the
        // event below to arrive.
        try (ActivityController<Compass> c = Robolectric.buildActivity(Compass.class).setup()) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {90.2f, 0, 0}).build());
            // An azimuth of 90.2 is shown as 90, so no fractional part reaches the heading text.
            assertEquals("Heading: 90 degrees", ((TextView) c.get().findViewById(R.id.tvHeading)).getText().toString());
            // A non-null animation on the dial shows that the event started a rotation.
            assertEquals(true, c.get().findViewById(R.id.imageViewCompass).getAnimation() != null);

            // After pause the activity must no longer be a listener, so later sensor events cannot
            // reach it.
            c.pause();
            assertEquals(false, shadowOf(sensors).hasListener(c.get()));
        }
    }
}
