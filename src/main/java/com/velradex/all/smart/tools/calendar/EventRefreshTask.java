/*
 * Reloads events and hands their start dates to the grid adapter as marked dates. It then asks the
 * grid to redraw so the event icons match.
 */
package com.velradex.all.smart.tools.calendar;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

class EventRefreshTask implements Runnable {
    final CalendarView calendarView;

    EventRefreshTask(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void run() {
        // The adapter keeps this same list from the last setMarkedDates call, so clearing it first
        // stops dates from piling up across runs.
        calendarView.dateStrings.clear();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        calendarView.eventList= CalendarEvents.loadEvents(calendarView);
        Log.d("=====Event====", calendarView.eventList.toString());
        Log.d("=====Date ARRAY====", CalendarEvents.startDates.toString());
        for(int i=0;i<CalendarEvents.startDates.size();i++) {
            String itemValue = df.format(calendarView.dayCursor.getTime());
            calendarView.dayCursor.add(GregorianCalendar.DAY_OF_MONTH, 1);
            calendarView.dateStrings.add(CalendarEvents.startDates.get(i));
        }
        calendarView.gridAdapter.setMarkedDates(calendarView.dateStrings);
        calendarView.gridAdapter.notifyDataSetChanged();
    }
}
