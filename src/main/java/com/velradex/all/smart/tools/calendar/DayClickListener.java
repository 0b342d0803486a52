/*
 * Handles a tap on a day cell. It clears the previous event rows, highlights the cell and jumps to
 * the adjacent month when an out-of-month cell is tapped. It then titles the panel with the tapped
 * day and lists each event whose start date equals the tapped date.
 */
package com.velradex.all.smart.tools.calendar;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

class DayClickListener implements AdapterView.OnItemClickListener {
    final CalendarView calendarView;

    DayClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if(calendarView.eventContainer.getChildCount()>0)
            calendarView.eventContainer.removeAllViews();
        calendarView.dayEvents = new ArrayList<String>();
        calendarView.eventLabels = new ArrayList<String>();

        CalendarAdapter adapter=(CalendarAdapter) parent.getAdapter();
        adapter.highlightView(view);
        // Read from the static cell list before any month change, because updateCalendar rebuilds
        // that list.
        String selectedGridDate = CalendarAdapter.cellDates
                .get(position);
        // day digits of the yyyy-MM-dd date
        char tensChar = selectedGridDate.charAt(8);
        String tens = String.valueOf(tensChar);
        char unitsChar = selectedGridDate.charAt(9);
        String units = String.valueOf(unitsChar);
        String dayDigits = tens + units;
        if(calendarView.clearCard.getVisibility() == View.INVISIBLE)
        {
            calendarView.clearCard.setVisibility(View.VISIBLE);
        }
        String[] separatedTime = selectedGridDate.split( "-" );
        String gridValueString = separatedTime[2].replaceFirst( "^0*", "" );
        int gridValue = Integer.parseInt( gridValueString );
        // navigate to next or previous month on clicking offdays.
        if ((gridValue > 10) && (position < 8)) {
            calendarView.previousMonth();
            calendarView.updateCalendar();

        } else if ((gridValue < 7) && (position > 28)) {
            calendarView.nextMonth();
            calendarView.updateCalendar();
        }
        // The day digits are literal text in the pattern. Month and year come from currentMonth
        // after the navigation above, so they are the tapped day's own.
        calendarView.dateTitle.setText(android.text.format.DateFormat.format(dayDigits + " MMMM yyyy", calendarView.currentMonth));
        ((CalendarAdapter) parent.getAdapter()).highlightView(view);
        // Titles are matched to startDates by index, using exact yyyy-MM-dd string equality
        // against the tapped cell.
        for(int i=0;i< CalendarEvents.startDates.size();i++){
            if(CalendarEvents.startDates.get(i).equals(selectedGridDate)){
                  calendarView.dayEvents.add(CalendarEvents.titles.get(i));
            }
        }
        if(calendarView.dayEvents.size() > 0){
            for(int i= 0;i< calendarView.dayEvents.size();i++ ){
                TextView rowTextView = new TextView(calendarView);
                rowTextView.setText("Event:"+ calendarView.dayEvents.get(i));
                rowTextView.setTextColor(Color.BLACK);
                // add the textview to the linearlayout
                calendarView.eventContainer.addView(rowTextView);
            }
        }
        // dayEvents is created anew on every tap and set to null when done, so it holds data only
        // while this handler runs.
        calendarView.dayEvents = null;
    }
}
