/*
 * Turns seek bar progress into camera zoom: each progress change writes the value as the zoom
 * level of the camera held by the given CameraPreview, while touch start and stop do nothing.
 */
package com.velradex.all.smart.tools.magnifier;

import android.hardware.Camera;

import com.velradex.all.smart.tools.DiscreteSeekBar;

class ZoomSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    final CameraPreview preview;
    ZoomSeekListener( CameraPreview cameraPreview){
        this.preview =cameraPreview;
    }

    @Override
    public void onStartTrackingTouch( DiscreteSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch( DiscreteSeekBar seekBar) {

    }

    @Override
    public void onProgressChanged( DiscreteSeekBar seekBar, int value, boolean fromUser) {

        preview.parameters = preview.camera.getParameters();

        if (preview.camera.getParameters().isZoomSupported()) {
            Camera.Parameters params = null;
            try {
                params = preview.camera.getParameters();
                // The value is used as the zoom index unchanged; if the camera rejects it,
                // setParameters throws a RuntimeException, which is caught and only logged.
                params.setZoom(value);
                preview.camera.setParameters(params);
            } catch (RuntimeException ex) {


                ex.printStackTrace();
            }
        }

    }

}
