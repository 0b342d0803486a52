/*
 * Lists the user's installed apps, lets the user search, sort and select them, and sends uninstall
 * requests to the system. AppLoadTask scans the package manager into allApps, sorts the list by
 * the stored option and gives it to an AppListAdapter. While text is typed, SearchTextWatcher
 * shows a filtered copy. Views and selection state are static fields, so every instance of this
 * activity shares them, and SearchTextWatcher reads them too. Uninstall results come back in
 * onActivityResult, which drops apps that are gone and resets the header once nothing is selected.
 */
package com.velradex.all.smart.tools.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.PlaceholderHolder;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.task.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainActivity extends Activity implements AppListAdapter.OnUninstallListener,
                        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Defaults to 0, unlike bulkUninstallRequestCode at 1, so as long as neither is reassigned a
     * result matches at most one branch in onActivityResult.
     */
    public static int uninstallRequestCode;
    public static int bulkUninstallRequestCode = 1;
    /**
     * Keys into the default SharedPreferences under which onActivityResult reads back the package
     * name and list position of a single uninstall.
     */
    public static String selectedPackageKey = "jordan";
    public static String selectedIndexKey = "taylor";
    public static Button uninstallButton;
    public static TextView appTextView;
    public static TextView selectedText;
    public static ImageView  sortButton;
    /**
     * selectedCount is kept in step with this list by hand, for example decremented once for each
     * removed package after a bulk uninstall.
     */
    public static ArrayList<String> selectedPackages = new ArrayList<>();
    public static int selectedCount = 0;
    ArrayList<AppEntry> allApps = new ArrayList<>();
    /**
     * Built only while the search text is not empty; it holds the same AppEntry objects as
     * allApps.
     */
    ArrayList<AppEntry> filteredApps;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    private ProgressBar progressBar;
    private RelativeLayout searchLayout;
    private SharedPreferences settingsPrefs;
    private AppLoadTask loadTask;
    int appCount = 0;
    Boolean selectionMode = false;
    int scanCount = 0;
    EditText searchInput;
    ImageView clearButton;
    AppListAdapter adapter;
    int lastPosition;
    RelativeLayout toolbar;
    RecyclerView recyclerView;

    // method will return boolean  yes or no based on whether app is system app or not
    private boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that becomes false; uninstall results are judged by this check, not by the result code.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * For example 1 gives "1 Selected", 3 gives "3 apps Selected", and 0 or a negative count gives
     * the plain "Selected Apps" label.
     */
    public static void updateSelectedText(int count) {

        if (count == 1) {
            selectedText.setText(count + " Selected");
        } else if (count > 0) {
            selectedText.setText(count + " apps Selected");
        } else
            selectedText.setText("Selected Apps");

    }

    public void showSortDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
        ad.setTitle(R.string.label_medicine_selector);

        // The stored sort option becomes the preselected item only for values 1 to 3; any other
        // value selects the first item.
        int selected = 0;
        if (prefs.getInt("value_for", 0) == 1) selected = 1;
        if (prefs.getInt("value_for", 0) == 2) selected = 2;
        if (prefs.getInt("value_for", 0) == 3) selected = 3;

        ad.setSingleChoiceItems(getResources().getStringArray(R.array.array_drugs), selected, new NoOpDialogListener(this));
        ad.setPositiveButton(getString(android.R.string.ok), new SortDialogListener(this));
        ad.setNegativeButton(getString(android.R.string.cancel), new DismissDialogListener(this));
        ad.create().show();
    }

    @Override
    public void onUninstallRequested(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {

        super.onActivityResult(requestCode, resultcode, data);
        // The package and its position in the list shown at that moment were saved in
        // settingsPrefs; the entry is removed only if the app is really gone.
        if (requestCode == uninstallRequestCode) {

            String packageName = settingsPrefs.getString(selectedPackageKey, "");
            int position = settingsPrefs.getInt(selectedIndexKey, 0);

            if (!isPackageInstalled(packageName, this)) {

                // During a search the stored position points into filteredApps, so the entry is
                // removed there and its index in allApps is found by package name; for example
                // filtered position 2 may match allApps index 7. The adapter is then rebuilt over
                // the filtered list and the method returns early.
                if (searchInput.getText().toString().length() > 0) {

                    filteredApps.remove(position);
                    for (int i = 0; i < allApps.size(); i++) {
                        if (allApps.get(i).getPackageName().equals(packageName)) {
                            position = i;
                            break;
                        }
                    }
                    allApps.remove(position);

                    adapter = new AppListAdapter(this, filteredApps, selectionMode);
                    recyclerView.setAdapter(adapter);
                    return;
                } else {
                    // With no search active, the stored position indexes allApps directly.
                    allApps.remove(position);
                }

            }
            adapter.notifyDataSetChanged();
        }
        // After a bulk uninstall, every selected app that is gone leaves the lists and the
        // selection; apps still installed stay selected.
        if (requestCode == bulkUninstallRequestCode) {
            // Going from the end keeps the indexes of entries not yet visited valid while entries
            // are removed.
            for (int i = allApps.size() - 1; i >= 0; i--) {
                AppEntry app = allApps.get(i);
                if (selectedPackages.contains(app.getPackageName()) && !isPackageInstalled(app.getPackageName(), this)) {
                    allApps.remove(i);
                    // filteredApps is null until a search is typed; remove(Object) matches by
                    // identity because AppEntry does not override equals.
                    if (filteredApps != null) filteredApps.remove(app);
                    selectedPackages.remove(app.getPackageName());
                    selectedCount--;
                }
            }
            updateSelectedText(selectedCount);
            // With none left selected, selection mode ends as it does after the last deselect.
            if (selectedPackages.size() == 0) {
                AppListAdapter.viewMode = 3;
                uninstallButton.setVisibility(View.GONE);
                sortButton.setVisibility(View.VISIBLE);
                selectedText.setVisibility(View.GONE);
                appTextView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_applist);
		
		 AdView mAdView;
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // If the layout has no banner view, the ad request is skipped.
        if (mAdView != null) {
            mAdView.loadAd(adRequest);
        }
		
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        new PlaceholderHolder();

        uninstallButton = (Button) findViewById(R.id.uninstall);
        appTextView = (TextView) findViewById(R.id.text_app);
        selectedText = (TextView) findViewById(R.id.selected);


        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        searchInput = (EditText) findViewById(R.id.inputSearch);
        clearButton = (ImageView) findViewById(R.id.imageView1);
        clearButton.setVisibility(View.INVISIBLE);
        sortButton = (ImageView) findViewById(R.id.sort);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        searchLayout = (RelativeLayout) findViewById(R.id.search_relative);

        uninstallButton.getBackground().setColorFilter(ContextCompat.getColor(this, R.color.White), PorterDuff.Mode.SRC_ATOP);
        uninstallButton.setOnClickListener(new UninstallClickListener());
        // The field starts non-focusable, so the first tap goes to SearchClickListener, which
        // makes it focusable and opens the keyboard.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new SearchClickListener(this));


        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        clearButton.setOnClickListener(new ClearSearchListener(this));

        sortButton.setOnClickListener(new SortClickListener(this));


        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        // The default preferences hold the package and position for a single uninstall; the change
        // callback registered here does nothing.
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        settingsPrefs.registerOnSharedPreferenceChangeListener(this);

        // Launching task to load apps
        loadTask = new AppLoadTask();
        // Started last because the task's callbacks use the progress bar, recycler view and search
        // layout found above.
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling lets the scan loop stop early through its isCancelled check.
        if (loadTask != null)
            loadTask.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String key) {
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard attaches to this view.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    @SuppressLint("StaticFieldLeak")
    private class AppLoadTask extends BackgroundTask<String, String, String> {

        @Override
        protected String doInBackground(String params) {

            List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                if (isCancelled()) break;
                PackageInfo p = packages.get(i);
                // System apps, this app itself and any package whose name starts with com.android
                // are skipped.
                if (isSystemApp(p)) continue;
                if (p.packageName.equals(getPackageName())) continue;
                if (p.packageName.startsWith("com.android")) continue;

                // In selection mode each listed app is added to the selection; otherwise the
                // selection is emptied, so a reload drops earlier choices.
                if (selectionMode) {
                    selectedPackages.add(p.packageName);
                    selectedCount++;
                } else {
                    selectedPackages.clear();
                    selectedCount = 0;
                }

                File file;
                // Size is the length in bytes of the APK at sourceDir; it stays 0 if reading
                // throws, and File.length itself returns 0 for a missing file.
                Long size = 0L;
                try {
                    file = new File(p.applicationInfo.sourceDir);
                    size = file.length();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allApps.add(new AppEntry(p.applicationInfo.loadLabel(getPackageManager()).toString(), p.packageName, p.versionName, p.versionCode, p.applicationInfo.loadIcon(getPackageManager()), size, p.firstInstallTime, false, p));
                appCount++;
            }

            // The stored option sets the order: 0 newest install first, 1 largest APK first, 2
            // label ascending, 3 label descending; any other value keeps scan order.
            if (prefs.getInt("value_for", 0) == 0) {
                Collections.sort(allApps, new InstallTimeComparator());
            }
            if (prefs.getInt("value_for", 0) == 1) {
                Collections.sort(allApps, new SizeDescComparator());
            }
            if (prefs.getInt("value_for", 0) == 2) {
                Collections.sort(allApps, new LabelAscComparator());
            }
            if (prefs.getInt("value_for", 0) == 3) {
                Collections.sort(allApps, new LabelDescComparator());
            }

            return null;

        }



        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            allApps.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            if (selectionMode) {

            }
            updateSelectedText(selectedCount);


            adapter = new AppListAdapter(MainActivity.this, allApps, selectionMode);
            recyclerView.setAdapter(adapter);
            searchLayout.setVisibility(View.VISIBLE);
            // A non-empty selection switches the header from the title to the uninstall button and
            // the count text.
            if (selectedPackages.size() > 0) {
                uninstallButton.setVisibility(View.VISIBLE);
                sortButton.setVisibility(View.INVISIBLE);
                selectedText.setVisibility(View.VISIBLE);
                appTextView.setVisibility(View.GONE);
                sortButton.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onError(Exception e) {

        }
    }

    /**
     * Newest install first, because b is compared with a; SearchTextWatcher uses it when the
     * search is cleared.
     */
    class NewestInstallComparator implements Comparator<AppEntry> {
        @Override
        public int compare(AppEntry a, AppEntry b) {
            return b.getInstallTime().compareTo(a.getInstallTime());
        }
    }

    /**
     * The same newest-first order, used by the loader for option 0.
     */
    class InstallTimeComparator implements Comparator<AppEntry> {
        @Override
        public int compare(AppEntry a, AppEntry b) {
            return b.getInstallTime().compareTo(a.getInstallTime());
        }

    }

    /**
     * Reverses LabelAscComparator, so lowercase-initial labels come before uppercase ones.
     */
    class LabelDescComparator implements Comparator<AppEntry> {

        @Override
        public int compare(AppEntry a, AppEntry b) {
            return b.getLabel().compareTo(a.getLabel());
        }
    }

    /**
     * String.compareTo is case-sensitive, so "Zoom" sorts before "maps" because uppercase letters
     * come before lowercase ones.
     */
    class LabelAscComparator implements Comparator<AppEntry> {

        @Override
        public int compare(AppEntry a, AppEntry b) {
            return a.getLabel().compareTo(b.getLabel());
        }
    }

    /**
     * Largest APK first; an entry whose size read failed has 0 and sorts last.
     */
    class SizeDescComparator implements Comparator<AppEntry> {
        @Override
        public int compare(AppEntry a, AppEntry b) {
            return b.getSize().compareTo(a.getSize());
        }
    }

    /**
     * The selection is not changed here; onActivityResult prunes it as each prompt returns.
     */
    class UninstallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (selectedPackages.size() > 0) {

                // Sends one ACTION_DELETE intent per selected package, and each one opens its own
                // system prompt whose result comes back under bulkUninstallRequestCode.
                for (String selectedPackage : selectedPackages) {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + selectedPackage));
                    startActivityForResult(intent, bulkUninstallRequestCode);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Select app to uninstall", Toast.LENGTH_SHORT).show();
            }
        }


    }


}
