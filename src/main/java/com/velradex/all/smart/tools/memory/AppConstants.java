/*
 * Holds fixed values for the memory screen: permission groups, request codes, the language codes
 * that MemoryUtils accepts for number formatting, time cut-offs and key combination names. Only
 * supportedLanguages is visible outside this class.
 */
package com.velradex.all.smart.tools.memory;

import android.Manifest;

class AppConstants {
    // camera permissions
    private static final String[] cameraPermissions =  {
            Manifest.permission.CAMERA
    };

    //sdcard permissions
    private static final String[] storagePermissions = {

            Manifest.permission.READ_EXTERNAL_STORAGE


    };

    // contacts permissions
    private static final String[] contactsPermissions = {

            Manifest.permission.READ_CONTACTS

    };
 // call log Permission
    private static final String[] callLogPermissions = {

            Manifest.permission.READ_CALL_LOG

    };
    private static final int[] requestCodesTwo = {2};

    private static final int[] requestCodesTwelve = {12};

    private static final int[] resultCodeHolder = {1};

    private static final int[] requestCodesOne = new int[1];


   
    static final String[] supportedLanguages = {"en", "es", "ar", "zh", "fr", "de", "in", "it", "ja", "ko",
            "ms", "pt", "ro", "ru", "tr", "vi"};

    /**
     * Computed once, when the class is initialised, so the cut-off is measured from that moment
     * and not from each use. 86400000 * 7 = 604800000, which still fits in an int.
     */
    private static final long oneWeekAgoMillis = System.currentTimeMillis() - (86400000 * 7);
    /**
     * 2592000000L is 30 days of milliseconds; the L suffix is needed because the value exceeds the
     * int range.
     */
    private static final long oneMonthAgoMillis = System.currentTimeMillis() - (2592000000L);
    private static final long threeMonthsAgoMillis = System.currentTimeMillis() - (2592000000L*3);

    private static final String[] keyComboNames = {"power_vol_down", "power_home", "home_vol_down", "power_vol_up"};

}
