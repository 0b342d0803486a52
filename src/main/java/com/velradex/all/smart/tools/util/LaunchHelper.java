package com.velradex.all.smart.tools.util;

import android.app.Activity;

import com.velradex.all.smart.tools.ads.AdManager;

/**
 * Opens a tool behind the interstitial: the ad shows first when one is due, then the action runs
 * on the main thread.
 */
public class LaunchHelper {

    public static void launch(Activity activity, Runnable action) {
        AdManager.showInterstitial(activity, () -> activity.runOnUiThread(action));
    }
}
