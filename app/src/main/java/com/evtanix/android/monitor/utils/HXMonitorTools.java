/*
 * Static helpers for monitor records: the app version name, a millisecond timestamp string, and a
 * hash id built from a trace id plus the current time. It also checks whether the current process
 * is the default one, whose name equals the package name. Failed lookups give an empty string or
 * false.
 */
package com.evtanix.android.monitor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具类，必须都是静态方法
 */
public final class HXMonitorTools {

    private static final String TAG = "Monitor.Tools";
    /**
     * When set, each guarded method returns PatchProxy's dispatched result instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private HXMonitorTools() {
    }

    /**
     * 获取 App 版本号
     *
     * @param mContext 上下文
     * @return 版本号字符串
     */
    public static String getAppVersionName(Context mContext) {
        if (PatchProxy.isSupport(new Object[]{mContext}, null, changeQuickRedirect, true, 41999, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mContext}, null, changeQuickRedirect, true, 41999, new Class[]{Context.class}, String.class);
        }
        // Stays empty when the context is null or the package is not found.
        String versionName = "";
        // 获取packagemanager的实例
        if (mContext != null) {
            PackageManager packageManager = mContext.getPackageManager();
            try {
                // Flags 0 asks only for the basic package record, which already holds versionName.
                PackageInfo packInfo = PrivacyProxy.getPackageInfo(packageManager, mContext.getPackageName(), 0);
                versionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
        }
        return versionName;
    }

    /**
     * 获取当前时间格式化字符串
     *
     * @return 格式化的时间字符串，如 "2024-01-01 12:00:00.000"
     */
    public static String getCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 42001, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 42001, new Class[0], String.class);
        }
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state and
        // cannot be shared across threads. The default time zone and locale apply.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date());
    }

    /**
     * 根据 traceId 和当前时间计算 hashId
     */
    public static String generateHashId(String traceId) {
        if (PatchProxy.isSupport(new Object[]{traceId}, null, changeQuickRedirect, true, 42000, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{traceId}, null, changeQuickRedirect, true, 42000, new Class[]{String.class}, String.class);
        }
        // The current millis is appended to traceId before hashing, so traceId abc at millis 42
        // hashes abc42. The same id in a later millisecond gives a different value.
        return HXMD5Utils.getStringMD5(traceId + System.currentTimeMillis());
    }

    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 当前进程名，获取失败返回空字符串
     */
    private static String getAppInfo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 42003, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 42003, new Class[]{Context.class}, String.class);
        }
        // A null process name becomes empty so isPackageMatched only has to test one case.
        String appInfo = AppInfoProvider.getProcessName(context);
        return appInfo == null ? "" : appInfo;
    }

    /**
     * 检查当前进程是否与包名匹配
     *
     * @param context 上下文
     * @return 是否匹配，context 为 null 时返回 true
     */
    public static boolean isPackageMatched(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 42002, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 42002, new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // A null context is reported as a match rather than as a failure.
        if (context == null) return true;
        String appInfo = getAppInfo(context);
        // 获取当前进程名失败时视为不匹配
        if (TextUtils.isEmpty(appInfo)) return false;
        // Secondary processes carry a suffix, such as com.example.app:remote, so only the process
        // whose name equals the package name matches.
        return TextUtils.equals(appInfo, context.getPackageName());
    }
}
