/*
 * Holds one process-wide ScheduledThreadPoolExecutor with five core threads, created lazily by
 * getExecutor and replaced whenever it is missing or shut down. getExecutor and shutdown both lock
 * the class, so the creation check and the teardown cannot interleave. shutdown stops the pool at
 * once and clears it, and the next getExecutor call builds a fresh one. cancelFuture lets callers
 * cancel a scheduled task without a null check.
 */
package com.evtanix.android.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HexinThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before the first getExecutor call and after shutdown; it is read and written only
     * inside the class-locked methods.
     */
    private static ScheduledThreadPoolExecutor executor;
    private static final int CORE_POOL_SIZE = 5;
    private static final String POOL_NAME = "pool_foreground";

    /**
     * A null future is ignored.
     */
    public static void cancelFuture(ScheduledFuture<?> scheduledFuture, boolean mayInterruptIfRunning) {
        if (PatchProxy.proxy(new Object[]{scheduledFuture, new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17693, new Class[]{ScheduledFuture.class, Boolean.TYPE}, Void.TYPE).isSupported || scheduledFuture == null) {
            return;
        }
        // With mayInterruptIfRunning true, a task that is already running is interrupted.
        scheduledFuture.cancel(mayInterruptIfRunning);
    }

    public static synchronized void shutdown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executor;
        // A pool that is already shut down is not stopped again, but the field is cleared either
        // way.
        if (scheduledThreadPoolExecutor != null && !scheduledThreadPoolExecutor.isShutdown()) {
            // shutdownNow interrupts running tasks and drops queued ones; the list of dropped
            // tasks it returns is discarded.
            executor.shutdownNow();
        }
        executor = null;
    }

    public static synchronized ScheduledThreadPoolExecutor getExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17691, new Class[0], ScheduledThreadPoolExecutor.class);
        if (result.isSupported) {
            return (ScheduledThreadPoolExecutor) result.result;
        }
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executor;
        // A pool shut down by any caller, not only through shutdown(), is replaced here.
        if (scheduledThreadPoolExecutor == null || scheduledThreadPoolExecutor.isShutdown()) {
            executor = new ScheduledThreadPoolExecutor(5, new ThreadFactory() { // from class: com.evtanix.android.common.util.HexinThreadPool.1
                public static ChangeQuickRedirect changeQuickRedirect;
                // Starts at 1, naming this pool's threads pool_foreground-child-1,
                // pool_foreground-child-2 and so on.
                private final AtomicInteger threadCounter = new AtomicInteger(1);

                @Override // java.util.concurrent.ThreadFactory
                public Thread newThread(Runnable runnable) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 17694, new Class[]{Runnable.class}, Thread.class);
                    if (result.isSupported) {
                        return (Thread) result.result;
                    }
                    return new Thread(runnable, HexinThreadPool.POOL_NAME + "-child-" + this.threadCounter.getAndIncrement());
                }
            });
            // After a plain shutdown() call, delayed and periodic tasks still in the queue are not
            // run.
            executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
            executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        }
        // Every call removes cancelled tasks from the work queue before returning the pool.
        executor.purge();
        return executor;
    }
}
