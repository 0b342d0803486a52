/*
 * Stand-in for Google Mobile Ads' request (the ad service is not rebuilt here): an empty value.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a failed load reports when the service has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
