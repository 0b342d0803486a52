/*
 * Turns the camera flash on and off as a torch through CameraManager.setTorchMode. onCreate looks
 * up a camera with a flash; without one the switch is disabled and no listener is attached, so the
 * torch calls never run with a null id. The switch drives the torch, and onPause unchecks it,
 * which goes through the same listener and turns the torch off.
 */
package com.velradex.all.smart.tools.flash;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.velradex.all.smart.tools.R;

/**
 * Torch: the switch turns the camera's flash on and off; leaving the screen turns it off.
 */
public class FlashLight extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    private CameraManager cameraManager;
    /**
     * Null when no camera reports a flash; the switch is then disabled.
     */
    private String flashCameraId;
    private SwitchCompat torchSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_light);
        setTitle("Flash Light");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        torchSwitch = findViewById(R.id.torch_switch);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        flashCameraId = findFlashCamera();
        if (flashCameraId == null) {
            torchSwitch.setEnabled(false);
            Toast.makeText(this, "Your device has no flash", Toast.LENGTH_SHORT).show();
        } else {
            torchSwitch.setOnCheckedChangeListener(this);
        }
    }

    private String findFlashCamera() {
        // setTorchMode needs API 23, so older devices are treated as having no flash.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            return null;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // FLASH_INFO_AVAILABLE may be null, which Boolean.TRUE.equals counts as no flash;
                // the first camera that has one is used.
                if (Boolean.TRUE.equals(flash)) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        try {
            cameraManager.setTorchMode(flashCameraId, on);
        } catch (CameraAccessException e) {
            Toast.makeText(this, "The flash is in use", Toast.LENGTH_SHORT).show();
            // Unchecking the switch calls this method again with false.
            button.setChecked(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The switch calls onCheckedChanged only when its state changes, so this turns a lit torch
        // off and does nothing when it was already off.
        torchSwitch.setChecked(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like Back.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
