/*
 * Resets the search box and shows the full app list again: hides the clear button, empties the
 * text, restores the hint and search icon, sorts allApps with NewestInstallComparator and sets a
 * fresh AppListAdapter that keeps the activity's selectionMode. The selection toolbar is re-shown
 * when packages remain selected, and the soft keyboard is then hidden through the focused view's
 * window token.
 */
package com.velradex.all.smart.tools.app;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velradex.all.smart.tools.R;

import java.util.Collections;

class ClearSearchListener implements View.OnClickListener {
    final MainActivity activity;

    ClearSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearButton.setVisibility(View.INVISIBLE);
        activity.searchInput.setText("");
        activity.searchInput.setHint("Search Apps");
        activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
        // Sorting in place changes allApps itself, which the new adapter holds directly.
        Collections.sort(activity.allApps, activity.new NewestInstallComparator());
        activity.adapter = new AppListAdapter(activity, activity.allApps, activity.selectionMode);
        activity.recyclerView.setAdapter(activity.adapter);
        if (MainActivity.selectedPackages.size() > 0) {
            MainActivity.uninstallButton.setVisibility(View.VISIBLE);
            MainActivity.sortButton.setVisibility(View.INVISIBLE);
            MainActivity.selectedText.setVisibility(View.VISIBLE);
            MainActivity.appTextView.setVisibility(View.GONE);
        }
        activity.adapter.notifyDataSetChanged();
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
