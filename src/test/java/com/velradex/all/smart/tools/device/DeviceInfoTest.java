/*
 * Checks the device facts screen: build values are shown as soon as it opens, while storage, GPS
 * and camera values come from a background load that reveals main_linear and hides the progress
 * view. Shadowed statfs and package manager settings fix the values that load reads, and
 * formatSize is tested directly.
 */
package com.velradex.all.smart.tools.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static String text(DeviceInfo activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsDeviceFactsInTheBackgroundAndShowsThem() throws Exception {
        // 1,048,576 blocks of 4096 bytes: a 4 GiB data partition
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1048576, 0, 0);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        try (ActivityController<DeviceInfo> c = Robolectric.buildActivity(DeviceInfo.class).setup()) {
            DeviceInfo activity = c.get();
            assertEquals("Api version : " + Build.VERSION.SDK_INT, text(activity, R.id.api));
            assertEquals("Model :" + Build.MODEL, text(activity, R.id.device_model));
            // Waits for the background load to reveal main_linear before any of its values are
            // read.
            Idle.until(() -> activity.findViewById(R.id.main_linear).getVisibility() == View.VISIBLE, 10000);
            assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            // 1048576 blocks × 4096 bytes = 4294967296 bytes, shown as 4.00 GB.
            assertEquals("Internal Storage :4.00 GB", text(activity, R.id.internal));
            assertEquals("Gps :yes", text(activity, R.id.gps));
            // No camera is added to the shadow here, and the back camera row reads -1MP.
            assertEquals("Back Camera :-1MP", text(activity, R.id.back_camera));
        }
    }

    @Test
    public void formatSizePicksTheLargestUnitAboveOne() {
        assertEquals("1.50 KB", DeviceInfo.formatSize(1536));
        // 1024 bytes is exactly 1 KB, not above 1, so it stays in bytes; 1536 is 1.5 KB, above 1,
        // and shows in KB.
        assertEquals("1024.00 Bytes", DeviceInfo.formatSize(1024));
        // 2L << 40 is 2 × 2^40 bytes, exactly 2 TB.
        assertEquals("2.00 TB", DeviceInfo.formatSize(2L << 40));
    }
}
