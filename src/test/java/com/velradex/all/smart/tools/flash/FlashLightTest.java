/*
 * Checks the torch screen against shadowed camera services. One test declares the flash feature
 * and registers camera "0" with a flash, then toggles the switch and pauses the activity; the
 * other declares no flash and expects a toast and a disabled switch.
 */
package com.velradex.all.smart.tools.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import androidx.appcompat.widget.SwitchCompat;
import com.velradex.all.smart.tools.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

    @Test
    public void switchTurnsTorchOnAndLeavingTurnsItOff() {
        Context context = RuntimeEnvironment.getApplication();
        // Both the flash feature flag and a camera whose characteristics report
        // FLASH_INFO_AVAILABLE are set up before the activity opens.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" is the one whose torch mode is read below.
        shadowOf(cameras).addCamera("0", characteristics);

        try (ActivityController<FlashLight> c = Robolectric.buildActivity(FlashLight.class).setup()) {
            SwitchCompat torch = c.get().findViewById(R.id.torch_switch);
            torch.performClick();
            assertTrue(shadowOf(cameras).getTorchMode("0"));
            torch.performClick();
            assertFalse(shadowOf(cameras).getTorchMode("0"));

            // Turns the torch on again so the pause below has something to turn off.
            torch.performClick();
            // Pausing the activity must switch the torch off.
            c.pause();
            assertFalse(shadowOf(cameras).getTorchMode("0"));
        }
    }

    @Test
    public void deviceWithoutFlashGetsAMessage() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        try (ActivityController<FlashLight> c = Robolectric.buildActivity(FlashLight.class).setup()) {
            assertEquals("Your device has no flash", ShadowToast.getTextOfLatestToast());
            // Without a flash the switch is disabled as well as the toast being shown.
            assertFalse(c.get().findViewById(R.id.torch_switch).isEnabled());
        }
    }
}
