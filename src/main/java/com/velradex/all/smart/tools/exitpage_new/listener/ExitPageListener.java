package com.velradex.all.smart.tools.exitpage_new.listener;

/**
 * Told whether the exit-page ads were downloaded.
 */
public interface ExitPageListener {
    void onPositive();

    void onNegative();
}
