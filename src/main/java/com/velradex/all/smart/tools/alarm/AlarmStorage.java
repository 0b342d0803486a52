/*
 * Maps alarms to rows of one SQLite table and back, through static methods that share one helper
 * and one open database. init must run before create, update, delete or getAlarms. deactivate
 * closes the helper and clears both statics, so any of those calls before the next init
 * dereferences a null database. Each row keeps the time as minutes past midnight and the days as a
 * comma-separated list of DayOfWeek ordinals, which values builds and getAlarms parses.
 */
package com.velradex.all.smart.tools.alarm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The stored alarms, in an SQLite table shared by the whole process: init opens it, deactivate
 * closes it, and the next init opens it again.
 */
public class AlarmStorage extends SQLiteOpenHelper {

    private static final String TABLE = "alarms";
    private static AlarmStorage instance;
    private static SQLiteDatabase database;

    private AlarmStorage(Context context) {
        super(context, "alarm_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, active INTEGER, "
                + "time INTEGER, days TEXT, tone TEXT, vibrate INTEGER, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AlarmStorage(context.getApplicationContext());
        }
        // Reopens when the handle is missing or was closed and otherwise reuses it, so init can be
        // called again and again.
        if (database == null || !database.isOpen()) {
            database = instance.getWritableDatabase();
        }
    }

    public static synchronized void deactivate() {
        if (instance != null) {
            instance.close();
        }
        instance = null;
        database = null;
    }

    private static ContentValues values(Alarm alarm) {
        Calendar time = alarm.getAlarmTime();
        List<String> days = new ArrayList<>();
        for (Alarm.DayOfWeek day : alarm.getDays()) {
            days.add(String.valueOf(day.ordinal()));
        }
        ContentValues values = new ContentValues();
        values.put("active", alarm.isActive() ? 1 : 0);
        // Only hour and minute are kept, as minutes past midnight: 7:30 becomes 7 * 60 + 30 = 450,
        // and the Calendar's date and seconds are dropped.
        values.put("time", time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
        // Ordinals rather than names are joined, for example "0,2,4"; an alarm with no days stores
        // an empty string.
        values.put("days", TextUtils.join(",", days));
        values.put("tone", alarm.getAlarmTonePath());
        values.put("vibrate", alarm.isVibrate() ? 1 : 0);
        values.put("name", alarm.getAlarmName());
        return values;
    }

    public static synchronized void create(Alarm alarm) {
        // insert returns the new row id, or -1 if the insert failed, and that value becomes the id
        // that later update and delete calls match on.
        alarm.setId((int) database.insert(TABLE, null, values(alarm)));
    }

    public static synchronized void update(Alarm alarm) {
        database.update(TABLE, values(alarm), "id = ?", new String[]{String.valueOf(alarm.getId())});
    }

    public static synchronized void delete(Alarm alarm) {
        database.delete(TABLE, "id = ?", new String[]{String.valueOf(alarm.getId())});
    }

    public static synchronized List<Alarm> getAlarms() {
        List<Alarm> alarms = new ArrayList<>();
        try (Cursor cursor = database.query(TABLE, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                Alarm alarm = new Alarm();
                alarm.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                alarm.setActive(cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1);
                int minutes = cursor.getInt(cursor.getColumnIndexOrThrow("time"));
                Calendar time = Calendar.getInstance();
                // Reverses values: 450 gives hour 450 / 60 = 7 and minute 450 % 60 = 30, set on
                // the current date from Calendar.getInstance.
                time.set(Calendar.HOUR_OF_DAY, minutes / 60);
                time.set(Calendar.MINUTE, minutes % 60);
                time.set(Calendar.SECOND, 0);
                alarm.setAlarmTime(time);
                // An empty days string splits into a single empty element that matches no ordinal,
                // so the loop below removes every day.
                List<String> days = Arrays.asList(cursor.getString(cursor.getColumnIndexOrThrow("days")).split(","));
                for (Alarm.DayOfWeek day : Alarm.DayOfWeek.values()) {
                    if (!days.contains(String.valueOf(day.ordinal()))) {
                        // Days are removed rather than added, so each day missing from the stored
                        // list is taken off whatever set the new Alarm starts with.
                        alarm.removeDay(day);
                    }
                }
                alarm.setAlarmTonePath(cursor.getString(cursor.getColumnIndexOrThrow("tone")));
                alarm.setVibrate(cursor.getInt(cursor.getColumnIndexOrThrow("vibrate")) == 1);
                alarm.setAlarmName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                alarms.add(alarm);
            }
        }
        return alarms;
    }
}
