/*
 * Reports whether the device currently has a usable connection, so ads are only requested when
 * online. On API 23 and later it inspects the active network's capabilities and accepts a Wi-Fi,
 * cellular or Ethernet transport. Older versions fall back to the deprecated NetworkInfo connected
 * state.
 */
package com.velradex.all.smart.tools.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {
    public static Boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            // Having no active network, as in airplane mode, counts as offline without querying
            // capabilities.
            if (network == null) return false;
            NetworkCapabilities networkCapabilities = connectivityManager
                    .getNetworkCapabilities(network);
            return networkCapabilities != null
                    && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }
}
