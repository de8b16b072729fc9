/*
 * Provides one process-wide background thread, run at background priority, and a Handler bound to
 * its looper, so callers can post curve work off the main thread.
 */
package com.evtanix.ifind.market.detail.request;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * @desc 后台处理线程提供
 */
public class CurveDataProvider {
    /**
     * Double-checked locking with volatile, so other threads see a fully built instance.
     */
    static volatile CurveDataProvider instance;
    private HandlerThread handlerThread;
    private Handler handler;

    public CurveDataProvider() {
        handlerThread = new HandlerThread("handler_thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        // The thread must be started first, because getLooper returns the looper only once the
        // thread is running.
        handler = new Handler(handlerThread.getLooper());
    }

    public static CurveDataProvider getInstance() {
        if (instance == null) {
            synchronized (CurveDataProvider.class) {
                if (instance == null) {
                    instance = new CurveDataProvider();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void release() {
        // Pending callbacks are cleared first, so quitSafely finds no queued work left to run
        // before the looper stops.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quitSafely();
    }
}
