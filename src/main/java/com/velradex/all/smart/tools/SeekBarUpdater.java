package com.velradex.all.smart.tools;

class SeekBarUpdater implements Runnable{

    final DiscreteSeekBar seekBar;

    SeekBarUpdater(DiscreteSeekBar seekBar){
        this.seekBar = seekBar;
    }

    /**
     * Shows the seek bar's value bubble each time this runnable executes.
     */
    @Override
    public void run() {
        seekBar.showBubble();
    }
}
