/*
 * Shows the result panel with a circular reveal and fills its text views with the span from the
 * activity's start calendar to its end calendar, in units from milliseconds up to years. It reads
 * only Day_Cal fields that onCreate sets up and the date-set listeners update, so a click is
 * handled only after onCreate has run.
 */
package com.velradex.all.smart.tools.dayscount;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.Calendar;

class CalculateClickListener implements android.view.View.OnClickListener {
final Day_Cal activity;


    CalculateClickListener(Day_Cal activity) { this.activity = activity; }


    /**
     * Each click recomputes everything from the two calendars as they stand now, so pressing again
     * after changing a date gives fresh values.
     */
    public void onClick(View view) {
        // The reveal circle is centred on the middle of resultLayout, in its own coordinates, and
        // grows from radius 0 to this value.
        int cx = activity.resultLayout.getWidth() / 2;
        int cy = activity.resultLayout.getHeight() / 2;
        // The radius reaches the farthest corner from the centre; e.g. a 400 by 300 layout gives
        // cx 200, cy 150 and radius hypot(200, 150) = 250.
        float radius = (float) Math.hypot(Math.max(cx, activity.resultLayout.getWidth() - cx),
                Math.max(cy, activity.resultLayout.getHeight() - cy));
        Animator anim = null;

        // Circular reveal needs API 21; below that anim stays null and the panel just appears
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            anim = ViewAnimationUtils.createCircularReveal(activity.resultLayout, cx, cy, 0, radius);

        if (anim != null) {
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(100);
            anim.start();
        }

        activity.resultLayout.setVisibility(View.VISIBLE);

        long startTime = activity.startCalendar.getTimeInMillis();
        long endTime = activity.endCalendar.getTimeInMillis();
        // Negative when the end date is before the start date, and every unit below then comes out
        // negative too.
        long difference = endTime - startTime;
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Each unit is the whole difference expressed in that unit
        long elapsedSeconds = difference / secondsInMilli;
        long elapsedMinutes = difference / minutesInMilli;
        long elapsedHours = difference / hoursInMilli;
        // Days count on the wall clock: a span across a daylight-saving change is an hour off in
        // milliseconds, so each date's zone and DST offsets are added back before dividing.
        long elapsedDays = (difference
                + activity.endCalendar.get(Calendar.ZONE_OFFSET) + activity.endCalendar.get(Calendar.DST_OFFSET)
                - activity.startCalendar.get(Calendar.ZONE_OFFSET) - activity.startCalendar.get(Calendar.DST_OFFSET)) / daysInMilli;
        // Weeks, months and years all come from the day count by whole-number division: a month is
        // 30 days and a year 12 of those, so 45 days gives 6 weeks, 1 month and 0 years, and a
        // year shows only from 360 days on.
        long elapsedWeeks = elapsedDays / 7;
        long elapsedMonths = elapsedDays / 30;
        long elapsedYears = elapsedMonths / 12;


        String days = Long.toString(elapsedDays);
        String hours = Long.toString(elapsedHours);
        String minutes = Long.toString(elapsedMinutes);
        String seconds = Long.toString(elapsedSeconds);
        String years = Long.toString(elapsedYears);
        String months = Long.toString(elapsedMonths);
        String weeks = Long.toString(elapsedWeeks);
        String milli_seconds = Long.toString(difference);


        activity.daysText.setText("Days " + "     " + days);
        activity.hoursText.setText("Hours " + "    " + hours);
        activity.minutesText.setText("Minutes " + "   " + minutes);
        activity.secondsText.setText("Seconds " + "  " + seconds);
        activity.weeksText.setText("Weeks " + "   " + weeks);
        activity.monthsText.setText("Months " + "  " + months);
        activity.yearsText.setText("Years " + "   " + years);
        activity.millisecondsText.setText("Milli seconds " + " " + milli_seconds);
    }
}
