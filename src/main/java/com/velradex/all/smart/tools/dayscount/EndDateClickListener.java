/*
 * Click listener for the end-date image that opens the activity's end-date picker.
 */
package com.velradex.all.smart.tools.dayscount;

import android.view.View;

class EndDateClickListener implements android.view.View.OnClickListener {
final Day_Cal activity;


    EndDateClickListener(Day_Cal activity) { this.activity = activity; }


    public void onClick(View view) {
        activity.showEndDatePicker();
    }
}
