/*
 * Tests the gallery of saved creations, using files written by the share test's creation helper
 * with fixed modification times that set their order. The open helper builds the activity and
 * waits, with a limit of 10000, until the grid has an adapter or the empty-state image shows,
 * because the list is not ready straight after setup. The cases check that only image files are
 * listed, newest first, and that a tap opens the share screen with the file's path. Others cover
 * multi-selection by long press and tap, deleting through a confirm dialog or cancelling it, back
 * clearing a selection before closing, a broken file leaving the other cards working, and the
 * empty state.
 */
package com.velradex.all.smart.tools.custom_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.CreationsActivity;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.MyShareActivity;
import com.velradex.all.smart.tools.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreationsActivityTest {

    private static ActivityController<CreationsActivity> open() throws InterruptedException {
        ActivityController<CreationsActivity> c = Robolectric.buildActivity(CreationsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreationsActivity.class)).setup();
        RecyclerView grid = c.get().findViewById(R.id.grid_view);
        // Either condition ends the wait: an adapter means files were listed, and a visible empty
        // image means there were none.
        Idle.until(() -> grid.getAdapter() != null || c.get().findViewById(R.id.noImage).getVisibility() == View.VISIBLE, 10000);
        return c;
    }

    private static View card(CreationsActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.grid_view);
        // Idling the main looper first lets the RecyclerView lay out its items; without a layout
        // pass the view-holder lookup returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.creations_card_view);
    }

    @Test
    public void listsCreationsNewestFirstAndATapOpensTheShareScreen() throws Exception {
        // Modification times of 1,000,000 and 2,000,000 ms put newer.jpg first; the .txt file is
        // the newest of the three but must be left out because it is not an image.
        File older = MyShareActivityTest.creation("older.png", 1_000_000);
        File newer = MyShareActivityTest.creation("newer.jpg", 2_000_000);
        MyShareActivityTest.creation("notes.txt", 3_000_000);
        try (ActivityController<CreationsActivity> c = open()) {
            CreationsActivity activity = c.get();
            // Two items means the PNG and the JPG are listed without the text file.
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.grid_view)).getAdapter().getItemCount());
            assertEquals(View.GONE, activity.findViewById(R.id.noImage).getVisibility());
            card(activity, 0).performClick();
            // The share intent must carry the tapped file's path and isFrom set to true, which
            // marks the share screen as opened from this gallery.
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
            assertEquals(newer.getPath(), share.getStringExtra("image_path"));
            assertTrue(share.getBooleanExtra("isFrom", false));
            // Opening one creation must leave the other files on disk.
            assertTrue(older.exists());
        }
    }

    @Test
    public void deletingTheSelectedCreationsEmptiesTheList() throws Exception {
        File first = MyShareActivityTest.creation("a.png", 1_000_000);
        File second = MyShareActivityTest.creation("b.png", 2_000_000);
        try (ActivityController<CreationsActivity> c = open()) {
            CreationsActivity activity = c.get();
            // A long press starts selection on the first card; a later plain tap on another card
            // adds that card to the selection instead of opening it.
            card(activity, 0).performLongClick();
            card(activity, 1).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_button).getVisibility());
            // Delete asks for confirmation in a dialog first; the files are removed only after its
            // yes button.
            activity.findViewById(R.id.delete_button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.delete_yes_button).performClick();

            assertEquals("Deleted successfully.", ShadowToast.getTextOfLatestToast());
            // Both files are removed from disk, the list becomes empty, the empty image shows and
            // the delete button is hidden again.
            assertFalse(first.exists() || second.exists());
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.grid_view)).getAdapter().getItemCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noImage).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.delete_button).getVisibility());
        }
    }

    @Test
    public void noKeepsTheFilesAndBackClearsTheSelectionFirst() throws Exception {
        File picture = MyShareActivityTest.creation("a.png", 1_000_000);
        try (ActivityController<CreationsActivity> c = open()) {
            CreationsActivity activity = c.get();
            card(activity, 0).performLongClick();
            activity.findViewById(R.id.delete_button).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The no button dismisses the dialog and leaves the file in place.
            dialog.findViewById(R.id.delete_no_button).performClick();
            assertFalse(dialog.isShowing());
            assertTrue(picture.exists());

            // While a selection is active, the first back press only clears it: the activity stays
            // open and the delete button is no longer visible.
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            assertTrue(activity.findViewById(R.id.delete_button).getVisibility() != View.VISIBLE);
            // Once the selection is cleared, a tap opens the share screen again instead of
            // toggling selection.
            card(activity, 0).performClick();
            assertEquals(picture.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("image_path"));
            // The on-screen back control finishes the activity even though the system back press
            // did not.
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aSecondLongPressSelectsOnceSoATapDeselects() throws Exception {
        MyShareActivityTest.creation("a.png", 1_000_000);
        try (ActivityController<CreationsActivity> c = open()) {
            // A second long press on a card that is already selected keeps it selected rather than
            // toggling it, so a single tap then deselects it and the delete button goes away.
            card(c.get(), 0).performLongClick();
            card(c.get(), 0).performLongClick();
            card(c.get(), 0).performClick();
            assertEquals(View.GONE, c.get().findViewById(R.id.delete_button).getVisibility());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUndecodableFileLeavesTheOtherCardsWorking() throws Exception {
        File good = MyShareActivityTest.creation("good.png", 1_000_000);
        File bad = new File(good.getParentFile(), "bad.png");
        // Three bytes that form no image; with the later time this file sorts to position 0 and
        // the good file to position 1.
        Files.write(bad.toPath(), new byte[]{1, 2, 3});
        bad.setLastModified(2_000_000);
        try (ActivityController<CreationsActivity> c = open()) {
            // Tapping position 1 still opens the good file, so the failed card did not stop the
            // other cards from binding.
            card(c.get(), 1).performClick();
            assertEquals(good.getPath(), shadowOf(c.get()).getNextStartedActivity().getStringExtra("image_path"));
        }
    }

    @Test
    public void withoutCreationsTheEmptyImageShows() throws Exception {
        try (ActivityController<CreationsActivity> c = open()) {
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.noImage).getVisibility());
        }
    }
}
