/*
 * Raises brightness by one step from the seek bar's current position and refreshes the percent
 * text and the tip bar.
 */
package com.velradex.all.smart.tools.brightness;

import android.view.View;

import com.tc.library.NumTipSeekBar;

class PlusClickListener implements View.OnClickListener {
    final Brightness brightness;
    final NumTipSeekBar tipSeekBar;

    PlusClickListener(Brightness brightness, NumTipSeekBar tipSeekBar) {
        this.brightness = brightness;
        this.tipSeekBar = tipSeekBar;
    }

    @Override
    public void onClick(View view) {
        // Starts from the bar rather than the stored level and caps at 255, so a press at 255
        // stays at 100 %, and a press at 100 gives 101, shown as 39 %.
        brightness.brightnessLevel = brightness.seekBar.getProgress() + 1;
        if (brightness.brightnessLevel > 255)
            brightness.brightnessLevel = 255;

        float percent = (brightness.brightnessLevel / 255f) * 100;
        brightness.brightnessText.setText((int)percent + " %");
        NumTipSeekBar.progress = brightness.brightnessLevel;
        brightness.seekBar.setProgress(brightness.brightnessLevel);
        tipSeekBar.invalidate();
    }

}
