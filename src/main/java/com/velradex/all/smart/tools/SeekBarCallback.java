package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.indicator.callback.IndicatorCallbacks;

/**
 * Only onDismiss reaches the seek bar's thumb; the bubble opening notifies nothing.
 */
class SeekBarCallback implements IndicatorCallbacks.Listener {

    final DiscreteSeekBar seekBar;

    SeekBarCallback(DiscreteSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onDismiss() {
        seekBar.thumb.notifyFinished();
    }

    @Override
    public void onStart() {
    }
}
