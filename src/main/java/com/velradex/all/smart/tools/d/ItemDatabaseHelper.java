package com.velradex.all.smart.tools.d;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the saved_items table. prepareDatabase can also seed the database file by copying the
 * asset with the same name as the database.
 */
public class ItemDatabaseHelper extends SQLiteOpenHelper {
    private long insertId;
    private String databasePath;
    private String databaseName;
    private int version;
    private Context context;


    public SQLiteDatabase database;

    /**
     * Constructor
     *
     * @param context      Context
     * @param databaseName Database name to access
     * @param version      Database version to access
     */


    public ItemDatabaseHelper(Context context, String databaseName, int version) {
        // For copying database from asset
        super(context, databaseName, null, version);
        this.context = context;
        // This is the default folder SQLiteOpenHelper uses for its files, so a copied asset
        // replaces the file the helper itself opens.
        this.databasePath = context.getApplicationInfo().dataDir + "/databases/";
        this.databaseName = databaseName;
        this.version = version;
    }


  /**
   * SQLite assigns _id because it is an INTEGER PRIMARY KEY. insertId gets the new row id, or -1
   * if the insert fails. The connection is closed before returning, so the database field then
   * holds a closed connection.
   */
  public void insertItem(SavedItem savedItem) {
        // get writable database as we want to write data
        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // `_id` will be inserted automatically.
        // no need to add it
        values.put("resource", savedItem.getResource());
        values.put("text", savedItem.getText());
        values.put("position", savedItem.getPosition());
        values.put("favourite", savedItem.getFavourite());


        // insert row
        insertId = database.insert("saved_items", null, values);
        database.close();
    }

    /**
     * Deletes item by resource
     *
     * @param resource Resource
     */
    public void deleteByResource(int resource) {

        // get writable database as we want to write data
        database = this.getWritableDatabase();

        // delete
        database.delete("saved_items", "resource = ?", new String[]{String.valueOf(resource)});
        // Every row with this resource is removed. If no row matches, nothing happens and no error
        // is raised.
        database.close();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database,
     * then opens it in the given mode.
     */
    public void prepareDatabase(int mode) throws IOException {
        // The asset is copied only when the file cannot be opened, so an existing file is never
        // overwritten. With a mode other than READONLY or READWRITE, nothing is created and the
        // database field stays unchanged.
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // By calling this method and empty database will be created into the default system path of your application
            // so we are going to be able to overwrite that database with our database.
            if (mode == SQLiteDatabase.OPEN_READONLY) {
                // This creates the folder and an empty database, running onCreate. The asset bytes
                // copied below then overwrite that file.
                this.getReadableDatabase();
            } else if (mode == SQLiteDatabase.OPEN_READWRITE) {
                this.getWritableDatabase();
            }

            InputStream input = null;
            FileOutputStream output = null;

            try {
                // Open your local db as the input stream
                input = context.getAssets().open(databaseName);
                // Path to the just created empty db
                String outFileName = databasePath + databaseName;
                // Open the empty db as the output stream
                output = new FileOutputStream(outFileName);
                // Transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            } finally {
                // Close the streams
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.flush();
                    output.close();
                }
            }

        }

        // This connection is separate from the helper's own, which is why close() shuts both.
        try {
            // Open the db that is the destination for data
            if (mode == SQLiteDatabase.OPEN_READONLY) {
                database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READONLY);
            } else if (mode == SQLiteDatabase.OPEN_READWRITE) {
                database = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (SQLiteException e) {
            throw e;
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) database.close();
        super.close();
    }

    /**
     * Checks whether database exists or not
     */
    public boolean databaseExists() {
        // Any SQLiteException counts as the database not existing.
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(databasePath + databaseName, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // database does't exist yet.
        }
        if (db != null) {
            db.close();
            return true;
        }
        return false;
    }


    /**
     * Getting all savedItems
     * returns list of savedItems
     */
    public List<SavedItem> getAllItems() {
        List<SavedItem> items = new ArrayList<>();
        database = this.getWritableDatabase();


        // select all query
        String selectQuery = "SELECT  * FROM saved_items";

        // Columns are read by index in the order onCreate defines: _id, resource, text, position,
        // favourite. Reordering the table breaks this. An empty table gives an empty list.
        Cursor cursor = database.rawQuery(selectQuery, null);
        // get all items by looping through the cursor
        if (cursor.moveToFirst()) {
            do {
                SavedItem savedItem = new SavedItem();
                savedItem.setId(Integer.parseInt(cursor.getString(0)));
                savedItem.setResource(cursor.getInt(1));
                savedItem.setText(cursor.getString(2));
                savedItem.setPosition(cursor.getInt(3));
                savedItem.setFavourite(cursor.getInt(4));
                // adding to savedItems list
                items.add(savedItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }



    /**
     * Database creation query
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // favourite defaults to 0 when an insert leaves it out.
        String CREATE_SAVED_ITEMS_TABLE = "CREATE TABLE saved_items("
                + " _id INTEGER PRIMARY KEY, "
                + "resource INTEGER, text TEXT, position INTEGER, favourite INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_SAVED_ITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every saved row and starts with an empty table.
        db.execSQL("DROP TABLE IF EXISTS saved_items");
        onCreate(db);
    }
}
