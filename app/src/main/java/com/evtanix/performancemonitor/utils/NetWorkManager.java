/*
 * Both public checks read the active network through one helper. They treat a null context, a
 * missing connectivity service or no active network as offline.
 */
package com.evtanix.performancemonitor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监控信息发送前的网络判断
 */
public class NetWorkManager {

    public static final String NETWORK_NONE = "NONE";

    /**
     * getActiveNetworkInfo needs ACCESS_NETWORK_STATE; this annotation only silences lint's check.
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 是否有可用网络
     */
    public static boolean isAvaliable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Availability is decided by isConnected, not just by a network being present, which
        // matches getNetWorkType's NONE case.
        return info != null && info.isConnected();
    }

    /**
     * 当前网络类型，如WIFI、MOBILE，无网络时为NONE
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected also reports NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getTypeName();
    }
}
