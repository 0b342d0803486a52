package com.velradex.all.smart.tools.magnifier;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.DiscreteSeekBar;
import com.velradex.all.smart.tools.R;

import java.io.File;

/**
 * Magnifier: the back camera's preview, zoomed by the slider; the capture button saves the picture
 * in the app's pictures folder.
 */
public class Magnifier extends AppCompatActivity {

    /**
     * Set before the preview surface changes, which binds it to the preview's camera.
     */
    static DiscreteSeekBar zoomSeekBar;
    private static File picturesDir;
    private Camera camera;
    private FrameLayout previewFrame;

    /**
     * A new timestamped JPEG file in the app's pictures folder, or null when that folder can't be
     * had.
     */
    static File getPictureFile() {
        if (picturesDir == null || !(picturesDir.exists() || picturesDir.mkdirs())) {
            return null;
        }
        return new File(picturesDir, "magnifier_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magnifier);
        setTitle("Magnifier");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        picturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        zoomSeekBar = findViewById(R.id.magnifier_zoom);
        previewFrame = findViewById(R.id.magnifier_preview);
        findViewById(R.id.magnifier_capture).setOnClickListener(v -> {
            if (camera != null) {
                camera.takePicture(null, null, new PictureSaver(this));
            }
        });
    }

    /**
     * CameraPreview releases the camera when its surface goes away, so each resume opens it anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "Camera is not available", Toast.LENGTH_SHORT).show();
            return;
        }
        zoomSeekBar.setMax(camera.getParameters().getMaxZoom());
        zoomSeekBar.setProgress(0);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        previewFrame.addView(new CameraPreview(this, camera, metrics.widthPixels, metrics.heightPixels));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The removed preview's surface releases its camera, so its zoom listener goes with it.
        zoomSeekBar.setOnProgressChangeListener(null);
        previewFrame.removeAllViews();
        camera = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
