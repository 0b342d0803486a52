/*
 * Makes a tap on a view act like the back key on the given BatteryActivity.
 */
package com.velradex.all.smart.tools.battery;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BatteryActivity activity;

    BackClickListener(BatteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

}
