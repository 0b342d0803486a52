/*
 * Tap handler for the sort button that only asks the activity to show its sort dialog.
 */
package com.velradex.all.smart.tools.app;

import android.view.View;

class SortClickListener implements View.OnClickListener {
    final MainActivity activity;

    SortClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSortDialog();
    }
}
