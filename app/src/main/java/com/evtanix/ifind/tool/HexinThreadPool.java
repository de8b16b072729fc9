package com.evtanix.ifind.tool;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's one pool of background threads, for plain and for delayed tasks. The getters are the
 * names that the callers use for that same pool.
 */
public class HexinThreadPool {

    private static final int CORE_POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors());

    private static ScheduledThreadPoolExecutor executor;

    public static synchronized ScheduledThreadPoolExecutor getScheduledExecutor() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            executor = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable task) {
                    Thread thread = new Thread(task, "HexinThreadPool-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executor;
    }

    public static ScheduledThreadPoolExecutor getInstance() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getExecutor() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getThreadPool() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getThreadPoolExecutor() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getScheduler() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getScheduledPool() {
        return getScheduledExecutor();
    }

    public static ScheduledThreadPoolExecutor getScheduledThreadPool() {
        return getScheduledExecutor();
    }

    /**
     * Ends the pool when the communication service that runs the app's network work is destroyed: queued
     * tasks still run, no new ones are taken. The next getter builds a fresh pool, so a service started again
     * in the same process (and any page that posts work) gets a working pool.
     */
    public static synchronized void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public static void execute(Runnable task) {
        getScheduledExecutor().execute(task);
    }

    /**
     * Cancels a task that may not have been scheduled; a null future is ignored.
     */
    public static void cancelFuture(Future<?> future, boolean mayInterruptIfRunning) {
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
    }
}
