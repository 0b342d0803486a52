package com.velradex.all.smart.tools.calendar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * A fake of the device's calendar provider (the host's, not the app's): registered under the
 * authority com.android.calendar, it serves the event rows a test or run adds, in the columns asked for.
 */
public class FakeCalendarProvider extends ContentProvider {

    static final List<Map<String, Object>> events = new ArrayList<>();
    static MatrixCursor lastCursor;

    /** Registers the provider with the given event rows (column name to value). */
    static void register(List<Map<String, Object>> rows) {
        events.clear();
        events.addAll(rows);
        Robolectric.setupContentProvider(FakeCalendarProvider.class, "com.android.calendar");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> event : events) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) row[i] = event.get(projection[i]);
            cursor.addRow(row);
        }
        return lastCursor = cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
