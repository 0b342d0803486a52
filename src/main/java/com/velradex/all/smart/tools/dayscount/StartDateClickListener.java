/*
 * Click listener for the start-date image that opens the activity's start-date picker through
 * Day_Cal.
 */
package com.velradex.all.smart.tools.dayscount;

import android.view.View;

class StartDateClickListener implements android.view.View.OnClickListener {
    final Day_Cal activity;


    StartDateClickListener(Day_Cal activity) { this.activity = activity; }


    public void onClick(View view) {
        activity.showStartDatePicker();
    }
}
