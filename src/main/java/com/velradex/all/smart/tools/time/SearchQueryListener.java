/*
 * Narrows the time zone list as the user types by passing each new search text to the screen's
 * adapter filter.
 */
package com.velradex.all.smart.tools.time;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final
    TimeZone timeZone;

    SearchQueryListener(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submitted query to the search view's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            timeZone.adapter.filter(newText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
