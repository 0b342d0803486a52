package com.velradex.all.smart.tools.indicator.util;

import android.os.Build;
import android.view.View;

public class ViewUtils {

    /**
     * View.isInLayout exists from API 18; before it the answer is false.
     */
    public static boolean isInLayout(View view) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && view.isInLayout();
    }
}
