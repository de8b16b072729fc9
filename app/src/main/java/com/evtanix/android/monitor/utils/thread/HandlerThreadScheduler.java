/*
 * Runs runnables repeatedly on a given HandlerThread, each at its own interval, and lets callers
 * change, reset or cancel those intervals. scheduleTask wraps a runnable in a
 * ScheduleRunnableTask, records it in tasks and posts it, and each run posts the task again.
 * Cancelling only sets a flag and drops the task from the list, so the message already queued
 * still fires once and then ends the chain. The tasks list is guarded by a static LOCK shared by
 * every scheduler instance.
 */
package com.evtanix.android.monitor.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandlerThreadScheduler extends Handler {
    private static final Object LOCK = new Object();
    private static final String TAG = "Monitor.HandlerThreadScheduler";
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ScheduleRunnableTask> tasks = new ArrayList<>();

    /**
     * The thread should already be started, since HandlerThread.getLooper returns null otherwise.
     */
    public HandlerThreadScheduler(HandlerThread thread, Callback callback) {
        super(thread.getLooper(), callback);
    }

    public class ScheduleRunnableTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean cancelled = false;
        private long delay;
        /**
         * Keeps the creation-time interval so resetDelays can undo updateDelay.
         */
        private long originalDelay;
        private Runnable runnable;

        public ScheduleRunnableTask(Runnable runnable, long delay) {
            this.runnable = runnable;
            this.delay = delay;
            this.originalDelay = delay;
        }

        public Runnable getRunnable() {
            return this.runnable;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        public void resetDelay() {
            this.delay = this.originalDelay;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42091, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // delay is read when reposting, so a change from updateDelay applies after the run
            // already queued. Because the repost comes first, with delay 1000 and a runnable
            // taking 300 ms, runs start about 1000 ms apart, not 1300.
            if (!this.cancelled) {
                // Re-post before running so the task keeps repeating until cancelled
                HandlerThreadScheduler.this.postDelayed(this, this.delay);
                try {
                    this.runnable.run();
                } catch (Exception e) {
                    // The task is already reposted, so a runnable that throws an Exception is
                    // logged and still runs again next interval.
                    HXMonitorLogger.logErrorWithStack(HandlerThreadScheduler.TAG, e, e.getMessage());
                }
            }
        }
    }

    /**
     * Matches by identity and cancels only the first task wrapping this runnable; a runnable
     * scheduled twice needs two calls. Null or unknown runnables are ignored.
     */
    public void removeRunnable(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 42089, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            if (runnable != null) {
                synchronized (LOCK) {
                    Iterator<ScheduleRunnableTask> it = this.tasks.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            ScheduleRunnableTask next = it.next();
                            if (next.getRunnable() == runnable) {
                                next.setCancelled(true);
                                it.remove();
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Queued posts are not removed; each fires once more, sees the flag and stops. Returns true
     * unless a patch supplies the result.
     */
    public boolean cancelAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42090, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        synchronized (LOCK) {
            for (ScheduleRunnableTask scheduleRunnableTask : this.tasks) {
                scheduleRunnableTask.setCancelled(true);
            }
            this.tasks.clear();
        }
        return true;
    }

    /**
     * Restores each listed task's creation-time delay, undoing updateDelay.
     */
    public void resetDelays() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42088, new Class[0], Void.TYPE).isSupported) {
            synchronized (LOCK) {
                for (ScheduleRunnableTask scheduleRunnableTask : this.tasks) {
                    scheduleRunnableTask.resetDelay();
                }
            }
        }
    }

    /**
     * The first run waits for delay rather than running at once.
     */
    public void schedule(Runnable runnable, long delay) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 42085, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            scheduleTask(runnable, delay, false);
        }
    }

    /**
     * postImmediately only affects the first run; later runs use the task's delay. A null runnable
     * is ignored.
     */
    public void scheduleTask(Runnable runnable, long delay, boolean postImmediately) {
        if (!PatchProxy.proxy(new Object[]{runnable, new Long(delay), new Byte(postImmediately ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 42086, new Class[]{Runnable.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported && runnable != null) {
            ScheduleRunnableTask scheduleRunnableTask = new ScheduleRunnableTask(runnable, delay);
            synchronized (LOCK) {
                this.tasks.add(scheduleRunnableTask);
            }
            if (postImmediately) {
                post(scheduleRunnableTask);
            } else {
                postDelayed(scheduleRunnableTask, delay);
            }
        }
    }

    /**
     * Applies to tasks listed now; tasks scheduled later keep their own delay.
     */
    public void updateDelay(long delay) {
        if (!PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 42087, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            synchronized (LOCK) {
                for (ScheduleRunnableTask scheduleRunnableTask : this.tasks) {
                    scheduleRunnableTask.setDelay(delay);
                }
            }
        }
    }
}
