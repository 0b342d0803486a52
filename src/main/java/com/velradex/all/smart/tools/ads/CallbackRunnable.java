/*
 * Runs an AdManager callback's onComplete on whatever thread executes it, used when the
 * interstitial is due but not loaded.
 */
package com.velradex.all.smart.tools.ads;

import androidx.annotation.NonNull;

final class CallbackRunnable implements Runnable {

    final @NonNull AdManager.AdCallback listener;

    CallbackRunnable(@NonNull AdManager.AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
