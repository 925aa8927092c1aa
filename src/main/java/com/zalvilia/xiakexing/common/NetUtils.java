/*
 * Reads connectivity and GPS state from system services, answering false when a service cannot be
 * obtained.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络和GPS状态
 */
public class NetUtils {
    /**
     * 是否连接网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // disconnected.
        return info != null && info.isConnected();
    }

    /**
     * GPS是否打开
     */
    public static boolean gpsIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network-based location being on does not count.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
