/*
 * Handles events of the shared AdManager interstitial. Closing an ad counts the showing, restarts
 * the cooldown, reloads the ad when a network is available and then runs the caller's callback. A
 * failed load is retried only when a network is available.
 */
package com.velradex.all.smart.tools.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {

    final @NonNull Context context;
    final @Nullable AdManager.AdCallback listener;

    InterstitialListener(@NonNull Context context, @Nullable AdManager.AdCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAdClosed() {
        // The count rising above zero means showInterstitial's due check now waits for the
        // cooldown to finish before showing again.
        AdManager.adsShown++;
        AdManager.cooldownTimer.start();

        if (NetworkUtils.isNetworkAvailable(context)) {
            AdManager.interstitialAd.loadAd(AdManager.adRequest);
        }

        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            AdManager.interstitialAd.loadAd(AdManager.adRequest);
        }
    }
}
