/*
 * Activity that receives readings from LevelProvider through the LevelListener callbacks and shows
 * them on LevelView and two text lines. The provider listens only between onResume and onPause.
 * Each reading moves the bubble, rewrites the angles, and sets the level state and its colour.
 */
package com.velradex.all.smart.tools.bubblelevel;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

import java.util.Locale;

/**
 * Bubble level: the accelerometer's angles, a bubble that follows them, and whether the device is
 * level. A tap on the vial locks or frees the reading.
 */
public class Level extends AppCompatActivity implements LevelListener {

    /** Degrees either way that still count as level. */
    static final float TOLERANCE = 1f;

    private LevelProvider provider;
    private LevelView levelView;
    private TextView anglesText, stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            adView.loadAd(new AdRequest.Builder().build());
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Level");

        levelView = findViewById(R.id.level_view);
        anglesText = findViewById(R.id.level_angles);
        stateText = findViewById(R.id.level_state);
        provider = new LevelProvider((SensorManager) getSystemService(SENSOR_SERVICE), this);
        levelView.setOnClickListener(v -> provider.toggleLock());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start reports back through onVisibilityChanged, so on a device without an accelerometer
        // the vial is hidden and the no-sensor text is shown.
        provider.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering stops sensor callbacks while the screen is not in front.
        provider.stop();
    }

    @Override
    public void onLevelUpdate(LevelPosition position, float angleX, float angleY, float angleZ) {
        levelView.update(position, angleX, angleY, angleZ);
        anglesText.setText(String.format(Locale.US, "X: %.1f°   Y: %.1f°   Z: %.1f°", angleX, angleY, angleZ));
        // The position decides, from the three angles and TOLERANCE, whether the reading counts as
        // level.
        boolean level = position.isWithinTolerance(angleX, angleY, angleZ, TOLERANCE);
        stateText.setText(level ? R.string.level_is_level : R.string.level_not_level);
        stateText.setTextColor(getResources().getColor(level ? R.color.level_ok : R.color.level_off));
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        levelView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        if (!isVisible) {
            // Only the hidden case writes text here; once the vial is visible again, the next
            // reading replaces it.
            stateText.setText(R.string.level_no_sensor);
        }
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        anglesText.setAlpha(isLocked ? 0.5f : 1f);
        if (isLocked) {
            // While locked the provider skips readings, so this text stays until unlocking; after
            // unlocking it stays until the next reading overwrites it.
            stateText.setText(R.string.level_locked);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
