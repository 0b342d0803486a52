/*
 * Sets screen brightness on a 0 to 255 scale with a discrete seek bar and minus and plus buttons,
 * and shows the level as a whole percent and on a tip bar. onCreate switches the system to manual
 * brightness, reads the current level, and seeds the bar, text and tip before it attaches the
 * listeners. The listeners share this activity's fields, and the bar's listener is the one that
 * writes the system setting and window brightness.
 */
package com.velradex.all.smart.tools.brightness;

import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tc.library.NumTipSeekBar;
import com.velradex.all.smart.tools.DiscreteSeekBar;
import com.velradex.all.smart.tools.R;

public class Brightness extends AppCompatActivity {
	public DiscreteSeekBar seekBar;
    TextView brightnessText;
    private LinearLayout minusButton, plusButton;
    /**
     * Current level on the 0 to 255 scale, read and written directly by the listeners, and left at
     * 0 if the system value cannot be read.
     */
    int brightnessLevel;
    Window window;
    ContentResolver resolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        if (mAdView != null)
            mAdView.loadAd(adRequest);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("Brightness");

        NumTipSeekBar tipSeekBar = (NumTipSeekBar) findViewById(R.id.ntsb_seekbar1);
        tipSeekBar.setProgressColor(getResources().getColor(R.color.note_list_text));
        seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar1);
        brightnessText = (TextView) findViewById(R.id.brightness_text);
        minusButton = (LinearLayout) findViewById(R.id.minus);
        plusButton = (LinearLayout) findViewById(R.id.plus);
        resolver = getContentResolver();
        window = getWindow();

        seekBar.setMax(255);
        try {
            // Switching to manual mode makes the SCREEN_BRIGHTNESS value written later the one in
            // effect.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            brightnessLevel = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }

        seekBar.setProgress(brightnessLevel);
        // For example, a level of 128 gives 128 / 255 * 100 = 50.19, shown as 50 %.
        float percent = (brightnessLevel / 255f) * 100;
        brightnessText.setText((int)percent + " %");
        // The tip bar takes its value from a static field, so it is set on the class rather than
        // on the tipSeekBar instance.
        NumTipSeekBar.progress = brightnessLevel;
        
        seekBar.setOnProgressChangeListener(new BrightnessSeekListener(this, tipSeekBar));
        minusButton.setOnClickListener(new MinusClickListener(this, tipSeekBar));
        plusButton.setOnClickListener(new PlusClickListener(this, tipSeekBar));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    
}
