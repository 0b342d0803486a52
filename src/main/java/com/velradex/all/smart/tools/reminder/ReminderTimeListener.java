package com.velradex.all.smart.tools.reminder;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Sets the hour (0 to 23) and minute on the fragment's calendar. Date and seconds keep their
 * values.
 */
class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener
{
	ReminderEditFragment dialog;
	ReminderTimeListener(ReminderEditFragment fragment)
	{
		dialog = fragment;
	}
	@Override
	public void onTimeSet(TimePicker picker, int hourOfDay, int minute)
	{
		try{
			dialog.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dialog.calendar.set(Calendar.MINUTE, minute);
			dialog.updateTime();
		}
		catch (Exception e){e.printStackTrace();}
	}
}
