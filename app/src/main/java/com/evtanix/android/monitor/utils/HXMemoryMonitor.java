/*
 * Reads memory and CPU figures for the running app and the device through static methods. Process
 * PSS comes from Debug.MemoryInfo, either filled directly or fetched through ActivityManager, and
 * heap usage comes from the Runtime counters. The core count comes from the cpu entries listed
 * under sysfs, and total RAM from the first line of /proc/meminfo. Caught failures end in a fixed
 * fallback value and are reported to HXMonitorLogger.
 */
package com.evtanix.android.monitor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.evtanix.android.monitor.HXMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 内存和CPU工具类（工具类，仅提供内存信息、CPU 核心数）
 */

public final class HXMemoryMonitor {

    private final static String CPU_DIR_PATH = "/sys/devices/system/cpu/";
    private static final String TAG = "Monitor.Memory";
    private static final String CPU_NAME_PATTERN = "cpu[0-9]+";
    private static final int BYTES_PER_KB = 1024;
    private static final String MEMINFO_PATH = "/proc/meminfo";
    /**
     * When set, each static method below first asks PatchProxy.isSupport with this redirect. If it
     * agrees, the method returns the dispatched result without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    private HXMemoryMonitor() {
    }

    /**
     * Gets ActivityManager from the application held by the HXMonitor singleton. Gives null when
     * there is no instance or the service is not an ActivityManager, so callers must null-check.
     */
    private static ActivityManager getActivityManager() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41973, new Class[0], ActivityManager.class)) {
            return (ActivityManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41973, new Class[0], ActivityManager.class);
        }
        HXMonitor hxMonitor = HXMonitor.Companion.getInstance();
        if (hxMonitor == null) return null;
        Object service = hxMonitor.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (service instanceof ActivityManager) {
            return (ActivityManager) service;
        }
        return null;
    }

    /**
     * 获取应用总内存占用（PSS）
     * PSS：Proportional Set Size，实际独占内存 + ( 该进程占用的共享内存 / 引用该共享内存的进程数 )
     *
     * @return PSS内存占用，单位 MB，失败返回 0
     */
    public static int getTotalPssMb() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41972, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41972, new Class[0], Integer.TYPE)).intValue();
        }
        Debug.MemoryInfo mi = null;
        try {
            // On API 29 and later the current process is read directly with Debug.getMemoryInfo.
            // Older levels ask ActivityManager for the record of this process id, and a missing
            // manager yields 0 at once.
            if (Build.VERSION.SDK_INT > 28) {
                mi = new Debug.MemoryInfo();
                Debug.getMemoryInfo(mi);
            } else {
                ActivityManager am = getActivityManager();
                if (am == null) return 0;
                Debug.MemoryInfo[] memInfoArray = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                // A null or empty array leaves mi null, which the next step turns into 0.
                if (memInfoArray != null && memInfoArray.length > 0) {
                    mi = memInfoArray[0];
                }
            }
            int totalPss = mi != null ? mi.getTotalPss() : 0;
            // getTotalPss is in KB, so integer division by 1024 gives whole MB. For example,
            // 153600 KB gives 150, and anything below 1024 KB gives 0. A negative total is clamped
            // to 0.
            return totalPss < 0 ? 0 : totalPss / BYTES_PER_KB;
        } catch (Exception e) {
            // The message is passed as the format with no arguments, so the logger uses it
            // unformatted. A null message becomes an empty string before the stack trace is
            // appended.
            HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            return 0;
        }
    }

    /**
     * 获取应用堆内存使用率
     *
     * @return 堆内存使用率（0-100），无法计算返回 -1
     */
    public static int getHeapUsagePercent() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41974, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41974, new Class[0], Integer.TYPE)).intValue();
        }
        // Used heap is the reserved heap less its free part; with a max of 512 MB and 256 MB
        // in use it gives 50.
        long maxHeap = Runtime.getRuntime().maxMemory();
        long usedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        // Guards the division below. The percentage is computed in long with the multiply done
        // first, so integer division still yields whole percents instead of 0.
        if (maxHeap == 0) {
            return -1;
        }
        return (int) (usedHeap * 100 / maxHeap);
    }

    /**
     * 获取 CPU 核心数
     *
     * @return CPU 核心数，失败返回 1
     */
    public static int getCpuCoreCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41975, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41975, new Class[0], Integer.TYPE)).intValue();
        }
        try {
            File dir = new File(CPU_DIR_PATH);
            // Only names made of "cpu" plus one or more digits match, so cpufreq and cpuidle are
            // not counted.
            File[] files = dir.listFiles(pathname -> {
                if (PatchProxy.isSupport(new Object[]{pathname}, null, changeQuickRedirect, true, 41977, new Class[]{File.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{pathname}, null, changeQuickRedirect, true, 41977, new Class[]{File.class}, Boolean.TYPE)).booleanValue();
                }
                // Pattern.matches requires the whole name to match, not just a prefix.
                return Pattern.matches(CPU_NAME_PATTERN, pathname.getName());
            });
            // listFiles gives null when the directory cannot be listed, which falls back to 1. A
            // listable directory with no matching entry gives 0.
            if (files == null) {
                return 1;
            }
            return files.length;
        } catch (Exception e) {
            HXMonitorLogger.logError(TAG, "getNumCores exception: ", e);
        }
        return 1;
    }

    /**
     * 获取系统总内存（KB）
     *
     * @return 总内存大小（KB），失败返回 -1
     */
    public static long getTotalMemory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 41976, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 41976, new Class[0], Long.TYPE)).longValue();
        }
        // Stays -1 when the file is empty or when reading or parsing fails.
        long totalMemory = -1;
        try (FileReader fileReader = new FileReader(MEMINFO_PATH);
             BufferedReader reader = new BufferedReader(fileReader, 8192)) {

            String firstLine = reader.readLine();
            if (firstLine != null) {
                String[] parts = firstLine.split("\\s+");
                // The first line has the form "MemTotal:   4000000 kB". Splitting on runs of
                // whitespace gives the label, the number and the unit, so parts[1] is the total in
                // KB, here 4000000.
                totalMemory = Integer.parseInt(parts[1]);
            }
        } catch (IOException | NumberFormatException e) {
            HXMonitorLogger.logError(TAG, "getTotalMemory exception: ", e);
        }
        return totalMemory;
    }
}
