package com.velradex.all.smart.tools.protractor;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

/**
 * Protractor over the back camera's picture: touching the screen sets the arm, and the angle shows
 * in degrees. The camera is held only while the screen is in front.
 */
@SuppressWarnings("deprecation")
public class Protractor extends AppCompatActivity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder surface;
    private TextView angleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protractor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Protractor");
        angleText = findViewById(R.id.protractor_angle);
        ((SurfaceView) findViewById(R.id.protractor_preview)).getHolder().addCallback(this);
        ((ProtractorView) findViewById(R.id.protractor_view))
                .setAngleListener(degrees -> angleText.setText(degrees + "°"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || surface == null) {
            return;
        }
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surface);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
