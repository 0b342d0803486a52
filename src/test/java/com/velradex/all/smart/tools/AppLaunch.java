/*
 * Robolectric harness with a single test. It builds the launch intent and registers the app's
 * bindable services. It then sets up the activity and idles the main looper for the settle period
 * before it prints visible texts and renders a screenshot through Screenshots. bindServices runs
 * before setup so that any bindService made during creation can find a binder. The activity
 * controller is closed by try-with-resources once the screenshot is saved.
 */
package com.velradex.all.smart.tools;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not part of the normal test run (surefire excludes *Launch). Run on demand:
 *   mvn -q test -Dtest=AppLaunch            (PNG in target/screenshots/launch.png)
 *   mvn -q test -Dtest=AppLaunch -Dlaunch.activity=com.velradex.all.smart.tools.simple.SimpleInterest
 * Starts the MAIN/LAUNCHER activity declared in the manifest (or the one launch.activity names), lets it
 * settle, prints the texts of the visible views and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // An empty value selects the launcher activity declared in the manifest.
        String named = System.getProperty("launch.activity", "");
        // setClassName with a Context takes the app's own package, so the property needs only the
        // class name.
        Intent launch = named.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, named);
        // getLaunchIntentForPackage gives null when the package declares no launcher activity.
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // property fails here.
        Class<? extends Activity> cls =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + cls.getName());
        bindServices(context);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            // The 1500 ms default can be changed with -Dlaunch.settleMs.
            long settleMs = Long.getLong("launch.settleMs", 1500);
            long end = System.currentTimeMillis() + settleMs;   // let async work (e.g. Glide) finish
            // Alternates running queued main-thread work with 50 ms real sleeps, so background
            // threads can post their results; 1500 ms allows about 30 rounds.
            while (System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            printTexts(c.get().getWindow().getDecorView());
            Bitmap bitmap = Screenshots.render(c.get());
            // The file name defaults to launch.png and can be changed with -Dlaunch.png; save
            // returns the file it wrote.
            File out = Screenshots.save(bitmap, System.getProperty("launch.png", "launch.png"));
            System.out.println("Screenshot: " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }
    }

    /** Robolectric's bindService hands back no service by itself: hand it the app's own bound services. */
    private static void bindServices(Context context) throws Exception {
        ServiceInfo[] services = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        // The services field is null when the package declares none, and the empty array then
        // skips the loop.
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Class<? extends Service> service = Class.forName(info.name).asSubclass(Service.class);
            ComponentName name = new ComponentName(context, service);
            // Creates each service and calls onBind directly; services that return null are not
            // registered.
            IBinder binder = Robolectric.buildService(service).create().get().onBind(new Intent().setComponent(name));
            if (binder != null) {
                // After this, bindService for this component hands back this binder.
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                        .setComponentNameAndServiceForBindService(name, binder);
            }
        }
    }

    private static void printTexts(View view) {
        // isShown is false under any hidden ancestor, so whole hidden subtrees are skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so blank input fields still print their prompt.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
