/*
 * Estimates this process's CPU usage as a percentage by sampling twice, 360 ms apart. getCpuUsage
 * reads the process's own CPU time from /proc/<pid>/stat through getProcessCpuTime. It also reads
 * a total of per-core frequency-state times through getCpuFreqTimeSum, which relies on the core
 * count cached by getCpuCount. The ratio of the two deltas gives the result. Shared static state
 * is the cached core count and a counter of consecutive failed first samples.
 */
package com.evtanix.android.monitor.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * CPU工具类
 */
public final class HXCPUMonitor {

    private static final String logTag = "Monitor.cpu";
    private static final int bufferSize = 50;
    /**
     * Cached count of "processor" lines in /proc/cpuinfo; 0 means not yet counted, so getCpuCount
     * reads the file again.
     */
    private static int cpuCount = 0;
    /**
     * Hook passed to PatchProxy.proxy at the start of each method; when the returned result
     * reports isSupported, that result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts consecutive calls to getCpuUsage whose first sample came back -1; any successful
     * first sample resets it to 0.
     */
    private static int failCount = 0;

    private HXCPUMonitor() {
    }

    /**
     * 获取程序的CPU运行时间
     *
     * @return long CPU运行时间，失败返回-1
     */
    public static long getProcessCpuTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41948, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        int pid = android.os.Process.myPid();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000)) {

            String cpuInfo = reader.readLine();
            // Fields are split on single spaces, so indices 13 to 16 are the process's user time,
            // system time and the same two for its waited-for children, all in clock ticks.
            String[] toks = cpuInfo.split(" ");
            //13,14,15,16是CPU信息位置
            return (Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]));
        } catch (Throwable e) {
            HXMonitorLogger.logWarn(logTag, e.getMessage());
        }
        return -1;
    }

    /**
     * 获取CPU使用百分比
     */
    public static int getCpuUsage() {
        int cpuUsage = 0;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41947, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        long sampleTime = System.currentTimeMillis();
        long processTime = getProcessCpuTime();
        long freqTimeSum = getCpuFreqTimeSum();

        // The limit is checked only after both reads. Once three first samples in a row have
        // failed, every later call still reads both sources but returns 0, because the reset below
        // is not reached.
        if (failCount >= 3) {
            return 0;
        }

        if (processTime == -1 || freqTimeSum == -1) {
            failCount++;
            return 0;
        }

        failCount = 0;

        try {
            // Blocks the calling thread for the 360 ms window between the two samples.
            Thread.sleep(360);//采样0.36s
        } catch (Exception e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
        }

        sampleTime = System.currentTimeMillis();
        long processTime1 = getProcessCpuTime();
        long freqTimeSum1 = getCpuFreqTimeSum();

        // Only differences are used, so the constant -1 starting value inside getCpuFreqTimeSum
        // cancels out.
        long freqTimeDiff = freqTimeSum1 - freqTimeSum;
        if (freqTimeDiff > 0) {
            long processTimeDiff = processTime1 - processTime;

            // Example: process time going from 500 to 509 (diff 9) while the frequency-time total
            // grows by 60 gives 9 * 100 / 60 = 15, truncated by integer division; a zero or
            // negative total difference leaves the result at 0.
            cpuUsage = (int) (processTimeDiff * 100 / (freqTimeDiff));
        }
        return cpuUsage;
    }

    /**
     * 获取各个核心的频率时间统计和
     *
     * @return 频率时间统计和
     */
    public static long getCpuFreqTimeSum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41949, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        // Starting at -1 makes a call that reads no lines return -1, the failure value getCpuUsage
        // checks; otherwise the total is one less than the true sum.
        long sum = -1;
        int cpuCount = getCpuCount();
        if (cpuCount <= 0) {
            return sum;
        }
        for (int i = 0; i < cpuCount; i++) {
            // Each line of time_in_state holds a frequency and the time spent at it; only the
            // second column is added.
            try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/stats/time_in_state"), bufferSize)) {
                String line;
                // Reading one core's file stops at end of file or at the first empty line.
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    String[] toks = line.split("\\s+");
                    if (toks.length == 2) {
                        sum += Long.parseLong(toks[1]);
                    }
                }
            } catch (Throwable e) {
                HXMonitorLogger.logWarn(logTag, e.getMessage());
            }
        }
        return sum;
    }

    /**
     * 获取手机CPU核心数 即processor个个数
     *
     * @return int 核心数
     */
    private static synchronized int getCpuCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41950, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        int count = HXCPUMonitor.cpuCount;
        if (count != 0) {
            return count;
        }
        //Gets the number of CPU cores from /proc/cpuinfo
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"), bufferSize)) {
            String line;
            while ((line = br.readLine()) != null) {
                if (line.startsWith("processor")) {
                    count++;
                }
            }
            // The cache is written only after the whole file is read; if reading fails or no
            // "processor" line exists, the method returns 0 and the next call tries again.
            HXCPUMonitor.cpuCount = count;
        } catch (Exception e) {
            HXMonitorLogger.logWarn(logTag, e.getMessage());
        }
        return HXCPUMonitor.cpuCount;
    }
}
