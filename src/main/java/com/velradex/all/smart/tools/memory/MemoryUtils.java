package com.velradex.all.smart.tools.memory;

import android.content.Context;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

class MemoryUtils {
    /**
     * Digits follow the app locale with grouping off, so 1234 prints as "1234". Any failure falls
     * back to String.valueOf.
     */
    static String formatNumber(int num) {
        try {
            NumberFormat numberFormat = NumberFormat.getInstance(getAppLocale());
            numberFormat.setGroupingUsed(false);
            return numberFormat.format((long) num);
        } catch (Exception e) {
            return String.valueOf(num);
        }
    }

    private static Locale getAppLocale() {
        Locale locale = Locale.getDefault();
        if (isSupportedLocale(locale)) {
            return locale;
        }
        return Locale.ENGLISH;
    }

    /**
     * True only when the path differs from the app's external files dir and the two listings don't
     * match. A directory that can't be listed counts as separate, and any exception gives false.
     */
    static boolean isSeparateStorage(Context context, String str) {
        boolean z = false;
        try {
            String absolutePath = context.getExternalFilesDir(null).getAbsolutePath();
            if (!absolutePath.equalsIgnoreCase(str)) {
                if (!hasSameListing(new File(absolutePath).list(), new File(str).list())) {
                    z = true;
                }
            }
        } catch (Exception e) {
        }
        return z;
    }

    private static boolean isSupportedLocale(Locale locale) {
        for (String str : AppConstants.supportedLanguages) {
            if (str.equalsIgnoreCase(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSameListing(String[] strArr, String[] strArr2) {
        boolean z = false;
        if (!(strArr == null || strArr2 == null)) {


            z = strArr.length == strArr2.length;
            int i = 0;
            // Compares at most the first five names, in order, after requiring equal lengths.
            int min = strArr.length > 5 ? 5 : strArr.length;
            while (i < min) {
                if (!strArr[i].equals(strArr2[i])) {


                    z = false;
                    break;
                }
                i++;
            }
        }
        return z;
    }
}
