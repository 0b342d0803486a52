/*
 * Applies the order picked in the sort dialog. The checked position, 0 to 3, is stored in
 * lastPosition and under the preference key "value_for", allApps is sorted in place with the
 * matching comparator, a toast names the order, and a new AppListAdapter keeping the activity's
 * selectionMode is set on the RecyclerView. When packages are still selected the shared toolbar is
 * switched to its selection state before the refresh; otherwise the adapter is refreshed at once.
 */
package com.velradex.all.smart.tools.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.util.Collections;

class SortDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    SortDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the single-choice list's ticked row rather than which, so the result is whatever
        // is ticked when this button fires; with nothing ticked the list gives -1, which falls to
        // default and does nothing.
        int checked = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        AppListAdapter adapter;
        switch (checked) {
            case 0:
                activity.lastPosition = 0;
                activity.prefsEditor.putInt("value_for", 0);
                // commit writes synchronously, so the stored choice is on disk before the list is
                // re-sorted.
                activity.prefsEditor.commit();
                Collections.sort(activity.allApps, activity.new InstallTimeComparator());
                Toast.makeText(activity.getApplicationContext(), "Sorted by Installed Date", Toast.LENGTH_SHORT).show();
                adapter = new AppListAdapter(activity, activity.allApps, activity.selectionMode);
                activity.recyclerView.setAdapter(adapter);
                // Example: with no selections the method refreshes and returns here; with two
                // selected packages it breaks out and runs the toolbar lines below.
                if (MainActivity.selectedPackages.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 1:
                activity.lastPosition = 1;
                activity.prefsEditor.putInt("value_for", 1);
                activity.prefsEditor.commit();
                Collections.sort(activity.allApps, activity.new SizeDescComparator());
                Toast.makeText(activity.getApplicationContext(), "Sorted by App Size", Toast.LENGTH_SHORT).show();
                adapter = new AppListAdapter(activity, activity.allApps, activity.selectionMode);
                activity.recyclerView.setAdapter(adapter);
                if (MainActivity.selectedPackages.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 2:
                activity.lastPosition = 2;
                activity.prefsEditor.putInt("value_for", 2);
                activity.prefsEditor.commit();
                Collections.sort(activity.allApps, activity.new LabelAscComparator());
                Toast.makeText(activity.getApplicationContext(), "Sorted by Name (A-Z)", Toast.LENGTH_SHORT).show();
                adapter = new AppListAdapter(activity, activity.allApps, activity.selectionMode);
                activity.recyclerView.setAdapter(adapter);
                if (MainActivity.selectedPackages.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            case 3:
                activity.lastPosition = 3;
                activity.prefsEditor.putInt("value_for", 3);
                activity.prefsEditor.commit();
                Collections.sort(activity.allApps, activity.new LabelDescComparator());
                Toast.makeText(activity.getApplicationContext(), "Sorted by Name (Z-A)", Toast.LENGTH_SHORT).show();
                adapter = new AppListAdapter(activity, activity.allApps, activity.selectionMode);
                activity.recyclerView.setAdapter(adapter);
                if (MainActivity.selectedPackages.size() <= 0) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only from a case whose selection set is non-empty, so the toolbar shows the
        // uninstall button and selection text.
        MainActivity.uninstallButton.setVisibility(View.VISIBLE);
        MainActivity.sortButton.setVisibility(View.INVISIBLE);
        MainActivity.selectedText.setVisibility(View.VISIBLE);
        MainActivity.appTextView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }
}
