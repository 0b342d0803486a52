/*
 * onCreate links ProtractorView's angle callback to the degree label and wraps the preview view in
 * a CameraSurface. Each onResume opens a camera and gives it to that surface, and onPause releases
 * it.
 */
package com.velradex.all.smart.tools.protractor;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.CameraSurface;
import com.velradex.all.smart.tools.R;

/**
 * Protractor over the back camera's picture: touching the screen sets the arm, and the angle shows
 * in degrees. The camera is held only while the screen is in front.
 */
@SuppressWarnings("deprecation")
public class Protractor extends AppCompatActivity {

    private CameraSurface preview;
    private TextView angleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Protractor");
        angleText = findViewById(R.id.protractor_angle);
        // The surface is created once; each resume supplies it with a camera.
        preview = new CameraSurface(findViewById(R.id.protractor_preview));
        ((ProtractorView) findViewById(R.id.protractor_view))
                .setAngleListener(degrees -> angleText.setText(degrees + "°"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Camera camera;
        try {
            // Camera.open() with no id opens the first back-facing camera. It throws a
            // RuntimeException when the camera is in use or cannot be connected.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // On failure the surface is given null, and the protractor overlay still works without
            // a picture.
            camera = null;
        }
        preview.setCamera(camera);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
