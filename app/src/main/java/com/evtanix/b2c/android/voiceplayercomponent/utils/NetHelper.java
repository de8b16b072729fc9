/*
 * Reports whether a network is usable by reading the active network from the system connectivity
 * service. When the mock manager is enabled it reports true without checking.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtanix.b2c.android.voiceplayercomponent.mock.MockManager;

/**
 * 网络帮助类
 */
@SuppressWarnings("unused")
public final class NetHelper {

    /**
     * Static-only helper that is never instantiated.
     */
    private NetHelper() {

    }

    /**
     * 检测网络是否可用
     * @param context cxt
     * @return true-可用，false-不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (MockManager.getInstance().isEnable()) {
            return true;
        }
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // A null context, a missing service or no active network each fall through to
                    // false.
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;
    }
}
