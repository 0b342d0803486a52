/*
 * Saves a captured picture. When the camera delivers the picture bytes, it restarts the preview,
 * writes the bytes to the file from Magnifier.getPictureFile, and shows a short toast naming the
 * folder or reporting failure, with the magnifier as the toast's context.
 */
package com.velradex.all.smart.tools.magnifier;

import android.hardware.Camera;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureSaver implements Camera.PictureCallback {
    final Magnifier magnifier;


    PictureSaver(Magnifier magnifier) {
        this.magnifier = magnifier;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A null target file means the picture data cannot be written, and the user is told.
        File pictureFile = Magnifier.getPictureFile();
        // The camera stops its preview after taking a picture, so the preview is restarted before
        // the file is written.
        camera.startPreview();
        if (pictureFile == null) {
            Toast.makeText(magnifier, "Picture could not be saved", Toast.LENGTH_SHORT).show();
        } else {
            // Try-with-resources closes the stream on both success and failure; an existing file
            // is overwritten.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                fos.write(data);
                Toast.makeText(magnifier, "Picture saved in " + pictureFile.getParent(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(magnifier, "Picture could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
