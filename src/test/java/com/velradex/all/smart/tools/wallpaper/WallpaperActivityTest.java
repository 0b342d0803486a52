/*
 * Runs WallpaperActivity against a local HTTP server so online wallpapers load without outside
 * network access. Before each test the server starts and serves a single image; start() points the
 * activity's URLs at that server before setup, and tap() scrolls to a grid cell and clicks it. The
 * tests cover the grid's item count and wide rows, picking a built-in wallpaper, downloading an
 * online one, and the failed-download and no-network paths. After each test the controller is
 * closed and the server stopped.
 */
package com.velradex.all.smart.tools.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sun.net.httpserver.HttpServer;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.SunsetClock;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    private HttpServer server;
    /**
     * Kept in a field so that stop() can close the activity even when a test fails partway
     * through.
     */
    private ActivityController<WallpaperActivity> controller;

    /** Serves one wallpaper at /wallpaper1.jpg on this machine; every other path is a 404. */
    @Before
    public void startServer() throws Exception {
        // The path is relative, so the tests must run from the module directory.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/wall_online_1.png"));
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/wallpaper1.jpg");
            // A length of -1 sends the 404 without a body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? image.length : -1);
            // Closing the body ends the exchange; it must happen for the 404 too, or the client
            // waits.
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) body.write(image);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        // The controller is null when start() was never reached.
        if (controller != null) controller.close();
        server.stop(0);
    }

    /**
     * The URLs are replaced after the activity object exists but before setup() runs its creation,
     * so creation already sees the local addresses.
     */
    private WallpaperActivity start() throws Exception {
        controller = Robolectric.buildActivity(WallpaperActivity.class);
        WallpaperActivity activity = controller.get();
        for (int i = 0; i < activity.urls.length; i++) {
            activity.urls[i] = "http://127.0.0.1:" + server.getAddress().getPort() + "/wallpaper" + (i + 1) + ".jpg";
        }
        controller.setup();
        // The adapter is not yet attached when setup() returns, so this waits, with a 10_000
        // limit, until the grid has one.
        Idle.until(() -> activity.recyclerView.getAdapter() != null, 10_000);
        return activity;
    }

    private static void tap(WallpaperActivity activity, int position) {
        RecyclerView grid = activity.recyclerView;
        // The scroll and looper drain make sure the target's view holder is bound; otherwise the
        // lookup below returns null.
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.recycler_frame_root_layout).performClick();
        // Advancing the looper clock by 300 ms lets the work the click posts with a delay run
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static File framesDir(Context context) {
        return new File(context.getExternalFilesDir(null), "Smart Tools/.Online Frames");
    }

    @Test
    public void gridListsBuiltInThenOnlineWallpapersWithWideAdRows() throws Exception {
        WallpaperActivity activity = start();
        RecyclerView grid = activity.recyclerView;
        // 20 built-in and 30 online wallpapers plus 3 ad rows gives 53 items; the ad rows at 10,
        // 23 and 36 span both columns, while ordinary cells span one.
        assertEquals(20 + 30 + 3, grid.getAdapter().getItemCount());
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(1, spans.getSpanSize(9));
        assertEquals(2, spans.getSpanSize(10));
        assertEquals(2, spans.getSpanSize(23));
        assertEquals(R.layout.unified_native_ad_loading_layout, grid.getAdapter().getItemViewType(36));
        assertEquals(R.layout.recycler_frame_item_layout, grid.getAdapter().getItemViewType(37));
    }

    @Test
    public void tappingBuiltInWallpaperStoresItsIndexAndOpensLiveWallpaperChooser() throws Exception {
        WallpaperActivity activity = start();
        tap(activity, 15); // the 15th built-in wallpaper: the ad row at 10 comes before it

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // The stored value is the zero-based wallpaper index: position 15 minus the one ad row
        // before it gives 14.
        assertEquals(14, prefs.getInt("hai", -1));
        assertTrue(prefs.getBoolean("fromWallpaper", false));
        // This takes the intent the tap started, which should open the system's live-wallpaper
        // chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(SunsetClock.class.getName(), wallpaper.getClassName());
    }

    @Test
    public void downloadingOnlineWallpaperSavesItAndMovesItAmongTheLocalOnes() throws Exception {
        WallpaperActivity activity = start();
        // Positions 0–9 and 11–20 hold the 20 built-in wallpapers, with the ad at 10, so position
        // 21 maps to urls[0], the file the server has.
        tap(activity, 21); // the first online wallpaper
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();

        File saved = new File(framesDir(activity), "wallpaper1.jpg");
        RecyclerView grid = activity.recyclerView;
        // The wait ends only when the file has bytes, no failure toast has appeared, and row 21 is
        // bound with its "new" label shown.
        Idle.until(() -> saved.length() > 0 && ShadowToast.getTextOfLatestToast() == null
                && grid.findViewHolderForAdapterPosition(21) != null
                && grid.findViewHolderForAdapterPosition(21).itemView.findViewById(R.id.new_text_view).getVisibility() == View.VISIBLE, 10_000);
        // The download leaves the item count at 53, and the wallpaper is still at position 21.
        assertEquals(20 + 30 + 3, grid.getAdapter().getItemCount());
        View row = grid.findViewHolderForAdapterPosition(21).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.download_image).getVisibility());
    }

    @Test
    public void noDialogWithoutNetworkAndToastWhenDownloadFails() throws Exception {
        WallpaperActivity activity = start();
        // Position 22 maps to urls[1], that is /wallpaper2.jpg, which the server answers with 404.
        tap(activity, 22); // the second online wallpaper: the server has no such file
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertEquals("Something went wrong,try again", ShadowToast.getTextOfLatestToast());
        // After the failed download the file is either absent or empty.
        assertFalse(new File(framesDir(activity), "wallpaper2.jpg").length() > 0);

        // Clearing the recorded dialog and toast means the checks below see only what the second
        // tap produced.
        ShadowDialog.reset();
        ShadowToast.reset();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the default-network flag and the active network info are cleared, so the activity
        // finds no connection.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(activity, 22);
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
        // Without a connection the tap shows only the toast and never opens the confirm dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
