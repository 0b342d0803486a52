/*
 * Writes the date picked in a date dialog into the fragment's shared calendar, leaving its time
 * fields as they are, then asks the fragment to show the new date.
 */
package com.velradex.all.smart.tools.reminder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ReminderDateListener implements DatePickerDialog.OnDateSetListener
{
	ReminderEditFragment fragment;
	
	ReminderDateListener(ReminderEditFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth)
	{
		try{fragment.calendar.set(Calendar.YEAR, year);
			// month is zero-based, like Calendar.MONTH, so it is stored unchanged.
			fragment.calendar.set(Calendar.MONTH, month);
			fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			fragment.updateDate();
		}
		catch (Exception e){e.printStackTrace();}
	}
}
