/*
 * Runs tasks again and again on a HandlerThread's looper at a fixed delay, and lets callers cancel
 * them. schedule wraps each runnable in a task that posts itself again before every run, and keeps
 * the wrapper in a list so that cancel and quitSafely can flag it. A flagged wrapper still in the
 * queue does nothing when its turn comes and does not post itself again, which ends its cycle.
 */
package com.zenvivo.android.b2c.logger.lognetcore;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.logger.lognetcore.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HandlerThreadScheduler extends Handler {
    private static final String TAG = "HandlerThreadScheduler";

    private HandlerThread thread;

    /**
     * Wrappers for scheduled runnables, kept in scheduling order; an entry leaves the list only
     * through cancel or quitSafely.
     */
    private List<ScheduleRunnableTask> tasks;

    public HandlerThreadScheduler(HandlerThread thread, Callback callback) {
        super(thread.getLooper(), callback);
        this.thread = thread;
        tasks = new ArrayList<>();
    }

    public void cancel(Runnable runnable) {
        Log.getLogger().d(TAG,"HandlerThreadScheduler.cancelSchedule()");
        // Matches the original runnable by identity and stops at the first match, so a runnable
        // scheduled twice needs two calls. A null or unknown runnable changes nothing.
        if (runnable != null) {
            Iterator<ScheduleRunnableTask> iterator = tasks.iterator();
            while (iterator.hasNext()) {
                ScheduleRunnableTask scheduleRunnableTask = iterator.next();
                if (scheduleRunnableTask.getRunnable() == runnable) {
                    scheduleRunnableTask.setCancelled(true);
                    iterator.remove();
                    break;
                }
            }
        }
    }

    public boolean quitSafely() {
        Log.getLogger().d(TAG, "HandlerThreadScheduler.quitSafely()");
        // Every tracked task is flagged before quitting, so wrappers that HandlerThread.quitSafely
        // still delivers because they are already due run as no-ops.
        for (ScheduleRunnableTask task : tasks) {
            task.setCancelled(true);
        }
        tasks.clear();
        return thread.quitSafely();
    }

    public void scheduleDelayed(Runnable runnable, long delayMillis) {
        schedule(runnable, delayMillis, false);
    }

    public void schedule(Runnable runnable, long delayMillis, boolean immediately) {
        // A null runnable is ignored. With immediately true the first run is posted now, otherwise
        // after delayMillis, and later runs follow every delayMillis. For example, a delay of 1000
        // with immediately false gives runs near 1000, 2000 and 3000 ms.
        if (runnable != null) {
            ScheduleRunnableTask task = new ScheduleRunnableTask(runnable, delayMillis);
            tasks.add(task);
            if (immediately) {
                this.post(task);
            } else {
                this.postDelayed(task, delayMillis);
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Adds nothing to Handler's default: posted tasks are run directly by the Handler and
        // never reach this method.
        super.handleMessage(msg);
    }

    private class ScheduleRunnableTask implements Runnable {

        private Runnable runnable;
        private long delayMillis;
        private boolean cancelled = false;

        public ScheduleRunnableTask(Runnable runnable, long delayMillis) {
            this.runnable = runnable;
            this.delayMillis = delayMillis;
        }

        public Runnable getRunnable() {
            return runnable;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        @Override
        public void run() {
            if(!cancelled){
                // Posting again before running queues the next run even when this one is slow.
                // With a delay of 1000 and a run that takes 300 ms, starts stay about 1000 ms
                // apart.
                postDelayed(this,delayMillis);
            runnable.run();
            }
        }
    }
}
