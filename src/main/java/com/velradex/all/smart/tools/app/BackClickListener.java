/*
 * Click listener that forwards any tap on its view to the activity's back-press handling.
 */
package com.velradex.all.smart.tools.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
