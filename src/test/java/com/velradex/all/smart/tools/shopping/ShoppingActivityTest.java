/*
 * Tests the shopping list screen end to end against the real ShoppingListService, with each list
 * stored as a text file in the service's lists directory. open() binds the service through
 * Robolectric's shadow and then starts the activity. The helpers click menu items, fill and
 * confirm dialogs, and lay out the RecyclerView so that rows can be read or clicked. Each test
 * checks the screen and the file on disk. A file has a "[Name]" header line, then one line per
 * item as "description # quantity", and a ticked item is written with a "//" prefix.
 */
package com.velradex.all.smart.tools.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.adapters.ShoppingAdapter;
import com.velradex.all.smart.tools.shoppinglist.ShoppingListService;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

    /**
     * Created in open(). It outlives activity recreation and stop/restart, so tests can check that
     * the screen binds to it again.
     */
    private ServiceController<ShoppingListService> service;
    private ActivityController<ShoppingActivity> controller;
    private ShoppingActivity activity;
    private File dir;

    /** Robolectric hands bindService no service of its own: give it the real one, then start the screen. */
    @Before
    public void start() {
        // The directory is resolved before open() runs, so a test can write list files into it
        // before the service first scans it.
        dir = ShoppingListService.getListsDirectory(RuntimeEnvironment.getApplication());
    }

    private void open() {
        service = Robolectric.buildService(ShoppingListService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ShoppingListService.class),
                service.get().onBind(null));
        controller = Robolectric.buildActivity(ShoppingActivity.class).setup();
        activity = controller.get();
        // Binding finishes through main-looper messages, so the looper is drained before any
        // assertion reads the drawer or the title.
        idle();
    }

    @After
    public void stop() {
        // Either field stays null if open() throws before assigning it, so each one is checked
        // before it is torn down.
        if (controller != null) controller.pause().stop().destroy();
        if (service != null) service.destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private void newList(String name) {
        menu(R.id.action_new_list);
        // The new-list dialog is found by the "DialogFragment" tag, and the confirmation dialog by
        // "c". Each tag must match the one the activity uses, or findFragmentByTag returns null.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragment");
        ((EditText) dialog.requireView().findViewById(R.id.dialog_text_field)).setText(name);
        dialog.requireView().findViewById(R.id.button_dialog_ok).performClick();
        idle();
    }

    private void confirm() {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("c");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private List<String> drawer() {
        ListView nav = activity.findViewById(R.id.nav_drawer_content);
        List<String> names = new ArrayList<>();
        // The drawer adapter's items are read as Strings, in the order it shows them.
        for (int i = 0; i < nav.getCount(); i++) names.add((String) nav.getItemAtPosition(i));
        return names;
    }

    private RecyclerView items() {
        return activity.findViewById(R.id.shopping_items);
    }

    private View row(int position) {
        RecyclerView rv = items();
        rv.measure(0, 0);
        // Robolectric does not lay out the RecyclerView by itself. Without this measure and
        // layout, findViewHolderForAdapterPosition returns null for rows that were never bound.
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(int position) {
        View row = row(position);
        String quantity = ((TextView) row.findViewById(R.id.text_quantity)).getText().toString();
        // The text is built in the same "description # quantity" form as a file line. For example,
        // milk with quantity 2 gives "milk # 2", and eggs with no quantity gives just "eggs".
        return ((TextView) row.findViewById(R.id.text_description)).getText() + (quantity.isEmpty() ? "" : " # " + quantity);
    }

    private void addItem(String description, String quantity) {
        ((EditText) activity.findViewById(R.id.new_item_description)).setText(description);
        ((EditText) activity.findViewById(R.id.new_item_quantity)).setText(quantity);
        activity.findViewById(R.id.button_add_item).performClick();
        idle();
    }

    private List<String> file(String name) throws Exception {
        return Files.readAllLines(new File(dir, name).toPath(), StandardCharsets.UTF_8);
    }

    private boolean menuVisible(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void newListsAreCreatedListedAndDeleted() throws Exception {
        open();
        // With no list chosen, the content frame holds InvalidFragment rather than a list.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof InvalidFragment);
        newList("Weekly");
        newList("Party");
        assertEquals(Arrays.asList("Weekly", "Party"), drawer());
        // The list created last becomes the current one, which is why the title is Party.
        assertEquals("Party", activity.getTitle().toString());
        // The file name is the list name plus ".txt". A new list holds only its header line.
        assertEquals(Arrays.asList("[Weekly]"), file("Weekly.txt"));

        ListView nav = activity.findViewById(R.id.nav_drawer_content);
        // Clicking the first drawer entry switches to Weekly and puts a ShoppingListFragment in
        // the content frame.
        nav.performItemClick(null, 0, 0);
        idle();
        assertEquals("Weekly", activity.getTitle().toString());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ShoppingListFragment);

        menu(R.id.action_delete_list);
        confirm();
        assertEquals(Arrays.asList("Party"), drawer());
        assertFalse(new File(dir, "Weekly.txt").exists());
        // Deleting Weekly leaves Party as the only list, so Party becomes current again.
        assertEquals("Party", activity.getTitle().toString());
    }

    @Test
    public void deleteListConfirmedAfterRecreationDeletesIt() {
        open();
        newList("Weekly");
        menu(R.id.action_delete_list);
        // The activity is recreated while the confirmation dialog is open. Confirming afterwards
        // must still delete the file, so the pending delete has to survive recreation.
        controller.recreate();
        activity = controller.get();
        idle();
        confirm();
        assertFalse(new File(dir, "Weekly.txt").exists());
    }

    @Test
    public void stoppingDropsTheServiceAndStartingBindsAgain() {
        open();
        newList("Weekly");
        controller.pause().stop();
        // Stopping the activity unbinds it from the service. After restart and resume it binds
        // again, and the drawer fills from the service's lists.
        assertFalse(activity.isServiceBound());
        controller.restart().resume();
        idle();
        assertEquals(Arrays.asList("Weekly"), drawer());
    }

    @Test
    public void emptyOrTakenListNameIsRefused() {
        open();
        newList("");
        assertEquals(activity.getString(R.string.error_list_name_empty), ShadowToast.getTextOfLatestToast());
        newList("Weekly");
        // A name that is already taken is refused with a toast, and the drawer keeps a single
        // Weekly entry.
        newList("Weekly");
        assertEquals(activity.getString(R.string.error_list_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Weekly"), drawer());
    }

    @Test
    public void itemsAreAddedTickedSortedAndDeletedInTheFile() throws Exception {
        open();
        newList("Weekly");
        addItem("milk", "2");
        addItem("eggs", "");
        // An empty description adds no item, so the count stays at 2.
        addItem("", "");
        assertEquals(2, items().getAdapter().getItemCount());
        assertEquals("milk # 2", rowText(0));

        menu(R.id.action_delete_checked);
        // With nothing ticked, delete-checked only shows this toast and opens no confirmation.
        assertEquals("No items selected to delete.", ShadowToast.getTextOfLatestToast());

        row(1).performClick();
        idle();
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tick_symbol).getVisibility());
        assertTrue(menuVisible(R.id.action_delete_checked));
        // Ticking row 1 (eggs) is written to the file at once, as "//eggs".
        assertEquals(Arrays.asList("[Weekly]", "milk # 2", "//eggs"), file("Weekly.txt"));

        menu(R.id.action_sort_z_to_a);
        assertEquals("milk # 2", rowText(0));
        menu(R.id.action_sort_a_to_z);
        assertEquals("eggs", rowText(0));
        // Sorting A to Z puts eggs first even though it is ticked, and the new order is written
        // back to the file.
        assertEquals(Arrays.asList("[Weekly]", "//eggs", "milk # 2"), file("Weekly.txt"));

        menu(R.id.action_delete_checked);
        confirm();
        assertEquals(1, items().getAdapter().getItemCount());
        assertEquals("milk # 2", rowText(0));
        assertFalse(menuVisible(R.id.action_delete_checked));
        // Only the ticked item is removed. With nothing left ticked, the delete-checked action is
        // hidden.
        assertEquals(Arrays.asList("[Weekly]", "milk # 2"), file("Weekly.txt"));
    }

    @Test
    public void longPressSelectsAndBackClearsTheSelection() throws Exception {
        open();
        newList("Weekly");
        addItem("milk", "");
        addItem("eggs", "");
        // A long press ticks milk, and a plain click then ticks eggs as well, so both lines gain
        // the "//" prefix in the file.
        row(0).performLongClick();
        idle();
        row(1).performClick();
        idle();
        assertTrue(menuVisible(R.id.action_delete_checked));
        assertEquals(Arrays.asList("[Weekly]", "//milk", "//eggs"), file("Weekly.txt"));
        // Clicking a ticked row again unticks it.
        row(1).performClick();
        idle();
        assertEquals(View.GONE, row(1).findViewById(R.id.tick_symbol).getVisibility());

        // The first back press clears every tick, in the file as well, and keeps the activity
        // open. Only the second back press finishes it.
        activity.onBackPressed();
        idle();
        assertFalse(menuVisible(R.id.action_delete_checked));
        assertEquals(View.GONE, row(0).findViewById(R.id.tick_symbol).getVisibility());
        assertEquals(Arrays.asList("[Weekly]", "milk", "eggs"), file("Weekly.txt"));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipeRemovesAndDragMovesAnItem() throws Exception {
        open();
        newList("Weekly");
        addItem("milk", "");
        addItem("eggs", "");
        addItem("bread", "");
        RecyclerView rv = items();
        ShoppingAdapter adapter = (ShoppingAdapter) rv.getAdapter();
        // The test builds the adapter's own SwipeCallback and calls it directly, in place of a
        // touch gesture. row(0) is called first so that view holders exist for the positions
        // passed in.
        ShoppingAdapter.SwipeCallback callback = adapter.new SwipeCallback(activity);
        row(0);
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2));
        idle();
        // Moving position 0 to position 2 takes milk out and puts it after bread: eggs, bread,
        // milk.
        assertEquals(Arrays.asList("[Weekly]", "eggs", "bread", "milk"), file("Weekly.txt"));
        row(0);
        // After the move, position 1 holds bread, so swiping it removes bread and milk moves up to
        // row 1.
        callback.onSwiped(rv.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        idle();
        assertEquals(Arrays.asList("[Weekly]", "eggs", "milk"), file("Weekly.txt"));
        assertEquals("milk", rowText(1));
    }

    @Test
    public void listFilesAreReadInAtStartAndWhenWrittenThere() throws Exception {
        dir.mkdirs();
        Files.write(new File(dir, "weekly.txt").toPath(),
                "[Weekly]\nmilk # 2\n\n//eggs\n".getBytes(StandardCharsets.UTF_8));
        // A file with no "[Name]" header does not appear in the drawer.
        Files.write(new File(dir, "notes.txt").toPath(), "no list here\n".getBytes(StandardCharsets.UTF_8));
        open();
        assertEquals(Arrays.asList("Weekly"), drawer());
        assertEquals("Weekly", activity.getTitle().toString());
        assertEquals("milk # 2", rowText(0));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tick_symbol).getVisibility());

        File outside = File.createTempFile("garden", ".txt");
        Files.write(outside.toPath(), "[Garden]\nseeds\n".getBytes(StandardCharsets.UTF_8));
        // The file is written outside the directory and then moved in atomically, so it only ever
        // appears there complete.
        Files.move(outside.toPath(), new File(dir, "garden.txt").toPath(), StandardCopyOption.ATOMIC_MOVE);
        // The file is picked up in the background, so the test polls the drawer for up to 10
        // seconds until Garden appears.
        Idle.until(() -> drawer().contains("Garden"), 10000);
        assertEquals(Arrays.asList("Weekly", "Garden"), drawer());
    }
}
