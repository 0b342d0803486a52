/*
 * Writes the hour and minute picked in a time dialog into the fragment's shared calendar, leaving
 * its date as it is, then asks the fragment to show the new time.
 */
package com.velradex.all.smart.tools.reminder;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener
{
	ReminderEditFragment fragment;
	ReminderTimeListener(ReminderEditFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onTimeSet(TimePicker picker, int hourOfDay, int minute)
	{
		try{
			// hourOfDay runs from 0 to 23 whatever the dialog's display format, which matches
			// Calendar.HOUR_OF_DAY.
			fragment.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			fragment.calendar.set(Calendar.MINUTE, minute);
			fragment.updateTime();
		}
		catch (Exception e){e.printStackTrace();}
	}
}
