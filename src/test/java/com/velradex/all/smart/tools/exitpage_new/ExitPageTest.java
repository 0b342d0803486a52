/*
 * Exercises the exit page under Robolectric with native graphics. Without a downloaded script the
 * page fills its tiles from AdLoader's built-in names and store links; serve and load run a local
 * HTTP server and AdLoader so that a downloaded script and icon fill the tiles instead. The rate
 * dialog is driven by synthetic touches on its star bar. serve sets the static AdLoader.scriptUrl
 * to the local server, and stopServer shuts the server down after each test.
 */
package com.velradex.all.smart.tools.exitpage_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.SimpleRatingBar;
import com.velradex.all.smart.tools.exitpage_new.listener.ExitPageListener;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The exit page: promoted apps (built in or downloaded), the rate dialog and exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitPageTest {

    /**
     * Created only by serve; tests that never serve leave it null, which stopServer allows for.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    private static ActivityController<ExitActivity> open() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(ExitActivity.class, new Intent(context, ExitActivity.class)).setup();
    }

    private static String title(ExitActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Serves the exit-ads script and one icon on this machine, or nothing but 404s. */
    private void serve(boolean withScript) throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String script = "{\"exit_ads\":[{\"app_name\":\"Star Notes\",\"app_icon_link\":\"" + base + "/icon.png\","
                + "\"app_play_store_link\":\"market://details?id=org.star.notes\",\"version_number\":3}]}";
        // The icon bytes are read from the app's own drawable, by a path relative to the working
        // directory.
        byte[] icon = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_star.png"));
        // One handler serves every path: paths ending in .png get the icon, anything else gets the
        // script.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith(".png")
                    ? icon : script.getBytes(StandardCharsets.UTF_8);
            // In failure mode each request gets 404, and a length of -1 means the response has no
            // body.
            exchange.sendResponseHeaders(withScript ? 200 : 404, withScript ? body.length : -1);
            if (withScript) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points AdLoader at the local script before load starts it.
        AdLoader.scriptUrl = base + "/vs_exitAds.txt";
    }

    /**
     * Starts AdLoader and blocks until it calls back, for at most 20 seconds; returns true only
     * when the callback was onPositive.
     */
    private static boolean load() throws InterruptedException {
        // A count of one, so either callback releases the wait.
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean positive = new AtomicBoolean();
        new AdLoader(RuntimeEnvironment.getApplication(), new ExitPageListener() {
            @Override
            public void onPositive() {
                positive.set(true);
                done.countDown();
            }

            @Override
            public void onNegative() {
                done.countDown();
            }
        }).start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return positive.get();
    }

    /**
     * The place the downloaded script is expected, under the app's external files folder.
     */
    private static File script() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), ".Visu/scripts/vs_exitAds.txt");
    }

    @Test
    public void withoutAScriptSixBuiltInAppsShowAndATapOpensTheStoreAndExitCloses() {
        try (ActivityController<ExitActivity> c = open()) {
            ExitActivity page = c.get();
            // Tiles map to the built-in arrays by position: tile 1 to index 0, tile 6 to index 5,
            // and image 2 to storeLinks[1].
            assertEquals(AdLoader.appNames[0], title(page, R.id.app_title_1));
            assertEquals(AdLoader.appNames[5], title(page, R.id.app_title_6));
            page.findViewById(R.id.app_image_2).performClick();
            Intent store = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(AdLoader.storeLinks[1], store.getDataString());

            page.findViewById(R.id.exit).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void downloadedScriptAndIconFillTheTiles() throws Exception {
        serve(true);
        // load must report success before the page opens, so the page finds the saved script.
        assertTrue(load());
        assertTrue(script().exists());
        try (ActivityController<ExitActivity> c = open()) {
            ExitActivity page = c.get();
            assertEquals("Star Notes", title(page, R.id.app_title_1));
            // The script lists only one app, so the second tile stays blank.
            assertEquals("", title(page, R.id.app_title_2));
            // The icon was downloaded to a local file that is not empty.
            assertTrue(new File(page.exitAds.get(0).getLocalIconPath()).length() > 0);
            page.findViewById(R.id.app_image_1).performClick();
            assertEquals("market://details?id=org.star.notes", shadowOf(page).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void failedDownloadReportsNegativeAndWritesNoScript() throws Exception {
        // Deletes any script left from before, so a stale file cannot satisfy the check below.
        script().delete();
        serve(false);
        assertFalse(load());
        assertFalse(script().exists());
    }

    /**
     * Taps the centre of the given star: each star is width / 5 wide, so star 2 on a 200-px bar is
     * at x = 40 × 1.5 = 60; down and up share one time and point.
     */
    private static void tapStar(SimpleRatingBar bar, int star) {
        float x = bar.getWidth() / 5f * (star - 0.5f);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void rateDialogSendsFeedbackForFewStarsAndOpensTheStoreForMany() {
        try (ActivityController<ExitActivity> c = open()) {
            ExitActivity page = c.get();
            page.findViewById(R.id.rate_us).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The idle lets the dialog lay out, so the bar has a width before tapStar divides it.
            shadowOf(Looper.getMainLooper()).idle();
            SimpleRatingBar bar = dialog.findViewById(R.id.simple_rating_bar);
            TextView button = dialog.findViewById(R.id.rate_5_stars);

            // Two stars set page.rating to 2 and switch the button to the feedback label.
            tapStar(bar, 2);
            assertEquals(2f, page.rating, 0f);
            assertEquals(page.getString(R.string.feedback), button.getText().toString());
            button.performClick();
            Intent chooser = shadowOf(page).getNextStartedActivity();
            // Feedback opens a chooser that wraps an email intent, and the dialog stays open.
            assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            assertTrue(dialog.isShowing());

            // Five stars switch the button to rating; its click opens the app's store url, closes
            // the dialog and records RateClick in RatePreference.
            tapStar(bar, 5);
            assertEquals(page.getString(R.string.rate_5_star), button.getText().toString());
            button.performClick();
            assertEquals(page.getString(R.string.app_url), shadowOf(page).getNextStartedActivity().getDataString());
            assertFalse(dialog.isShowing());
            assertTrue(page.getSharedPreferences("RatePreference", Context.MODE_PRIVATE).getBoolean("RateClick", false));
        }
    }
}
