/*
 * Holds static state shared by the DNS classes in this package. init must run first, because
 * getCurrentNetwork reports "None_Network" until a Context is stored.
 */
package com.evtanix.android.service.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * TCP DNS 的共享状态：应用 Context、上次的网络名，以及网络切换后是否重新解析缓存的域名。
 */
final class TcpDnsCache {

    /**
     * A shared zero-length array for results with no addresses.
     */
    static final String[] EMPTY_IPS = new String[0];

    private static final String NONE_NETWORK = "None_Network";

    /**
     * TcpDns.setDnsEnabled 写入；网络切换时 TcpDnsBroadcastReceiver 据此决定是否重新解析
     */
    static volatile boolean cacheEnabled = false;

    /**
     * 上次收到网络变化时的网络名，"None_Network" 表示无网络
     */
    static volatile String lastNetwork = NONE_NETWORK;

    private static Context appContext;

    private TcpDnsCache() {
    }

    /**
     * 记下应用 Context 和当前网络，之后的网络变化与它比较
     */
    static void init(Context context) {
        appContext = context;
        // The baseline is taken at init, so the first later network change is compared against the
        // network at startup.
        lastNetwork = getCurrentNetwork();
    }

    /**
     * 当前可用网络的类型名（如 "WIFI"、"MOBILE"），没有可用网络时为 "None_Network"
     */
    static String getCurrentNetwork() {
        Context context = appContext;
        if (context == null) {
            return NONE_NETWORK;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NONE_NETWORK;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            // A network that is not available, or has no type name, counts as no network.
            if (info != null && info.isAvailable() && info.getTypeName() != null) {
                return info.getTypeName();
            }
        } catch (SecurityException e) {
            return NONE_NETWORK;
        }
        return NONE_NETWORK;
    }
}
