/*
 * Maps an integer API level to a release nickname through a chain of equality checks, each
 * returning a fixed string. Several levels share one name; for example, 5, 6 and 7 all give
 * "Eclair". The method is static and keeps no state, and DeviceInfo calls it with
 * Build.VERSION.SDK_INT.
 */
package com.velradex.all.smart.tools.device;

public class AndroidVersions {
    /**
     * Checks run top to bottom and the first equal value wins, so the string for a level comes
     * from its highest matching branch.
     */
    public static String getAndroidVersionName(int version) {
        if (version == 1) {
            return "Apple Pie";
        } else if (version == 2) {
            return "Banana Bread";
        } else if (version == 3) {
            return "Cupcake";
        } else if (version == 4) {
            return "Donut";
        } else if (version == 5) {
            return "Eclair";
        } else if (version == 6) {
            return "Eclair";
        } else if (version == 7) {
            return "Eclair";
        } else if (version == 8) {
            return "Froyo";
        } else if (version == 3) {
            return "Cupcake";
        } else if (version == 9) {
            return "Gingerbread";
        } else if (version == 10) {
            return "Gingerbread";
        } else if (version == 11) {
            return "Honeycomb";
        } else if (version == 12) {
            return "Honeycomb";
        } else if (version == 13) {
            return "Honeycomb";
        } else if (version == 14) {
            return "Ice Cream Sandwich";
        } else if (version == 15) {
            return "Ice Cream Sandwich";
        } else if (version == 16) {
            return "Jelly Bean";
        } else if (version == 17) {
            return "Jelly Bean";
        } else if (version == 18) {
            return "Jelly Bean";
        } else if (version == 19) {
            return "KitKat";
        } else if (version == 21) {
            return "Lollipop";
        } else if (version == 22) {
            return "Lollipop";
        } else if (version == 23) {
            return "Marshmallow";
        } else if (version == 24) {
            return "Nougat";
        } else if (version == 25) {
            return "Nougat";
        } else if (version== 26) {
            return "Oreo";
        } else if (version == 27) {
            return "Oreo";
        }  else if (version == 27) {
            return "Oreo";
        } else if (version == 28) {
            return "Pie";
        } else if (version == 29) {
            // From 29 on, a plain version label is returned instead of a nickname.
            return "Android 10";
        }
        else if (version == 30) {
            return "Android 11";
        }
        // Any level that no branch matches, such as 0, a negative value or 31, falls through to
        // this string, so callers never get null.
        return "unknown";
    }
}
