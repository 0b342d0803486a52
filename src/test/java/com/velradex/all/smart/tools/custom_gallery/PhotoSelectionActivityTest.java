/*
 * Drives the photo picker under Robolectric against an in-memory images table registered as the
 * "media" authority, so the gallery's queries read rows that each test writes. Before every test
 * setUpMediaStore installs a fresh provider; a test then adds photos with addPhoto and only
 * afterwards opens the activity with openGallery, which waits for the album list to be loaded and
 * lets the main looper run before any view is read. The tests cover album grouping and order, the
 * empty state, the enlarged detail view, and the crop round trip through CropImageActivity to the
 * share screen, including a cancelled crop.
 */
package com.velradex.all.smart.tools.custom_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.velradex.all.smart.tools.Idle;
import com.velradex.all.smart.tools.MyShareActivity;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.crop_image.CropImageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectionActivityTest {

    /** The host's media store: one images table, queried as the gallery asks. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Opened in onCreate and held only by this provider instance, so each new provider starts
         * with an empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // The null argument is the cursor factory; create always opens an in-memory database,
            // so nothing reaches disk.
            db = SQLiteDatabase.create(null);
            // The columns carry the media store's image column names, so the gallery's projection,
            // selection and sort order run unchanged against this table.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT,"
                    + " bucket_display_name TEXT, datetaken INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored: every query goes to the one images table, and projection,
            // selection, arguments and sort order are passed straight to SQLite with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the given uri with the new row id appended, the shape a media insert
            // returns; db.insert gives -1 on failure, and that would become the last path segment.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static MediaStoreProvider mediaStore;

    @Before
    public void setUpMediaStore() {
        // Runs before every test and replaces the static reference, so addPhoto writes into the
        // same table the activity will query.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Saves a 40x20 PNG (red left half, blue right half) and enters it in the media store. */
    static File addPhoto(String album, String name, long taken) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File folder = new File(context.getCacheDir(), album);
        // The result of mkdirs is ignored, so a folder left by an earlier photo in the same album
        // is reused.
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns 20 to 39 are painted blue and columns 0 to 19 stay red, so the two edges of a
        // crop can be told apart by colour.
        for (int x = 20; x < 40; x++) for (int y = 0; y < 20; y++) bitmap.setPixel(x, y, Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        // The album name's hashCode serves as the bucket id, so every photo added to one album
        // shares a bucket.
        values.put("bucket_id", String.valueOf(album.hashCode()));
        values.put("bucket_display_name", album);
        values.put("datetaken", taken);
        // entered as the system's media scanner does; an app may not write _data
        mediaStore.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Returned so tests can compare the path, length and existence with what the activity
        // shows.
        return file;
    }

    /**
     * Builds and sets up the activity, then waits (Idle.until, limit 10000) until the album list
     * has an adapter, which means the albums have loaded.
     */
    private static ActivityController<PhotoSelectionActivity> openGallery() throws InterruptedException {
        ActivityController<PhotoSelectionActivity> c = Robolectric.buildActivity(PhotoSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoSelectionActivity.class)).setup();
        ListView albums = c.get().findViewById(R.id.listViewImage);
        Idle.until(() -> albums.getAdapter() != null, 10000);
        // Advances the main looper's clock by 400 ms so that delayed posts, such as grid layout
        // work, run before tests read views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return c;
    }

    @Test
    public void showsAlbumsWithNewestCoverAndThePickedAlbumsPhotos() throws Exception {
        // Two Camera photos and one Screenshots photo are expected to give two albums, with the
        // grid first showing Camera's two photos.
        File older = addPhoto("Camera", "a.png", 1000);
        File newer = addPhoto("Camera", "b.png", 2000);
        addPhoto("Screenshots", "c.png", 500);
        try (ActivityController<PhotoSelectionActivity> c = openGallery()) {
            PhotoSelectionActivity activity = c.get();
            ListView albums = activity.findViewById(R.id.listViewImage);
            GridView grid = activity.findViewById(R.id.gridGallery);
            assertEquals(2, albums.getAdapter().getCount());
            assertEquals(2, grid.getAdapter().getCount());
            assertEquals(View.GONE, activity.findViewById(R.id.textview_no_gallery_image).getVisibility());
            // a cell is laid out with a size, whether or not the card was measured when the albums came
            assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.grid_relative).getLayoutParams().width != 0);
            View firstAlbum = albums.getAdapter().getView(0, null, albums);
            // Camera comes first in the list; it holds the newest photo, taken at 2000 against
            // Screenshots' 500.
            assertEquals("Camera", ((TextView) firstAlbum.findViewById(R.id.albumName)).getText().toString());

            // Clicking the second album, Screenshots, swaps the grid to its single photo; the idle
            // gives the reload time to land.
            albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(1, grid.getAdapter().getCount());
            // Browsing and switching albums must leave the files on disk.
            assertTrue(older.exists() && newer.exists());
        }
    }

    @Test
    public void emptyMediaStoreShowsTheEmptyText() throws Exception {
        // No rows were added, so the fresh table is empty: zero albums and a visible empty text.
        try (ActivityController<PhotoSelectionActivity> c = openGallery()) {
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.textview_no_gallery_image).getVisibility());
            assertEquals(0, ((ListView) c.get().findViewById(R.id.listViewImage)).getAdapter().getCount());
        }
    }

    @Test
    public void enlargeShowsThePhotosDetailsAndBackClosesIt() throws Exception {
        File photo = addPhoto("Camera", "a.png", 1000);
        try (ActivityController<PhotoSelectionActivity> c = openGallery()) {
            PhotoSelectionActivity activity = c.get();
            GridView grid = activity.findViewById(R.id.gridGallery);
            View cell = grid.getAdapter().getView(0, null, grid);
            // Enlarge on the first cell opens the detail view; the idle lets that change commit
            // before the text views are read.
            cell.findViewById(R.id.enlarge).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The dimensions are those of the 40x20 bitmap written by addPhoto.
            assertEquals("40 x 20", ((TextView) activity.findViewById(R.id.text_view_dimensions)).getText().toString());
            // The size is the file length in whole kilobytes by integer division, so a 3500-byte
            // file would read "3KB".
            assertEquals(photo.length() / 1024 + "KB", ((TextView) activity.findViewById(R.id.text_view_size)).getText().toString());
            assertEquals(photo.getPath(), ((TextView) activity.findViewById(R.id.image_storage)).getText().toString());
            assertEquals("PNG", ((TextView) activity.findViewById(R.id.image_format)).getText().toString());
            assertTrue(activity.previewing);

            // Back closes the preview by emptying the back stack, and the activity itself keeps
            // running.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
            assertTrue(!activity.isFinishing());
        }
    }

    @Test
    public void cropOfATappedPhotoIsSavedSquareAndOpensTheShareScreen() throws Exception {
        addPhoto("Camera", "a.png", 1000);
        try (ActivityController<PhotoSelectionActivity> c = openGallery()) {
            PhotoSelectionActivity activity = c.get();
            GridView grid = activity.findViewById(R.id.gridGallery);
            // Tapping a photo starts CropImageActivity for a result; the request intent is kept so
            // it can both start the crop screen and be handed back with the result.
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());

            // The crop screen runs in its own controller, built from that exact request.
            try (ActivityController<CropImageActivity> crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup()) {
                // Done in the menu, with the frame untouched, finishes the crop screen and sets
                // its result intent.
                shadowOf(crop.get()).clickMenuItem(R.id.crop_image_done);
                assertTrue(crop.get().isFinishing());
                // Hands the crop's result to the gallery as a returning activity would; the
                // gallery then saves the picture and starts the share screen.
                shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop.get()).getResultIntent());
            }

            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(MyShareActivity.class.getName(), share.getComponent().getClassName());
            File saved = new File(share.getStringExtra("image_path"));
            // The saved file is expected under "Smart Tools" in the app's external files folder.
            assertEquals(new File(activity.getExternalFilesDir(null), "Smart Tools"), saved.getParentFile());
            Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
            // The 40x20 photo comes back as a 16x16 square.
            assertEquals(16, picture.getWidth());
            assertEquals(16, picture.getHeight());
            // the centred frame takes in both halves of the photo
            assertEquals(Color.RED, picture.getPixel(0, 8));
            assertEquals(Color.BLUE, picture.getPixel(15, 8));
        }
    }

    @Test
    public void cancelledCropSavesNothing() throws Exception {
        addPhoto("Camera", "a.png", 1000);
        try (ActivityController<PhotoSelectionActivity> c = openGallery()) {
            PhotoSelectionActivity activity = c.get();
            GridView grid = activity.findViewById(R.id.gridGallery);
            grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
            Intent cropRequest = shadowOf(activity).getNextStartedActivity();
            // A cancelled result with no data must start nothing and write no file.
            shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
            File[] saved = new File(activity.getExternalFilesDir(null), "Smart Tools").listFiles();
            // listFiles gives null when the folder was never created, and that also counts as
            // nothing saved.
            assertTrue(saved == null || saved.length == 0);
        }
    }
}
