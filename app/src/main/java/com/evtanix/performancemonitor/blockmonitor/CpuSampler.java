/*
 * A runnable that reposts itself on the timer handler thread calls doSample once per interval.
 * Each sample reads cumulative jiffy counters, and each sample after the first turns the
 * difference from the previous counters into machine and process percentages stored under the
 * wall-clock time. getCpuRateInfo then filters the stored entries by time window.
 */
package com.evtanix.performancemonitor.blockmonitor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定时读取/proc/stat和本进程的/proc/pid/stat，按采集时间保存两次采样之间整机和本进程的CPU占用率，
 * 卡顿时取出落在卡顿时间段内的那些
 */
class CpuSampler {

    /**
     * Once ten entries are stored the oldest is dropped, so a window longer than ten intervals
     * returns at most the latest ten.
     */
    private static final int MAX_ENTRY_COUNT = 10;

    private final LinkedHashMap<Long, String> mCpuInfoMap = new LinkedHashMap<>();
    private final long mSampleInterval;
    private final Runnable mRunnable;
    /**
     * The runnable reads this on the timer thread; volatile makes a change made on another thread
     * visible there.
     */
    private volatile boolean mSampling = false;
    private long mLastTotal = 0;
    private long mLastIdle = 0;
    private long mLastApp = 0;

    CpuSampler(long sampleIntervalMillis) {
        mSampleInterval = sampleIntervalMillis;
        mRunnable = new Runnable() {
            @Override
            public void run() {
                doSample();
                // Reposting only while sampling lets stop take effect even when the runnable is
                // already running as removeCallbacks is called.
                if (mSampling) {
                    HandlerThreadFactory.getTimerThreadHandler().postDelayed(this, mSampleInterval);
                }
            }
        };
    }

    void start() {
        if (mSampling) {
            return;
        }
        mSampling = true;
        // Zero means no baseline, so the first sample after start only records counters and stores
        // no rate.
        mLastTotal = 0;
        // Removing the runnable first keeps a second pending copy from being queued.
        HandlerThreadFactory.getTimerThreadHandler().removeCallbacks(mRunnable);
        HandlerThreadFactory.getTimerThreadHandler().postDelayed(mRunnable, mSampleInterval);
    }

    void stop() {
        mSampling = false;
        HandlerThreadFactory.getTimerThreadHandler().removeCallbacks(mRunnable);
    }

    /**
     * 采集时刻在[startTime, endTime]内的CPU占用率，每条一行："时刻 cpu:整机% app:本进程%"
     */
    String getCpuRateInfo(long startTime, long endTime) {
        StringBuilder builder = new StringBuilder();
        // Locked because doSample adds and removes entries on the timer thread.
        synchronized (mCpuInfoMap) {
            for (Map.Entry<Long, String> entry : mCpuInfoMap.entrySet()) {
                long time = entry.getKey();
                if (startTime <= time && time <= endTime) {
                    builder.append(BlockCanaryInternals.TIME_FORMATTER.format(time)).append(' ')
                            .append(entry.getValue()).append("\r\n");
                }
            }
        }
        return builder.toString();
    }

    private void doSample() {
        String cpuLine = readFirstLine("/proc/stat");
        String appLine = readFirstLine("/proc/" + android.os.Process.myPid() + "/stat");
        // The process line is cut after the last ')' because the name inside the parentheses may
        // itself contain spaces or ')'.
        if (cpuLine == null || appLine == null || appLine.lastIndexOf(')') < 0) {
            return;
        }
        // /proc/stat: "cpu user nice system idle iowait irq softirq ..."
        String[] cpu = cpuLine.trim().split("\\s+");
        // /proc/pid/stat: "pid (name) state ..."; after the name, utime and stime are the 12th and 13th fields
        String[] app = appLine.substring(appLine.lastIndexOf(')') + 1).trim().split("\\s+");
        if (cpu.length < 8 || app.length < 13) {
            return;
        }
        // cpu[4] is idle; the total sums fields 1 to 7, which are user, nice, system, idle,
        // iowait, irq and softirq.
        long idle = Long.parseLong(cpu[4]);
        long total = 0;
        for (int i = 1; i < 8; i++) {
            total += Long.parseLong(cpu[i]);
        }
        long appTime = Long.parseLong(app[11]) + Long.parseLong(app[12]);
        // The total > mLastTotal check keeps totalDelta above zero, so the divisions below never
        // divide by zero.
        if (mLastTotal != 0 && total > mLastTotal) {
            long totalDelta = total - mLastTotal;
            // For example, totals of 1000 then 1200 and idle of 700 then 850 give (200 - 150) *
            // 100 / 200 = 25; process time of 40 then 60 gives 20 * 100 / 200 = 10. Integer
            // division truncates.
            long cpuRate = (totalDelta - (idle - mLastIdle)) * 100 / totalDelta;
            long appRate = (appTime - mLastApp) * 100 / totalDelta;
            synchronized (mCpuInfoMap) {
                // LinkedHashMap iterates in insertion order, so the first key is the oldest
                // sample.
                if (mCpuInfoMap.size() == MAX_ENTRY_COUNT) {
                    Iterator<Long> iterator = mCpuInfoMap.keySet().iterator();
                    iterator.next();
                    iterator.remove();
                }
                // Two samples stored in the same millisecond share a key, and the later one
                // replaces the earlier.
                mCpuInfoMap.put(System.currentTimeMillis(), "cpu:" + cpuRate + "% app:" + appRate + "%");
            }
        }
        // The counters update even when no rate was stored, so the next tick has a baseline.
        mLastTotal = total;
        mLastIdle = idle;
        mLastApp = appTime;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        } catch (IOException e) {
            // A failed read returns null, and doSample then skips that tick.
            return null;
        }
    }
}
