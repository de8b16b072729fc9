/*
 * Reports the SSID of the current Wi-Fi connection, or an empty string when there is no context or
 * connection. getSsid takes the WifiManager from the application context, and asks isWifiConnected
 * to confirm through ConnectivityManager that Wi-Fi is on and its network link is up. Only after
 * that does it read the connection info, and any null or failed step along the way ends in "".
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WifiUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getSsid(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 49509, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String)result.result;
        } else if (context == null) {
            return "";
        } else {
            Context mAppContext = context.getApplicationContext();
            WifiManager mWifiManager = (WifiManager)mAppContext.getSystemService("wifi");
            if (isWifiConnected(context, mWifiManager)) {
                WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    // Returned exactly as the platform gives it; when the name decodes as UTF-8 it
                    // comes wrapped in double quotes, for example "\"HomeNet\"", and no quotes are
                    // stripped here.
                    return connectionInfo.getSSID();
                }
            }
            return "";
        }
    }

    private static boolean isWifiConnected(Context context, WifiManager wifiManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, wifiManager}, (Object)null, changeQuickRedirect, true, 49510, new Class[]{Context.class, WifiManager.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else if (wifiManager != null && wifiManager.isWifiEnabled() && context != null) {
            Context mAppContext = context.getApplicationContext();
            ConnectivityManager connectivityManager = (ConnectivityManager)mAppContext.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            } else {
                // Network type 1 is ConnectivityManager.TYPE_WIFI, so this only checks whether the
                // Wi-Fi link is connected, not whether any network is available.
                NetworkInfo network = connectivityManager.getNetworkInfo(1);
                return network != null && network.isConnected();
            }
        } else {
            return false;
        }
    }
}
