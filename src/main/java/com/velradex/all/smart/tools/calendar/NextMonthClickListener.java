/*
 * Click handler that moves the shared calendar forward one month, then rebuilds the grid, title
 * and event markers.
 */
package com.velradex.all.smart.tools.calendar;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarView calendarView;

    NextMonthClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.nextMonth();
        calendarView.updateCalendar();
    }
}
