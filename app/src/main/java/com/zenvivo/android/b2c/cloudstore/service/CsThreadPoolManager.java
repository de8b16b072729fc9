/*
 * Provides one process-wide executor, created when the class loads; the lazy singleton holds no
 * state of its own.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CsThreadPoolManager {
    private static volatile CsThreadPoolManager instance;

    private static ExecutorService executor;

    public static CsThreadPoolManager getInstance() {
        if (instance == null)
            synchronized (CsThreadPoolManager.class) {
                if (instance == null)
                    instance = new CsThreadPoolManager();
            }
        return instance;
    }

    static {
        // With 8 busy core threads, new tasks wait in the 20-slot queue, and further tasks start
        // threads up to 16. The 37th concurrent task is then rejected by AbortPolicy.
        executor = new ThreadPoolExecutor(8, 16, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(20), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
