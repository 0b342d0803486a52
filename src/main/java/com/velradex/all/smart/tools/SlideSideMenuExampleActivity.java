/*
 * Runs the app's main screen: a slide-out side menu, a toolbar, a banner ad and a two-tab pager of
 * tool and favourite fragments, and sends each tool tap to the screen that handles it. onCreate
 * builds the views and the favourites database helper, then starts InitTask. InitTask counts the
 * saved favourites and, until one run has finished, also sets up permissions and ad loading;
 * onFavouriteChanged starts that task again. onItemClick turns a tool position into an Intent,
 * usually launched after a 300 ms delay and sometimes behind a permission or device-feature check.
 * A back press closes the menu or opens the exit screen, and onActivityResult finishes the
 * activity or opens the brightness tool depending on the request code that comes back.
 */
package com.velradex.all.smart.tools;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.velradex.all.smart.tools.adapters.ToolAdapter;
import com.velradex.all.smart.tools.ads.AdManager;
import com.velradex.all.smart.tools.ads.NetworkUtils;
import com.velradex.all.smart.tools.agecount.Age_cal_act;
import com.velradex.all.smart.tools.alarm.AlarmActivity;
import com.velradex.all.smart.tools.app.MainActivity;
import com.velradex.all.smart.tools.aspect.AspectRatioActivity;
import com.velradex.all.smart.tools.battery.BatteryActivity;
import com.velradex.all.smart.tools.bmi.BodyMassActivity;
import com.velradex.all.smart.tools.brightness.Brightness;
import com.velradex.all.smart.tools.bubblelevel.Level;
import com.velradex.all.smart.tools.calendar.CalendarView;
import com.velradex.all.smart.tools.compass.Compass;
import com.velradex.all.smart.tools.compound.CompoundInterest;
import com.velradex.all.smart.tools.conversion.ConversionActivity;
import com.velradex.all.smart.tools.custom_gallery.PhotoSelectionActivity;
import com.velradex.all.smart.tools.d.ItemDatabaseHelper;
import com.velradex.all.smart.tools.d.SavedItem;
import com.velradex.all.smart.tools.dayscount.Day_Cal;
import com.velradex.all.smart.tools.device.DeviceInfo;
import com.velradex.all.smart.tools.emi.CalculateLoanEMI;
import com.velradex.all.smart.tools.exitpage_new.AdLoader;
import com.velradex.all.smart.tools.exitpage_new.ExitActivity;
import com.velradex.all.smart.tools.flash.FlashLight;
import com.velradex.all.smart.tools.fuel.FuelCalculationActivity;
import com.velradex.all.smart.tools.magnifier.Magnifier;
import com.velradex.all.smart.tools.memory.Memory_act;
import com.velradex.all.smart.tools.mirror.CamerabuttonActivity;
import com.velradex.all.smart.tools.notes.NotesActivity;
import com.velradex.all.smart.tools.password.RandomPassword;
import com.velradex.all.smart.tools.permission.PermissionHelper;
import com.velradex.all.smart.tools.protractor.Protractor;
import com.velradex.all.smart.tools.qrcode.SimpleScannerActivity;
import com.velradex.all.smart.tools.reminder.ReminderListActivity;
import com.velradex.all.smart.tools.rgb.RgbToHexAndHexToRgb;
import com.velradex.all.smart.tools.shopping.ShoppingActivity;
import com.velradex.all.smart.tools.simple.SimpleInterest;
import com.velradex.all.smart.tools.soundlevel.WaveformActivity;
import com.velradex.all.smart.tools.stopwatch.StopWatchActivity;
import com.velradex.all.smart.tools.task.BackgroundTask;
import com.velradex.all.smart.tools.time.TimeZone;
import com.velradex.all.smart.tools.tipcalc.TipsterActivity;
import com.velradex.all.smart.tools.util.LaunchHelper;
import com.velradex.all.smart.tools.wallpaper.WallpaperActivity;

import java.io.IOException;
import java.util.List;

/**
 * Acts as both listeners for ToolAdapter: tool taps arrive in onItemClick as a list position, and
 * favourite edits arrive in onFavouriteChanged.
 */
public class SlideSideMenuExampleActivity extends AppCompatActivity implements ToolAdapter.ToolItemClickListener, ToolAdapter.FavouriteChangeListener {

    /**
     * The drawer container. The toolbar's navigation button toggles it, the first drawer item and
     * the back press close it, and onBackPressed reads its menuOpen flag.
     */
    private SlideSideMenuTransitionLayout slideMenu;
    /**
     * Number of saved favourite items, written by every InitTask run from getAllItems().size(); it
     * stays 0 until the first run sets it.
     */
    public int favouriteCount;
    /**
     * Position of the last tool tapped, set at the start of each onItemClick case; a position with
     * no case leaves the previous value.
     */
    int selectedMenuItem;
    /**
     * The most recently started InitTask; onFavouriteChanged replaces the reference, so onDestroy
     * can cancel only the latest run.
     */
    private SlideSideMenuExampleActivity.InitTask initTask;
    /**
     * False until an InitTask reaches onPostExecute; while it is false, every run repeats the
     * one-time permission and ad setup.
     */
    private boolean initialized;
    /**
     * The favourites hint; it is shown from onCreate and dismissed either by its CLOSE action or
     * by dismissHint.
     */
    private Snackbar favouriteSnackbar;
    /**
     * Held so collapseSearchView can read this fragment's search menu item.
     */
    private HomeFragment smartToolsFragment;
    /**
     * Held so onFavouriteChanged can ask this fragment to reload its list.
     */
    private FavouritesFragment favouritesFragment;
    /**
     * Created in onCreate before the first InitTask, because each run reads every saved item from
     * it.
     */
    public ItemDatabaseHelper favouriteManager;
    public Toolbar toolbar;
    /**
     * Editor on the "SHARED" preferences. Writing 1 under "id" marks the hint as dismissed, and
     * onCreate shows the hint only while the stored value is 0.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Reports the static flag below to other classes without their touching the field.
     */
    public static boolean areExitAdsReady() {
        return exitAdsReady;
    }

    /**
     * Static, so one value exists per process, shared by every instance and kept when the activity
     * is recreated; it starts false and is package-private, so classes in this package can set it.
     */
    static boolean exitAdsReady = false;

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because every findViewById call below searches it.
        setContentView(R.layout.activity_slide_side_menu_example);
        // Loaded once and applied to the heading and to the four drawer items.
        Typeface myfont = ResourcesCompat.getFont(getApplicationContext(), R.font.abeezee);
        AdView adview = (AdView) findViewById(R.id.adView);
        AdRequest adrequest = new AdRequest.Builder().build();
        // The banner is requested only when the layout actually contains the ad view.
        if (adview != null)
            adview.loadAd(adrequest);

        slideMenu = (SlideSideMenuTransitionLayout) findViewById(R.id.slide_side_menu);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        // The menu icon goes into the toolbar's navigation slot, and tapping it opens or closes
        // the drawer.
        toolbar.setNavigationIcon(R.drawable.ic_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideMenu.toggleMenu();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("SHARED", Context.MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();
        // Reads 0 when nothing has been stored yet, so on a first launch the hint is shown.
        int id = sharedPreferences.getInt("id", 0);
        // Built with LENGTH_LONG, but the duration is replaced with LENGTH_INDEFINITE before it is
        // shown, so the hint stays until it is closed.
        favouriteSnackbar = Snackbar.make(slideMenu, "Long press on the tool to add it to favourites.", Snackbar.LENGTH_LONG);
        favouriteSnackbar.setAction("CLOSE", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing 1 keeps the hint hidden on later launches; apply() writes the change
                // without blocking the tap.
                prefsEditor.putInt("id", 1);
                prefsEditor.apply();
                favouriteSnackbar.dismiss();
            }
        });

        FrameLayout.LayoutParams layoutParams = null;
        // The snackbar's root view is cast to FrameLayout, and its first child is the content
        // whose margins are changed.
        FrameLayout layout = (FrameLayout) favouriteSnackbar.getView();
        layoutParams = (FrameLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        // The top and bottom margins each drop by 24 pixels, since setMargins takes pixels; for
        // example, a top margin of 0 becomes -24.
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin - 24, layoutParams.rightMargin, layoutParams.bottomMargin - 24);
        layout.getChildAt(0).setLayoutParams(layoutParams);
        TextView snackbarText = (TextView) layout.findViewById(R.id.snackbar_text);
        // setTextSize(float) reads the value as scaled pixels, so the hint text is 12 sp.
        snackbarText.setTextSize(12);
        favouriteSnackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
        // The hint appears only while the stored flag still holds its default of 0.
        if (id == 0) {
            favouriteSnackbar.show();
        }

        TextView text = (TextView) findViewById(R.id.main_text);
        text.setTypeface(myfont);
        TextView t1 = (TextView) findViewById(R.id.t1);
        t1.setTypeface(myfont);
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This drawer item only closes the drawer and leaves the current screen as it is.
                slideMenu.closeMenu();
            }
        });

        TextView t2 = (TextView) findViewById(R.id.t2);
        t2.setTypeface(myfont);
        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject and body come from string resources; the body is the prefix joined
                // directly to the content, and the chooser lets the user pick a sharing app.
                String shareTitle = getString(R.string.share_title);
                final String shareTextPrefix = getString(R.string.share_text_prefix);
                final String shareTextContent = getString(R.string.share_text_content);

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                intent.putExtra(Intent.EXTRA_TEXT, shareTextPrefix + shareTextContent);
                startActivity(Intent.createChooser(intent, "Share App Via"));
            }
        });

        TextView t3 = (TextView) findViewById(R.id.t3);
        t3.setTypeface(myfont);
        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's store listing with ACTION_VIEW, the same address used by
                // position 38 in onItemClick.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.all.smart.tools");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        TextView t4 = (TextView) findViewById(R.id.t4);
        t4.setTypeface(myfont);
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer's store page, the same address used by position 37 in
                // onItemClick.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before the TabLayout is linked, so the tabs are built from its
        // two pages.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Favourites helper created with a database name and version 1.
        favouriteManager = new ItemDatabaseHelper(getApplicationContext(), "favouriteManager", 1);
        try {
            // IOException and SQLiteException from preparation are ignored, so onCreate still
            // finishes; this step runs before InitTask first reads items.
            favouriteManager.prepareDatabase(1);
        } catch (IOException | SQLiteException ignored) {
        }

        // Started last, so favouriteManager already exists when the task reads it.
        initTask = new SlideSideMenuExampleActivity.InitTask();
        initTask.execute();
    }

    /**
     * Exit-page ads start loading only when NetworkUtils reports a connection; otherwise nothing
     * is started.
     */
    final void maybeStartAds() {
        if (NetworkUtils.isNetworkAvailable(getApplicationContext()))
            startAdLoading();
    }

    private void startAdLoading() {
        // The callback is bound to this activity and handed to the loader, and loading begins at
        // once with start().
        final ExitPageCallback adListener = new ExitPageCallback(this);
        final AdLoader loader = new AdLoader(getApplicationContext(), adListener);
        loader.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the task now held in initTask is cancelled; an earlier run replaced by
        // onFavouriteChanged is not reached from here.
        if (initTask != null)
            initTask.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every permission result is passed to PermissionHelper together with a
        // StoragePermissionListener bound to this activity.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults, new StoragePermissionListener(this));
    }

    /**
     * Started with execute() and no argument; its result is always null, so the only outputs are
     * favouriteCount, the initialized flag and the side effects of the one-time block.
     */
    private class InitTask extends BackgroundTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The flag flips only here, after the work step has returned; runs started after this
            // point skip the one-time block.
            initialized = true;
        }

        @Override
        protected String doInBackground(String params) {
            // Recounting every saved item keeps favouriteCount current each time a favourite is
            // added or removed.
            final List<SavedItem> items = favouriteManager.getAllItems();
            favouriteCount = items.size();
            // The one-time block runs while no earlier run has finished, so a run started before
            // the first one completes also performs it.
            if (!initialized) {

                // Permissions are set up first, because the storage check on the next line is made
                // right after this call.
                PermissionHelper.initPermissions(SlideSideMenuExampleActivity.this, getString(R.string.app_name));
                // Exit-page ad loading starts here only when storage permission is not needed.
                if (!PermissionHelper.needsStoragePermission(SlideSideMenuExampleActivity.this)) {
                    maybeStartAds();
                }
                // AdManager is initialised before getInstance() is used; the two loads, with
                // arguments 1 and 2, are requested only when a network is available.
                AdManager.initialize();
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    AdManager.getInstance().loadAd(getApplicationContext(), 1);
                    AdManager.getInstance().loadAd(getApplicationContext(), 2);
                }
            }
            return null;
        }

        @Override
        protected void onError(Exception e) {
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragments are added in tab order, so index 0 is the tools tab and index 1 is the
        // favourites tab; both are kept in fields for later calls.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        smartToolsFragment = HomeFragment.newInstance();
        favouritesFragment = FavouritesFragment.newInstance();
        adapter.addFragment(smartToolsFragment, "SMART TOOLS");
        adapter.addFragment(favouritesFragment, "FAVOURITES");
        viewPager.setAdapter(adapter);
    }

    private boolean isRtlLayout(Resources resources) {
        // True when the current configuration lays views out right to left; it is used to mirror
        // the reveal centre.
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Reads colorPrimary from the given context's theme and falls back to 0 if the attribute does
     * not resolve; the TypedArray is recycled once its value has been read.
     */
    static int getPrimaryColor(Context context) {
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    /**
     * This stores the same flag as the CLOSE action, and does so only when the snackbar's isShown()
     * check passes.
     */
    public void dismissHint() {
        if (favouriteSnackbar.isShown()) {
            prefsEditor.putInt("id", 1);
            prefsEditor.apply();
            favouriteSnackbar.dismiss();
        }
    }

    public Boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, which is
        // what an implicit startActivity needs to resolve.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // One or more matching activities give true; an empty list gives false.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(int position) {

        switch (position) {
            case 0:
                selectedMenuItem = 0;
                // The launch action is only built here; ensureCameraPermission receives it and
                // decides when it runs.
                PermissionHelper.FallbackAction openFlashLight = () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), FlashLight.class);
                            startActivity(callIntent);
                        }), 300);
                PermissionHelper.ensureCameraPermission(SlideSideMenuExampleActivity.this, openFlashLight);
                break;
            case 1:
                selectedMenuItem = 1;
                // Unlike the flashlight case, the scanner starts directly rather than through
                // LaunchHelper.
                PermissionHelper.FallbackAction openScanner = () -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), SimpleScannerActivity.class);
                    startActivity(i);
                }, 300);
                PermissionHelper.ensureCameraPermission(SlideSideMenuExampleActivity.this, openScanner);
                break;
            case 2:
                selectedMenuItem = 2;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), AlarmActivity.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 3:
                selectedMenuItem = 3;
                // The compass feature is checked at tap time; without it a toast is shown at once
                // and no delay is scheduled.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                Intent callIntent = new Intent(getApplicationContext(), Compass.class);
                                startActivity(callIntent);
                            }), 300);

                } else {
                    Toast.makeText(getApplicationContext(), "Missing sensors in your device", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                selectedMenuItem = 4;
                // The magnifier also needs the camera permission step and starts without
                // LaunchHelper.
                PermissionHelper.FallbackAction openMagnifier = () -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent sh = new Intent(getApplicationContext(), Magnifier.class);
                    startActivity(sh);
                }, 300);
                PermissionHelper.ensureCameraPermission(SlideSideMenuExampleActivity.this, openMagnifier);
                break;
            case 5:
                selectedMenuItem = 5;
                // The protractor goes through the same camera permission step and starts directly.
                PermissionHelper.FallbackAction openProtractor = () -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), Protractor.class);
                    startActivity(i);

                }, 300);
                PermissionHelper.ensureCameraPermission(SlideSideMenuExampleActivity.this, openProtractor);
                break;
            case 6:
                selectedMenuItem = 6;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), ReminderListActivity.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 7:
                selectedMenuItem = 7;
                PermissionHelper.FallbackAction openMirror = () -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Here the front-camera check runs inside the delayed action, after the
                    // permission step, so a device without one gets the toast after that delay.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
                        Intent sh1 = new Intent(getApplicationContext(), CamerabuttonActivity.class);
                        startActivity(sh1);
                    } else {
                        Toast.makeText(getApplicationContext(), "Your device doesnot support front cam", Toast.LENGTH_SHORT).show();
                    }
                }, 300);
                PermissionHelper.ensureCameraPermission(SlideSideMenuExampleActivity.this, openMirror);
                break;
            case 8:
                selectedMenuItem = 8;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), StopWatchActivity.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 9:
                selectedMenuItem = 9;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), TipsterActivity.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 10:
                selectedMenuItem = 10;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), Level.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 11:
                selectedMenuItem = 11;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), Age_cal_act.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 12:
                selectedMenuItem = 12;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), Day_Cal.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 13:
                selectedMenuItem = 13;
                // The sound-level screen is reached only through the audio permission step.
                PermissionHelper.ensureAudioPermission(SlideSideMenuExampleActivity.this,
                        () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                                LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                    Intent callIntent = new Intent(getApplicationContext(), WaveformActivity.class);
                                    startActivity(callIntent);
                                }), 300));
                break;
            case 14:
                selectedMenuItem = 14;
                // The calendar screen is reached only through the calendar permission step.
                PermissionHelper.ensureCalendarPermission(SlideSideMenuExampleActivity.this,
                        () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                                LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                    Intent callIntent = new Intent(getApplicationContext(), CalendarView.class);
                                    startActivity(callIntent);
                                }), 300));
                break;
            case 15:
                selectedMenuItem = 15;
                // From API 23 the write-settings right has to be granted by the user before
                // brightness can be changed, so it is checked first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        new Handler(Looper.getMainLooper()).postDelayed(() ->
                                LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                    Intent callIntent = new Intent(getApplicationContext(), Brightness.class);
                                    startActivity(callIntent);
                                }), 300);
                    } else {
                        // Without the right, the write-settings screen for this package opens with
                        // request code 11, and onActivityResult opens Brightness if the right is
                        // there when the user returns.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 11);
                            Toast.makeText(getApplicationContext(), "Allow write settings for brightness", Toast.LENGTH_SHORT).show();
                        }, 300);
                    }
                } else {

                    // Below API 23 there is no write-settings check, so Brightness opens directly.
                    new Handler(Looper.getMainLooper()).postDelayed(() ->
                            LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                Intent callIntent = new Intent(getApplicationContext(), Brightness.class);
                                startActivity(callIntent);
                            }), 300);
                }
                break;
            case 16:
                selectedMenuItem = 16;
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent callIntent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(callIntent);
                        }), 300);
                break;
            case 17:
                selectedMenuItem = 17;
                PermissionHelper.FallbackAction openWallpaper = () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent intent = new Intent(getApplicationContext(), WallpaperActivity.class);
                            startActivity(intent);
                        }), 300);
                // The wallpaper screen goes through the storage permission step.
                PermissionHelper.ensureStoragePermission(SlideSideMenuExampleActivity.this, openWallpaper);
                break;
            case 18:
                selectedMenuItem = 18;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                        Intent intent = new Intent(getApplicationContext(), Memory_act.class);
                        startActivity(intent);
                    });
                }, 300);
                break;
            case 19:
                selectedMenuItem = 19;
                // Device info is reached only through the phone-state permission step.
                PermissionHelper.ensurePhoneStatePermission(SlideSideMenuExampleActivity.this,
                        () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                                LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                                    Intent intent = new Intent(getApplicationContext(), DeviceInfo.class);
                                    startActivity(intent);
                                }), 300));
                break;
            case 20:
                selectedMenuItem = 20;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The system-update action goes through openSettingsAction, which falls back
                    // to the main settings screen when nothing handles it.
                    openSettingsAction(getApplicationContext(), "android.settings.SYSTEM_UPDATE_SETTINGS");
                }, 300);
                break;
            case 21:
                selectedMenuItem = 21;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                    // Sound settings open with request code 0; onActivityResult has no branch for
                    // 0, so its return has no effect there.
                    startActivityForResult(intent, 0);
                }, 300);
                break;
            case 22:
                selectedMenuItem = 22;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Positions 22 to 34 start their screens directly after the delay, without
                    // LaunchHelper or any permission step.
                    Intent intent = new Intent(getApplicationContext(), SimpleInterest.class);
                    startActivity(intent);
                }, 300);
                break;
            case 23:
                selectedMenuItem = 23;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(getApplicationContext(), CompoundInterest.class);
                    startActivity(intent);
                }, 300);
                break;
            case 24:
                selectedMenuItem = 24;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(getApplicationContext(), CalculateLoanEMI.class);
                    startActivity(intent);
                }, 300);
                break;
            case 25:
                selectedMenuItem = 25;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), BodyMassActivity.class);
                    startActivity(i);

                }, 300);
                break;
            case 26:
                selectedMenuItem = 26;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), BatteryActivity.class);
                    startActivity(i);

                }, 300);
                break;
            case 27:
                selectedMenuItem = 27;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), RgbToHexAndHexToRgb.class);
                    startActivity(i);

                }, 300);
                break;
            case 28:
                selectedMenuItem = 28;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), NotesActivity.class);
                    startActivity(i);
                }, 300);
                break;
            case 29:
                selectedMenuItem = 29;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), AspectRatioActivity.class);
                    startActivity(i);
                }, 300);
                break;
            case 30:
                selectedMenuItem = 30;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), RandomPassword.class);
                    startActivity(i);
                }, 300);
                break;
            case 31:
                selectedMenuItem = 31;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), ConversionActivity.class);
                    // The conversion screen receives conversion_id 0 as an extra.
                    i.putExtra("conversion_id", 0);
                    startActivity(i);
                }, 300);
                break;
            case 32:
                selectedMenuItem = 32;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), TimeZone.class);
                    startActivity(i);
                }, 300);
                break;
            case 33:
                selectedMenuItem = 33;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), FuelCalculationActivity.class);
                    startActivity(i);
                }, 300);
                break;
            case 34:
                selectedMenuItem = 34;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent i = new Intent(getApplicationContext(), ShoppingActivity.class);
                    startActivity(i);
                }, 300);
                break;
            case 35:
                selectedMenuItem = 35;
                PermissionHelper.FallbackAction openPhotoCrop = () -> new Handler(Looper.getMainLooper()).postDelayed(() ->
                        LaunchHelper.launch(SlideSideMenuExampleActivity.this, () -> {
                            Intent p = new Intent(getApplicationContext(), PhotoSelectionActivity.class);
                            startActivity(p);
                        }), 300);
                // The photo-selection screen goes through the storage permission step.
                PermissionHelper.ensureStoragePermission(SlideSideMenuExampleActivity.this, openPhotoCrop);
                break;
            case 36:
                selectedMenuItem = 36;
                // Sends the same share as the drawer's share item, but runs at once with no delay.
                final String shareTitle = getString(R.string.share_title);
                final String shareTextPrefix = getString(R.string.share_text_prefix);
                final String shareTextContent = getString(R.string.share_text_content);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                intent.putExtra(Intent.EXTRA_TEXT, shareTextPrefix + shareTextContent);
                startActivity(Intent.createChooser(intent, "Share App Via"));
                break;
            case 37:
                selectedMenuItem = 37;
                // Any exception from startActivity, such as ActivityNotFoundException when nothing
                // can open the URI, is printed, and the tap otherwise does nothing.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 38:
                selectedMenuItem = 38;
                // Handled the same way as position 37, with the app's listing address instead of
                // the developer page.
                try {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.all.smart.tools");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Animates the toolbar in when animateReveal is true and out when it is false. From Lollipop a
     * circular reveal is used, and below it view animations are used; only the hiding path
     * attaches a listener.
     */
    public void animateToolbarTransition(int toolCount, boolean withOverflow, boolean animateReveal) {
        // The white background is set before either animation starts, so both paths animate a
        // white toolbar.
        toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        // The overflow button's width is subtracted only when withOverflow is true; otherwise it
        // counts as 0.
        int overflowIconWidth = withOverflow ?
                getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material) : 0;
        if (animateReveal) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Circular reveal needs API 21, so older devices instead slide the toolbar down
                // from one toolbar height above to its place over 220 ms.
                Animation backgroundAnimation = new TranslateAnimation(0, 0, -toolbar.getHeight(), 0);
                backgroundAnimation.setDuration(220);
                toolbar.clearAnimation();
                toolbar.startAnimation(backgroundAnimation);
            } else {
                // Multiplication and division run before subtraction. For example, with width
                // 1080, no overflow, a button width of 144 and toolCount 1, 144*1/2 is 72, so the
                // radius is 1080-72=1008.
                int radius = (toolbar.getWidth() - overflowIconWidth)
                        - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)
                        * toolCount / 2;
                // in RTL layouts the reveal starts from the mirrored side
                int centerX = isRtlLayout(getResources()) ? toolbar.getWidth() - radius : radius;
                // The reveal is centred vertically in the toolbar and grows from radius 0 to the
                // computed radius over 250 ms.
                Animator animator = ViewAnimationUtils.createCircularReveal(toolbar, centerX, toolbar.getHeight() / 2,
                        0, radius);
                animator.setDuration(250);
                animator.start();
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // The hiding path fades from 1 to 0 while sliding up by one toolbar height;
                // AnimationSet(true) shares one interpolator, and the 150 ms duration applies to
                // both animations.
                Animation fadeAnimation = new AlphaAnimation(1, 0);
                Animation translateAnimation = new TranslateAnimation(0, 0, 0, -toolbar.getHeight());
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(fadeAnimation);
                animationSet.addAnimation(translateAnimation);
                animationSet.setDuration(150);
                // The listener is attached before the set starts, so it receives the end of this
                // hiding animation.
                animationSet.setAnimationListener(new BackgroundAnimationListener(this));
                toolbar.startAnimation(animationSet);
            } else {
                // Same radius and centre rules as the reveal, so the hiding circle starts where
                // the reveal ended.
                int radius = (toolbar.getWidth() - overflowIconWidth)
                        - getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)
                        * toolCount / 2;
                int centerX = isRtlLayout(getResources()) ? toolbar.getWidth() - radius : radius;
                // The start and end radii are swapped compared with the reveal, so the circle
                // shrinks from the radius to 0.
                final Animator animator = ViewAnimationUtils.createCircularReveal(toolbar, centerX,
                        toolbar.getHeight() / 2, radius, 0);
                animator.setDuration(150);
                // The listener is registered before start() so it sees the whole run of the
                // animator.
                animator.addListener(new BackgroundAnimatorListener(this));
                animator.start();

            }

        }
    }

    public void openSettingsAction(Context context, String setting)
    {
        // The action string becomes the Intent action, and no data URI is set.
        Intent i = new Intent(setting, null);
        // Below KitKat the requested action is never tried, and the main settings screen always
        // opens.
        boolean useDefaultIntent = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
        if(useDefaultIntent || !canHandleIntent(context, i))
            i = new Intent(Settings.ACTION_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is needed because callers may pass the application context, which
        // can start an activity only with this flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); context.startActivity(i);
    }

    @Override
    public void onFavouriteChanged(boolean hasFavourites) {
        // A fresh InitTask recounts the favourites; the reference is replaced, so onDestroy
        // cancels this newest run.
        initTask = new SlideSideMenuExampleActivity.InitTask();
        initTask.execute();
        // The favourites list is reloaded only when hasFavourites is true.
        if (hasFavourites)
            favouritesFragment.refreshFavourites();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 40 comes from the exit screen opened by onBackPressed; the activity finishes
        // whatever the result was, and the return skips the remaining checks.
        if (requestCode == 40) {
            finish();
            return;
        }
        // For code 10 the activity finishes only when the result is RESULT_OK.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK)
                finish();
        }
        // Request code 11 is the write-settings screen opened from tool 15. That screen never
        // reports RESULT_OK, so Brightness opens here when the right was granted on it.
        if (requestCode == 11) {
            if (Settings.System.canWrite(getApplicationContext())) {
                Intent callIntent = new Intent(getApplicationContext(), Brightness.class);
                startActivity(callIntent);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The null check means a missing drawer goes straight to the exit screen.
        if (slideMenu != null && slideMenu.menuOpen)
            slideMenu.closeMenu();
        else {
            // The exit screen's return arrives in onActivityResult under code 40.
            startActivityForResult(new Intent(getApplicationContext(), ExitActivity.class), 40);
        }
    }

    public void collapseSearchView() {
        // The hiding toolbar animation runs only when the tools fragment's search view is
        // expanded; toolCount 1 and no overflow set its radius.
        if (smartToolsFragment.searchMenuItem.isActionViewExpanded()) {
            this.animateToolbarTransition(1, false, false);
        }
    }
}
