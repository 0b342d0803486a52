package com.velradex.all.smart.tools;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import c.a.a.c.a_2;
import c.a.a.c.b.w;
import c.a.a.g.a.h_2;
import c.a.a.g.d_2;

/**
 * Hides the loading thumbnail once the bitmap arrives. On failure the thumbnail stays visible, and
 * both callbacks return false.
 */
class ImageLoadListener implements d_2<Bitmap> {

    final PhotoPreviewFragment fragment;
    final ImageView imageView;

    ImageLoadListener(PhotoPreviewFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public boolean a(Bitmap resource, Object model, h_2<Bitmap> target, a_2 dataSource, boolean isFirstResource) {
        imageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean a(w e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
