/*
 * Shows installed apps as cards with icon, label, install date and size, and runs a multi-select
 * mode over them. Selection lives in MainActivity's static selectedPackages and selectedCount, and
 * its static toolbar views are switched between a normal state (sort button and app text shown)
 * and a selection state (uninstall button and selection text shown). A long press selects an entry
 * and sets viewMode to 2, where taps toggle selection; removing the last selection sets it to 3,
 * so taps launch the app again. Each card's share and uninstall icons hand off to
 * ShareClickListener and UninstallClickListener, which read apps, activity and prefs from this
 * adapter.
 */
package com.velradex.all.smart.tools.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velradex.all.smart.tools.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Static, so it survives the new adapters built after sorting or clearing a search. A value of
     * 2 makes a card tap toggle selection; any other value makes the tap launch the app.
     */
    public static int viewMode;
    /**
     * Taken from the title of each newly created holder before any red is applied, and used to
     * restore the colours when a row is deselected.
     */
    private ColorStateList defaultTextColors;
    /**
     * When true, every holder created by this adapter starts checked and red, whatever its entry's
     * selected flag says.
     */
    private boolean selectionMode = false;
    /**
     * Held by reference, not copied; positions from getAdapterPosition index into it here and in
     * the share and uninstall listeners.
     */
    ArrayList<AppEntry> apps;
    Activity activity;
    SharedPreferences prefs;

    /**
     * UninstallClickListener casts the activity given to this adapter to this interface before
     * each uninstall.
     */
    interface OnUninstallListener {
        void onUninstallRequested(int position);
    }

    AppListAdapter(Activity activity, ArrayList<AppEntry> apps, boolean selectionMode) {
        this.apps = apps;
        this.activity = activity;
        this.selectionMode = selectionMode;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }

    /**
     * Formats epoch milliseconds as day, abbreviated month and four-digit year in the default
     * locale; a new formatter is built on each call.
     */
    private String formatDate(long value) {
        Date date = new Date(value);
        return new SimpleDateFormat("d MMM yyyy").format(date);
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppEntry entry = this.apps.get(position);
        holder.icon.setImageDrawable(entry.getIcon());
        // Caps the label at 24 characters: a 30-character label shows its first 24, while a
        // 10-character one shows whole.
        holder.title.setText(entry.getLabel().length() < 24 ? entry.getLabel() : entry.getLabel().substring(0, 24));
        holder.installDate.setText(formatDate(entry.getInstallTime()));
        holder.sizeView.setText(Formatter.formatShortFileSize(this.activity, entry.size.longValue()));
        // Drops any checked-change listener so the setChecked call below cannot trigger one.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Switches the shared toolbar to its selection state whenever any package is selected,
        // even if this entry is not.
        if (MainActivity.selectedPackages.size() > 0) {
            MainActivity.uninstallButton.setVisibility(View.VISIBLE);
            MainActivity.sortButton.setVisibility(View.INVISIBLE);
            MainActivity.selectedText.setVisibility(View.VISIBLE);
            MainActivity.appTextView.setVisibility(View.GONE);
        }
        if (entry.isSelected()) {
            holder.shareButton.setVisibility(View.INVISIBLE);
            holder.uninstallButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            holder.title.setTextColor(Color.RED);
            holder.installDate.setTextColor(Color.RED);
            holder.sizeView.setTextColor(Color.RED);
            // A selected row's checkbox is made unclickable, leaving deselection to the card's
            // onClick.
            holder.checkBox.setClickable(false);
            holder.card.setBackgroundResource(R.drawable.card_view_bg);
            MainActivity.uninstallButton.setVisibility(View.VISIBLE);
            MainActivity.sortButton.setVisibility(View.INVISIBLE);
            MainActivity.selectedText.setVisibility(View.VISIBLE);
            MainActivity.appTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so layout params resolve.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apklist_item, parent, false));
    }

    /**
     * Holds one card's views; the card layout is the click and long-click target, and the share
     * and uninstall icons get their own listeners.
     */
    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView icon;
        public TextView title;
        private CheckBox checkBox;
        private TextView installDate;
        private TextView sizeView;
        ImageView shareButton;
        ImageView uninstallButton;
        RelativeLayout card;

        AppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imageView);
            this.title = (TextView) view.findViewById(R.id.title);
            this.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            this.installDate = (TextView) view.findViewById(R.id.installdate);
            this.sizeView = (TextView) view.findViewById(R.id.size);
            this.shareButton = (ImageView) view.findViewById(R.id.share);
            this.uninstallButton = (ImageView) view.findViewById(R.id.unistall);
            this.card = (RelativeLayout) view.findViewById(R.id.relative);
            this.card.setOnClickListener(this);
            this.card.setOnLongClickListener(this);
            // Must run before the selectionMode block below, or the red colour would be stored as
            // the default.
            AppListAdapter.this.defaultTextColors = this.title.getTextColors();
            this.shareButton.setOnClickListener(new ShareClickListener(this, AppListAdapter.this));
            this.uninstallButton.setOnClickListener(new UninstallClickListener(this, AppListAdapter.this));
            // Brings the shared toolbar in line with the current selection count each time a
            // holder is created.
            if (MainActivity.selectedPackages.size() > 0) {
                MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                MainActivity.sortButton.setVisibility(View.INVISIBLE);
                MainActivity.selectedText.setVisibility(View.VISIBLE);
                MainActivity.appTextView.setVisibility(View.GONE);
            } else {
                MainActivity.uninstallButton.setVisibility(View.GONE);
                MainActivity.sortButton.setVisibility(View.VISIBLE);
                MainActivity.selectedText.setVisibility(View.GONE);
                MainActivity.appTextView.setVisibility(View.VISIBLE);
            }
            // In selection mode new rows are styled as selected without touching the entry or
            // selectedPackages.
            if (AppListAdapter.this.selectionMode) {
                this.checkBox.setChecked(true);
                this.shareButton.setVisibility(View.INVISIBLE);
                this.uninstallButton.setVisibility(View.GONE);
                this.checkBox.setVisibility(View.VISIBLE);
                this.title.setTextColor(Color.RED);
                this.installDate.setTextColor(Color.RED);
                this.sizeView.setTextColor(Color.RED);
                this.card.setBackgroundResource(R.drawable.card_view_bg);
                this.checkBox.setClickable(false);
                MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                MainActivity.sortButton.setVisibility(View.INVISIBLE);
                MainActivity.selectedText.setVisibility(View.VISIBLE);
                MainActivity.appTextView.setVisibility(View.GONE);
            }
            // Holders are not reused for other positions, so styling set here and in the click
            // handlers stays with this row.
            setIsRecyclable(false);
        }

        /**
         * Returns a FileProvider content URI for the APK, using the authority from the provider
         * string resource, or null when the file does not exist.
         */
        Uri toProviderUri(String apkPath) {
            File file = new File(apkPath);
            return file.exists() ? FileProvider.getUriForFile(AppListAdapter.this.activity, AppListAdapter.this.activity.getString(R.string.provider), file) : null;
        }

        @Override
        public void onClick(View v) {
            if (R.id.relative == v.getId()) {
                AppEntry entry;
                // In viewMode 2 a tap toggles this entry: a row that is both checked and selected
                // is deselected, and anything else is selected.
                if (AppListAdapter.viewMode == 2) {
                    entry = AppListAdapter.this.apps.get(getAdapterPosition());
                    if (this.checkBox.isChecked() && entry.isSelected()) {
                        this.shareButton.setVisibility(View.VISIBLE);
                        this.uninstallButton.setVisibility(View.VISIBLE);
                        this.checkBox.setVisibility(View.GONE);
                        this.checkBox.setChecked(false);
                        entry.setSelected(false);
                        // selectedCount is moved in step with selectedPackages and shown through
                        // updateSelectedText.
                        MainActivity.selectedPackages.remove(entry.getPackageName());
                        MainActivity.selectedCount--;
                        MainActivity.updateSelectedText(MainActivity.selectedCount);
                        // Example: with one package selected, tapping it leaves the set empty, so
                        // viewMode becomes 3, the normal toolbar returns, and the next tap
                        // launches an app.
                        if (MainActivity.selectedPackages.size() == 0) {
                            AppListAdapter.viewMode = 3;
                            MainActivity.uninstallButton.setVisibility(View.GONE);
                            MainActivity.sortButton.setVisibility(View.VISIBLE);
                            MainActivity.selectedText.setVisibility(View.GONE);
                            MainActivity.appTextView.setVisibility(View.VISIBLE);
                        }
                        this.title.setTextColor(AppListAdapter.this.defaultTextColors);
                        this.installDate.setTextColor(AppListAdapter.this.defaultTextColors);
                        this.sizeView.setTextColor(AppListAdapter.this.defaultTextColors);
                        this.card.setBackgroundResource(R.drawable.cardview_bg_white);
                        this.checkBox.setClickable(true);
                        return;
                    }
                    // Selecting adds the package and styles the row like a long-press selection,
                    // but viewMode stays 2.
                    this.shareButton.setVisibility(View.INVISIBLE);
                    this.uninstallButton.setVisibility(View.GONE);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBox.setChecked(true);
                    entry.setSelected(true);
                    MainActivity.selectedPackages.add(entry.getPackageName());
                    MainActivity.selectedCount++;
                    MainActivity.updateSelectedText(MainActivity.selectedCount);
                    this.title.setTextColor(Color.RED);
                    this.installDate.setTextColor(Color.RED);
                    this.sizeView.setTextColor(Color.RED);
                    this.checkBox.setClickable(false);
                    this.card.setBackgroundResource(R.drawable.card_view_bg);
                    return;
                }
                // Outside selection mode the tap opens the app; a failure to start it, such as a
                // package with no launch intent, is swallowed.
                entry = AppListAdapter.this.apps.get(getAdapterPosition());
                try {
                    Intent launchIntent = AppListAdapter.this.activity.getPackageManager().getLaunchIntentForPackage(entry.getPackageName());
                    AppListAdapter.this.activity.startActivity(launchIntent);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (R.id.relative == v.getId()) {
                AppEntry entry = AppListAdapter.this.apps.get(getAdapterPosition());
                if (!entry.isSelected()) {
                    this.shareButton.setVisibility(View.INVISIBLE);
                    this.uninstallButton.setVisibility(View.GONE);
                    this.checkBox.setVisibility(View.VISIBLE);
                    this.checkBox.setChecked(true);
                    entry.setSelected(true);
                    MainActivity.selectedPackages.add(entry.getPackageName());
                    MainActivity.selectedCount++;
                    MainActivity.updateSelectedText(MainActivity.selectedCount);
                    this.title.setTextColor(Color.RED);
                    this.installDate.setTextColor(Color.RED);
                    this.sizeView.setTextColor(Color.RED);
                    this.checkBox.setClickable(false);
                    this.card.setBackgroundResource(R.drawable.card_view_bg);
                    AppListAdapter.viewMode = 2;
                    MainActivity.uninstallButton.setVisibility(View.VISIBLE);
                    MainActivity.sortButton.setVisibility(View.INVISIBLE);
                    MainActivity.selectedText.setVisibility(View.VISIBLE);
                    MainActivity.appTextView.setVisibility(View.GONE);
                }
            }
            // Always returns true, consuming the long press so no ordinary click follows it.
            return true;
        }
    }
}
