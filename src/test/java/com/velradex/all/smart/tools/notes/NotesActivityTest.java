/*
 * Exercises the notes screen through its add button, note dialog and list rows, and checks the
 * results both on screen and in NotesDatabase. The enter helper fills whichever dialog was shown
 * last and confirms it. row forces a layout so that list rows can be read. The tests cover adding
 * notes, with the newest shown first, editing a note in place, deleting by long press and
 * confirmation, and refusing an empty note.
 */
package com.velradex.all.smart.tools.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velradex.all.smart.tools.NotesDatabase;
import com.velradex.all.smart.tools.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotesActivityTest {

    /** Types into the open note dialog and presses its positive button; returns the dialog's title. */
    private static String enter(String text) {
        // The note dialog is the AppCompat AlertDialog; the delete confirmation below is the
        // platform one, so the casts differ.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
        ((EditText) dialog.findViewById(R.id.note)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the list and database reflect the save before the
        // caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return title;
    }

    private static View row(NotesActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list gets a fixed 720x1280 layout because RecyclerView has no view holders to return
        // until it has been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(NotesActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.note)).getText().toString();
    }

    @Test
    public void savedNotesGoOnTopAndEditsAreStored() {
        try (ActivityController<NotesActivity> c = Robolectric.buildActivity(NotesActivity.class).setup()) {
            NotesActivity activity = c.get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_notes_view).getVisibility());
            activity.findViewById(R.id.fab).performClick();
            assertEquals("New Note", enter("milk"));
            activity.findViewById(R.id.fab).performClick();
            enter("bread");
            assertEquals(View.GONE, activity.findViewById(R.id.empty_notes_view).getVisibility());
            // "bread" was added second yet sits at position 0, so new notes are put on top.
            assertEquals("bread", rowText(activity, 0));
            assertEquals("milk", rowText(activity, 1));
            // Only a non-empty timestamp is checked, since its text depends on the clock.
            assertTrue(((TextView) row(activity, 0).findViewById(R.id.timestamp)).getText().length() > 0);

            row(activity, 1).findViewById(R.id.main_relative).performClick();
            // Clicking an existing row opens the dialog titled "Edit Note", and the edited note
            // keeps its position, 1.
            assertEquals("Edit Note", enter("oat milk"));
            assertEquals("oat milk", rowText(activity, 1));
            List<Note> stored = new NotesDatabase(activity).getAllNotes();
            assertEquals(2, stored.size());
            // The database order is not fixed by this test, so either stored note may carry the
            // edit.
            assertTrue(stored.get(0).getNote().equals("oat milk") || stored.get(1).getNote().equals("oat milk"));
        }
    }

    @Test
    public void longPressThenDeleteAsksAndDeletesSelected() {
        try (ActivityController<NotesActivity> c = Robolectric.buildActivity(NotesActivity.class).setup()) {
            NotesActivity activity = c.get();
            NotesDatabase database = new NotesDatabase(activity);
            activity.findViewById(R.id.fab).performClick();
            enter("keep");
            activity.findViewById(R.id.fab).performClick();
            enter("drop");
            // Position 0 holds "drop", the newest note; a long press selects it and shows its
            // tick.
            row(activity, 0).findViewById(R.id.main_relative).performLongClick();
            assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.tick_symbol).getVisibility());

            shadowOf(activity).clickMenuItem(R.id.menu_item_delete);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Remove all checked items?", shadowOf(ask).getMessage().toString());
            // Nothing is removed until the confirmation is accepted.
            assertEquals(2, database.getNoteCount());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, database.getNoteCount());
            assertEquals("keep", database.getAllNotes().get(0).getNote());
            // The remaining "keep" moves up to position 0 in the list as well.
            assertEquals("keep", rowText(activity, 0));
        }
    }

    @Test
    public void emptyNoteIsRefused() {
        try (ActivityController<NotesActivity> c = Robolectric.buildActivity(NotesActivity.class).setup()) {
            NotesActivity activity = c.get();
            activity.findViewById(R.id.fab).performClick();
            enter("");
            assertEquals("Enter note!", ShadowToast.getTextOfLatestToast());
            // An empty note leaves the dialog open, with a toast, and nothing is stored.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, new NotesDatabase(activity).getNoteCount());
        }
    }
}
