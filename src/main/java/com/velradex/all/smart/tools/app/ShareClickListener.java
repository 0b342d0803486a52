/*
 * Shares the tapped row's APK: looks up its AppEntry by holder position, builds an ACTION_SEND
 * intent with the APK MIME type and a FileProvider URI for the package's sourceDir, and opens a
 * chooser.
 */
package com.velradex.all.smart.tools.app;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final AppListAdapter.AppViewHolder holder;
    final AppListAdapter adapter;

    ShareClickListener(AppListAdapter.AppViewHolder holder, AppListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppEntry appEntry = adapter.apps.get(holder.getAdapterPosition());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("application/vnd.android.package-archive");
        // toProviderUri gives null when no file exists at sourceDir, so the stream extra is then
        // null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, holder.toProviderUri(appEntry.getPackageInfo().applicationInfo.sourceDir));
        adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
