/*
 * Drives the launcher activity through its real layout. Before each test it is built from the
 * manifest's launch intent, and it is closed after each test. Helpers find rows on the home or
 * favourites page by their tv text, type into the toolbar search and collect the screens the
 * activity starts. List loading and launches arrive through background threads and posted
 * callbacks. Most checks therefore go through await or settle, which advance the main looper in 50
 * ms steps with short real sleeps in between. Results are read through Robolectric shadows:
 * started intents, toasts, dialogs and permission requests.
 */
package com.velradex.all.smart.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.velradex.all.smart.tools.adapters.ToolAdapter;
import com.velradex.all.smart.tools.brightness.Brightness;
import com.velradex.all.smart.tools.compass.Compass;
import com.velradex.all.smart.tools.compound.CompoundInterest;
import com.velradex.all.smart.tools.exitpage_new.ExitActivity;
import com.velradex.all.smart.tools.flash.FlashLight;
import com.velradex.all.smart.tools.notes.NotesActivity;
import com.velradex.all.smart.tools.tipcalc.TipsterActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher as the app starts it: tool list, search, favourites, launches, side menu, back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainScreenTest {

    /**
     * Kept so that stop can close the activity after each test.
     */
    private ActivityController<SlideSideMenuExampleActivity> controller;
    private SlideSideMenuExampleActivity activity;

    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the lists and the first-run
        // snackbar can appear.
        controller = Robolectric.buildActivity(SlideSideMenuExampleActivity.class, launch).setup();
        activity = controller.get();
        // 500 ms is ten 50 ms looper steps, enough for the posted first load to arrive.
        settle(500);
    }

    @After
    public void stop() {
        controller.close();
    }

    /** Runs the main looper's clock forward while background work (InitTask, LaunchHelper) runs for real. */
    private static <T> T await(Supplier<T> result) throws InterruptedException {
        // At most 100 tries, about 5 s of looper time. If the value never appears, the result is
        // null and the caller's assert fails.
        for (int i = 0; i < 100; i++) {
            // Moving the paused looper's clock forward runs due posts, and the real sleep gives
            // background threads time to post theirs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = result.get();
            if (value != null) return value;
            Thread.sleep(20);
        }
        return null;
    }

    private static void settle(long ms) throws InterruptedException {
        // Always runs ms/50 steps, regardless of what happens: settle(200) is 4 steps, each with a
        // 10 ms real sleep.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The next screen the activity started, passing over the system's permission prompts. */
    private Intent started() {
        Intent intent;
        // Drains the queue of started intents, discarding permission prompts. It returns the first
        // other intent, or null once the queue is empty.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null)
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) return intent;
        return null;
    }

    private Intent nextStarted() throws InterruptedException {
        // Polls until some screen has been started, or gives up with null.
        return await(this::started);
    }

    private View page(Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that type; an AssertionError carrying
        // the type's name means no such page exists.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    private static View row(View root, String name) {
        // A row is matched by its tv label, and the label's parent is returned because that is the
        // view the tests click and long-press.
        if (root instanceof TextView && root.getId() == R.id.tv && name.equals(((TextView) root).getText().toString()))
            return (View) root.getParent();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        return null;
    }

    private View tool(String name) throws InterruptedException {
        View home = page(HomeFragment.class);
        // Rows are bound only after the list loads, so the lookup is retried until the name
        // appears.
        View found = await(() -> row(home, name));
        assertNotNull(name, found);
        return found;
    }

    private void search(String query) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.base_toolbar);
        // Expanding the item first gives it a live SearchView; setQuery with submit false filters
        // as if text had been typed.
        toolbar.getMenu().findItem(R.id.action_search).expandActionView();
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        settle(200);
    }

    private static String component(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void mainScreenHasTwoTabsAndAFirstRunHintWhoseCloseIsRemembered() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("SMART TOOLS", tabs.getTabAt(0).getText().toString());
        assertEquals("FAVOURITES", tabs.getTabAt(1).getText().toString());
        assertNotNull(((Toolbar) activity.findViewById(R.id.base_toolbar)).getNavigationIcon());

        // The first-run hint is a Material snackbar, found by the library's own view ids.
        TextView hint = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Long press on the tool to add it to favourites.", hint.getText().toString());
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Closing the hint stores 1 under id in the SHARED preferences; the 0 default would mean
        // nothing was stored.
        assertEquals(1, activity.getSharedPreferences("SHARED", Context.MODE_PRIVATE).getInt("id", 0));
    }

    @Test
    public void listShowsAllToolsAndSearchOpensTheFirstMatch() throws Exception {
        RecyclerView list = page(HomeFragment.class).findViewById(R.id.recylerView);
        // 39 tools before filtering, the same number the share text quotes further down.
        assertEquals(39, list.getAdapter().getItemCount());

        search("cal");
        // The query cal leaves 4 matches, with Tip Calc first.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Tip Calc", ((TextView) list.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // The click lands on main_lay, and the launch is awaited because it can arrive after
        // posted work.
        list.getChildAt(0).findViewById(R.id.main_lay).performClick();
        assertEquals(TipsterActivity.class.getName(), component(nextStarted()));
    }

    @Test
    public void tappingCompoundInterestOpensItsScreen() throws Exception {
        tool("Compound Intrst").performClick();
        Intent intent = nextStarted();
        assertEquals(CompoundInterest.class.getName(), component(intent));
        // The started intent is built into its own activity to check that the screen inflates with
        // its calculate button.
        try (ActivityController<CompoundInterest> tool = Robolectric.buildActivity(CompoundInterest.class, intent).setup()) {
            assertNotNull(tool.get().findViewById(R.id.btnCalculate));
        }
    }

    @Test
    public void longPressAddsToFavouritesTabWhichOpensAndRemovesIt() throws Exception {
        // A long press saves the tool, confirms with a toast and shows the fav icon on its row.
        tool("Notes").performLongClick();
        assertEquals("Tool saved to favourites", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) tool("Notes").findViewById(R.id.fav)).getDrawable());

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching the pager to index 1 attaches the favourites page.
        View favourites = page(FavouritesFragment.class);
        // Waits until the activity counts a favourite and the favourites page has bound the Notes
        // row.
        View notes = await(() -> activity.favouriteCount > 0 ? row(favourites, "Notes") : null);
        assertNotNull(notes);
        // The empty-state view stays hidden while a favourite exists and returns once the last one
        // is removed.
        assertEquals(View.GONE, favourites.findViewById(R.id.no_favourite).getVisibility());
        notes.performClick();
        assertEquals(NotesActivity.class.getName(), component(nextStarted()));

        notes.performLongClick();
        assertEquals("Tool removed from favourite fragment", ShadowToast.getTextOfLatestToast());
        // Gives the removal time to rebind the favourites list.
        settle(200);
        assertNull(row(favourites, "Notes"));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_favourite).getVisibility());
    }

    @Test
    public void clearingTheQueryOfAFavouritesListShowsOnlyFavourites() throws Exception {
        // A favourites-mode adapter built over an empty list; once Notes is saved, an empty query
        // must leave exactly that one favourite.
        ToolAdapter favourites = new ToolAdapter(activity, activity, new ArrayList<>(), Constants.Mode.Favourite);
        tool("Notes").performLongClick();
        favourites.filter("");
        assertEquals(1, favourites.getItemCount());
    }

    @Test
    public void toolSavedWhileSearchingOpensItselfFromFavourites() throws Exception {
        // Saves Notes while the home list is filtered, then clears the query; the favourites page
        // must still open Notes.
        search("not");
        tool("Notes").performLongClick();
        search("");
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        View favourites = page(FavouritesFragment.class);
        await(() -> row(favourites, "Notes")).performClick();
        assertEquals(NotesActivity.class.getName(), component(nextStarted()));
    }

    @Test
    public void flashlightAsksForTheCameraAndOpensOnceGranted() throws Exception {
        // Without the camera permission, the click requests it instead of launching the tool.
        tool("Flash").performClick();
        settle(400);
        // started skips permission prompts, so null here means no tool screen opened.
        assertNull(started());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 33 is the one replayed below.
        assertEquals(33, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Grants the permission in the shadow and replays the result with the same code, which
        // then launches the flashlight.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(33, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(FlashLight.class.getName(), component(nextStarted()));
    }

    @Test
    public void rationaleDialogContinueRequestsTheCamera() throws Exception {
        // With the rationale flag forced on, the click shows an explanation dialog before any
        // request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        tool("Flash").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Continue dismisses the dialog and then requests the camera.
        clickText(dialog.getWindow().getDecorView(), "Continue");
        settle(200);
        assertFalse(dialog.isShowing());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static boolean clickText(View root, String text) {
        // Depth-first; stops at the first matching TextView whose click reached a listener.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root.performClick();
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void deniedForGoodOffersTheAppSettings() throws Exception {
        tool("Flash").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A denial brings up an alert whose positive button opens this app's details page, with a
        // toast pointing to Permissions.
        activity.onRequestPermissionsResult(33, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertEquals("Click on Permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingHardwareOrRightGivesItsMessageOrSettings() throws Exception {
        // Until the compass feature is declared below, the click only shows a toast.
        tool("Compass").performClick();
        assertEquals("Missing sensors in your device", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera granted, Mirror still ends in a toast when no front camera is found.
        tool("Mirror").performClick();
        settle(400);
        assertEquals("Your device doesnot support front cam", ShadowToast.getTextOfLatestToast());

        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // Setting the write-settings op to errored makes Brightness open the system permission
        // page first.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tool("Brightness").performClick();
        Intent write = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        // The intent carries no NEW_TASK flag, so its result returns to this activity.
        assertEquals(0, write.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("Allow write settings for brightness", ShadowToast.getTextOfLatestToast());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the op now allowed, even a cancelled result retries the launch and opens
        // Brightness.
        shadowOf(activity).receiveResult(write, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(Brightness.class.getName(), component(nextStarted()));

        // Once the feature is declared, the same click opens the Compass screen.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        tool("Compass").performClick();
        assertEquals(Compass.class.getName(), component(nextStarted()));
    }

    @Test
    public void settingsShareAndStoreEntriesOpenTheirScreens() throws Exception {
        // These entries start system settings actions rather than app screens.
        tool("Update").performClick();
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        tool("Device Sound").performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, nextStarted().getAction());
        tool("Share").performClick();
        // Share wraps an ACTION_SEND in a chooser; its text starts with the tool count and then
        // the string resource.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("39 handy tools in one app: " + activity.getString(R.string.share_text_content),
                send.getStringExtra(Intent.EXTRA_TEXT));
        tool("More Apps").performClick();
        // Only part of the store link's path is checked.
        assertTrue(nextStarted().getDataString().contains("/store/apps/developer"));
        tool("Rate Us").performClick();
        assertTrue(nextStarted().getDataString().contains("/store/apps/details"));
    }

    @Test
    public void sideMenuOpensFromTheIconAndBackClosesItThenReachesTheExitPage() throws Exception {
        SlideSideMenuTransitionLayout menu = activity.findViewById(R.id.slide_side_menu);
        Toolbar toolbar = activity.findViewById(R.id.base_toolbar);
        View icon = null;
        // Takes the toolbar's ImageView child as the menu icon; if there are several, the last one
        // is used.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageView) icon = toolbar.getChildAt(i);
        icon.performClick();
        settle(400);
        assertTrue(menu.menuOpen);
        // An open menu shifts the second child of the layout to the right.
        assertTrue(menu.getChildAt(1).getTranslationX() > 0);

        // The menu entries t2 and t3 start the share chooser and the store page.
        activity.findViewById(R.id.t2).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        activity.findViewById(R.id.t3).performClick();
        assertTrue(nextStarted().getDataString().contains("/store/apps/details"));

        // t1 closes the menu, and the icon then reopens it for the back checks.
        activity.findViewById(R.id.t1).performClick();
        settle(400);
        assertFalse(menu.menuOpen);
        icon.performClick();
        settle(400);
        assertTrue(menu.menuOpen);

        // The first back only closes the menu and slides the content back to 0, starting nothing.
        activity.onBackPressed();
        settle(400);
        assertFalse(menu.menuOpen);
        assertEquals(0f, menu.getChildAt(1).getTranslationX(), 0.01f);
        assertNull(started());

        // The second back starts the exit page for a result, with request code 40.
        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), component(exit.intent));
        assertEquals(40, exit.requestCode);
        try (ActivityController<ExitActivity> page = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup()) {
            // The exit view finishes the exit page itself.
            page.get().findViewById(R.id.exit).performClick();
            assertTrue(page.get().isFinishing());
        }
        // A cancelled result from the exit page finishes the launcher as well.
        shadowOf(activity).receiveResult(exit.intent, android.app.Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }
}
