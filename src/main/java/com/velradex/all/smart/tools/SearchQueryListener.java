package com.velradex.all.smart.tools;

import androidx.appcompat.widget.SearchView;

/**
 * Passes each text change of the search view to the HomeFragment adapter's filter and, on submit,
 * only clears the search view's focus.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    SearchQueryListener(HomeFragment homeFragment) {
        home = homeFragment;
    }
    final HomeFragment home;

    @Override
    public boolean onQueryTextChange(String query) {
        if (query != null) {
            try {
                home.adapter.filter(query);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // False leaves the change to SearchView's default handling, while the submit path returns
        // true to mark the query as handled.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        try {
            home.searchView.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
