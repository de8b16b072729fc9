/*
 * Merges rapid value submissions into fewer performAction calls. Each non-null submit withdraws
 * the pending runnable through GlobalHandler, stores the newest value in it, and posts it again
 * after delayMillis. A single MyRunnable is reused, so the value it delivers is the last one
 * submitted. The class javadoc expects main-thread use.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.evtanix.hxutils.GlobalHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Description: 业务逻辑需要设置一个外部条件不断改变的控件属性，为避免过于频繁刷新此值导致控件不停刷新，卡顿屏幕<br>
 * 1. 该类可简单的提交更新控件的任务<br>
 * 2. 当数据更新频率较低时，将自动响应外部的改变<br>
 * 3. 当数据更新频率较高时，将忽略这些高频变化，只保留前较低频率的数据变化。多次改变实际触发一次回调更新
 * <p>
 * 线程: 只能在主线程中使用
 */
public abstract class AntiDuplicationUpdateAction<T> {

    /**
     * Used unless the constructor receives a positive delay.
     */
    private static final long DEFAULT_DELAY = 350;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Nullable
    private MyRunnable<T> pendingTask;
    private long delayMillis = DEFAULT_DELAY;

    /**
     * 对正在pending的任务不再响应
     */
    public void removePending() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps pendingTask, so the next submit reuses it. cancel instead drops it.
        if (pendingTask != null) {
            GlobalHandler.removeFromMain(pendingTask);
        }
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pendingTask != null) {
            GlobalHandler.removeFromMain(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * 触发控件刷新<br>
     * 注意: 只能在主线程中使用
     */
    @UiThread
    public void submit(@Nullable T updateValue) {
        if (PatchProxy.proxy(new Object[]{updateValue}, this, changeQuickRedirect, false, 47505, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null values are ignored, so any earlier pending value is still delivered.
        if (updateValue == null) {
          return;
        }
        if (pendingTask != null) {
            GlobalHandler.removeFromMain(pendingTask);
        }
        if (pendingTask == null) {
            pendingTask = new MyRunnable<>(updateValue, this);
        } else {
            // Overwrites the value: submit("a") then submit("b") leaves the same runnable holding
            // "b".
            pendingTask.setValue(updateValue);
        }

        GlobalHandler.postDelayedToMain(pendingTask, delayMillis);
    }

    public abstract void performAction(@NonNull T value);

    public AntiDuplicationUpdateAction(long duration) {
        // Zero or negative keeps DEFAULT_DELAY.
        if (duration > 0) {
            this.delayMillis = duration;
        }
    }

    public AntiDuplicationUpdateAction() {
    }

    public static class MyRunnable<T> implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private T value;
        private AntiDuplicationUpdateAction<T> owner;

        private MyRunnable(T value, AntiDuplicationUpdateAction<T> owner) {
            this.value = value;
            this.owner = owner;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47507, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (owner != null) {
                // Delivers whatever value was stored last.
                owner.performAction(value);
            }
        }

        public void setValue(T value) {
            this.value = value;
        }
    }
}
