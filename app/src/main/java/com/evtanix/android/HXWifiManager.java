/*
 * Static helpers around the system WifiManager, reached through the application context from
 * HXCommonContext. They read the current connection info, report whether Wi-Fi is on and whether a
 * Wi-Fi network is connected, and run one-shot scans. startScan stores one listener in a static
 * field, registers the static scanReceiver for scan-results broadcasts and starts the scan. The
 * receiver unregisters itself on its first broadcast and passes the results, or null on failure,
 * to that listener.
 */
package com.evtanix.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * Description: WiFi 操作管理类
 * </pre>
 * <p/>
 */
public class HXWifiManager {

    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{c, intent}, this, changeQuickRedirect, false, 2298, new Class[]{Context.class, Intent.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            // 不需要了，直接注销
            getContext().unregisterReceiver(scanReceiver);
            // The receiver has already unregistered itself, so each startScan gives at most one
            // callback, and a new scan must register it again.
            if (scanListener != null) {
                WifiManager wifiManager = getWifiManager();
                try {
                    // If getScanResults throws, the listener gets null instead of a list, so
                    // listeners must handle null.
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    scanListener.onScanResults(scanResults);
                } catch (RuntimeException e) {
                    Log.printStackTrace(e);
                    scanListener.onScanResults(null);
                }
            }
        }
    };

    /**
     * Holds only the latest listener. A second startScan before results arrive replaces the first
     * listener, which then gets no callback.
     */
    private static HXWifiManager.WifiScanListener scanListener;

    public static interface WifiScanListener {
        public void onScanResults(List<ScanResult> scanResults);
    }

    public static Context getContext() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2293, new Class[0], Context.class);
        if (patchProxyResult.isSupported) {
            return (Context) patchProxyResult.result;
        }
        return HXCommonContext.getAppContext();
    }

    public static WifiManager getWifiManager() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2292, new Class[0], WifiManager.class);
        if (patchProxyResult.isSupported) {
            return (WifiManager) patchProxyResult.result;
        }
        return (WifiManager) HXCommonContext.getAppContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfo getWifiInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2296, new Class[0], WifiInfo.class);
        if (patchProxyResult.isSupported) {
            return (WifiInfo) patchProxyResult.result;
        }
        // Stays null if the WifiManager lookup or getConnectionInfo throws, so callers must expect
        // null.
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifiManager = getWifiManager();
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiInfo;
    }

    /**
     * 查看WIFI是否可用
     */
    public static boolean isWifiEnabled2() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2294, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Unlike getWifiInfo, nothing is caught here, so any exception from this lookup reaches
        // the caller.
        WifiManager wifi = getWifiManager();
        return wifi.isWifiEnabled();
    }

    /**
     * 判断wifi是否可用，且是否已连接
     */
    public static boolean isConnectedToWifi() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2295, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean isok = false;
        // Both conditions must hold: Wi-Fi is switched on, and the Wi-Fi NetworkInfo reports
        // connected. A null ConnectivityManager or NetworkInfo gives false.
        boolean isOpen = getWifiManager().isWifiEnabled();

        // 判断wifi是否可用
        if (isOpen) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // 判断wifi是否已经连接
                if (networkInfo != null && networkInfo.isConnected()) {
                    isok = true;
                }
            }
        }
        return isok;
    }

    /**
     * 扫描可连接的wifi
     *
     * @param listener 扫描结果回调接口
     */
    public static void startScan(WifiScanListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 2297, new Class[]{WifiScanListener.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // A null listener throws NullPointerException with this message before any state changes.
        Objects.requireNonNull(listener, "参数 listener 不能为空");
        scanListener = listener;

        WifiManager wifiManager = getWifiManager();
        // The receiver is registered before the scan starts, so a results broadcast that comes
        // right after the scan starts still reaches it.
        getContext().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        try {
            // A failed start is only logged. The receiver then stays registered, and the listener
            // is called only if a scan-results broadcast arrives later.
            wifiManager.startScan();
        } catch (Throwable e) {
            Log.printStackTrace(e);
        }

    }
}
