/*
 * Small static helpers for the long-speech code: the current time, a display name for a session
 * type, and whether the device has a connected network.
 */
package com.zenvivo.recognize.library.longSpeech.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 长语音通用工具
 */
public class CommonUtils2 {

    private CommonUtils2() {
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 会话类型的名称，用于状态信息
     */
    public static String getServiceName(int sessionType) {
        // Only type 0 has a name; every other type gets an empty string.
        return sessionType == 0 ? "长语音识别" : "";
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The device counts as online only when there is an active network and it reports being
        // connected.
        return info != null && info.isConnected();
    }
}
