/*
 * Click handler that moves the shared calendar back one month, then rebuilds the grid, title and
 * event markers.
 */
package com.velradex.all.smart.tools.calendar;

import android.view.View;

class PreviousMonthClickListener implements View.OnClickListener {
    final CalendarView calendarView;

    PreviousMonthClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.previousMonth();
        calendarView.updateCalendar();
    }
}
