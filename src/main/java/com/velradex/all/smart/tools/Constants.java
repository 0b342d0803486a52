/*
 * Holds process-wide static data: two mutable strings, a mode enum, and arrays of resource ids
 * with labels and links paired by index. None of the fields is final, so any caller can reassign a
 * string or array or change an array's elements, and every reader sees the change.
 */
package com.velradex.all.smart.tools;

public class Constants {

    /**
     * Null until some code assigns it; as a mutable static it holds a single value for the whole
     * process.
     */
    public static String title;

    /** The photo last tapped in the crop gallery. */
    public static String selectedImagePath;

    /**
     * Declaration order fixes ordinal(): Effects is 0 and Mirror is 4, so reordering the constants
     * changes any stored or compared ordinal.
     */
    public enum Mode {Effects, Wall, List, Favourite, Mirror}

    /**
     * Twenty boxed drawable ids, with background1 at index 0 and background20 at index 19.
     */
    public static Integer[] backgroundImages = new Integer[]{
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19,
            R.drawable.background20
    };
    /**
     * Plain string value; because the field is not final, reassigning it changes what every later
     * reader gets.
     */
    public static String bgImagePrefKey = "bgImagePref";

    public static String appName = "Smart Useful Tools";

    public static boolean enabled = true;
    /**
     * Thirty-nine icon ids in the same order as toolNames, so index i in both arrays describes one
     * tool: index 0 pairs the torch icon with "Flash", and index 38 pairs the rate icon with "Rate
     * Us". Adding, removing or moving an entry in one array without the other shifts every later
     * pair.
     */
    public static int[] toolIcons = new int[]{
            R.drawable.ic_torch, R.drawable.ic_barcode,
            R.drawable.ic_alarm, R.drawable.ic_compass,
            R.drawable.ic_magnify, R.drawable.ic_protractor,
            R.drawable.ic_remainder, R.drawable.ic_mirror,
            R.drawable.ic_stopwatch, R.drawable.ic_tip_calculator,
            R.drawable.ic_leveller, R.drawable.ic_age_calculator,
            R.drawable.ic_days_cal, R.drawable.ic_sound_level,
            R.drawable.ic_calender, R.drawable.ic_brightness,
            R.drawable.ic_app_list, R.drawable.ic_set_wallpaper,
            R.drawable.ic_memory_info, R.drawable.ic_device_info,
            R.drawable.ic_system_update, R.drawable.ic_sound, R.drawable.ic_simple_interest,
            R.drawable.ic_compound_interest, R.drawable.ic_emi_calculator, R.drawable.ic_bmi,
            R.drawable.ic_battery_info,
            R.drawable.ic_rgb_to_hex, R.drawable.ic_notes,
            R.drawable.ic_aspect_ratio, R.drawable.ic_password,
            R.drawable.ic_all_converter, R.drawable.ic_world_clock,
            R.drawable.ic_fuel_cal, R.drawable.ic_shopping_list,
            R.drawable.ic_crop, R.drawable.ic_share, R.drawable.ic_moreapps,
            R.drawable.ic_rateus
    };

    /**
     * Thirty-nine labels matching toolIcons position by position; some are abbreviated, such as
     * "Simple Intrst", and are stored exactly as written.
     */
    public static String[] toolNames = new String[]{"Flash",
            "Scanner", "Alarm", "Compass", "Magnifier",
            "Protractor", "Reminder", "Mirror", "Stopwatch", "Tip Calc", "Level", "Age Count", "Days Count", "Sound Level", "Calender", "Brightness", "App List", "Wallpaper", "Memory Info", "Device Info", "Update", "Device Sound", "Simple Intrst",
            "Compound Intrst", "Emi Calc", "Bmi", "Battery", "RGB To HEX", "Notes", "Ratio", "Password", "Converter",
            "Time Zone", "Fuel Calc", "Shopping", "Photo Crop", "Share", "More Apps", "Rate Us"};


    /**
     * Twelve drawable ids, frame1 at index 0 through frame12 at index 11; the trailing comma adds
     * no empty entry.
     */
    public static int[] frameImages = new int[]{
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,
    };
    /**
     * Nine market: URIs, each ending in a package id and paired by index with marketAppNames, so
     * both arrays have to keep the same length and order.
     */
    public static String[] marketUrls = new String[]{
            "market://details?id=com.example.funny_photo_editor",
            "market://details?id=com.example.romantic.photo.frames",
            "market://details?id=com.example.waterfall.photoframes",
            "market://details?id=com.example.photoframes.text.collage",
            "market://details?id=com.example.gif.maker.editor",
            "market://details?id=com.example.aquarium.live.wallpaper.free",
            "market://details?id=com.example.love_photo_frames_hd",
            "market://details?id=com.example.waterfall.photoframes2",
            "market://details?id=com.example.pic.frames.collage"

    };

    /**
     * Nine labels; the label at index i names the app whose URI sits at index i of marketUrls.
     */
    public static String[] marketAppNames = new String[]{
            "Funny Photo Editor",
            "Romantic Love Photo Frames",
            "Waterfall Photo Frames",
            "Photo Editor All",
            "Gif Maker",
            "Aquarium Live Wallpaper",
            "Love Photo Frames HD",
            "Waterfall Photo Frames 2",
            "Pic Frames Collage"

    };
}
