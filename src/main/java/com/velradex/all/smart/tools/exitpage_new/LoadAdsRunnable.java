/*
 * Bridges ExitActivity and the static readiness check in SlideSideMenuExampleActivity, refilling
 * the activity's shared exitAds list and calling bindAds on the main thread.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.os.Handler;
import android.os.Looper;

import com.velradex.all.smart.tools.SlideSideMenuExampleActivity;
import com.velradex.all.smart.tools.exitpage_new.model.ExitAd;

import java.util.ArrayList;

/**
 * Re-posts itself every 2000 ms until SlideSideMenuExampleActivity.areExitAdsReady() is true.
 * Then, 500 ms later, it re-reads the ads file and rebinds the tiles once.
 */
class
LoadAdsRunnable implements Runnable {
    final ExitActivity activity;

    LoadAdsRunnable(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Once this is true nothing reposts the runnable, so the refresh happens a single
            // time; onDestroy emptying mainHandler ends the waiting before that.
            if (SlideSideMenuExampleActivity.areExitAdsReady()) {
                activity.runOnUiThread(() ->
                        new Handler(Looper.getMainLooper())
                                .postDelayed(() -> {
                                    // Read the file
                                    String json = null;
                                    try {
                                        json = activity.readAdsFile();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // An empty or unreadable file leaves the current ads and tiles
                                    // as they are.
                                    if (json != null && json.length() > 0) {
                                        ArrayList<ExitAd> newAds = activity.parseAds(json);

                                        // Clearing only for a non-empty result keeps the defaults
                                        // when parsing yields nothing; e.g. six defaults and four
                                        // parsed ads become those four, and tiles 5 and 6 keep
                                        // their default titles.
                                        if (newAds.size() > 0)
                                            activity.exitAds.clear();

                                        activity.exitAds.addAll(newAds);
                                        activity.bindAds(activity.exitAds);
                                    }
                                }, 500));
            } else {
                // Post the same runnable
                // after a delay
                activity.mainHandler.postDelayed(this, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
