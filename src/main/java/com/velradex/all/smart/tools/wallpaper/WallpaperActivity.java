/*
 * Shows a two-column grid of wallpapers: built-in images, wallpapers already downloaded to the
 * app's external files folder, and online wallpapers not yet downloaded, with three ad slots at
 * fixed positions. LoadWallpapersTask maps preview ids to urls and reads the folder into
 * localPaths and onlineIds, then setupGrid builds items and the adapter. Tapping a local item
 * stores its index in the default preferences and opens the live wallpaper picker for SunsetClock;
 * tapping an online item opens a confirm dialog whose yes button starts DownloadWallpaperTask.
 * That task saves the image to the folder, rebuilds the list and swaps it into the adapter.
 */
package com.velradex.all.smart.tools.wallpaper;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.MediaScanner;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.SunsetClock;
import com.velradex.all.smart.tools.ValueHolder;
import com.velradex.all.smart.tools.adapters.WallpaperAdapter;
import com.velradex.all.smart.tools.ads.AdConfig;
import com.velradex.all.smart.tools.ads.AdManager;
import com.velradex.all.smart.tools.ads.NetworkUtils;
import com.velradex.all.smart.tools.callback.RequestCallback;
import com.velradex.all.smart.tools.comparator.FileOrderComparator;
import com.velradex.all.smart.tools.task.BackgroundTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements RequestCallback itself and passes this to WallpaperAdapter and
 * WallpaperSpanSizeLookup in setupGrid.
 */
public class WallpaperActivity extends AppCompatActivity implements RequestCallback {

    /**
     * Download urls, index-aligned with wallpaperIds: urls[i] is fetched for wallpaperIds[i]. The
     * text after the last '/' is the name the saved file gets, and loadOnlineIds matches folder
     * files against it, so renaming one here makes an already downloaded wallpaper show as online
     * again.
     */
    String[] urls={"https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper1.jpg",       // 0
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper2.jpg",     // 1
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper3.jpg",     // 2
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper4.jpg",     // 3
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper5.jpg",       // 4
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper6.jpg",     // 5
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper7.jpg",     // 6
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper8.jpg",     // 7
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper9.jpg",       //8
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper10.jpg",     // 9
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper11.jpg",     // 10
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper12.jpg",     //11
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper13.jpg",       //12
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper14.jpg",     // 13
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper15.jpg",     // 14
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper16.jpg",     //15
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper17.jpg",       //16
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper18.jpg",     // 17
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper19.jpg",     // 18
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper20.jpg",     //19
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper21.jpg",       //20
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper22.jpg",     // 21
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper23.jpg",     // 22
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper24.jpg",     //23
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper25.jpg",       //24
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper26.jpg",     // 25
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper27.jpg",     //26
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper28.jpg",       //27
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper29.jpg",     //28
            "https://storage.googleapis.com/allsmarttools/WALLPAPERS/wallpaper30.jpg"};    //29



    /**
     * Preview drawables for the online wallpapers, 30 entries like urls. Their ids go into
     * onlineIds and, as decimal strings, are the keys of urlMap, which is how a tapped online item
     * finds its url.
     */
    public static Integer[] wallpaperIds = new Integer[]{R.drawable.wall_online_1,   //0
            R.drawable.wall_online_2, R.drawable.wall_online_3, R.drawable.wall_online_4,
            R.drawable.wall_online_5, R.drawable.wall_online_6, R.drawable.wall_online_7,
            R.drawable.wall_online_8, R.drawable.wall_online_9, R.drawable.wall_online_10,
            R.drawable.wall_online_11, R.drawable.wall_online_12, R.drawable.wall_online_13,
            R.drawable.wall_online_14, R.drawable.wall_online_15, R.drawable.wall_online_16,
            R.drawable.wall_online_17, R.drawable.wall_online_18, R.drawable.wall_online_19,
            R.drawable.wall_online_20, R.drawable.wall_online_21, R.drawable.wall_online_22,
            R.drawable.wall_online_23, R.drawable.wall_online_24, R.drawable.wall_online_25,
            R.drawable.wall_online_26, R.drawable.wall_online_27, R.drawable.wall_online_28,
            R.drawable.wall_online_29, R.drawable.wall_online_30
    };



    /**
     * Spinner shown while LoadWallpapersTask runs and hidden just before setupGrid.
     */
    private ProgressBar progressBar;

    private AdManager adManager;
    RecyclerView recyclerView;
    /**
     * Overlay shown for the whole of a download, from onPreExecute until onPostExecute.
     */
    private LinearLayout loadingLayout;
    /**
     * Confirm dialog built once in onCreate and shown again for every online tap; its yes button
     * downloads the item at selectedIndex.
     */
    private Dialog previewDialog;

    /**
     * Holds two kinds of index. For a local tap it is the position with the ad slots before it
     * removed, and that is what goes into the preferences; for an online tap it is the raw grid
     * position, because DownloadWallpaperTask reads items at that exact position.
     */
    private int selectedIndex;

    /**
     * Extra count added by computeLocalCount; recomputed from localPaths in setupGrid and after
     * each download.
     */
    private int adOffset;
    /**
     * The folder the downloaded wallpapers are saved to
     */

    private File cacheDir;
    /**
     * Kept so onStop can cancel them; downloadTask refers only to the most recently started
     * download.
     */
    private LoadWallpapersTask loadTask;
    private DownloadWallpaperTask downloadTask;
    /**
     * Absolute path of the download folder, set in onCreate before any task starts;
     * loadLocalFiles, loadOnlineIds and downloadWallpaper each build a File from it.
     */
    private String cachePath;
    /**
     * Absolute paths of image files in the download folder, in FileOrderComparator order.
     * loadLocalFiles replaces the list object on each call, so a reference to an old list goes
     * stale.
     */
    private ArrayList<String> localPaths ;
    /**
     * Ids from wallpaperIds whose file is not in the download folder, kept in wallpaperIds order;
     * loadOnlineIds replaces it on each call.
     */
    private ArrayList<Integer> onlineIds;


    @Override
    public int lookupValue(int position, int itemValue, int adValue) {
        // The three ad slots get adValue and every other position gets itemValue, so any
        // change to adPosition1..3 changes this answer as well.
        return (position == adPosition1 || position == adPosition2 || position == adPosition3) ? adValue : itemValue;
    }

    /**
     * Positions below this value are treated as local in onItemClicked. With 5 downloaded files
     * adOffset is 1, so the result is 5 + 21 + 1 = 27 and positions 0 to 26 count as local.
     */
    private int computeLocalCount() {
        return localPaths.size() + 21 + adOffset;
    }

    /**
     * Steps from 0 to 2 with the number of downloaded files: up to 2 files give 0, 3 to 14 give 1,
     * 15 or more give 2. localPaths must already be current when this runs.
     */
    private int computeAdOffset() {
        if (localPaths.size() <= 2) {
            return 0;
        } else if (localPaths.size() <= 14) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onItemClicked(int position, int localCount, String text) {
        try {
            // Positions below localCount are built-in or downloaded images applied at once; the
            // rest are online previews that must be downloaded first.
            if (position < localCount) {
                // When the position is at or past the first ad slot, the ad items before it are
                // subtracted. With slots 10, 23 and 36, position 15 gives
                // selectedIndex 14 and position 30 gives 28. This only holds while the slots are
                // ascending.
                if (position >= adPosition1) {
                    if (position < adPosition2) {
                        selectedIndex = position - 1;
                    } else if (position < adPosition3) {
                        selectedIndex = position - 2;
                    } else {
                        selectedIndex = position - 3;
                    }
                } else {
                    selectedIndex = position;
                }

                int lastLocalPosition = localCount - 1;
                try {
                    // onPostExecute scrolls to this last local position after a download and turns
                    // highlighting on; tapping it turns highlighting off.
                    if (position == lastLocalPosition) {
                        adapter.setHighlighted(false);
                    }
                    // The chosen index and a flag are stored in the default preferences before the
                    // picker opens; apply writes them asynchronously, and these key names must
                    // match wherever they are read.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putInt("hai", selectedIndex);
                    editor.putBoolean("fromWallpaper", true);
                    editor.apply();
                    Intent intent = new Intent();
                    // Opens the system live wallpaper preview for SunsetClock. getCanonicalName is
                    // null only for local or anonymous classes, in which case the intent goes out
                    // without a component extra.
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    String packageName = SunsetClock.class.getPackage().getName();
                    String className = SunsetClock.class.getCanonicalName();
                    if (className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
                    }
                    // If no activity handles this intent, the ActivityNotFoundException below is
                    // printed and nothing else happens.
                    startActivityForResult(intent, 0);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                selectedIndex = position;
                // The network is checked here and again in downloadWallpaper, since it can drop
                // while the dialog is open.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    previewDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        try {
            // RESULT_OK with an empty intent is set before finishing, so the caller gets OK
            // whether the user leaves by the back key or by the up arrow, which routes here.
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // All setup is in one try block, so an exception in any step skips the rest, including
            // starting LoadWallpapersTask.
            setContentView(R.layout.theme);
            adManager = AdManager.getInstance();
            progressBar = findViewById(R.id.progress);
            loadingLayout = findViewById(R.id.loading);
            // up arrow
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Wallpapers");
            recyclerView = findViewById(R.id.theme);
            // Downloaded wallpapers are kept in the app's own external files folder.
            // loadLocalFiles and loadOnlineIds both read this path.
            cachePath = getExternalFilesDir(null).getAbsolutePath()  + "/Smart Tools/.Online Frames";
            // Created here so the folder exists before the first task reads it; the loaders and
            // downloadWallpaper repeat the same check.
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            // dialog
            previewDialog = new Dialog(this,
                    R.style.DialogSlideAnimationTopDown);
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.frames_dialog, null);
            previewDialog.setContentView(dialogView);
            // The back key closes the dialog, but a touch outside it does not.
            previewDialog.setCanceledOnTouchOutside(false);
            previewDialog.setCancelable(true);

            if (previewDialog.getWindow() != null) {
                // The window draws no frame of its own, so only the inflated layout is seen.
                previewDialog.getWindow().
                        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                previewDialog.getWindow().setGravity(Gravity.CENTER);
            }

            RelativeLayout yes = dialogView.findViewById(R.id.yes);
            RelativeLayout no = dialogView.findViewById(R.id.no);

            yes.setOnClickListener((View v) -> {
                try {
                    // The dialog is dismissed before the download starts. The index comes from the
                    // last call to onItemClicked.
                    if (previewDialog != null && previewDialog.isShowing()) {
                        previewDialog.dismiss();
                    }
                    downloadWallpaper(selectedIndex);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Only closes the dialog; selectedIndex keeps the tapped position until the next tap.
            no.setOnClickListener((View v) -> {
                try {
                    if (previewDialog != null && previewDialog.isShowing()) {
                        previewDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Started last, after cachePath and the dialog exist; its onPostExecute calls
            // setupGrid, so the grid appears only after the folder has been read.
            loadTask = new LoadWallpapersTask();
            loadTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects the ids of the online wallpapers that are not downloaded yet.
     */
    private void loadOnlineIds() {
        try {
            onlineIds = new ArrayList<>();
            onlineIds.clear();
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            boolean downloaded = false;
            // listFiles returns null when the folder cannot be read; that case and an empty folder
            // both mark every wallpaper as online.
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                Collections.addAll(onlineIds, wallpaperIds);
            } else {
                // For each url, its name after the last '/' is compared with every file name, and
                // wallpaperIds[i] is kept only when no file matches. If the folder holds only
                // wallpaper3.jpg, index 2 is skipped and the other 29 ids are added.
                for (int i = 0; i < urls.length; i++) {
                    for (File f : files) {
                        String url = urls[i];
                        if (url.substring(url.lastIndexOf("/") + 1).equals(f.getName())) {
                            downloaded = true;
                            break;
                        }
                    }
                    // path not found
                    if (!downloaded) {
                        onlineIds.add(wallpaperIds[i]);
                    }

                    // Reset for the next url, since one flag serves all iterations.
                    downloaded = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the grid of wallpapers and ads (items).
     */
    WallpaperAdapter adapter;

    /**
     * Called from LoadWallpapersTask.onPostExecute once localPaths and onlineIds are filled.
     */
    private void setupGrid() {
        try {
            AdConfig adConfig = adManager.getAdConfig();

            // Build order is built-in images, then downloaded files, then online ids not yet
            // downloaded. onItemClicked relies on this order to tell local items from online ones.
            items.clear();

            Integer[] backgroundImages = Constants.backgroundImages;
            for (Integer i : backgroundImages) {
                ValueHolder listItem = new ValueHolder();
                listItem.setValue(i);
                items.add(listItem);
            }

            for (int i = 0; i < localPaths.size(); i++) {
                ValueHolder listItem = new ValueHolder();
                listItem.setValue(localPaths.get(i));
                items.add(listItem);
            }

            for (int i = 0; i < onlineIds.size(); i++) {
                ValueHolder listItem = new ValueHolder();
                listItem.setValue(onlineIds.get(i));
                items.add(listItem);
            }

            ValueHolder adRequestListItem1 = new ValueHolder();
            ValueHolder adRequestListItem2 = new ValueHolder();
            ValueHolder adRequestListItem3 = new ValueHolder();

            // Inserted in ascending order, so each index is final: inserting at 10 shifts later
            // items, and 23 and 36 are counted in the shifted list. List.add needs the index to be
            // at most the size, so the three groups must hold at least 34 entries, or the third
            // insert throws and the outer catch leaves the grid unset.
            items.add(adPosition1, adRequestListItem1);
            items.add(adPosition2, adRequestListItem2);
            items.add(adPosition3, adRequestListItem3);


            // This must come after localPaths is filled and before setLocalCount, which uses it
            // through computeLocalCount.
            adOffset = computeAdOffset();

            adapter = new WallpaperAdapter(this, this, "WALLPAPER",
                    480, 800);

            adapter.setItems(items);
            adapter.setLocalCount(computeLocalCount());

            // replace ad
            if (adConfig != null) {
                try {
                    // replace value
                    adRequestListItem1.setValue(adConfig.getAdUnitId());
                    adRequestListItem2.setValue(adConfig.getAdUnitId());
                    // replace old element with new one in listitem list
                    items.set(adPosition1, adRequestListItem1);
                    // make changes to adapter now
                    adapter.replaceItemAt(adPosition1, adRequestListItem1);
                    items.set(adPosition2, adRequestListItem2);
                    // make changes to adapter now
                    adapter.replaceItemAt(adPosition2, adRequestListItem2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Each request completes later; its callback puts the loaded ad into the same
                // slot.
                loadNativeAd(adPosition1);
                loadNativeAd(adPosition2);
                loadNativeAd(adPosition3);
            } catch (Exception e) {
                e.printStackTrace();
            }


            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // The span lookup receives this activity as its RequestCallback.
            layoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this));
            // Helps improve performance by keeping height consistent.
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param input , the image stream
     * @param d , power of two used as sample size
     */
    private Bitmap decodeSampled(InputStream input, int d) {
        BitmapFactory.Options options;
        Bitmap bitmap = null;
        try {
            // Each attempt decodes from the start of the marked stream.
            input.reset();
            options = new BitmapFactory.Options();
            // d = 1 gives inSampleSize 2, decoding at half width and height, about a quarter of
            // the pixels; d = 2 gives 4.
            options.inSampleSize = (int) Math.pow(2, d);
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } catch (OutOfMemoryError e) {
            // On running out of memory, this retries with the next power of two on the same
            // stream, read again from its start.
            bitmap = decodeSampled(input, d + 1);
        } catch (Exception e) {
            // Any other failure, including a reset the stream can no longer do, returns null.
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * @param indexOnline , index of the online wallpaper
     */
    private void downloadWallpaper(int indexOnline) {
        try {
            // cacheDir must be set before the task runs, since doInBackground resolves the output
            // file against it.
            cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                downloadTask = new DownloadWallpaperTask();
                // The grid position travels as a string and is parsed back in doInBackground.
                downloadTask.execute(String.valueOf(indexOnline));
            } else {
                Toast.makeText(getApplicationContext(), "No Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a preview drawable id, as a decimal string, to its download url; filled by
     * LoadWallpapersTask and read by DownloadWallpaperTask with the tapped item's value.
     */
    private HashMap<String, String> urlMap = new HashMap<>();


    /**
     * Loads a native ad into the item at the given position.
     *
     * @param adPos , position of the ad item
     */
    private void loadNativeAd(int adPos) {
        try {
            // The native ad unit id comes from a string resource, not from AdConfig.
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.set_wall_native_id));
            builder.forUnifiedNativeAd((UnifiedNativeAd nativeAd) -> {
                try {
                    // The item is looked up by position when the ad arrives, not when it was
                    // requested; after a download rebuild the slot still holds the same
                    // ValueHolder, because buildItems carries it over.
                    ValueHolder currentItem = items.get(adPos);
                    currentItem.setValue(nativeAd);
                    // make changes to adapter now
                    adapter.replaceItemAt(adPos, currentItem);
                    // replace old element with new one in listitem list
                    items.set(adPos, currentItem);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list the grid was built from, indexed by grid position with ad slots included;
     * onItemClicked, the download task and the ad callbacks all index into it.
     */
    private ArrayList<ValueHolder> items = new ArrayList<>();

    /**
     * Each instance downloads one wallpaper: doInBackground fetches and saves it and builds the
     * new list in mItems, and onPostExecute hands that list to the adapter.
     */
    public class DownloadWallpaperTask extends BackgroundTask<String, String, Bitmap> {
        private File cacheFile = null;
        private int position;
        /**
         * Filled by buildItems only after a file is saved; if it stays empty, onPostExecute
         * reports a failure.
         */
        private ArrayList<ValueHolder> mItems = new ArrayList<>();

        /**
         * Rereads the folder, which reassigns localPaths and onlineIds, then builds the list in
         * the same order as setupGrid. The three ad holders are taken from items before anything
         * is added, so ads already loaded carry over.
         */
        private void buildItems() {
            try {
                loadLocalFiles();
                loadOnlineIds();

                ValueHolder adRequestListItem1 = items.get(adPosition1);
                ValueHolder adRequestListItem2 = items.get(adPosition2);
                ValueHolder adRequestListItem3 = items.get(adPosition3);

                Integer[] backgroundImages = Constants.backgroundImages;
                for (Integer i : backgroundImages) {
                    ValueHolder listItem = new ValueHolder();
                    listItem.setValue(i);
                    mItems.add(listItem);
                }

                for (int i = 0; i < localPaths.size(); i++) {
                    ValueHolder listItem = new ValueHolder();
                    listItem.setValue(localPaths.get(i));
                    mItems.add(listItem);
                }

                for (int i = 0; i < onlineIds.size(); i++) {
                    ValueHolder listItem = new ValueHolder();
                    listItem.setValue(onlineIds.get(i));
                    mItems.add(listItem);
                }

                mItems.add(adPosition1, adRequestListItem1);
                mItems.add(adPosition2, adRequestListItem2);
                mItems.add(adPosition3, adRequestListItem3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Bitmap doInBackground(String index) {
            // The index is a grid position into items and must be an online item whose value is a
            // key in urlMap; any other value leaves url null or makes its creation fail, and the
            // task returns null.
            position = Integer.parseInt(index);
            InputStream input = null;
            URL url = null;
            Bitmap bitmap = null;
            HttpURLConnection connection;
            try {
                try {
                    url = new URL(urlMap.get(items.get(position).getValue().toString()));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    String path = url.getPath();
                    // Make sure to grab the file name at the end of the url
                    String fileName = path != null ? path.substring(path.lastIndexOf('/')) : null;
                    if (fileName != null) {
                        cacheFile = new File(cacheDir, fileName);
                    }
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // Marked at its start, so a decode that runs out of memory can read it again.
                    input = new BufferedInputStream(connection.getInputStream());
                    input.mark(Integer.MAX_VALUE);
                    // Cancellation is checked once, after connecting and before decoding; a later
                    // cancel stops neither the decode nor the write.
                    if (isCancelled()) {
                        System.out.println("STOPPED ASYNC");
                        return bitmap;
                    }

                    try {
                        // A full-size decode is tried first; on running out of memory the same
                        // stream is decoded again at half size by decodeSampled.
                        bitmap = BitmapFactory.decodeStream(input);
                    } catch (OutOfMemoryError e) {
                        bitmap = decodeSampled(input, 1);
                        e.printStackTrace();
                    }

                    FileOutputStream outputStream = null;
                    try {
                        if (cacheFile != null) {
                            outputStream = new FileOutputStream(cacheFile);
                        }
                        if (bitmap != null && outputStream != null) {
                            // Written as PNG under the url's file name; quality 100 is ignored by
                            // the lossless PNG format. loadLocalFiles lists the file by its name's
                            // ending, not its content.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }

                        if (cacheFile != null) {
                            new MediaScanner(WallpaperActivity.this, cacheFile.getAbsolutePath());
                        }

                        // The list is rebuilt only when a file exists and the bitmap decoded;
                        // otherwise mItems stays empty.
                        if (cacheFile != null && bitmap != null) {
                            buildItems();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Non-IO failures null the bitmap so onPostExecute reports an error; after
                        // an IOException the bitmap is kept, but mItems may be empty, which the
                        // same check in onPostExecute catches.
                        bitmap = null;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Covers the grid for the whole download.
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                loadingLayout.setVisibility(View.GONE);
                // Both a bitmap and a rebuilt list are required before the adapter is touched.
                if (result != null && mItems.size() > 0) {
                    // update adapter items now
                    adapter.updateItems(mItems);
                    // Recomputed because localPaths now includes the new file. Going from 2 to 3
                    // files raises adOffset from 0 to 1 and the local count from 23 to 25.
                    adOffset = computeAdOffset();
                    int localCount = computeLocalCount();
                    adapter.setLocalCount(localCount);
                    adapter.setHighlighted(true);
                    // onItemClicked turns the highlight off when this last local position is
                    // tapped.
                    recyclerView.scrollToPosition(localCount - 1);
                    // items is refilled from the adapter so later taps, downloads and ad callbacks
                    // index the list now on screen.
                    items.clear();
                    // now update item list as well
                    items.addAll(adapter.getItems());
                } else {
                    Toast.makeText(getApplicationContext(), "Something went wrong,try again", Toast.LENGTH_SHORT).show();
                }
                // Cleared on every path, including failures.
                mItems.clear();
            } catch (Exception e) {
                e.printStackTrace();
                mItems.clear();
            }
        }

        @Override
        protected void onError(Exception e) {

        }
    }

    /**
     * Maps the wallpaper ids to their urls and lists the local files.
     */
    public class LoadWallpapersTask extends BackgroundTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String params) {
            try {

                // Relies on urls and wallpaperIds having the same length and order; a cancel stops
                // the loop early and leaves urlMap partly filled.
                for (int i = 0; i < wallpaperIds.length && !isCancelled(); i++) {
                    urlMap.put(wallpaperIds[i].toString(), urls[i]);
                }

                // This runs off the main thread. setupGrid in onPostExecute depends on localPaths
                // and onlineIds being filled here.
                loadLocalFiles();
                loadOnlineIds();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onError(Exception e) {

        }

        @Override
        protected void onPostExecute(String text) {
            try {
                progressBar.setVisibility(View.GONE);
                // The grid is built only here, after the folder has been read.
                setupGrid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from the background work of both tasks; replaces localPaths with a new list each
     * time.
     */
    private void loadLocalFiles() {
        localPaths = new ArrayList<>();
        localPaths.clear();
        try {
            File file = new File(cachePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File[] files = file.listFiles();

            if (files != null && files.length > 0) {

                // Local grid positions follow this comparator's order.
                Arrays.sort(files, FileOrderComparator.INSTANCE);

                for (File f : files) {
                    // fill image paths and thumbs
                    String fileName = f.getName();
                    // Only names ending in png, jpg or jpeg are kept; String.endsWith is
                    // case-sensitive, so a name ending in JPG is skipped.
                    if (fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("jpeg")) {
                        localPaths.add(f.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so the action bar shows only the title and the up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so it sets the same RESULT_OK as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (loadTask != null) {
                // The load loop checks isCancelled between urlMap entries, and the download checks
                // it once after connecting.
                loadTask.cancel();
            }
            if (downloadTask != null) {
                System.out.println("STOPPED");
                downloadTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad slot positions. They must stay ascending, because setupGrid inserts them in order and
     * onItemClicked subtracts ads before a position.
     */
    private int adPosition1 = 10;
    /**
     * Each slot is an index in the final list with ads included, 13 positions after the one before
     * it.
     */
    private int adPosition2 = 23;
    private int adPosition3 = 36;
}
