/*
 * Stand-in for Google Mobile Ads' full-screen ad (the ad service is not rebuilt here): no ad ever
 * loads, each load is answered as a failure (no fill) and isLoaded() stays false.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    private AdListener adListener;

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
