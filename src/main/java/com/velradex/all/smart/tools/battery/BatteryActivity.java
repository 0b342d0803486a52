/*
 * Shows battery readings by handing this screen's text views and wave view to a batInfoReceiver,
 * which fills them from battery broadcasts. The receiver is registered for ACTION_BATTERY_CHANGED
 * in onResume and unregistered in onPause, so it gets updates only while the screen is in the
 * foreground. The back view leaves the screen the same way the back key does.
 */
package com.velradex.all.smart.tools.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.animations.WaveView;
import com.velradex.all.smart.tools.receiver.batInfoReceiver;

public class BatteryActivity extends AppCompatActivity {
	
    /**
     * One receiver instance lives for the whole activity and is registered and unregistered again
     * and again rather than recreated, so the view fields set in onCreate stay in place.
     */
    batInfoReceiver receiver = new batInfoReceiver();

    /** Called when the activity is first created. */    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery);
        
        // The receiver writes into these fields, so they must be set before onResume registers it,
        // which the lifecycle ensures by running onCreate first.
        receiver.levelText = (TextView)findViewById(R.id.textView1);
        receiver.voltageText = (TextView)findViewById(R.id.textView2);
        receiver.temperatureText = (TextView)findViewById(R.id.textView3);    
        receiver.currentText = (TextView)findViewById(R.id.textView5);
        receiver.statusText = (TextView)findViewById(R.id.textView4);
        
        receiver.waveView = (WaveView) findViewById(R.id.progressBar1);
       
        View back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener(this));
        

    }

    /** Called when the activity is paused. */
    @Override
    protected void onPause() {             
        super.onPause();
        
        if (receiver != null) {
                // Pairs with the registration in onResume, since unregistering a receiver that is
                // not registered throws, so the two calls must stay in these matching lifecycle
                // methods.
                unregisterReceiver(receiver);
        }
    }
        
        /** Called when the activity is restarted. */
    @Override
    protected void onRestart() { 
        super.onRestart();
        // onResume, which follows, registers the receiver again.
    }
        
        /** Called when the activity is resumed. */
    @Override
    protected void onResume() {
        super.onResume();
        
        if (receiver != null) {
                // The battery broadcast is sticky, so registering delivers the latest status at
                // once and the views fill in without waiting for the next change.
                registerReceiver(receiver , new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }
        
	@Override
    protected void onStop() {
        super.onStop();		
    }	

}
