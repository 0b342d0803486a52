/*
 * Provides helpers for the memory screen. Integers are formatted in the device language when it
 * appears in AppConstants.supportedLanguages, and in English otherwise. A directory counts as
 * storage separate from the app's external files directory when both its path and its listing
 * differ.
 */
package com.velradex.all.smart.tools.memory;

import android.content.Context;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

class MemoryUtils {
    static String formatNumber(int num) {
        try {
            NumberFormat numberFormat = NumberFormat.getInstance(getAppLocale());
            // With grouping off, 1234 prints as "1234" and not "1,234".
            numberFormat.setGroupingUsed(false);
            return numberFormat.format((long) num);
        } catch (Exception e) {
            // If the formatter fails for any reason, the plain Java digits are used instead.
            return String.valueOf(num);
        }
    }

    private static Locale getAppLocale() {
        Locale locale = Locale.getDefault();
        if (isSupportedLocale(locale)) {
            return locale;
        }
        // For example, a device language missing from the list formats in English.
        return Locale.ENGLISH;
    }

    static boolean isSeparateStorage(Context context, String path) {
        boolean separate = false;
        try {
            // If the external files directory is unavailable, the resulting exception is caught
            // and the method answers false.
            String absolutePath = context.getExternalFilesDir(null).getAbsolutePath();
            if (!absolutePath.equalsIgnoreCase(path)) {
                // A different path with the same listing still counts as the same storage.
                if (!hasSameListing(new File(absolutePath).list(), new File(path).list())) {
                    separate = true;
                }
            }
        } catch (Exception e) {
        }
        return separate;
    }

    private static boolean isSupportedLocale(Locale locale) {
        for (String language : AppConstants.supportedLanguages) {
            if (language.equalsIgnoreCase(locale.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSameListing(String[] names, String[] otherNames) {
        boolean same = false;
        if (!(names == null || otherNames == null)) {


            // Both listings must have the same length, and only the first five names are compared
            // in order. With 8 entries each, equal names at positions 0 to 4 make the listings the
            // same, even if positions 5 to 7 differ.
            same = names.length == otherNames.length;
            int i = 0;
            int min = names.length > 5 ? 5 : names.length;
            while (i < min) {
                if (!names[i].equals(otherNames[i])) {


                    same = false;
                    break;
                }
                i++;
            }
        }
        return same;
    }
}
