/*
 * Runs the mirror capture flow end to end on a simulated front camera. Frame 2 is picked from the
 * frames list and a 40x20 two-colour picture is fed to onPictureTaken. The activity is then
 * expected to start ShareActivity with an image_path extra. The saved file is decoded to check
 * that it is mirrored and carries the chosen frame's border colour. The same intent then builds
 * ShareActivity: its wallpaper button should store the path in preferences and open the
 * SunsetClock live wallpaper picker. Its share button should open a chooser around an ACTION_SEND
 * with a content URI.
 */
package com.velradex.all.smart.tools.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.ShareActivity;
import com.velradex.all.smart.tools.SunsetClock;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerabuttonActivityTest {

    /** A camera JPEG: red on the left half, blue on the right. */
    private static byte[] picture() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 20 to 39 are blue, so x = 10 is red and x = 30 is blue before mirroring.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) bitmap.setPixel(x, y, Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Lossless encoding at quality 100 means the output colours depend only on the activity's
        // processing.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void captureSavesMirroredPictureWithFrameAndOpensShareScreen() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        try (ActivityController<CamerabuttonActivity> c = Robolectric.buildActivity(CamerabuttonActivity.class).setup()) {
            CamerabuttonActivity activity = c.get();
            RecyclerView frames = activity.findViewById(R.id.mirror_frames);
            // Runs pending main-thread work so the list has laid out its view holders before one
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Constants.frameImages.length, frames.getAdapter().getItemCount());
            // Position 2 is the frame whose resource, Constants.frameImages[2], is decoded below
            // for comparison.
            frames.findViewHolderForAdapterPosition(2).itemView.performClick();

            activity.onPictureTaken(picture(), Camera.open(0));

            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            File saved = new File(share.getStringExtra("image_path"));
            assertTrue(saved.getParentFile().getPath().endsWith("Smart Tools"));
            Bitmap result = BitmapFactory.decodeFile(saved.getPath());
            Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), Constants.frameImages[2]);
            // mirrored: blue is now on the left and red on the right, inside the chosen frame's border
            assertTrue(Color.blue(result.getPixel(10, 10)) > 200 && Color.red(result.getPixel(10, 10)) < 60);
            assertTrue(Color.red(result.getPixel(30, 10)) > 200 && Color.blue(result.getPixel(30, 10)) < 60);
            // A sample from the frame's left edge is compared with the result's first column on
            // green and blue, allowing a difference of 40 per channel.
            int border = frame.getPixel(0, 80);
            assertTrue(Math.abs(Color.green(result.getPixel(0, 10)) - Color.green(border)) < 40
                    && Math.abs(Color.blue(result.getPixel(0, 10)) - Color.blue(border)) < 40);

            // Built from the intent the capture started, so ShareActivity reads the same
            // image_path.
            try (ActivityController<ShareActivity> s = Robolectric.buildActivity(ShareActivity.class, share).setup()) {
                s.get().findViewById(R.id.set_wall).performClick();
                assertEquals(saved.getPath(), PreferenceManager.getDefaultSharedPreferences(s.get())
                        .getString(Constants.bgImagePrefKey, null));
                Intent chooser = shadowOf(s.get()).getNextStartedActivity();
                // The extra key is the platform's live wallpaper component extra, naming the
                // wallpaper service to preselect.
                ComponentName wallpaper = chooser.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
                assertEquals(SunsetClock.class.getName(), wallpaper.getClassName());

                s.get().findViewById(R.id.share).performClick();
                // The started activity is a chooser; the actual send intent is the one wrapped in
                // EXTRA_INTENT.
                Intent send = shadowOf(s.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, send.getAction());
                // The picture is handed over as a content URI rather than as a file path.
                assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
            }
        }
    }
}
