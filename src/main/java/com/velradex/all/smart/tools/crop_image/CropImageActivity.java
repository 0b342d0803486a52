/*
 * Decodes the picture once, hands it to a CropImageView set up from the ImageCropper extras, and
 * uses that view as the whole screen. The done item writes the cropped bitmap to the cache folder
 * and returns its uri. A picture that cannot be decoded shows a toast and closes the screen at
 * once.
 */
package com.velradex.all.smart.tools.crop_image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture of the intent's data under a movable, resizable crop frame. Done returns the
 * framed part as a PNG file uri; up and back cancel.
 */
public class CropImageActivity extends AppCompatActivity {
    /** Large pictures are decoded at a reduced size, at most this many pixels on a side. */
    private static final int MAX_SIDE = 2048;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Crop");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The data uri is read as a file path, so a uri that does not lead to a readable file
        // decodes to null and takes the toast branch.
        Bitmap picture = decode(getIntent().getData().getPath());
        if (picture == null) {
            Toast.makeText(this, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView = new CropImageView(this, null);
        cropImageView.setGuidelines((CropImageView.Guidelines) getIntent().getSerializableExtra(ImageCropper.EXTRA_GUIDELINES));
        // Missing extras default to a 1:1 frame and to single-touch editing.
        cropImageView.setAspectRatio(getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_X, 1),
                getIntent().getIntExtra(ImageCropper.EXTRA_ASPECT_Y, 1));
        cropImageView.setMultiTouchEnabled(getIntent().getBooleanExtra(ImageCropper.EXTRA_MULTI_TOUCH, false));
        cropImageView.setImageBitmap(picture);
        setContentView(cropImageView);
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The first decode reads only the size, and the sample size then doubles until the longer
        // side fits. For a 5000 by 3000 picture the longer side is 5000, then 2500, then 1250, so
        // the picture decodes at sample size 4, about 1250 by 750. An unreadable file reports a
        // size of -1, so the loop ends at once.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_image_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.crop_image_done) {
            // The name is fixed and the file sits in the cache folder, so each done overwrites the
            // previous crop.
            File cropped = new File(getCacheDir(), "cropped.png");
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                // The result is set only after the PNG is written; on an IOException none is set,
                // and the caller receives a cancelled result.
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
            } catch (IOException e) {
                Toast.makeText(this, "Something went wrong,try again", Toast.LENGTH_SHORT).show();
            }
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up finishes without setting a result, which the caller receives as cancelled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
