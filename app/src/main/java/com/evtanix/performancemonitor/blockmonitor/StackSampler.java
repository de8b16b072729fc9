/*
 * Samples one thread's call stack on the shared timer thread and keeps the latest 100 samples,
 * keyed by wall-clock capture time. The task passed to setRunnable, normally one from
 * createCalculateTimeRunnable, must be set before start. It reschedules itself until stop clears
 * the flag. getThreadStackEntries reads a time range under the same map lock that the timer thread
 * writes under.
 */
package com.evtanix.performancemonitor.blockmonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定时采集一个线程的调用栈，按采集时间保存最近的若干条，卡顿时取出落在卡顿时间段内的那些
 */
class StackSampler {

    private static final int MAX_ENTRY_COUNT = 100;

    /**
     * Insertion order is capture order, so the first key is the oldest sample and is the one
     * evicted.
     */
    private final LinkedHashMap<Long, String> mStackMap = new LinkedHashMap<>();
    private final Thread mCurrentThread;
    private final long mSampleInterval;
    private Runnable mRunnable;
    /**
     * Volatile because start and stop write it while the timer thread reads it.
     */
    private volatile boolean mSampling = false;

    StackSampler(Thread thread, long sampleIntervalMillis) {
        mCurrentThread = thread;
        mSampleInterval = sampleIntervalMillis;
    }

    void setRunnable(Runnable runnable) {
        mRunnable = runnable;
    }

    /**
     * 采样任务：记下采样时刻和线程的调用栈，采样未停止时间隔mSampleInterval后再次执行
     */
    Runnable createCalculateTimeRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                doSample();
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
        HandlerThreadFactory.getTimerThreadHandler().removeCallbacks(mRunnable);
        // The first sample comes one interval after start, not at once, and removing first keeps
        // only one copy queued.
        HandlerThreadFactory.getTimerThreadHandler().postDelayed(mRunnable, mSampleInterval);
    }

    void stop() {
        mSampling = false;
        HandlerThreadFactory.getTimerThreadHandler().removeCallbacks(mRunnable);
    }

    private void doSample() {
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : mCurrentThread.getStackTrace()) {
            stack.append(element.toString()).append("\r\n");
        }
        synchronized (mStackMap) {
            if (mStackMap.size() == MAX_ENTRY_COUNT) {
                Iterator<Long> iterator = mStackMap.keySet().iterator();
                iterator.next();
                iterator.remove();
            }
            // Two samples taken in the same millisecond share a key, so the later stack replaces
            // the earlier one.
            mStackMap.put(System.currentTimeMillis(), stack.toString());
        }
    }

    /**
     * 采集时刻在[startTime, endTime]内的调用栈，每条以采集时刻开头
     */
    ArrayList<String> getThreadStackEntries(long startTime, long endTime) {
        ArrayList<String> result = new ArrayList<>();
        synchronized (mStackMap) {
            for (Map.Entry<Long, String> entry : mStackMap.entrySet()) {
                long time = entry.getKey();
                // Both ends are inclusive, the result keeps capture order, and the list is empty
                // when no sample falls inside the range.
                if (startTime <= time && time <= endTime) {
                    result.add(BlockCanaryInternals.TIME_FORMATTER.format(time) + "\r\n" + entry.getValue());
                }
            }
        }
        return result;
    }
}
