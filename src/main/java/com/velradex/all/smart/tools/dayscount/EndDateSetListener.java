/*
 * Takes the date chosen in the end-date picker, stores it as the shared picker date, moves
 * endCalendar to it and shows it on the end label.
 */
package com.velradex.all.smart.tools.dayscount;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener { final Day_Cal activity;
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.activity.year = year;
        this.activity.month = month;
        this.activity.day = day;

        this.activity.endCalendar.set(this.activity.year, this.activity.month, this.activity.day);

        // The picker's month is zero-based, so month index 2 shows as 3.
        activity.endDateText.setText(day + ":" + (this.activity.month + 1) + ":" + this.activity.year);
    }

    EndDateSetListener(Day_Cal activity) { this.activity = activity; }
}
