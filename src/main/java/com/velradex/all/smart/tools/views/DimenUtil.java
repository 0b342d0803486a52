package com.velradex.all.smart.tools.views;

import android.content.Context;

public class DimenUtil {

    /**
     * Converts density-independent pixels to whole pixels, rounded to the nearest.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
