/*
 * Shows the stored notes in a list and lets the user add, edit and delete them, keeping an
 * in-memory list, the RecyclerView and NotesDatabase in step. Each change is written to the
 * database, applied to the shared notes list and then announced to the adapter, after which the
 * empty view is refreshed from the database count. A long press enters selection mode, in which
 * taps toggle notes in selectedNotes. The delete menu item, visible only while something is
 * selected, asks for confirmation, and onPositive with that item's id deletes every selected note.
 * Outside selection mode a tap opens the edit dialog.
 */
package com.velradex.all.smart.tools.notes;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velradex.all.smart.tools.NotesDatabase;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.dialog.MessageDialog;
import com.velradex.all.smart.tools.ui.DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotesActivity extends AppCompatActivity implements MessageDialog.ChoiceListener {
    /**
     * Shared with NoteAdapter by reference, so every change must be paired with the matching
     * adapter notification; new notes are placed at index 0.
     */
    private List<Note> notes = new ArrayList<>();
    /**
     * Notes picked in selection mode, matched through Note equality by contains, remove and
     * indexOf.
     */
    private ArrayList<Note> selectedNotes = new ArrayList<>();
    private NotesDatabase database;
    private NoteAdapter adapter;
    /**
     * Set by a long press and cleared when the selection empties, is cleared or is deleted;
     * decides whether a row tap edits or toggles.
     */
    private boolean selectionMode;
    /**
     * Null until the options menu is created, which updateDeleteMenu checks for.
     */
    private Menu menu;
    private RelativeLayout emptyView;

    /**
     * Uses the database count rather than the list size, so the view reflects the stored rows.
     */
    private void updateEmptyView() {
        try {
            if (this.database.getNoteCount() > 0) {
                this.emptyView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With shouldUpdate and a non-null note, edits the note at position; otherwise adds a new note
     * and ignores position, which is why the create buttons pass -1.
     */
    private void showNoteDialog(final boolean shouldUpdate, final Note note, final int position) {
        try {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.note_dialog, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(view);
            EditText inputNote = (EditText) view.findViewById(R.id.note);
            inputNote.requestFocus();
            TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
            dialogTitle.setText(!shouldUpdate ? getString(R.string.lbl_new_note_title) : getString(R.string.lbl_edit_note_title));
            if (shouldUpdate && note != null) {
                inputNote.setText(note.getNote());
            }
            final AlertDialog dialog;
            // Not cancelable, so the dialog closes only through its buttons and the cancel button
            // can reset the soft input mode.
            alertDialogBuilder.setCancelable(false);
            // The button exists only if it is declared here; this no-op listener is replaced once
            // the dialog is shown.
            alertDialogBuilder.setPositiveButton(shouldUpdate ? "update" : "save", (positiveDialog, which) -> {
            });
            alertDialogBuilder.setNegativeButton("cancel", (negativeDialog, which) -> {
                negativeDialog.cancel();
                resetSoftInputMode();
            });
            dialog = alertDialogBuilder.create();
            // show() must run before getButton(), which returns null until the dialog is shown.
            dialog.show();
            // Replaces the positive button's listener so the dialog stays open on empty input
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // Only an empty string is rejected, so text made of spaces is saved.
                if (TextUtils.isEmpty(inputNote.getText().toString())) {
                    Toast.makeText(NotesActivity.this, "Enter note!", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (shouldUpdate && note != null) {
                    updateNote(inputNote.getText().toString(), position);
                } else {
                    addNote(inputNote.getText().toString());
                    resetSoftInputMode();
                }
            });
            showKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the Note object in place, persists it, then rebinds just that row; a position
     * outside the list makes get throw and the catch drops the edit.
     */
    private void updateNote(String note, int position) {
        try {
            Note n = this.notes.get(position);
            n.setNote(note);
            this.database.updateNote(n);
            this.notes.set(position, n);
            this.adapter.notifyItemChanged(position);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the inserted row back by its new id so the list holds the Note as the database returns
     * it; a null read leaves the list and screen unchanged.
     */
    private void addNote(String note) {
        try {
            long id = this.database.insertNote(note);
            Note n = this.database.getNote(id);
            if (n != null) {
                this.notes.add(0, n);
                // Rebinding every row also refreshes the positions captured by the click
                // listeners, which all shifted by one.
                this.adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the note from the database and the list at the same index, then rebinds the rows
     * from that index onward so their listeners capture their new, shifted positions.
     */
    private void deleteNote(int position) {
        try {
            this.database.deleteNote(this.notes.get(position));
            this.notes.remove(position);
            this.adapter.notifyItemRemoved(position);
            this.adapter.notifyItemRangeChanged(position, this.notes.size());
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                // This only runs when a view has focus.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves selection mode and rebinds all rows so their ticks disappear; callers update the
     * delete menu separately.
     */
    public void clearSelection() {
        try {
            this.selectionMode = false;
            this.selectedNotes.clear();
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the delete confirmation is handled, identified by the menu item id passed to
     * MessageDialog.show.
     */
    @Override
    public void onPositive(int messageId) {
        if (messageId == R.id.menu_item_delete) {
            try {
                // Looks each selected note up again with indexOf, because each deletion shifts
                // later rows: with notes at indices 1 and 3 selected, index 1 is removed first and
                // the second note is then found at index 2.
                for (int i = 0; i < this.selectedNotes.size(); i++) {
                    deleteNote(this.notes.indexOf(this.selectedNotes.get(i)));
                }
                this.selectedNotes.clear();
                this.selectionMode = false;
                // The selection was just cleared, so size 0 is passed and the delete item is
                // hidden.
                updateDeleteMenu(this.selectedNotes.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declining leaves the selection and selection mode as they were.
     */
    @Override
    public void onNegative(int messageId) {
    }

    /**
     * Shows the delete action only while at least one note is selected.
     */
    public void updateDeleteMenu(int selectionCount) {
        try {
            if (this.menu != null) {
                if (selectionCount > 0) {
                    this.menu.findItem(R.id.menu_item_delete).setVisible(true);
                } else {
                    this.menu.findItem(R.id.menu_item_delete).setVisible(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first clears an active selection and stays on the screen; it leaves only when
        // nothing is selected.
        if (this.selectedNotes.size() > 0) {
            try {
                clearSelection();
                updateDeleteMenu(this.selectedNotes.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notes_lay);
        try {
            setTitle("Notes");
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            this.emptyView = (RelativeLayout) findViewById(R.id.empty_notes_view);
            this.database = new NotesDatabase(this);
            // The stored notes are loaded before the adapter is built so the first layout shows
            // them; both floating buttons open the dialog for a new note.
            this.notes.addAll(this.database.getAllNotes());
            ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(view ->
                    showNoteDialog(false, null, -1));
            ((ImageView) findViewById(R.id.fab1)).setOnClickListener(view ->
                    showNoteDialog(false, null, -1));
            this.adapter = new NoteAdapter(this.notes);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 16));
            recyclerView.setAdapter(this.adapter);
            updateEmptyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.list_menu1, menu);
        // Kept so updateDeleteMenu can toggle the delete item later.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.menu_item_delete:
                    // With nothing selected a toast is shown instead of the confirmation.
                    if (this.selectedNotes.size() > 0) {
                        // The menu item id doubles as the message id that onPositive checks.
                        MessageDialog.show(this, "Remove all checked items?", R.id.menu_item_delete);
                        break;
                    } else {
                        Toast.makeText(getApplicationContext(), "No items select to delete.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                // The up arrow goes through onBackPressed, so it also clears a selection before
                // leaving.
                case android.R.id.home:
                    onBackPressed();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The superclass result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the keyboard hidden once a dialog has closed.
     */
    public void resetSoftInputMode() {
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds the very list the activity edits and reads the activity's selection state to draw
     * ticks and route taps.
     */
    public class NoteAdapter extends RecyclerView.Adapter<NotesActivity.NoteAdapter.NoteViewHolder> {
        private List<Note> notes;

        public class NoteViewHolder extends RecyclerView.ViewHolder {
            public TextView noteText;
            private TextView dotView;
            private TextView timestampView;
            private ImageView tickView;
            private RelativeLayout rowLayout;

            NoteViewHolder(View view) {
                super(view);
                this.noteText = (TextView) view.findViewById(R.id.note);
                this.dotView = (TextView) view.findViewById(R.id.dot);
                this.timestampView = (TextView) view.findViewById(R.id.timestamp);
                this.tickView = (ImageView) view.findViewById(R.id.tick_symbol);
                this.rowLayout = (RelativeLayout) view.findViewById(R.id.main_relative);
            }
        }

        NoteAdapter(List<Note> notes) {
            this.notes = notes;
        }

        @Override
        public int getItemCount() {
            return this.notes.size();
        }

        @Override
        public void onBindViewHolder(NoteViewHolder noteViewHolder, int position) {
            // The listeners below capture this bind-time position, so the activity must rebind
            // rows whenever notes move, as addNote and deleteNote do.
            final Note note = this.notes.get(position);
            noteViewHolder.noteText.setText(note.getNote());
            noteViewHolder.dotView.setText(Html.fromHtml("&#8226;"));
            noteViewHolder.timestampView.setText(formatDate(note.getTimestamp()));
            noteViewHolder.rowLayout.setOnClickListener(view -> {
                try {
                    // Outside selection mode a tap edits; inside it the tap toggles the note, and
                    // emptying the selection ends the mode.
                    if (!NotesActivity.this.selectionMode) {
                        NotesActivity.this.showNoteDialog(true, notes.get(position), position);
                    } else {
                        if (NotesActivity.this.selectedNotes.contains(notes.get(position))) {
                            NotesActivity.this.selectedNotes.remove(notes.get(position));
                        } else {
                            NotesActivity.this.selectedNotes.add(notes.get(position));
                        }
                        notifyItemChanged(position);
                        NotesActivity.this.updateDeleteMenu(NotesActivity.this.selectedNotes.size());
                        if (NotesActivity.this.selectedNotes.size() == 0) {
                            NotesActivity.this.selectionMode = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // A long press only starts selection mode and is ignored during it; returning true
            // consumes the event so no click follows.
            noteViewHolder.rowLayout.setOnLongClickListener(view -> {
                try {
                    if (!NotesActivity.this.selectionMode) {
                        NotesActivity.this.selectionMode = true;
                        NotesActivity.this.selectedNotes.add(notes.get(position));
                        NotesActivity.this.updateDeleteMenu(NotesActivity.this.selectedNotes.size());
                        notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            });
            // Set on every bind because recycled holders may still show a previous row's tick.
            if (NotesActivity.this.selectedNotes.contains(this.notes.get(position))) {
                noteViewHolder.tickView.setVisibility(View.VISIBLE);
            } else {
                noteViewHolder.tickView.setVisibility(View.GONE);
            }
        }

        @Override
        public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.note_list_row, parent, false));
        }

        /**
         * Turns a stored year-month-day hour:minute:second timestamp into the abbreviated month
         * and day in the default locale; an unparsable value yields an empty string.
         */
        private String formatDate(String dateStr) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr);
                SimpleDateFormat fmt = new SimpleDateFormat("MMM d");
                if (date != null) {
                    return fmt.format(date);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

}
