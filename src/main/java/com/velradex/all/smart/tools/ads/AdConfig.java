package com.velradex.all.smart.tools.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A native ad that has loaded, with the ad unit it came from.
 */
public class AdConfig {

    private final String adUnitId;
    private final UnifiedNativeAd nativeAd;

    AdConfig(String adUnitId, UnifiedNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.nativeAd = nativeAd;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }
}
