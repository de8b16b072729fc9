/*
 * Static network checks that all delegate to HXNetworkManager: the three connectivity methods
 * return the same result, and isWifiConnected is the same as isWifi, which compares the current
 * network type with the WiFi constant.
 */
package com.evtanix.android.component.supercall.util.download.tools;

import com.evtanix.android.HXNetworkManager;

/**
 * 下载与播放前的网络检查：是否联网、是否 WiFi。
 */
public final class NetUtils {

    private NetUtils() {
    }

    public static boolean isNetworkConnected() {
        return HXNetworkManager.isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return HXNetworkManager.isNetworkConnected();
    }

    public static boolean isConnected() {
        return HXNetworkManager.isNetworkConnected();
    }

    public static boolean isWifi() {
        return HXNetworkManager.getNetworkType() == HXNetworkManager.NETWORK_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }
}
