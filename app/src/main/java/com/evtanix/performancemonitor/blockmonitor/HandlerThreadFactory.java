/*
 * Lazily creates two background looper threads, one for timed sampling and one for writing logs,
 * and hands out a Handler for each. The synchronized getters start each thread at most once per
 * process, and no code here quits either thread.
 */
package com.evtanix.performancemonitor.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 监控用的后台线程：采样在定时线程上进行，写日志的工作在写日志线程上排队执行，不占用主线程
 */
public final class HandlerThreadFactory {

    private static Handler sTimerThreadHandler;
    private static Handler sWriteLogThreadHandler;

    private HandlerThreadFactory() {
    }

    public static synchronized Handler getTimerThreadHandler() {
        if (sTimerThreadHandler == null) {
            sTimerThreadHandler = newThreadHandler("performancemonitor-timer");
        }
        return sTimerThreadHandler;
    }

    public static synchronized Handler getWriteLogThreadHandler() {
        if (sWriteLogThreadHandler == null) {
            sWriteLogThreadHandler = newThreadHandler("performancemonitor-writer");
        }
        return sWriteLogThreadHandler;
    }

    private static Handler newThreadHandler(String name) {
        // start() must run before getLooper(), which waits until the new thread has prepared its
        // looper.
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
