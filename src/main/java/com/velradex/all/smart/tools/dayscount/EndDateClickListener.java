package com.velradex.all.smart.tools.dayscount;

import android.view.View;

class EndDateClickListener implements android.view.View.OnClickListener {
final Day_Cal activity;


    EndDateClickListener(Day_Cal cal) { this.activity = cal; }


    /**
     * Opens the end picker. The picked date reaches endDateListener.
     */
    public void onClick(View view) {
        activity.showEndDatePicker();
    }
}
