/*
 * Reads connectivity state. Availability and the Wi-Fi or mobile type come from the
 * ConnectivityManager's active network, and each check returns false when there is no service or
 * no active network. Signal strength comes from the WifiManager's connection info instead.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Questions about the current connection, all answered from the active network.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the type is checked, so a Wi-Fi network that is still connecting counts as Wi-Fi.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Wi-Fi signal of 3 or more on a 0..4 scale.
     */
    public static boolean isStrongSignal(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // calculateSignalLevel with 5 levels maps the RSSI to 0..4, so levels 3 and 4 count as
        // strong.
        return manager != null && WifiManager.calculateSignalLevel(manager.getConnectionInfo().getRssi(), 5) >= 3;
    }
}
