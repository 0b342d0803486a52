/*
 * Starts uninstalling the tapped row's app: tells the activity through OnUninstallListener, saves
 * the package name and position to preferences under MainActivity's keys, then launches
 * ACTION_DELETE for a package: URI so the result comes back under uninstallRequestCode.
 */
package com.velradex.all.smart.tools.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter.AppViewHolder holder;
    final AppListAdapter adapter;

    UninstallClickListener(AppListAdapter.AppViewHolder holder, AppListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The cast runs first, so if the activity does not implement OnUninstallListener nothing
        // is saved or launched; any exception is only printed.
        try {
            ((AppListAdapter.OnUninstallListener) adapter.activity).onUninstallRequested(holder.getAdapterPosition());
            AppEntry appEntry = adapter.apps.get(holder.getAdapterPosition());
            adapter.prefs.edit().putString(MainActivity.selectedPackageKey, appEntry.getPackageName()).commit();
            adapter.prefs.edit().putInt(MainActivity.selectedIndexKey, holder.getAdapterPosition()).commit();
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
            uninstallIntent.setData(Uri.parse("package:" + appEntry.getPackageName()));
            adapter.activity.startActivityForResult(uninstallIntent, MainActivity.uninstallRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
