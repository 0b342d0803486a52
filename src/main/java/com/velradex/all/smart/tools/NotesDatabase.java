/*
 * Wraps one SQLite table of notes, each with an autoincrement id, its text and a timestamp that
 * SQLite fills in at insert. Each method opens the database itself and runs one statement.
 * insertNote, getAllNotes and deleteNote close it when done.
 */
package com.velradex.all.smart.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velradex.all.smart.tools.notes.Note;

import java.util.ArrayList;
import java.util.List;

public class NotesDatabase extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on existing installs, which drops the table and
     * discards every stored note.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "notes_db";
    private static final String TABLE_NOTES = "notes";
    private static final String KEY_ID = "id";
    private static final String KEY_NOTE = "note";
    private static final String KEY_DATETIME = "timestamp";

    /**
     * CURRENT_TIMESTAMP stores UTC text such as "2020-01-02 03:04:05", whose text order matches
     * time order; that is what the DESC sort in getAllNotes relies on.
     */
    private static final String CREATE_TABLE_NOTES = "CREATE TABLE "
            + TABLE_NOTES + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_NOTE + " TEXT,"
            + KEY_DATETIME + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ")";


    public NotesDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NOTES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {

        // Dropping before recreating discards all rows; no data is carried over between versions.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTES);

        onCreate(db);
    }


    public long insertNote(String note) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NOTE, note);


        // Returns the new row id, or -1 when the insert fails.
        long id = db.insert(TABLE_NOTES, null, values);

        // close db connection
        db.close();

        return id;
    }

    public Note getNote(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NOTES, new String[]{KEY_ID,
                        KEY_NOTE, KEY_DATETIME}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // An id with no row, such as a deleted note's, gives null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        // Builds the note from the single matching row; ids are unique, so there is at most one.
        Note note = new Note(cursor.getInt(cursor.getColumnIndex(KEY_ID)),
                cursor.getString(cursor.getColumnIndex(KEY_NOTE)),
                cursor.getString(cursor.getColumnIndex(KEY_DATETIME)));

        // close the db connection
        cursor.close();

        return note;
    }

    public List<Note> getAllNotes() {
        List<Note> notes = new ArrayList<Note>();
        // Newest first. Notes created in the same second have no defined order between them.
        String selectQuery = "SELECT  * FROM " + TABLE_NOTES + " ORDER BY " +
                KEY_DATETIME + " DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                note.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                note.setNote(cursor.getString(cursor.getColumnIndex(KEY_NOTE)));
                note.setTimestamp(cursor.getString(cursor.getColumnIndex(KEY_DATETIME)));

                notes.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // close db connection
        db.close();

        // return notes list
        return notes;
    }

    public int getNoteCount() {
        // Counts by fetching every row and reading the cursor size; an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_NOTES;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();


        // return count
        return count;
    }

    /**
     * Only the text changes; the timestamp keeps its insert time, so an edited note keeps its
     * place in getAllNotes. Returns the number of rows changed, which is 0 for an unknown id.
     */
    public int updateNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NOTE, note.getNote());

        // updating row
        return db.update(TABLE_NOTES, values, KEY_ID + " = ?",
                new String[]{String.valueOf(note.getId())});
    }

    public void deleteNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the note's id is used; a note whose row is already gone deletes nothing.
        db.delete(TABLE_NOTES, KEY_ID + " = ?",
                new String[]{String.valueOf(note.getId())});
        db.close();
    }
}
