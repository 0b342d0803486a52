/*
 * Stand-in for Google Mobile Ads' listener (the ad service is not rebuilt here): every load ends in
 * onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
