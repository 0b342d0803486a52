/*
 * Shows the image file named by the image_path extra and hands this activity to two click
 * listeners, one to set it as wallpaper and one to share it. getShareUri() reads the imagePath
 * field, so it depends on onCreate(...) having set that field first. The action bar's up arrow
 * behaves like the back button.
 */
package com.velradex.all.smart.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    String imagePath;

    /**
     * Returns null if the file does not exist. Above API 22 it builds a content Uri through
     * FileProvider, using the provider string resource as the authority; on API 22 and below it
     * returns a plain file Uri.
     */
    final Uri getShareUri() {
        File file = new File(imagePath);
        if (file.exists()) {
            return Build.VERSION.SDK_INT > 22 ? FileProvider.getUriForFile(this, getString(R.string.provider), file) : Uri.fromFile(file);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Mirror");

        ImageView imageView = (ImageView) findViewById(R.id.image);
        TextView setTextView = (TextView) findViewById(R.id.set_wall);
        TextView shareTextView = (TextView) findViewById(R.id.share);

        Bundle bundle = getIntent().getExtras();
        imagePath = bundle.getString("image_path");

        // decodeFile returns null if the file cannot be decoded, and the ImageView then shows no
        // image.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);

        setTextView.setOnClickListener(new WallpaperClickListener(this));
        shareTextView.setOnClickListener(new ShareClickListener(this));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onBackPressed(), the event still goes to the superclass, and its return value is
        // passed back unchanged.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);

    }

}
