/*
 * Fetches a JSON script of exit ads on a new thread and downloads the icon named by each entry's
 * app_icon_link. It adds each icon's absolute path under local_path_for_app_icon, then saves the
 * rewritten script under the .Visu folder of the app's external files folder. The listener hears
 * onPositive after the script is written and onNegative on any exception, both on that background
 * thread.
 */
package com.velradex.all.smart.tools.exitpage_new;

import android.content.Context;

import com.velradex.all.smart.tools.Constants;
import com.velradex.all.smart.tools.exitpage_new.listener.ExitPageListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the exit-ads script and each app icon into the app's ".Visu" folder on a background
 * thread, writes the script with the icons' local paths, then tells the listener.
 */
public class AdLoader {

    /**
     * Address of the exit-ads script.
     */
    public static String scriptUrl = "https://storage.googleapis.com/allsmarttools/EXITADS/vs_exitAds.txt";

    /**
     * The apps the exit page promotes when no script has been downloaded.
     */
    public static String[] storeLinks = Constants.marketUrls;
    /**
     * Shared mutable defaults, taken from Constants when the class loads.
     */
    public static String[] appNames = Constants.marketAppNames;

    private final Context context;
    private final ExitPageListener listener;

    public AdLoader(Context context, ExitPageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        new Thread(() -> {
            try {
                // Both subfolders below are made with mkdirs, which also creates .Visu.
                File visu = new File(context.getExternalFilesDir(null), ".Visu");
                JSONObject script = new JSONObject(new String(download(scriptUrl), "UTF-8"));
                JSONArray ads = script.getJSONArray("exit_ads");
                File icons = new File(visu, "icons");
                icons.mkdirs();
                // Icons are named by position, so icon_0.png belongs to the first entry and a
                // later run writes over the same files.
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    File icon = new File(icons, "icon_" + i + ".png");
                    write(icon, download(ad.getString("app_icon_link")));
                    ad.put("local_path_for_app_icon", icon.getAbsolutePath());
                }
                File scripts = new File(visu, "scripts");
                scripts.mkdirs();
                // The script file is written only after every icon download has succeeded.
                write(new File(scripts, "vs_exitAds.txt"), script.toString().getBytes("UTF-8"));
                listener.onPositive();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onNegative();
            }
        }).start();
    }

    private static byte[] download(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // 15-second limits on connecting and on each read, so a stalled server ends in an
        // exception rather than a hung thread.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The connection is released whether the read succeeded or threw.
            connection.disconnect();
        }
    }

    private static void write(File file, byte[] data) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
