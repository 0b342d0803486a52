/*
 * Click handler that offers the activity's share URI to the system chooser as an image.
 */
package com.velradex.all.smart.tools;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Sends the shown picture through the system's share chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onClick(View view) {
        // With no URI the click does nothing.
        Uri uri = activity.getShareUri();
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, "Share Image Via"));
        }
    }
}
