/*
 * Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt here): a plain empty
 * view that takes a request and never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service answers: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
