/*
 * Classifies current connectivity into one of the four TYPE_ codes. Before API 23 it reads only
 * the active network; from API 23 on it reads every known network.
 */
package com.zenvivo.android.b2c.xlog.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {
    /**
     * These are the codes compared in NetworkChangeReceiver; TYPE_BOTH can only be returned on API
     * 23 and later.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_BOTH = 3;
    public static final int TYPE_NONE = 4;

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Before API 23 the active network alone decides, so the result is WIFI, MOBILE or NONE,
        // and any other transport type falls through to NONE.
        if (Build.VERSION.SDK_INT < 23) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return TYPE_WIFI;
                }
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return TYPE_MOBILE;
                }
            }
        } else {
            boolean isWifi = false;
            boolean isMobile = false;
            Network[] networks = manager.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = manager.getNetworkInfo(network);
                if (networkInfo != null) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifi = true;
                    }
                    if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isMobile = true;
                    }
                }
            }
            // Example: a Wi-Fi network plus a cellular network in getAllNetworks gives BOTH, while
            // no networks or only other types reach TYPE_NONE.
            if (isWifi && isMobile) {
                return TYPE_BOTH;
            }
            if (isWifi) {
                return TYPE_WIFI;
            }
            if (isMobile) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NONE;
    }
}
