/*
 * Network helpers: a connectivity check through ConnectivityManager, and a label for a session
 * type that is used in status messages.
 */
package com.zenvivo.recognize.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具
 */
public class NetUtil {

    private NetUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        // A null context, a missing service or no active network each give false rather than
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 会话类型的名称，用于状态信息
     */
    public static String getTypeName(int sessionType) {
        // Only type 0 has a name; any other type gives an empty string, so a message reads "--"
        // plus its text.
        return sessionType == 0 ? "语音识别" : "";
    }
}
