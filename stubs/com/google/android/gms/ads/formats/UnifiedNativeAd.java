/*
 * Stand-in for Google Mobile Ads' native ad (the ad service is not rebuilt here): none is ever
 * delivered.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
