/*
 * Sends Runnables to the main (UI) thread through one Handler that is bound to the main Looper
 * when the class loads. postToMain and postDelayedToMain always put the task in the queue.
 * removeFromMain drops posts of the same Runnable instance that have not run yet. runOnMain runs
 * the task at once when the caller is already on the main thread.
 */
package com.evtanix.hxutils;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 全局 Handler
 */
public class GlobalHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during class initialisation from Looper.getMainLooper(), so any thread can use it
     * without having its own Looper.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private GlobalHandler() {
    }

    public static void postToMain(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 59494, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        mainHandler.post(task);
    }

    public static void postDelayedToMain(Runnable task, long delayMills) {
        if (PatchProxy.proxy(new Object[]{task, new Long(delayMills)}, null, changeQuickRedirect, true, 59495, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // delayMills is a delay in milliseconds counted from the moment of posting.
        mainHandler.postDelayed(task, delayMills);
    }

    public static void removeFromMain(Runnable task) {
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 59496, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Matching is by object reference, so removing a task needs the same Runnable instance
        // that was posted. Tasks that have already run are not affected.
        mainHandler.removeCallbacks(task);
    }

    public static void runOnMain(Runnable task) {
        // A null task is ignored here, while postToMain hands a null task straight to the Handler.
        if (PatchProxy.proxy(new Object[]{task}, null, changeQuickRedirect, true, 59497, new Class[]{Runnable.class}, Void.TYPE).isSupported || task == null) {
            return;
        }
        // On the main thread the task runs inline and has finished before this method returns.
        // From any other thread it is queued, and the method returns before the task runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
