/*
 * Lazily creates one shared ScheduledThreadPoolExecutor with ten core threads named
 * "pool_foreground-child-N" and lets callers run tasks on it, cancel futures, or tear it down.
 * getThreadPool builds a new pool on first use or after a shutdown, so a call after
 * destroyThreadPool yields a fresh executor. getThreadPool and destroyThreadPool are synchronized
 * on the class, which guards the shared executor field. execute3 sends a task to a new standalone
 * Thread once the active count reaches the core size.
 */
package com.evtanix.hxutils;

import com.evtanix.hxutils.constant.CommonConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 前台线程池
 */
public class HexinThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HexinThreadPool";
    private static final int corePoolSize = 10;
    /**
     * Null until the first getThreadPool call, and null again after destroyThreadPool.
     */
    private static ScheduledThreadPoolExecutor executor;
    private static final String threadNamePrefix = "pool_foreground";

    public static void cancelTask(ScheduledFuture<?> taskFuture, boolean interrupt) {
        // The boolean is boxed as a Byte (1 or 0) for the hook's argument array. A null future is
        // ignored.
        if (!PatchProxy.proxy(new Object[]{taskFuture, new Byte(interrupt ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 59500, new Class[]{ScheduledFuture.class, Boolean.TYPE}, Void.TYPE).isSupported && taskFuture != null) {
            // cancel returns false when the task has already finished or was already cancelled.
            // The result is only logged.
            boolean cancel = taskFuture.cancel(interrupt);
            CommonLog.debug(CommonConstants.LOG_TAG, TAG, "HexinThreadPool_cancelTaskFuture " + taskFuture + ",cancel=" + cancel);
        }
    }

    public static synchronized void destroyThreadPool() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (executor != null && !executor.isShutdown()) {
            // shutdownNow interrupts worker threads and removes queued tasks without running them.
            executor.shutdownNow();
            CommonLog.debug(CommonConstants.LOG_TAG, TAG, "HexinThreadPool_destroyThreadPool");
        }
        // Cleared even when the pool was already shut down, so the next getThreadPool call always
        // builds a new executor.
        executor = null;
    }

    public static void execute3(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 59501, new Class[]{Runnable.class}, Void.TYPE).isSupported || task == null) {
            return;
        }
        // 线程池已满时改用新线程执行
        if (getThreadPool().getActiveCount() >= getThreadPool().getCorePoolSize()) {
            new Thread(task).start();
        } else {
            getThreadPool().execute(task);
        }
    }

    public static synchronized ScheduledThreadPoolExecutor getThreadPool() {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59498, new Class[0], ScheduledThreadPoolExecutor.class);
        if (proxy.isSupported) {
            return (ScheduledThreadPoolExecutor) proxy.result;
        }
        if (executor == null || executor.isShutdown()) {
            // Ten core threads. A ScheduledThreadPoolExecutor keeps an unbounded queue, so it does
            // not grow beyond its core size and extra tasks wait in the queue.
            executor = new ScheduledThreadPoolExecutor(10, new ThreadFactory() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Each factory has its own counter starting at 1, so numbering restarts at
                // -child-1 whenever a new pool is built.
                private final AtomicInteger threadCounter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable task) {
                    PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 59502, new Class[]{Runnable.class}, Thread.class);
                    if (proxy2.isSupported) {
                        return (Thread) proxy2.result;
                    }
                    return new Thread(task, HexinThreadPool.threadNamePrefix + "-child-" + this.threadCounter.getAndIncrement());
                }
            });
            // With both policies false, delayed and periodic tasks still queued at shutdown are
            // dropped rather than run.
            executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
            scheduledThreadPoolExecutor = executor;
        } else {
            scheduledThreadPoolExecutor = executor;
        }
        // Runs on every call, whether the pool is new or reused, and removes cancelled futures
        // from the work queue so they stop taking up space.
        scheduledThreadPoolExecutor.purge();
        return executor;
    }
}
