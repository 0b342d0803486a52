/*
 * Shows a live camera preview in a SurfaceView and ties the camera to the surface's lifetime. The
 * surface callbacks start the preview when the surface is created or changed, and stop and release
 * the camera when it is destroyed. The camera is handed in by the caller and shared with
 * ZoomSeekListener, which reads and writes its settings through the camera and parameters fields.
 */
package com.velradex.all.smart.tools.magnifier;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    Camera.Parameters parameters;
    public Camera camera;

    @SuppressWarnings("deprecation")
    public CameraPreview(Context context, Camera camera, int screenWidth, int screenHeight) {
        super(context);
        this.camera = camera;
        if (this.camera != null) {
            parameters = this.camera.getParameters();
        }
        SurfaceHolder mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        if (parameters != null) {
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            Camera.Size size = sizes.get(0);
            for (int i = 0; i < sizes.size(); i++) {
                if (sizes.get(i).width > size.width)
                    size = sizes.get(i);
            }
        }
        // The surface buffer takes the given screen size, whatever size the view is laid out at.
        mHolder.setFixedSize(screenWidth, screenHeight);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // The zoom listener is attached here, on each surface change, so zoom only works once a
        // surface exists.
        Magnifier.zoomSeekBar.setOnProgressChangeListener(new ZoomSeekListener(this));
        try {

            // Turns the preview 90 degrees for a portrait screen.
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            this.camera.startPreview();
            this.camera.setPreviewDisplay(holder);
        } catch (NullPointerException ex) {

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            // Cleared so that a repeated destroy callback does not release the camera twice.
            this.camera = null;
        }
        holder.removeCallback(this);
    }

}
