/*
 * Debounces updates. Each schedule call removes the runnable it posted before and posts a new
 * MyRunnable with the given element through GlobalHandler.postDelayedToMain. After a burst of
 * calls, onUpdate therefore runs once, with the last element, when delayMillis passes with no
 * further call. MyRunnable holds the element and its owning action and calls onUpdate when the
 * handler runs it.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui;

import androidx.annotation.NonNull;

import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AntiDuplicationUpdateAction<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long defaultDelayMillis = 350;

    private long delayMillis = defaultDelayMillis;

    private MyRunnable<T> pendingRunnable;

    public AntiDuplicationUpdateAction() { }

    public AntiDuplicationUpdateAction(long delayMillis) {
        // Zero or negative values are ignored and the 350 ms default stays, so both 0 and -5 give
        // 350.
        if (delayMillis > 0) {
            this.delayMillis = delayMillis;
        }
    }

    public void schedule(T element) {
        if (PatchProxy.proxy(new Object[]{element}, this, changeQuickRedirect, false, 49275, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null element returns before the pending runnable is touched, so an update already
        // posted still runs. This also keeps the element passed to onUpdate non-null.
        if (element == null) {
            return;
        }
        // Only the latest element within the delay window gets delivered
        if (pendingRunnable != null) {
            GlobalHandler.removeFromMain(pendingRunnable);
        }
        pendingRunnable = new MyRunnable<T>(element, AntiDuplicationUpdateAction.this);
        GlobalHandler.postDelayedToMain(pendingRunnable, delayMillis);
    }

    public abstract void onUpdate(@NonNull T element);


    public static class MyRunnable<T> implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;

        private final T value;

        private final AntiDuplicationUpdateAction<T> action;

        private MyRunnable(T value, AntiDuplicationUpdateAction<T> action) {
            this.value = value;
            this.action = action;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49276, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (action != null) {
                action.onUpdate(value);
            }
        }
    }
}
