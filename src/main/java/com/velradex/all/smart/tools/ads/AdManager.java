package com.velradex.all.smart.tools.ads;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.velradex.all.smart.tools.R;

public class AdManager {

    /**
     * Static state shared with InterstitialListener, which reloads the ad and increments the
     * count.
     */
    static InterstitialAd interstitialAd;
    static AdRequest adRequest;
    static int adsShown;

    static CountDownTimer cooldownTimer;
    private static boolean cooldownOver;

    private static final AdManager INSTANCE = new AdManager();

    /**
     * The last native ad that loaded, or null while none has.
     */
    private AdConfig adConfig;

    public interface AdCallback {
        void onComplete();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the shared request and the cooldown that makes the next interstitial due again. The
     * timer is made on the main thread, which its handler needs.
     */
    public static void initialize() {
        adRequest = new AdRequest.Builder().build();
        new Handler(Looper.getMainLooper()).post(() -> cooldownTimer = new CountDownTimer(60000, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                cooldownOver = true;
            }
        });
    }

    /**
     * Type 1 loads the interstitial that showInterstitial shows; type 2 preloads a native ad for
     * the screens that read getAdConfig().
     */
    public void loadAd(Context context, int type) {
        if (type == 1) {
            // showInterstitial sets the listener when it shows the ad.
            interstitialAd = new InterstitialAd();
            interstitialAd.loadAd(adRequest);
        } else if (type == 2) {
            final String adUnitId = context.getString(R.string.set_wall_native_id);
            AdLoader loader = new AdLoader.Builder(context, adUnitId)
                    .forUnifiedNativeAd(nativeAd -> adConfig = new AdConfig(adUnitId, nativeAd))
                    .build();
            loader.loadAd(adRequest);
        }
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setNativeAd(nativeAd);
    }

    /**
     * Shows the interstitial when it is due and loaded. If it is not due or not loaded, the
     * listener is run on a new thread instead; after a shown ad is closed, the listener is
     * called as well.
     *
     * @param context  context used for the connectivity check when reloading the ad
     * @param listener optional callback
     */
    public static void showInterstitial(@NonNull Context context, @Nullable AdCallback listener) {
        // Due when no cooldown has run out yet and no ad has been shown, or when one has run out
        // and at least one ad has been shown. With cooldownOver false and adsShown 1, no ad shows
        // and the callback runs.
        if (((!cooldownOver && adsShown == 0) || (cooldownOver && adsShown > 0))) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                // The listener is set on every show so that this caller's callback runs on close.
                interstitialAd.setAdListener(new InterstitialListener(context, listener));
                interstitialAd.show();
            } else if (listener != null) {
                // The callback runs off the main thread, so any UI work must be posted back by the
                // callback itself.
                new Thread(new CallbackRunnable(listener)).start();
            }
        } else if (listener != null) {
            new Thread(new SecondCallbackRunnable(listener)).start();
        }
    }

    /**
     * Puts the native ad into the holder, in place of whatever it showed before.
     */
    public void showNativeAd(Context context, FrameLayout holder, UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context)
                .inflate(R.layout.unified_native_layout, holder, false);
        populateNativeAdView(nativeAd, adView);
        holder.removeAllViews();
        holder.addView(adView);
    }

    /**
     * Requests a native ad for the holder. A loaded ad is kept as the ad config and shown; when
     * none loads, the holder is hidden.
     */
    public void loadNativeAd(Context context, FrameLayout holder, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(nativeAd -> {
                    adConfig = new AdConfig(adUnitId, nativeAd);
                    showNativeAd(context, holder, nativeAd);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        holder.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
