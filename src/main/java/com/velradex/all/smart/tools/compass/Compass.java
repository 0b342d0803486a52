package com.velradex.all.smart.tools.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;

/**
 * Turns the compass image opposite to the heading reported by the orientation sensor, so the dial
 * stays pointed the same way while the device turns.
 */
public class Compass extends AppCompatActivity implements SensorEventListener {
    private float currentRotation = 0f;
    private ImageView compassImage;
    private SensorManager sensorManager;
    TextView headingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_compass);


        // Load an ad into the AdMob banner view.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        if (adView != null) {
            adView.loadAd(adRequest);
        }

        // show the Up button in the action bar
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        setTitle("Compass");
        compassImage = (ImageView) findViewById(R.id.imageViewCompass);
        headingText = (TextView) findViewById(R.id.tvHeading);

        // initialize your android device sensor capabilities
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates are only wanted while the screen is visible. This removal pairs with the
     * registration in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // stop listening for sensor updates

        sensorManager.unregisterListener(this);
    }

    /**
     * Registration happens in onResume so that updates start again every time the activity returns
     * to the foreground.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();

        // code for system's orientation sensor registered listeners
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);

        headingText.setText("Heading: " + (int) degree + " degrees");

        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation rotation = new RotateAnimation(currentRotation, -degree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // how long the animation will take place
        rotation.setDuration(210);

        // keep the final rotation after the animation ends
        rotation.setFillAfter(true);

        // Start the animation
        compassImage.startAnimation(rotation);
        // Kept after starting the animation so the next event begins from this angle.
        currentRotation = -degree;

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
