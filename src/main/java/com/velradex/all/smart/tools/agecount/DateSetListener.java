/*
 * Receives the picked date and saves it on the activity and in its calculator. It then shows the
 * date as day / month / year, with the month made one-based for display.
 */
package com.velradex.all.smart.tools.agecount;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final Age_cal_act activity;

	DateSetListener( Age_cal_act activity ) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		activity.selectedYear = year;
		activity.selectedMonth = monthOfYear;
		activity.selectedDay = dayOfMonth;
		
		activity.calculator.setBirthDate(activity.selectedYear, activity.selectedMonth, activity.selectedDay);

		activity.selectedDateText.setText(dayOfMonth + " / " + (activity.selectedMonth + 1) + " / " + activity.selectedYear);

	}

}
