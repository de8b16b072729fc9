/*
 * Reads the current connection through the Wi-Fi manager. getSSID and getBSSID each make their own
 * read, so two calls may describe different connections.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

/**
 * The current Wi-Fi connection as the system reports it; null when it cannot be read.
 */
public final class WifiUtil {

    private WifiUtil() {
    }

    public static WifiInfo getWifiInfo(Context context) {
        try {
            // The application context is used so the manager is not bound to an activity's
            // context.
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        } catch (Exception e) {
            PrivacyLog.e("WifiUtil getWifiInfo", e);
            return null;
        }
    }

    public static String getSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        // A failed read gives null here too, never an exception.
        return info == null ? null : info.getSSID();
    }

    public static String getBSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        return info == null ? null : info.getBSSID();
    }
}
