package com.velradex.all.smart.tools;

import com.velradex.all.smart.tools.indicator.callbacks.IndicatorCallbacks;

/**
 * Only onFinish reaches the seek bar's indicator; a cancelled animation notifies nothing.
 */
class SeekBarCallback implements IndicatorCallbacks.Listener {

    final DiscreteSeekBar seekBar;

    SeekBarCallback(DiscreteSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onFinish() {
        seekBar.indicator.notifyFinished();
    }

    @Override
    public void onCancel() {
    }
}
