/*
 * Dialog fragment that opens a TimePickerDialog at a preset time. setArguments copies the "hours"
 * and "minutes" ints into fields and setOnTimeSetListener stores the callback, and both must
 * happen before the dialog is created. The clock format follows the device's 24-hour setting.
 */
package com.velradex.all.smart.tools;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import androidx.fragment.app.DialogFragment;

public class TimePickerFragment extends DialogFragment {
	private int hour;
	private int minute;
	private TimePickerDialog.OnTimeSetListener timeSetListener;

	public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
		this.timeSetListener = onTimeSetListener;
	}

	@SuppressLint("NewApi")
	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		// A missing key reads as 0, so absent values start the picker at 0 hours or 0 minutes.
		this.hour = bundle.getInt("hours");
		this.minute = bundle.getInt("minutes");
	}

	@Override
	public Dialog onCreateDialog(Bundle bundle) {
		return new TimePickerDialog(getActivity(), this.timeSetListener, this.hour, this.minute, DateFormat.is24HourFormat(getActivity()));
	}
}
