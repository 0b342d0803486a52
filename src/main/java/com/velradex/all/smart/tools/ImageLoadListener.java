/*
 * Glide request listener that hides a loading-thumbnail view once the bitmap is ready.
 */
package com.velradex.all.smart.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadListener implements RequestListener<Bitmap> {

    final PhotoPreviewFragment fragment;
    final ImageView imageView;

    ImageLoadListener(PhotoPreviewFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // The thumbnail is hidden only on success; on failure it stays visible.
        imageView.setVisibility(View.GONE);
        // Returning false lets Glide continue and put the bitmap into its target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide's normal path.
        return false;
    }
}
