/*
 * Drives the magnifier screen on a simulated back camera that reports a 30-step zoom range. After
 * a pause and resume, the slider's maximum should match that range, and its progress should become
 * the camera's zoom index. A capture click should write one magnifier_*.jpg into the app's
 * pictures folder and toast that path. The slider is reached through the static
 * Magnifier.zoomSeekBar, so its state is read across pause and resume. The last block swaps the
 * pictures folder for a plain file so that saving fails.
 */
package com.velradex.all.smart.tools.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.os.Environment;
import android.widget.FrameLayout;
import com.velradex.all.smart.tools.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {

    @Test
    public void sliderZoomsTheBackCameraAndCaptureSavesInPicturesFolder() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // These parameters are only edited locally; they reach the camera when set on the
        // preview's camera below.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("zoom-supported", "true");
        // With a max-zoom of 30, the slider's maximum is expected to be 30 as well.
        parameters.set("max-zoom", "30");

        try (ActivityController<Magnifier> c = Robolectric.buildActivity(Magnifier.class).setup()) {
            Magnifier activity = c.get();
            FrameLayout frame = activity.findViewById(R.id.magnifier_preview);
            CameraPreview preview = (CameraPreview) frame.getChildAt(0);
            preview.camera.setParameters(parameters);
            activity.onPause();
            activity.onResume(); // the camera's max zoom is read when it opens
            // The preview is looked up again after resuming, so that later calls reach whichever
            // preview the frame now holds.
            preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.magnifier_preview)).getChildAt(0);
            assertEquals(30, Magnifier.zoomSeekBar.getMax());

            // Gives the preview a 720x1280 surface size before the slider is moved.
            preview.surfaceChanged(preview.getHolder(), 0, 720, 1280);
            Magnifier.zoomSeekBar.setProgress(12);
            // Slider progress maps one to one onto the camera zoom index: progress 12 gives zoom
            // 12.
            assertEquals(12, preview.camera.getParameters().getZoom());

            activity.findViewById(R.id.magnifier_capture).performClick();
            File pictures = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The filter keeps only files named like captures, so exactly one match means one
            // picture was written.
            File[] saved = pictures.listFiles((dir, name) -> name.startsWith("magnifier_") && name.endsWith(".jpg"));
            assertNotNull(saved);
            assertEquals(1, saved.length);
            assertTrue(ShadowToast.getTextOfLatestToast().contains(pictures.getPath()));

            // Leaving destroys the preview's surface, which releases its camera; coming back after
            // a zoom resets the slider and zooms the new camera.
            c.pause();
            preview.surfaceDestroyed(preview.getHolder());
            c.resume();
            preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.magnifier_preview)).getChildAt(0);
            // The slider was at 12 before leaving and must be back at 0 for the new camera.
            assertEquals(0, Magnifier.zoomSeekBar.getProgress());
            preview.surfaceChanged(preview.getHolder(), 0, 720, 1280);
            Magnifier.zoomSeekBar.setProgress(7);
            assertEquals(7, preview.camera.getParameters().getZoom());

            // A capture that cannot be written says so instead of reporting it saved.
            for (File f : pictures.listFiles()) f.delete();
            // Deleting only works on the folder emptied just above; creating a file at the same
            // path then leaves the capture no folder to write into.
            assertTrue(pictures.delete() && pictures.createNewFile());
            activity.findViewById(R.id.magnifier_capture).performClick();
            assertEquals("Picture could not be saved", ShadowToast.getTextOfLatestToast());
        }
    }
}
