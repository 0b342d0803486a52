/*
 * Builds a platform date picker dialog from "year", "month" and "day" arguments and a
 * caller-supplied listener. The date is read when the arguments are set, not when the dialog is
 * created, so setArguments has to run before the dialog is shown.
 */
package com.velradex.all.smart.tools;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class DatePickerFragment extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;
    private int year, month, day;

    public DatePickerFragment() {
    }


    /**
     * Call this before the dialog is built; onCreateDialog passes whatever listener is set at that moment,
     * possibly null.
     */
    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A missing key reads as 0, since Bundle.getInt defaults to 0.
        year = args.getInt("year");
        month = args.getInt("month");
        day = args.getInt("day");
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DatePickerDialog takes the month as 0 to 11, so "month" is passed on unchanged in that
        // range.
        return new DatePickerDialog(getActivity(), listener, year, month, day);
    }
}
