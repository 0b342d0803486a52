/*
 * Robolectric tests that give the battery screen a sticky ACTION_BATTERY_CHANGED intent before the
 * activity is set up, then read the labels it fills and the colours of the drawn wave. Native
 * graphics mode is used so that drawing the wave view into a bitmap yields real pixels, which can
 * be compared with colour resources. One test covers a discharging 70 % battery with a measured
 * current, and the other covers a charging 30 % battery on AC power.
 */
package com.velradex.all.smart.tools.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatteryActivityTest {

    /**
     * Voltage and temperature are fixed for every call; temperature is in tenths of a degree, so
     * 312 is shown as 31.2 C.
     */
    private static Intent battery(int level, int status, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
    }

    private static String text(BatteryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the 10 s water-level rise finish, then draws the wave. */
    private static Bitmap wave(BatteryActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        View wave = activity.findViewById(R.id.progressBar1);
        // The bitmap takes the view's laid-out size, and draw renders the view into it off-screen
        // so single pixels can be read.
        Bitmap bitmap = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsTheStickyBatteryStateAndAWaveFilledToTheLevel() {
        Context app = RuntimeEnvironment.getApplication();
        // The current is in microamps: −250000 / 1000 is shown as −250 mA.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -250000);
        // Sent as sticky before setup so the intent is already there when the activity reads the
        // battery state at start.
        app.sendStickyBroadcast(battery(70, BatteryManager.BATTERY_STATUS_DISCHARGING, 0));
        try (ActivityController<BatteryActivity> c = Robolectric.buildActivity(BatteryActivity.class).setup()) {
            BatteryActivity activity = c.get();
            assertEquals("70 %", text(activity, R.id.textView1));
            assertEquals("4100 mV", text(activity, R.id.textView2));
            assertEquals("31.2 C", text(activity, R.id.textView3));
            assertEquals("Discharging", text(activity, R.id.textView4));
            assertEquals("-250 mA", text(activity, R.id.textView5));

            // 70% lies in the 65-89 band: water below 30% of the height, the light colour above
            Bitmap bitmap = wave(activity);
            // Pixels are sampled down the middle column at 90 %, 40 % and 10 % of the height
            // measured from the top; the first two land in the water and the last lands above it.
            int x = bitmap.getWidth() / 2;
            assertEquals(ContextCompat.getColor(activity, R.color.okBattery), bitmap.getPixel(x, bitmap.getHeight() * 9 / 10));
            assertEquals(ContextCompat.getColor(activity, R.color.okBattery), bitmap.getPixel(x, bitmap.getHeight() * 4 / 10));
            assertEquals(ContextCompat.getColor(activity, R.color.okBatteryLight), bitmap.getPixel(x, bitmap.getHeight() / 10));
        }
    }

    @Test
    public void chargingShowsThePlugAndTheChargingColours() {
        Context app = RuntimeEnvironment.getApplication();
        // A charging status with the AC plug flag is shown as Charging(A.C.).
        app.sendStickyBroadcast(battery(30, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC));
        try (ActivityController<BatteryActivity> c = Robolectric.buildActivity(BatteryActivity.class).setup()) {
            BatteryActivity activity = c.get();
            assertEquals("Charging(A.C.)", text(activity, R.id.textView4));
            Bitmap bitmap = wave(activity);
            int x = bitmap.getWidth() / 2;
            // At 30 %, the point at 90 % of the height is water and the point at half the height
            // is above it.
            assertEquals(ContextCompat.getColor(activity, R.color.charging), bitmap.getPixel(x, bitmap.getHeight() * 9 / 10));
            assertEquals(ContextCompat.getColor(activity, R.color.chargingLight), bitmap.getPixel(x, bitmap.getHeight() / 2));
        }
    }
}
