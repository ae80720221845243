/*
 * Answers whether the device has a connected network, either any network or one of the Wi-Fi or
 * mobile type. Each call asks the ConnectivityManager taken from the given Activity's system
 * services.
 */
package com.zenneria.bower.networking.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo info = manager(activity).getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isWIFIAvailable(Activity activity) {
        return isConnected(activity, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean is3GAvailable(Activity activity) {
        return isConnected(activity, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Activity activity, int type) {
        // getNetworkInfo gives null when the device has no network of that type, and that case
        // also reports false.
        NetworkInfo info = manager(activity).getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    private static ConnectivityManager manager(Activity activity) {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
