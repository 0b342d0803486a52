/*
 * Rebuilds the app list on each edit of the activity's search field. Empty text restores the full
 * list, sorted newest install first, and hides the keyboard. Any other text fills
 * activity.filteredApps with the apps whose labels contain it, ignoring case. Each branch creates
 * a new AppListAdapter and shows the selection header if anything is selected, using the
 * activity's shared static views.
 */
package com.velradex.all.smart.tools.app;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velradex.all.smart.tools.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }
		

    /**
     * Both this hook and beforeTextChanged keep the field focusable during edits.
     */
    @Override
    public void afterTextChanged(Editable s) {
        activity.searchInput.setFocusable(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.searchInput.setFocusable(true);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The text is read from the field itself, not from s, and lowercased in the default
        // locale.
        String text = activity.searchInput.getText().toString().toLowerCase(Locale.getDefault());

        if (text.equalsIgnoreCase("")) {

            activity.searchInput.setHint("Search Apps");
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_black_24dp, 0, 0, 0);
            // The full list is sorted newest install first, whatever sort option was chosen.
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
            //Hiding the keyboard
            InputMethodManager keyboard = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            // The window token comes from whichever view has focus at that moment.
            keyboard.
                    hideSoftInputFromWindow(activity.getCurrentFocus().
                            getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A new list on every edit; for the text "ma" both "Maps" and "Gmail" match, since the
            // lowercased label may contain the text anywhere.
            activity.filteredApps = new ArrayList<>();

            for (int i = 0; i < activity.allApps.size(); i++) {
                if (activity.allApps.get(i).getLabel().toLowerCase().contains(text.toLowerCase())) {
                    activity.filteredApps.add(activity.allApps.get(i));
                }
            }

            // The filtered entries are the same objects as in allApps, so onActivityResult can
            // remove an app from both lists.
            activity.adapter = new AppListAdapter(activity, activity.filteredApps, activity.selectionMode);
            activity.recyclerView.setAdapter(activity.adapter);

            if (MainActivity.selectedPackages.size() > 0) {
                MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                MainActivity.sortButton.setVisibility(View.INVISIBLE);
                MainActivity.selectedText.setVisibility(View.VISIBLE);
                MainActivity.appTextView.setVisibility(View.GONE);

            }

            activity.adapter.notifyDataSetChanged();
        }
    }
}
