/*
 * When tapped, makes the search field focusable, which it is not at first, and asks the activity
 * to focus it and show the keyboard.
 */
package com.velradex.all.smart.tools.app;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchInput.setFocusable(true);
        activity.searchInput.setFocusableInTouchMode(true);
        activity.showSoftKeyboard(activity.searchInput);
    }
}
