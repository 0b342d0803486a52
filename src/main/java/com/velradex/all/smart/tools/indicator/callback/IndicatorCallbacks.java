package com.velradex.all.smart.tools.indicator.callback;

/**
 * Callbacks of the seek bar's value bubble: it has opened, and it has gone away.
 */
public class IndicatorCallbacks {

    public interface Listener {
        void onStart();

        void onDismiss();
    }
}
