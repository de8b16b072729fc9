/*
 * Builds one-line device descriptions from android.os.Build fields. getDeviceInfo uses a generic
 * format unless the manufacturer is exactly Xiaomi. In that case it runs getprop for the
 * ro.miui.version.code_time property and appends the first output line to the display field. The
 * other methods return single Build values or the SDK level paired with the release name.
 */
package com.evtanix.android.monitor.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 设备信息获取工具类
 */
public final class HXMonitorDeviceUtils {

    private static final String TAG = "Monitor.DeviceUtils";
    /**
     * Compared with equals, so the match is exact and case-sensitive. Any other spelling, such as
     * all lower case, takes the generic format.
     */
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";
    /**
     * Buffer size in characters for reading the getprop output.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * When set, the guarded methods below return PatchProxy's dispatched result instead of running
     * their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private HXMonitorDeviceUtils() {
    }

    /**
     * 获取设备基础信息（适配小米 MIUI 系统，其他品牌使用通用格式）
     *
     * @return 格式化的设备信息字符串
     */
    public static String getDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41982, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41982, new Class[0], String.class);
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && MANUFACTURER_XIAOMI.equals(manufacturer)) {
            return getMiuiDeviceInfo();
        }
        // Seven fields in a fixed order with Chinese labels. The MIUI variant uses the same
        // labels, so records from both paths line up.
        return String.format("基板 %s 品牌 %s 驱动 %s 产品 %s 型号 %s 系统版本 %s 显示版本 %s",
                Build.BOARD,
                Build.BRAND,
                Build.DEVICE,
                Build.PRODUCT,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.DISPLAY);
    }

    /**
     * 获取设备型号
     *
     * @return 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌
     *
     * @return 设备品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取 SDK 版本信息
     *
     * @return 格式化的 SDK 版本字符串，如 "33 13.0"
     */
    @SuppressLint("DefaultLocale")
    public static String getSdkVersionInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41981, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41981, new Class[0], String.class);
        }
        // SDK_INT is written as a decimal number and RELEASE as text, separated by one space. The
        // lint warning about the default locale is silenced for this format.
        return String.format("%d %s", Build.VERSION.SDK_INT, Build.VERSION.RELEASE);
    }

    /**
     * 获取小米 MIUI 系统的设备信息（包含 MIUI 版本代码）
     *
     * @return 格式化的 MIUI 设备信息字符串
     */
    private static String getMiuiDeviceInfo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41983, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41983, new Class[0], String.class);
        }
        String miuiVersionCode = "";

        // Stays null when exec fails. That skips the read and leaves the version code empty, so
        // the display field is printed unchanged.
        Process process = null;
        try {
            // This runs an external command and blocks until the first line of its output arrives;
            // the process is destroyed once that line is read.
            process = Runtime.getRuntime().exec("getprop ro.miui.version.code_time");
        } catch (IOException e) {
            HXMonitorLogger.logWarn(TAG, e.getMessage());
        }

        if (process != null) {
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), BUFFER_SIZE)) {
                // Only the first output line is kept; any further lines are ignored.
                miuiVersionCode = reader.readLine();
            } catch (IOException e) {
                HXMonitorLogger.logWarn(TAG, e.getMessage());
            }
            // Runs after the reader is closed, whether or not the read succeeded, so the child
            // process does not outlive the call.
            process.destroy();
        }
        // Same layout as the generic format, except that the version code is appended directly
        // after Build.DISPLAY with no separator.
        return String.format("基板 %s 品牌 %s 驱动 %s 产品 %s 型号 %s 系统版本 %s 显示版本 %s",
                Build.BOARD,
                Build.BRAND,
                Build.DEVICE,
                Build.PRODUCT,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.DISPLAY + miuiVersionCode);
    }
}
