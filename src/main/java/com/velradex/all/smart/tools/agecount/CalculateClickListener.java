/*
 * Runs the age calculation only once a date has been picked, judged by the selected-date label
 * being non-empty; otherwise it asks the user for a date.
 */
package com.velradex.all.smart.tools.agecount;

import android.view.View;
import android.widget.Toast;

class CalculateClickListener implements View.OnClickListener {

	final Age_cal_act activity;
	
	CalculateClickListener( Age_cal_act activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if (activity.selectedDateText.getText().toString().matches(""))
			Toast.makeText(activity.getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
		else {
			activity.showResult();
		}
	}	
}
