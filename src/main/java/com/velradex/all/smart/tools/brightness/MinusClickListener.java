/*
 * Lowers brightness by one step from the seek bar's current position and refreshes the percent
 * text and the tip bar.
 */
package com.velradex.all.smart.tools.brightness;

import android.view.View;

import com.tc.library.NumTipSeekBar;

class MinusClickListener implements View.OnClickListener {
    final Brightness brightness;
    final NumTipSeekBar tipSeekBar;

    MinusClickListener(Brightness brightness, NumTipSeekBar tipSeekBar) {
        this.brightness = brightness;
        this.tipSeekBar = tipSeekBar;
    }

    @Override
    public void onClick(View view) {

        // Starts from the bar rather than the stored level and floors at 0, so a press at 0 stays
        // at 0, and a press at 100 gives 99, shown as 38 %.
        brightness.brightnessLevel = brightness.seekBar.getProgress() - 1;
        if (brightness.brightnessLevel < 0)
            brightness.brightnessLevel = 0;

        float percent = (brightness.brightnessLevel / 255f) * 100;
        brightness.brightnessText.setText((int)percent + " %");
        NumTipSeekBar.progress = brightness.brightnessLevel;
        brightness.seekBar.setProgress(brightness.brightnessLevel);
        tipSeekBar.invalidate();
    }
}
