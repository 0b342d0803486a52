/*
 * Mirror screen. onCreate shows frame 0 and fills a horizontal strip of frames; onMirrorSelected
 * changes selectedFrame, which onPictureTaken reads later. onResume opens the first front camera
 * and hands it to the CameraSurface, and onPause releases it. The capture button passes this
 * activity as the JPEG callback, so the flipped, framed and saved picture is produced in
 * onPictureTaken.
 */
package com.velradex.all.smart.tools.mirror;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.CameraSurface;
import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.ShareActivity;
import com.velradex.all.smart.tools.adapters.ImageListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Mirror: the front camera's preview with a frame laid over it; capture saves the mirrored picture
 * with its frame and opens the share screen.
 */
public class CamerabuttonActivity extends AppCompatActivity implements ImageListAdapter.MirrorListener,
        Camera.PictureCallback {

    private CameraSurface preview;
    private ImageView frameView;
    /**
     * Index into Constants.frameImages. It starts at 0, so the first frame is used until the user
     * picks another.
     */
    private int selectedFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mirror);
        setTitle("Mirror");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        frameView = findViewById(R.id.mirror_frame);
        frameView.setImageResource(Constants.frameImages[selectedFrame]);
        RecyclerView frames = findViewById(R.id.mirror_frames);
        frames.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // This activity is passed as the MirrorListener, so a chosen frame comes back through
        // onMirrorSelected.
        frames.setAdapter(new ImageListAdapter(this, Constants.frameImages, Constants.Mode.Mirror, null));
        preview = new CameraSurface(findViewById(R.id.mirror_preview));
        findViewById(R.id.mirror_capture).setOnClickListener(v -> {
            // getCamera is null when onResume found no front camera, and the button then does
            // nothing.
            if (preview.getCamera() != null) {
                // The third argument is the JPEG callback, so onPictureTaken receives compressed
                // bytes. The shutter and raw callbacks are not used.
                preview.getCamera().takePicture(null, null, this);
            }
        });
    }

    @Override
    public void onMirrorSelected(int position) {
        selectedFrame = position;
        frameView.setImageResource(Constants.frameImages[position]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Camera camera = null;
        // The loop stops at the first front-facing camera because it also checks camera == null.
        // With camera 0 at the back and camera 1 at the front, camera 1 is opened.
        for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
            }
        }
        if (camera == null) {
            Toast.makeText(this, "Front camera is not available", Toast.LENGTH_SHORT).show();
        }
        // Called with null as well, so the preview is left without a camera when none was found.
        preview.setCamera(camera);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera whenever the screen leaves the foreground; onResume opens it again.
        preview.release();
    }

    /**
     * Mirrors the picture, lays the chosen frame over it, saves it as a JPEG in the app's
     * "Smart Tools" folder and opens the share screen with it.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // decodeByteArray returns null for bytes it cannot decode, so null data and bad data both
        // reach the same toast.
        Bitmap picture = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (picture == null) {
            Toast.makeText(this, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix mirror = new Matrix();
        // A scale of -1 on x flips the picture left to right. createBitmap shifts the result back
        // to the origin, so on a 640-pixel-wide picture column 0 ends up at column 639.
        mirror.preScale(-1, 1);
        // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy. The true flag filters
        // while transforming.
        Bitmap result = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), mirror, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        Bitmap frame = BitmapFactory.decodeResource(getResources(), Constants.frameImages[selectedFrame]);
        // With a null source rect the whole frame is drawn, stretched to the picture's size
        // whatever its aspect ratio.
        new Canvas(result).drawBitmap(frame, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);

        File folder = new File(getExternalFilesDir(null), "Smart Tools");
        // The result is ignored; mkdirs returns false when the folder already exists.
        folder.mkdirs();
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(folder, "mirror_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The share screen receives the saved file's absolute path under "image_path".
        startActivity(new Intent(this, ShareActivity.class).putExtra("image_path", file.getAbsolutePath()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
