/*
 * Checks that the QR scanner decodes a synthetic camera frame. previewFrameWithQrCode draws a QR
 * code into the luminance plane of an NV21 frame, centred in the scanner's framing rectangle, and
 * pre-rotates it against the scanner's own turning. The test waits for the scanner's views to lay
 * out and sets the camera preview to 480x480 to match the frame. It then feeds the frame to
 * onPreviewFrame and expects the decoded text on screen and in a toast.
 */
package com.velradex.all.smart.tools.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest {

    /**
     * A 480x480 camera preview frame (NV21) whose luminance plane shows the QR code in the middle of
     * the scanner's framing rectangle once the scanner has turned the frame upright.
     */
    private static byte[] previewFrameWithQrCode(ZXingScannerView scanner, String text) throws Exception {
        int size = 480;
        // The framing rectangle is asked for in preview coordinates, so the code lands inside the
        // area the scanner decodes.
        Rect rect = scanner.getFramingRectInPreview(size, size);
        // The code fills 80% of the rectangle's shorter side; for example, a 300-wide rectangle
        // gives a 240-pixel code.
        int side = Math.min(rect.width(), rect.height()) * 4 / 5;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] plane = new byte[size * size];
        // The luminance is white (0xff) everywhere, and dark modules are set to 0 below.
        Arrays.fill(plane, (byte) 0xff);
        // Offsets of half the code's size from the rectangle's centre place the code in its
        // middle.
        int left = rect.centerX() - code.getWidth() / 2, top = rect.centerY() - code.getHeight() / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) plane[(top + y) * size + left + x] = 0;
            }
        }
        // the scanner turns portrait frames clockwise rotationCount times: turn it the other way first
        int turns = scanner.getRotationCount() % 2 == 1 ? 4 - scanner.getRotationCount() : 0;
        for (int t = 0; t < turns; t++) {
            byte[] turned = new byte[plane.length];
            for (int y = 0; y < size; y++) {
                // Each pass moves pixel (x, y) to row x and column size − 1 − y, which is one
                // clockwise quarter turn.
                for (int x = 0; x < size; x++) turned[x * size + size - y - 1] = plane[x + y * size];
            }
            plane = turned;
        }
        // Padding to 1.5 times the plane size adds NV21's interleaved chroma bytes as zeros, after
        // the luminance the decoder reads.
        return Arrays.copyOf(plane, size * size * 3 / 2);
    }

    @Test
    public void previewFrameWithQrCodeShowsItsTextAndFormat() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        try (ActivityController<SimpleScannerActivity> c = Robolectric.buildActivity(SimpleScannerActivity.class).setup()) {
            SimpleScannerActivity activity = c.get();
            // Waits until the scanner's second child has a width, so the framing rectangle is read
            // from a laid-out view.
            Idle.until(() -> activity.scanner.getChildCount() > 1 && activity.scanner.getChildAt(1).getWidth() > 0, 10_000);

            Camera camera = Camera.open(0);
            Camera.Parameters parameters = camera.getParameters();
            // The preview size must equal the 480x480 frame so the scanner interprets the bytes
            // with the right dimensions.
            parameters.setPreviewSize(480, 480);
            camera.setParameters(parameters);
            activity.scanner.onPreviewFrame(previewFrameWithQrCode(activity.scanner, "smart tools 42"), camera);
            // Lets the main thread deliver the decode result to the screen and the toast before
            // the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("smart tools 42", ((TextView) activity.findViewById(R.id.text)).getText().toString());
            assertEquals("smart tools 42, Format = QR_CODE", ShadowToast.getTextOfLatestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // scanning resumes
        }
    }
}
