package com.velradex.all.smart.tools;

class SeekBarUpdater implements Runnable{

    final DiscreteSeekBar seekBar;

    SeekBarUpdater(DiscreteSeekBar seekBar){
        this.seekBar = seekBar;
    }

    /**
     * Applies the seek bar's pending update each time this runnable executes.
     */
    @Override
    public void run() {
        seekBar.runPendingUpdate();
    }
}
