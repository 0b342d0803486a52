/*
 * Reads each event row from the device calendar provider and fills four static lists with titles,
 * start days, end days and descriptions, one entry per row in cursor order. loadEvents clears all
 * four lists before refilling them, so each call replaces what the last call stored. It returns
 * the titles list object itself, which is also reachable through the package-visible field.
 */
package com.velradex.all.smart.tools.calendar;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

class CalendarEvents {

    /**
     * These lists are static, so every caller shares them, and index i in each of the four lists
     * refers to the same event row.
     */
    static ArrayList<String> titles = new ArrayList();
    static ArrayList<String> startDates = new ArrayList();
    private static ArrayList<String> endDates = new ArrayList();
    private static ArrayList<String> descriptions = new ArrayList();

    /**
     * Converts epoch milliseconds to a day string in the device's default time zone and drops the
     * time of day.
     */
    private static String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        return sdf.format(c.getTime());
    }

    static ArrayList<String> loadEvents(Context context) {

        ContentResolver cr = context.getContentResolver();
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        String[] eventsCols = new String[]{
                CalendarContract.Events.CALENDAR_ID,
                CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION,
                CalendarContract.Events.DTSTART,
                CalendarContract.Events.DTEND,
                CalendarContract.Events.EVENT_LOCATION};
        // Column positions follow eventsCols: 1 is the title, 2 the description, 3 the start and 4
        // the end, and the start and end text is parsed to a long before formatting.
        Cursor eventsCursor = cr.query(eventsUri, eventsCols, null, null, null);
        eventsCursor.moveToFirst();
        String[] eventTitles = new String[eventsCursor.getCount()];

        titles.clear();
        startDates.clear();
        endDates.clear();
        descriptions.clear();


        for (int i = 0; i < eventTitles.length; i++) {
            titles.add(eventsCursor.getString(1));
            startDates.add(formatDate(Long.parseLong(eventsCursor.getString(3))));
            // A recurring event has no end, only a duration, so its start day stands in.
            endDates.add(formatDate(Long.parseLong(eventsCursor.getString(eventsCursor.isNull(4) ? 3 : 4))));
            descriptions.add(eventsCursor.getString(2));
            eventTitles[i] = eventsCursor.getString(1);
            eventsCursor.moveToNext();

        }
        eventsCursor.close();
        return titles;

    }
}
