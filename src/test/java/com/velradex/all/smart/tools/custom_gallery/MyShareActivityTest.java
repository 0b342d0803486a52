/*
 * Tests the screen that previews one saved picture and sends it to other apps. The creation
 * helper, which the gallery tests also use, writes a small green PNG with a chosen modification
 * time into the Smart Tools folder of the app's external files directory. The open helper starts
 * the screen with the picture path and, optionally, the flag that marks it as opened from the
 * gallery. The share helper taps a button, steps its animation to the end and returns the next
 * started intent, or null. The cases cover sending to an installed app and through the chooser, a
 * missing target app, the ad area online and offline, and where back leads.
 */
package com.velradex.all.smart.tools.custom_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import com.velradex.all.smart.tools.MyShareActivity;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.SlideSideMenuExampleActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {

    /** A 30x20 green PNG in the "Smart Tools" folder. */
    static File creation(String name, long modified) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getExternalFilesDir(null) is the root of the app's own external storage; mkdirs creates
        // the folder when missing and simply returns false when it already exists.
        File folder = new File(context.getExternalFilesDir(null), "Smart Tools");
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; the try block closes the
            // stream before the modification time is set.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time is set after the write, which would otherwise overwrite it; the
        // gallery orders files by this value.
        file.setLastModified(modified);
        return file;
    }

    private static ActivityController<MyShareActivity> open(File picture, boolean fromCreations) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class)
                .putExtra("image_path", picture.getPath());
        // Without this extra the screen acts as if it was opened from somewhere other than the
        // gallery.
        if (fromCreations) intent.putExtra("isFrom", true);
        return Robolectric.buildActivity(MyShareActivity.class, intent).setup();
    }

    /** Taps a share button and runs its pulse animation to the end. */
    private static Intent share(MyShareActivity activity, int button) {
        View view = activity.findViewById(button);
        view.performClick();
        // The test expects the send to happen when the button's animation ends, so it steps the
        // animation by hand in 100 ms steps until hasEnded is true, giving up after 10000 ms of
        // animation time.
        Animation animation = view.getAnimation();
        Transformation transformation = new Transformation();
        for (long time = 0; !animation.hasEnded() && time < 10000; time += 100) {
            animation.getTransformation(time, transformation);
        }
        // Idling the main looper runs any work queued at the animation's end before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing was started, which the missing-app test
        // relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void previewsThePictureAndSendsItToAnInstalledApp() throws Exception {
        File picture = creation("a.png", 1000);
        PackageInfo whatsApp = new PackageInfo();
        // A PackageInfo holding only the package name is enough to make the shadow package manager
        // report the target app as installed.
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        try (ActivityController<MyShareActivity> c = open(picture, false)) {
            MyShareActivity activity = c.get();
            BitmapDrawable preview = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.share_imageView)).getDrawable();
            // A 30 px wide preview shows that the file named in the path extra was decoded and
            // displayed.
            assertEquals(30, preview.getBitmap().getWidth());

            Intent send = share(activity, R.id.whats_app);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("com.whatsapp", send.getPackage());
            assertEquals("image/png", send.getType());
            // The read grant lets the receiving app open the stream URI; that URI comes from the
            // app's own file provider, whose authority is the provider string.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(activity.getString(R.string.provider), stream.getAuthority());

            // The more button wraps the same send in a chooser, and the inner intent's stream must
            // equal the one sent directly.
            Intent chooser = share(activity, R.id.more);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(stream, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void missingAppIsToldAndNothingIsSent() throws Exception {
        try (ActivityController<MyShareActivity> c = open(creation("a.png", 1000), false)) {
            // Neither target app is installed here, so no intent is started and a toast names the
            // missing app.
            assertNull(share(c.get(), R.id.facebook));
            assertEquals("Facebook is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertNull(share(c.get(), R.id.gram));
            assertEquals("Instagram is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void adAreaIsHiddenOfflineAndWhenNoAdLoads() throws Exception {
        File picture = creation("a.png", 1000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network with wifi transport makes the device count as online, so the ad area shows
        // while the pop-up placeholder stays hidden.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        try (ActivityController<MyShareActivity> c = open(picture, false)) {
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.ads_layout).getVisibility());
            assertEquals(View.GONE, c.get().findViewById(R.id.popup_ad_place_holder).getVisibility());
        }
        // With the default network marked inactive, the next instance sees no connection and hides
        // the whole ad area.
        shadowOf(cm).setDefaultNetworkActive(false);
        try (ActivityController<MyShareActivity> c = open(picture, false)) {
            assertEquals(View.GONE, c.get().findViewById(R.id.ads_layout).getVisibility());
        }
    }

    @Test
    public void backReturnsToTheMainScreenUnlessOpenedFromCreations() throws Exception {
        File picture = creation("a.png", 1000);
        try (ActivityController<MyShareActivity> c = open(picture, false)) {
            // When opened from anywhere else, back starts the main screen and finishes this one.
            c.get().onBackPressed();
            assertEquals(SlideSideMenuExampleActivity.class.getName(),
                    shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(c.get().isFinishing());
        }
        try (ActivityController<MyShareActivity> c = open(picture, true)) {
            c.get().onBackPressed();
            // When opened from the gallery, back only finishes this screen and starts nothing.
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            assertTrue(c.get().isFinishing());
        }
    }
}
