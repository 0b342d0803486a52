/*
 * Helper creates the table the first time the database is opened, and on any version change it
 * drops the table and creates it again. open keeps the writable handle that every other method
 * uses. insert and update share values(); update and delete report whether a row matched. query
 * and queryAll return cursors the caller must close, while getIdByTitle closes its own.
 */
package com.velradex.all.smart.tools.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of reminders: _id, title, body and the date and time as "yyyy-MM-dd HH:mm". open()
 * must run before any other call.
 */
public class ReminderDatabase {
	/**
	 * Package-visible, so the edit screen can read cursor columns by these names.
	 */
	static final String KEY_ID = "_id";
	static final String KEY_TITLE = "title";
	static final String KEY_BODY = "body";
	static final String KEY_DATE_TIME = "reminder_date_time";
	private static final String DATABASE_NAME = "reminders_db";
	private static final String TABLE_REMINDERS = "reminders";
	/**
	 * Changing this runs onUpgrade, which deletes every stored reminder.
	 */
	private static final int DATABASE_VERSION = 1;

	private final Context context;
	private SQLiteDatabase db;

	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// With AUTOINCREMENT, ids start at 1 and are not reused. A null title or date-time is
			// rejected by NOT NULL.
			db.execSQL("CREATE TABLE " + TABLE_REMINDERS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_TITLE + " TEXT NOT NULL, " + KEY_BODY + " TEXT, " + KEY_DATE_TIME + " TEXT NOT NULL)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_REMINDERS);
			onCreate(db);
		}
	}

	public ReminderDatabase(Context context) {
		this.context = context;
	}

	public ReminderDatabase open() throws SQLException {
		// getWritableDatabase creates or upgrades the file through Helper as needed.
		db = new Helper(context).getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	public long insert(String title, String body, String dateTime) {
		// Returns the new row id, or -1 when the insert fails.
		return db.insert(TABLE_REMINDERS, null, values(title, body, dateTime));
	}

	public boolean update(long id, String title, String body, String dateTime) {
		// update returns the number of rows changed, so true means a row had this id.
		return db.update(TABLE_REMINDERS, values(title, body, dateTime), KEY_ID + "=?",
				new String[]{String.valueOf(id)}) > 0;
	}

	private static ContentValues values(String title, String body, String dateTime) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_BODY, body);
		values.put(KEY_DATE_TIME, dateTime);
		return values;
	}

	public boolean delete(long id) {
		// True only when a row with this id existed.
		return db.delete(TABLE_REMINDERS, KEY_ID + "=?", new String[]{String.valueOf(id)}) > 0;
	}

	/** Every reminder, in the order they were saved. */
	public Cursor queryAll() {
		return db.query(TABLE_REMINDERS, new String[]{KEY_ID, KEY_TITLE, KEY_BODY, KEY_DATE_TIME},
				null, null, null, null, KEY_ID);
	}

	/** The reminder's row, moved to it; an unknown id gives an empty cursor. */
	public Cursor query(long id) {
		Cursor cursor = db.query(TABLE_REMINDERS, new String[]{KEY_ID, KEY_TITLE, KEY_BODY, KEY_DATE_TIME},
				KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null);
		// Already on the first row, so callers can read columns right away after checking
		// getCount.
		cursor.moveToFirst();
		return cursor;
	}

	/** The id of the first reminder with this title, or -1 when there is none. */
	public int getIdByTitle(String title) {
		Cursor cursor = db.query(TABLE_REMINDERS, new String[]{KEY_ID}, KEY_TITLE + "=?",
				new String[]{title}, null, null, KEY_ID);
		try {
			// The title must match exactly; with rows ordered by id, the lowest matching id is
			// returned.
			return cursor.moveToFirst() ? cursor.getInt(0) : -1;
		} finally {
			// Closed in finally, so the cursor is freed even if reading fails.
			cursor.close();
		}
	}
}
