/*
 * Helpers for the log upload flow: deleting chunk files, measuring disk usage, creating the files
 * directory if needed, and deciding from connectivity state whether a SalvageOrder may run now.
 * The network checks take their Context from the Logan singleton, so it must already hold a
 * context when they are called. shouldSalvage combines isWifiNetwork, which itself depends on
 * isWifiConnected, with isNetworkAvailable.
 */
package com.zenvivo.android.b2c.xlog.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.task.SalvageOrder;

import java.io.File;
import java.util.List;

public class Utils {
    /**
     * Deletes each chunk's path. A missing file or a failed delete is not reported, and the list
     * itself is left unchanged.
     */
    public static void deleteChunkFiles(List<ChunkInfo> chunkInfo) {
        for (ChunkInfo info : chunkInfo) {
            File file = new File(info.getFilePath());
            file.delete();
        }
    }

    /**
     * Sizes are in mebibytes: a 3,145,728-byte file gives 3145728 / 1024 / 1024 = 3.0. A directory
     * sums its children recursively, an unlistable directory counts as 0, and a missing path
     * returns 0.
     */
    public static double getFileSizeMb(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                double size = 0.0D;
                File[] files = file.listFiles();
                if (files != null) {
                    for (File kid : files) {
                        size += getFileSizeMb(kid);
                    }
                }

                return size;
            } else {
                return (double) file.length() / 1024.0D / 1024.0D;
            }
        } else {
            return 0.0D;
        }
    }

    public static File ensureFilesDir(Context context) {
        File filesDir = context.getFilesDir();
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        return filesDir;
    }

    public static boolean shouldSalvage(SalvageOrder order) {
        // && binds tighter than ||, so this reads as (Wi-Fi and a single order) or (a batch order
        // and any usable network). isWifiNetwork runs first for every order, including batch ones.
        return isWifiNetwork() && order.isSingle() || order.isBatch() && isNetworkAvailable();
    }

    /**
     * With an active network, the state CONNECTED or UNKNOWN counts as usable. Without one, the
     * check falls back to the Wi-Fi and mobile entries, treating a missing entry as DISCONNECTED.
     * The result is true when at least one entry is not DISCONNECTED and neither is CONNECTING.
     * For example, Wi-Fi SUSPENDED with no mobile entry gives true.
     */
    public static boolean isNetworkAvailable() {
        Context context = Logan.getInstance().getContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkUsable = false;
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                NetworkInfo.State state = info.getState();
                isNetworkUsable = state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.UNKNOWN;
            } else {
                NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifi != null || mobile != null) {
                    NetworkInfo.State disconnected = NetworkInfo.State.DISCONNECTED;
                    NetworkInfo.State wifiState = wifi != null ? wifi.getState() : disconnected;
                    NetworkInfo.State mobileState = mobile != null ? mobile.getState() : disconnected;
                    if (wifiState != disconnected || mobileState != disconnected) {
                        isNetworkUsable = wifiState != NetworkInfo.State.CONNECTING && mobileState != NetworkInfo.State.CONNECTING;
                    }
                }
            }
        }

        return isNetworkUsable;
    }

    /**
     * True only when Wi-Fi is switched on and the TYPE_WIFI network entry reports connected.
     */
    private static boolean isWifiConnected(WifiManager wifiManager, Context context) {
        boolean isConnected = false;
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager != null) {
                NetworkInfo netInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                isConnected = netInfo != null && netInfo.isConnected();
            }
        }
        return isConnected;
    }

    public static boolean isWifiNetwork() {
        Context context = Logan.getInstance().getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!isWifiConnected(wifiManager, context)) {
            return false;
        } else {
            ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connManager != null) {
                NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    int networkType = activeNetwork.getType();
                    // The active network must be Wi-Fi or Ethernet and connected. An Ethernet
                    // active network passes only if the Wi-Fi check above also held.
                    return networkType == ConnectivityManager.TYPE_WIFI || networkType == ConnectivityManager.TYPE_ETHERNET ? activeNetwork.isConnected() : false;
                }
            }
        }

        return false;
    }

}
