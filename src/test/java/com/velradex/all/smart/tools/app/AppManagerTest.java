/*
 * Tests the app manager screen against packages installed into Robolectric's package manager:
 * three user apps with labels, install times and APK files of known sizes, plus one system app.
 * Each test waits for MainActivity's adapter, lays the screen out at a fixed size and reads row
 * titles and sizes through the RecyclerView. It then drives search, the sort dialog, row buttons
 * or multi-selection uninstall. Started activities are read back from the activity shadow, and an
 * uninstall is completed by deleting the package and delivering RESULT_OK.
 */
package com.velradex.all.smart.tools.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Shadow of the application's package manager, used to install packages before each test and
     * to remove one during a test.
     */
    private ShadowPackageManager packages;

    @Before
    public void installApps() throws Exception {
        // Selection and view mode live in static fields, which keep their values between tests, so
        // they are reset before each one.
        MainActivity.selectedPackages.clear();
        MainActivity.selectedCount = 0;
        AppListAdapter.viewMode = 0;
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Install times give the newest-first order alpha (3000), Beta (2000), Zeta (1000); APK
        // sizes run the other way, 1000, 2000 and 3000 bytes, so the size sort reverses that
        // order.
        install("org.example.zeta", "Zeta Notes", 1000L, 3000);
        install("org.example.alpha", "alpha Camera", 3000L, 1000);
        install("org.example.beta", "Beta Player", 2000L, 2000);
        // The system package has no label or file and is flagged FLAG_SYSTEM; it must not appear
        // in the list.
        ApplicationInfo system = new ApplicationInfo();
        system.packageName = "org.example.system";
        system.flags = ApplicationInfo.FLAG_SYSTEM;
        PackageInfo info = new PackageInfo();
        info.packageName = system.packageName;
        info.applicationInfo = system;
        packages.installPackage(info);
    }

    private void install(String name, String label, long installed, int apkBytes) throws Exception {
        // The temp APK holds apkBytes zero bytes, since the size shown and the file shared are
        // both taken from sourceDir.
        File apk = File.createTempFile(name, ".apk");
        Files.write(apk.toPath(), new byte[apkBytes]);
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = name;
        app.nonLocalizedLabel = label;
        app.sourceDir = apk.getAbsolutePath();
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = app;
        info.firstInstallTime = installed;
        packages.installPackage(info);
    }

    private static MainActivity start(ActivityController<MainActivity> c) throws Exception {
        MainActivity activity = c.get();
        // Waits until the adapter is set, with a limit of 10000.
        Idle.until(() -> activity.adapter != null, 10000);
        // lays out the screen, so that a tap can focus the search field
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        return activity;
    }

    private static View row(MainActivity activity, int position) {
        // Laid out at 720 by 1280 before each lookup so the three rows have view holders.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 720, 1280);
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            titles.add(((TextView) row(activity, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsUserAppsNewestFirstAndSearchFiltersThem() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = start(c);
            assertEquals(List.of("alpha Camera", "Beta Player", "Zeta Notes"), titles(activity));
            // Row 2 is Zeta Notes with a 3000-byte APK, shown as "3.0 kB", so a kilobyte here is
            // 1000 bytes.
            assertEquals("3.0 kB", ((TextView) row(activity, 2).findViewById(R.id.size)).getText().toString());

            activity.searchInput.performClick();
            // Robolectric's activity reports as focused only the view a test names
            shadowOf(activity).setCurrentFocus(activity.searchInput);
            // The filter ignores case: "NOTE" matches "Zeta Notes".
            activity.searchInput.setText("NOTE");
            assertEquals(List.of("Zeta Notes"), titles(activity));
            assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
            // Clearing restores all three apps and empties the field.
            activity.clearButton.performClick();
            assertEquals(3, activity.adapter.getItemCount());
            assertEquals("", activity.searchInput.getText().toString());
        }
    }

    @Test
    public void sortDialogSortsAndSavesTheChoice() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = start(c);
            activity.findViewById(R.id.sort).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Item 3 sorts by name from Z to A by character code, so lowercase "alpha" (a = 97)
            // comes before "Zeta" (Z = 90) and "Beta" (B = 66).
            dialog.getListView().setItemChecked(3, true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Sorted by Name (Z-A)", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("alpha Camera", "Zeta Notes", "Beta Player"), titles(activity));

            activity.findViewById(R.id.sort).performClick();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // Item 1 sorts by APK size, largest first: Zeta 3000, Beta 2000, alpha 1000 bytes; the
            // index of the last choice is saved under "value_for".
            dialog.getListView().setItemChecked(1, true);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Sorted by App Size", ShadowToast.getTextOfLatestToast());
            assertEquals(List.of("Zeta Notes", "Beta Player", "alpha Camera"), titles(activity));
            assertEquals(1, activity.prefs.getInt("value_for", 0));
        }
    }

    @Test
    public void rowButtonsOpenShareAndUninstall() throws Exception {
        // Registers a launcher activity for Beta, so tapping its row has an activity to start.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.beta");
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "org.example.beta";
        launcher.activityInfo.name = "org.example.beta.Main";
        packages.addResolveInfoForIntent(main, launcher);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = start(c);
            // Row 1 is Beta Player in the newest-first order, and tapping a row launches its app.
            row(activity, 1).performClick();
            assertEquals("org.example.beta", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

            row(activity, 1).findViewById(R.id.share).performClick();
            // Share starts a chooser whose EXTRA_INTENT holds the send intent.
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("application/vnd.android.package-archive", share.getType());
            Uri apk = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", apk.getScheme());
            // The stream is a content URI that reads back Beta's whole 2000-byte APK.
            assertEquals(2000, RuntimeEnvironment.getApplication().getContentResolver().openInputStream(apk).readAllBytes().length);

            // The row's uninstall button starts ACTION_DELETE with a package: URI for that app.
            row(activity, 1).findViewById(R.id.unistall).performClick();
            Intent uninstall = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:org.example.beta", uninstall.getDataString());
        }
    }

    @Test
    public void selectionModeUninstallsTheCheckedApps() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = start(c);
            // Pressing uninstall with nothing selected only shows a toast.
            activity.findViewById(R.id.uninstall).performClick();
            assertEquals("Select app to uninstall", ShadowToast.getTextOfLatestToast());

            // A long press on row 0 (alpha) starts selection and checks it; a plain tap on row 2
            // (Zeta) then adds it, and tapping row 0 again removes alpha, leaving only Zeta.
            row(activity, 0).performLongClick();
            row(activity, 2).performClick();
            assertEquals("2 apps Selected", MainActivity.selectedText.getText().toString());
            assertEquals(View.VISIBLE, MainActivity.uninstallButton.getVisibility());
            row(activity, 0).performClick();
            assertEquals("1 Selected", MainActivity.selectedText.getText().toString());

            MainActivity.uninstallButton.performClick();
            Intent uninstall = shadowOf(activity).getNextStartedActivity();
            assertEquals("package:org.example.zeta", uninstall.getDataString());
            // The package is deleted before the result arrives, so the reloaded list holds two
            // apps.
            packages.deletePackage("org.example.zeta");
            // Delivering RESULT_OK for the uninstall request reloads the list and resets the
            // selection header.
            shadowOf(activity).receiveResult(uninstall, Activity.RESULT_OK, null);
            assertEquals(List.of("alpha Camera", "Beta Player"), titles(activity));
            assertEquals("Selected Apps", MainActivity.selectedText.getText().toString());
            row(activity, 0).performClick(); // selection mode has ended: a tap no longer selects
            assertEquals("Selected Apps", MainActivity.selectedText.getText().toString());
        }
    }
}
