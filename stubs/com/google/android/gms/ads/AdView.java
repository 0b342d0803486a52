/*
 * Stand-in for Google Mobile Ads' banner view (the ad service is not rebuilt here): an empty
 * frame, so it takes no room, that takes a request and never fills.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service answers: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
