/*
 * Keeps a server-aligned clock. saveServerTimeStamp stores the offset between a server time and
 * SystemClock.elapsedRealtime, and getCurrentTimeStamp adds the current elapsed time back to it.
 * Until an offset is stored, getCurrentTimeStamp returns device wall time and asks HXIMClient for
 * the server time once. The login time is stamped with this clock and kept through
 * SettingSharedPreference.
 */
package com.evtanix.imsdk.utils;

import android.content.Context;
import android.os.SystemClock;

import com.evtanix.imsdk.HXIMClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 时间戳工具类
 */
public class TimeStampUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Blocks repeat server-time requests until resetRequestStatus clears it.
     */
    private static boolean isRequesting = false;
    // 服务器时间与设备开机时长的差值
    private static long device_start_time_to_server_time = 0;

    public static void resetRequestStatus() {
        isRequesting = false;
    }

    public static long getCurrentTimeStamp(Context aContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aContext}, null, changeQuickRedirect, true, 101844, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // An offset of 0 or less is treated as not yet synced.
        if (device_start_time_to_server_time > 0) {
            return (device_start_time_to_server_time + SystemClock.elapsedRealtime());
        } else {
            if (!isRequesting) {
                HXIMClient.get().getServerTimeStamp(aContext);
                isRequesting = true;
            }
            return System.currentTimeMillis();
        }
    }

    public static void saveServerTimeStamp(Context aContext, long aServerTime) {
        if (PatchProxy.proxy(new Object[]{aContext, aServerTime}, null, changeQuickRedirect, true, 101843, new Class[]{Context.class, long.class}, void.class).isSupported) {
            return;
        }
        // Example: a server time of 1,000,000 ms at elapsed 200 ms stores 999,800; at elapsed 500,
        // getCurrentTimeStamp returns 1,000,300. Time since boot is unaffected by device clock
        // changes.
        device_start_time_to_server_time = (aServerTime - SystemClock.elapsedRealtime());
    }


    public static void setLoginTimeStamp(Context aContext) {
        if (PatchProxy.proxy(new Object[]{aContext}, null, changeQuickRedirect, true, 101845, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Uses the server-aligned time when an offset is known, and device wall time otherwise.
        SettingSharedPreference.saveLoginTimeStamp(aContext, getCurrentTimeStamp(aContext));
    }

    public static long getLoginTimeStamp(Context aContext) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aContext}, null, changeQuickRedirect, true, 101846, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return SettingSharedPreference.getLoginTimeStamp(aContext);
    }

}
