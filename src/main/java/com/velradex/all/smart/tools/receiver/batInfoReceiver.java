/*
 * Turns each battery broadcast into display updates. It reads level, status, plug type, voltage
 * and temperature from the intent and the instantaneous current from BatteryManager. It then
 * colors and animates a wave view to the charge level and writes the readings into text views. The
 * public view fields must be set by the owner before a broadcast arrives; a null view throws, and
 * the catch only prints the stack trace. Charging, or any level of 90 and up, uses the charging
 * colors; lower levels pick ok, normal, low or critical colors by band.
 */
package com.velradex.all.smart.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.animations.WaveAnimationController;
import com.velradex.all.smart.tools.animations.WaveView;

public class batInfoReceiver extends BroadcastReceiver
{
	/**
	 * Must be set before the first broadcast, since the controller below is built from it on first
	 * use.
	 */
	public WaveView waveView;
	public TextView temperatureText;
	public TextView voltageText;
	public TextView levelText;
	public TextView currentText;
	public TextView statusText;
	
	public WaveAnimationController waveController;
	
	/**
	 * Passed as the first argument to both wave color setters in every band.
	 */
	private int behindWaveColor=5;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
	
		try
		{
			
			
			// One controller for all broadcasts, so each one cancels the animation the last started.
			if(waveController==null)
				waveController=new WaveAnimationController(waveView);
			
			
			
			int chargingColor = ContextCompat.getColor(context, R.color.charging);
			int okColor = ContextCompat.getColor(context, R.color.okBattery);
			int normalColor=ContextCompat.getColor(context, R.color.normalBattery);
			int lowColor = ContextCompat.getColor(context, R.color.lowBattery);
			int criticalColor = ContextCompat.getColor(context, R.color.criticalBattery);
			
			int chargingLightColor = ContextCompat.getColor(context, R.color.chargingLight);
			int okLightColor = ContextCompat.getColor(context, R.color.okBatteryLight);
			int normalLightColor=ContextCompat.getColor(context, R.color.normalBatteryLight);
			int lowLightColor = ContextCompat.getColor(context, R.color.lowBatteryLight);
			int criticalLightColor = ContextCompat.getColor(context, R.color.criticalBatteryLight);
			
			
			
			// Missing extras default to -1 for level, status and plug, and to 0 for voltage and
			// temperature; a level of -1 falls into the critical band.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,-1);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// A full battery also counts as charging, so a device at 100% on the charger shows the
			// charging colors and the plug type.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
					status == BatteryManager.BATTERY_STATUS_FULL;
			int chargePlug= intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
			boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0);
			int temperatureTenths = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
			// The instantaneous battery current comes in microamperes
			int current=((BatteryManager)context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000;
			// Temperature arrives in tenths of a degree Celsius and is turned into a double before
			// dividing, so the tenth is kept: 315 gives 31.5, where integer division would give
			// 31.
			double temperature=temperatureTenths;
			temperature=temperature/10;
	
			
			// Each branch cancels the running animation, sets the colors and restarts the
			// animation at the new level.
			if(isCharging)
			{
				
				waveController.cancelAnimation();
				waveView.setWaveColor(behindWaveColor,chargingColor);
				waveView.setWaveLightColor(chargingLightColor,chargingColor);
				
				// Any plug value other than USB or AC, including the -1 default, is labelled
				// Unknown.
				String plugType="Unknown";
				if(usbCharge)
					plugType="U.S.B.";
				else
					if(acCharge)
						plugType="A.C.";
				
				waveController.startAnimation();
				waveController.setWaterLevel(level);
				statusText.setText("Charging"+"("+plugType+")");
				
			}
			else{
				
				waveController.cancelAnimation();
				
				statusText.setText("Discharging");
				// Bands while discharging: 90 and up takes the charging colors, 65 to 89 ok, 40 to
				// 64 normal, 15 to 39 low, and below 15 critical. For example, a level of 50 takes
				// the normal colors.
				if(level>=90){
					
					
					waveController.cancelAnimation();
					waveView.setWaveColor(behindWaveColor,chargingColor);
					waveView.setWaveLightColor(chargingLightColor,chargingColor);
					
					waveController.startAnimation();
					
					waveController.setWaterLevel(level);
				}
				
				else{
					if(level<90 && level >=65){
						
						waveController.cancelAnimation();
						waveView.setWaveColor(behindWaveColor,okColor);
						waveView.setWaveLightColor(okLightColor,okColor);
						waveController.startAnimation();
						waveController.setWaterLevel(level);
					}
					else
					{
						
						if(level<65 && level >=40){
							waveController.cancelAnimation();
							waveView.setWaveColor(behindWaveColor,normalColor);
							waveView.setWaveLightColor(normalLightColor,normalColor);
							waveController.startAnimation();
							waveController.setWaterLevel(level);
						}
						else
						{
							
							if(level<40 && level >=15){
								
								
								waveController.cancelAnimation();
								waveView.setWaveColor(behindWaveColor,lowColor);
								waveView.setWaveLightColor(lowLightColor,lowColor);
								waveController.setWaterLevel(level);
								waveController.startAnimation();
								waveController.setWaterLevel(level);
								
							}
							else{
								
								
								waveController.cancelAnimation();
								waveView.setWaveColor(behindWaveColor,criticalColor);
								waveView.setWaveLightColor(criticalLightColor,criticalColor);
								waveController.startAnimation();
								waveController.setWaterLevel(level);
							}
						}
				}
				}
				
				
			}
			
			// The text views are written after either branch; the level shows as -1 % when the
			// extra is missing.
			levelText.setText(level+" %");
		    temperatureText.setText(temperature+" C");
			// current already holds milliamperes after the division by 1000; for example 450000
			// becomes 450 mA.
			currentText.setText(current+" mA");
			voltageText.setText(voltage+" mV");
		
			
			
		}
		catch(Exception ex)
		{
			// Any failure, such as a view field never set, is only logged, and the rest of this
			// update is skipped.
			ex.printStackTrace();
		}
	}

}
