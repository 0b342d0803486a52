package com.velradex.all.smart.tools.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Ad rows span both grid columns, wallpapers take one; the activity answers which is which.
 */
class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final WallpaperActivity activity;

    WallpaperSpanSizeLookup(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        return activity.lookupValue(position, 1, 2);
    }
}
