/*
 * Keeps the brightness screen in step with its seek bar. Each progress change updates the shared
 * level, the percent text and the tip bar. The level is written to the system setting and to the
 * window when a drag is released, or at once when the change did not come from a touch.
 */
package com.velradex.all.smart.tools.brightness;

import android.provider.Settings;
import android.view.WindowManager;

import com.tc.library.NumTipSeekBar;
import com.velradex.all.smart.tools.DiscreteSeekBar;

class BrightnessSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    final Brightness brightness;
    final NumTipSeekBar tipSeekBar;

    BrightnessSeekListener(Brightness brightness, NumTipSeekBar tipSeekBar) {
        this.brightness = brightness;
        this.tipSeekBar = tipSeekBar;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        brightness.brightnessLevel = value;
        float percent = (brightness.brightnessLevel / 255f) * 100;
        brightness.brightnessText.setText((int)percent + " %");
        NumTipSeekBar.progress = value;
        tipSeekBar.invalidate();
        // A change from the + and - buttons has no release, so it is written at once.
        if (!fromUser)
            onStopTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        Settings.System.putInt(brightness.resolver, Settings.System.SCREEN_BRIGHTNESS, brightness.brightnessLevel);
        WindowManager.LayoutParams layoutpars = brightness.window.getAttributes();
        // The window takes brightness as a 0 to 1 fraction, so the 0 to 255 level is scaled, and
        // 255 gives 1.0 while 51 gives 0.2.
        layoutpars.screenBrightness = brightness.brightnessLevel / 255f;
        brightness.window.setAttributes(layoutpars);
    }
}
