/*
 * Builds a read-only screen of device facts in two phases. onCreate fills the quick values
 * straight from Build, DisplayMetrics and PackageManager, and then starts a LoadInfoTask. That
 * task opens the cameras and reads /proc/meminfo, battery capacity through reflection, storage
 * size and sensor names. It then posts one UpdateViewsRunnable that writes those results into the
 * package-private TextView fields. onPostExecute swaps the progress bar for the main layout, and
 * onDestroy cancels the task. The TextView fields, sensorManager and progressBar must be assigned
 * in onCreate before the task starts, because the task and the runnable read them.
 */
package com.velradex.all.smart.tools.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velradex.all.smart.tools.R;
import com.velradex.all.smart.tools.task.BackgroundTask;
import com.velradex.all.smart.tools.memory.StorageStats;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * UpdateViewsRunnable reads the byte counts and sensor names from the package-private fields and
 * writes the TextViews.
 */
public class DeviceInfo extends AppCompatActivity {
    long externalStorageBytes;
    private ProgressBar progressBar;
    TextView backCameraText;
    TextView batteryText;
    /**
     * Set by loadInternalStorage during the task and formatted later by UpdateViewsRunnable; it
     * stays 0 until then.
     */
    long internalStorageBytes;
    /**
     * Held so that onDestroy can cancel the task that onCreate started.
     */
    private DeviceInfo.LoadInfoTask loadTask;
    private LinearLayout mainLayout;
    TextView ramText;
    private SensorManager sensorManager;
    TextView sensorsText;
    /**
     * The task appends one entry per sensor, and UpdateViewsRunnable joins them into a single
     * line.
     */
    ArrayList<String> sensorNames = new ArrayList<>();
    TextView frontCameraText;
    TextView gpsText;
    TextView wifiText;
    TextView internalStorageText;
    TextView externalStorageText;

    /**
     * Gathers the slow device data. doInBackground always returns null, so the values reach the
     * screen only through the UpdateViewsRunnable it posts.
     */
    protected class LoadInfoTask extends BackgroundTask<Void, String, String> {
        protected LoadInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner while loading; progressBar must already be assigned, which
            // onCreate does before calling execute.
            DeviceInfo.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onError(Exception error) {
        }

        @Override
        protected String doInBackground(Void params) {
            // Cancellation is checked once, at the start; a cancel after this point does not stop
            // the camera, RAM, battery or sensor reads.
            if (!isCancelled()) {
                // Math.round turns the float megapixels into whole numbers, so 11.72 becomes 12,
                // while the not-found value -1 stays -1.
                int backCameraMegapixels = Math.round(DeviceInfo.this.getBackCameraMegapixels());
                int frontCameraMegapixels = Math.round(DeviceInfo.this.getFrontCameraMegapixels());
                long total=DeviceInfo.this.getTotalRamMb();
                // total is in megabytes, but formatBytes treats it as bytes with SI units: 3734
                // gives exp 1 and 3734/1000, printed as "3.7 GB". A failed read of -1 gives "-1
                // B".
                String ram=DeviceInfo.formatBytes(total,true);
                // Stores into internalStorageBytes before the runnable is posted, so run() sees
                // the value.
                DeviceInfo.this.loadInternalStorage();

                String wifi = DeviceInfo.this.getWifiStatus(DeviceInfo.this);
               String gps= DeviceInfo.this.getGpsStatus(DeviceInfo.this);
               int battery=DeviceInfo.this.getBatteryCapacity();
               // TYPE_ALL lists every sensor; each name is appended to the shared list that run()
               // joins.
               List<Sensor> sensorList=DeviceInfo.this.sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (int i = 0; i < sensorList.size(); i++) {
                    sensorNames.add(sensorList.get(i).getName());
                }
                // Views may only be changed on the UI thread, so every value is handed to
                // UpdateViewsRunnable and posted with runOnUiThread.
                DeviceInfo.this.runOnUiThread(new UpdateViewsRunnable(DeviceInfo.this,
                        backCameraMegapixels,
                        frontCameraMegapixels,
                        ram,
                        wifi,gps,battery));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Any exception while switching visibility is printed, not thrown; on success the
            // spinner goes away and the filled layout appears.
            try {
                DeviceInfo.this.progressBar.setVisibility(View.GONE);
                DeviceInfo.this.mainLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadInternalStorage() {
        // Environment.getDataDirectory is the internal data partition; if it is null, the field
        // keeps its previous value.
        File internalStorageDirectory = Environment.getDataDirectory();
        if (internalStorageDirectory != null) {
            this.internalStorageBytes = StorageStats.getTotalBytes(internalStorageDirectory.getPath());
        }
    }

    /**
     * Divides by 1024 per step and picks the largest unit whose quotient is strictly above 1,
     * printed with two decimals. For example, 1536 gives kb 1.5 and "1.50 KB", while exactly 1024
     * gives kb 1.0, which fails the test and prints "1024.00 Bytes". 0 prints "0.00 Bytes".
     * DecimalFormat follows the default locale, so the separator may be a comma.
     */
    public static String formatSize(long bytes) {
        double suffixSize = bytes;
        double Gb=suffixSize/1024.0/1024.0/1024.0;
        double Mb=suffixSize/1024.0/1024.0;
        double kb=suffixSize/1024.0;
        double Tb=suffixSize/1024.0/1024.0/1024.0/1024.0;
        String suffix=" Bytes";
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        if (Tb>1){
            suffixSize=Tb;
            suffix=" TB";
        }
        else if (Gb>1){
            suffixSize=Gb;
            suffix=" GB";
        }
        else if (Mb>1){
            suffixSize=Mb;
            suffix=" MB";
        }
        else if (kb>1){
            suffixSize=kb;
            suffix=" KB";
        }
        return decimalFormat.format(suffixSize).concat(suffix);
    }

    // The unit prefix is always printed as "G"; the computed prefix is not used.
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp comes from the log ratio; with si, 2,500,000 gives 2. Values below unit returned
        // earlier, so exp is at least 1, and charAt(exp - 1) stays within the six letters for any
        // long.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // The scaled value is printed with one decimal in the default locale; for example,
        // 2,500,000 with si gives 2.5.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), "G");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById below reads from it.
        setContentView(R.layout.activity_deviceinfo);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad view is optional in the layout; the request is sent only when the view exists.
        if (mAdView!=null) {
            mAdView.loadAd(adRequest);
        }


        setTitle("Device Info");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Assigned before the task starts, because doInBackground reads sensorManager to list the
        // sensors.
        this.sensorManager=(SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
        this.mainLayout=findViewById(R.id.main_linear);
        TextView version=(TextView) findViewById(R.id.version_id);
        TextView versionName=(TextView)findViewById(R.id.version_name);
        TextView api=(TextView)findViewById(R.id.api);
        TextView screenSize=(TextView)findViewById(R.id.screen_size);
        TextView density=(TextView)findViewById(R.id.screen_density);
        TextView model=(TextView)findViewById(R.id.device_model);
        TextView manufacturer=(TextView)findViewById(R.id.manufacturer);
        // Views stored in fields are the ones UpdateViewsRunnable fills later; the local views are
        // set once below.
        this.backCameraText=(TextView)findViewById(R.id.back_camera);
        this.frontCameraText =(TextView)findViewById(R.id.front_camera);
        TextView build=(TextView)findViewById(R.id.build_id);
        TextView cpu=(TextView)findViewById(R.id.cpu);
        TextView ipAddress=(TextView)findViewById(R.id.ip_add);
        TextView imei=(TextView)findViewById(R.id.imei);
        TextView operatingSystem=(TextView)findViewById(R.id.os);
        this.ramText =(TextView)findViewById(R.id.ram);
        this.wifiText =(TextView)findViewById(R.id.wifi);
        this.gpsText =(TextView)findViewById(R.id.gps);
        TextView sdCard=(TextView)findViewById(R.id.sd_card);
        TextView fm=(TextView)findViewById(R.id.fm);
        this.batteryText =(TextView)findViewById(R.id.battery);
        TextView battery_type=(TextView)findViewById(R.id.battery_type);
        this.internalStorageText =(TextView)findViewById(R.id.internal);
        this.externalStorageText =(TextView)findViewById(R.id.external);
        this.sensorsText =(TextView)findViewById(R.id.sensors);
        TextView primaryCamera= (TextView)findViewById(R.id.primary_camera);
        TextView secondaryCamera = (TextView)findViewById(R.id.secondary_camera);

        DisplayMetrics metrics = new DisplayMetrics();
        // width and height are pixel counts of the default display, shown as, for example, "Size :
        // 1080 * 2220 pixels".
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        this.progressBar=(ProgressBar)findViewById(R.id.progress);
        versionName.setText("Version Name : "+ AndroidVersions.getAndroidVersionName(Build.VERSION.SDK_INT));
        version.setText("Version : "+ Build.VERSION.RELEASE);
        // One Animation instance is shared by the three views, so they fade in together.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        version.startAnimation(animation);
        versionName.startAnimation(animation);
        api.startAnimation(animation);
        api.setText("Api version : "+ Build.VERSION.SDK_INT);
       screenSize.setText("Size : "+width+" * "+height +" pixels");
        // Only the five listed dpi values set a label; any other density, such as 420 or 640,
        // leaves the text as the layout defines it.
        switch (getResources().getDisplayMetrics().densityDpi) {
            case 120:
                density.setText("Density : LOW DENSITY");
                break;
            case 160:
        density.setText("Density : MEDIUM DENSITY");
                break;
            case 240:
        density.setText("Density : HIGH DENSITY");
                break;
            case 320:
        density.setText("Density : EXTRA HIGH DENSITY");
                break;
            case 480:
        density.setText("Density : DOUBLE HIGH DENSITY");
                break;
        }
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        model.setText("Model :" + deviceModel);
        manufacturer.setText("Manufacturer :" + deviceManufacturer);
         build.setText("Build Id :"+Build.ID);
        // CPU_ABI is the primary ABI string, such as arm64-v8a.
        cpu.setText("Cpu :"+Build.CPU_ABI);

         PackageManager pm = this.getPackageManager();
        // These checks report declared hardware features, not whether the cameras can be opened;
        // the megapixel figures come later from the task.
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
         secondaryCamera.setText("Secondary Camera :"+"Yes");
        } else {
            secondaryCamera.setText("Secondary Camera :"+"No");
        }

        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            primaryCamera.setText("Primary Camera :"+"Yes");
        } else {
            primaryCamera.setText("Primary Camera :"+"No");
        }
        sdCard.setText("SD Card Supported: "+"yes");
        fm.setText("FM: "+"yes");
        // getIpAddress returns null when the Wi-Fi address cannot be turned into an InetAddress,
        // and that shows as UnKnown.
        String wifiAddress = getIpAddress(getApplicationContext());
        String ip;
        if (wifiAddress == null || wifiAddress.equals("")) {
            ip = "IP Address :UnKnown";
        } else {
            ip = "IP Adress :" + wifiAddress;
        }
        ipAddress.setText(ip);
        operatingSystem.setText("OS :"+"Android");
        battery_type.setText("Battery Type: "+"Li-Ion");
        // Started last, after every field that the task and the runnable use has been assigned.
        this.loadTask = new DeviceInfo.LoadInfoTask();
        this.loadTask.execute();


    }

    /**
     * Opens each front-facing camera in turn and scans its supported picture sizes for the largest
     * width times height, dividing by 1024000; for example, 4000x3000 is 12,000,000, about 11.72.
     * maxMegaPixels spans all cameras, so a later camera replaces the value only if it is larger.
     * Returns -1 when there is no front camera or no size could be read; if open throws, for
     * example because another app holds the camera, the exception is printed and that camera
     * skipped.
     */
    public float getFrontCameraMegapixels() {
        long maxMegaPixels=-1;
        float megaPixels=-1;
        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i=0;i<numberOfCameras;i++) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, camInfo);

            if (camInfo.facing == (Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                try {
                    Camera camera = Camera.open(i);
                    Camera.Parameters params = camera.getParameters();
                    for (int i2 = 0; i2 < params.getSupportedPictureSizes().size(); i2++) {
                        long resWidth = params.getSupportedPictureSizes().get(i2).width;
                        long resHeight = params.getSupportedPictureSizes().get(i2).height;
                        long megaPixelValue = resWidth * resHeight;
                        if (megaPixelValue > maxMegaPixels) {
                            maxMegaPixels = megaPixelValue;
                            megaPixels=(float) megaPixelValue / 1024000;
                        }
                    }
                    // Releasing frees the camera for other apps once the sizes have been read.
                    camera.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return megaPixels;
    }

    /**
     * Same scan as getFrontCameraMegapixels, but for back-facing cameras, and failures are ignored
     * without logging; -1 means no back camera gave a size.
     */
    public float getBackCameraMegapixels() {
        long maxMegaPixels=-1;
        float megaPixels=-1;
        int numberOfCameras = Camera.getNumberOfCameras();

        for (int i=0;i<numberOfCameras;i++) {
            Camera.CameraInfo camInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, camInfo);

            if (camInfo.facing == (Camera.CameraInfo.CAMERA_FACING_BACK)) {
                try {
                    Camera camera = Camera.open(i);
                    Camera.Parameters params = camera.getParameters();
                    for (int i2 = 0; i2 < params.getSupportedPictureSizes().size(); i2++) {
                        long resWidth = params.getSupportedPictureSizes().get(i2).width;
                        long resHeight = params.getSupportedPictureSizes().get(i2).height;
                        long megaPixelValue = resWidth * resHeight;
                        if (megaPixelValue > maxMegaPixels) {
                            maxMegaPixels = megaPixelValue;
                            megaPixels=(float) megaPixelValue / 1024000;
                        }
                    }
                    camera.release();
                } catch (Exception e) {
                }
            }
        }

      return megaPixels;
    }


    // Reads the battery capacity through the hidden PowerProfile class via reflection.
    public int getBatteryCapacity() {
       // Stays null if the class lookup or constructor fails; the invoke below then throws and is
       // caught, which leaves the capacity at 0.
       Object mPowerProfile=null;
        try {
            mPowerProfile=Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(DeviceInfo.this);
        } catch (Exception e) {
            e.printStackTrace();
        }



double batteryCapacity=0;

        try {
            // getAveragePower returns a boxed Double, unboxed by the cast. The int cast at the end
            // drops any fraction, so 3000.0 gives 3000, and a failed read gives 0, shown as
            // "0mah".
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getAveragePower", java.lang.String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

return (int) batteryCapacity;


    }

    /**
     * The first line of /proc/meminfo is the MemTotal entry, such as "MemTotal: 3824512 kB".
     * Splitting on whitespace puts the kB figure at index 1, and integer division by 1024 gives
     * 3734 MB. Only IOException is caught, and it returns -1.
     */
    public long getTotalRamMb() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String[] arr = reader.readLine().split("\\s+");
            int totalRam = Integer.valueOf(arr[1]) / 1024;
            reader.close();
            return totalRam;
        } catch (IOException e) {
            return -1;
        }
    }
    /**
     * Reports whether the device declares GPS hardware, not whether location is switched on.
     */
    public String getGpsStatus(Activity activity) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            return "yes";
        } else {
            return "no";

        }

    }
    protected String getIpAddress(Context context) {
        String address=null;

        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        int ip = wifiInfo.getIpAddress();

        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))
            ip = Integer.reverseBytes(ip);

        byte[] ipByteArray = BigInteger.valueOf(ip).toByteArray();

        try {
            address = InetAddress.getByAddress(ipByteArray).getHostAddress();
        } catch (UnknownHostException ex) {
            Log.e("WIFIIP", "Unable to get host address.");
            address = null;
        }
        return address;
    }
    /**
     * Returns yes whenever the system has Wi-Fi network info at all, whatever its state. A null
     * manager or NetworkInfo throws inside the try, and that is the only path to no.
     */
    public String getWifiStatus(Activity activity) {

        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            ni.getState();
            return "yes";
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "no";
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling has an effect only if the task has not yet passed its single isCancelled
        // check; the null check covers onCreate failing before the task was created.
        if (this.loadTask != null) {
            this.loadTask.cancel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // onCreate enabled home-as-up, so the action bar arrow acts like Back; super is still
        // called afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
