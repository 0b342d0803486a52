package com.velradex.all.smart.tools;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows a camera's preview, turned for a portrait screen, on a surface while both are there, and
 * releases the camera when the screen lets it go.
 */
@SuppressWarnings("deprecation")
public class CameraSurface implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder surface;

    public CameraSurface(SurfaceView view) {
        view.getHolder().addCallback(this);
    }

    /**
     * Takes the opened camera, or null when none could be opened, and starts its preview as soon
     * as the surface is there.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    public Camera getCamera() {
        return camera;
    }

    public void release() {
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
}
