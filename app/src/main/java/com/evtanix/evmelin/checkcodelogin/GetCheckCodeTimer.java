/*
 * Keeps one process-wide resend countdown in whole seconds and reports each tick to registered
 * TimerListeners. start seeds remainingTime and begins a chain in which startCountdown posts a
 * Runnable to the main looper. That Runnable stores the next value, notifies listeners and
 * re-posts itself one second later, ending with onTimerOver once it runs with zero seconds. pause
 * and reset stop the chain by setting paused and bumping generation, which each pending Runnable
 * checks against the token it captured. resume restarts the chain after subtracting the whole
 * seconds spent paused.
 */
package com.evtanix.evmelin.checkcodelogin;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取验证码后的重发倒计时。
 */
public class GetCheckCodeTimer {
    private static final String LOG_TAG = "GetCheckCodeTimer";
    /**
     * Created on the first getInstance call; all callers of getInstance then share this one
     * countdown.
     */
    private static GetCheckCodeTimer instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first addListener. CopyOnWriteArrayList iterates over a snapshot, so a
     * listener may remove itself from inside a callback without disturbing the loop.
     */
    private CopyOnWriteArrayList<TimerListener> listeners;
    /**
     * 倒计时剩余的秒数，大于 0 时表示正在倒计时。
     */
    private int remainingTime = 0;
    /**
     * Set by pause and reset and cleared by resume and start. A tick that sees it true stops the
     * chain.
     */
    private boolean paused = false;
    /**
     * Wall-clock time of the last pause, which resume uses to work out how long the countdown was
     * frozen.
     */
    private long pauseTimeMillis = 0;
    /**
     * Bumped by pause() and reset(); a tick posted under an older value drops its chain.
     */
    private int generation = 0;

    private GetCheckCodeTimer() {
    }

    public static GetCheckCodeTimer getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59169, new Class[0], GetCheckCodeTimer.class);
        if (patchProxyResult.isSupported) {
            return (GetCheckCodeTimer) patchProxyResult.result;
        }
        if (null == instance) {
            instance = new GetCheckCodeTimer();
        }

        return instance;
    }

    /**
     * 回调每秒时间的变化。 返回 {@link #remainingTime}
     */
    public interface TimerListener {
        /** 开始计时时，给 listener 回调计时的开始事件。 */
        void onTimerStarted(int remainingSeconds);

        /**
         * 获取验证码倒计时进行时，给 listener 回调计时的变化。
         */
        void onTimerChanged(int remainingSeconds);

        /** 倒计时结束。 */
        void onTimerOver();
    }

    /**
     * Reports the value the tick has just stored, so listeners see 59 first after start(60), and 0
     * on the last changed call.
     */
    private void notifyTimerChanged() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        if (PatchProxy.proxy(objArr, this, redirect, false, 59170, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (TimerListener timerListener : listeners) {
            timerListener.onTimerChanged(remainingTime);
        }
    }

    /**
     * Called either by the tick that runs with zero seconds or by resume when the pause outlasted
     * the remaining time. remainingTime is already 0 in both cases.
     */
    private void notifyTimerOver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        if (PatchProxy.proxy(objArr, this, redirect, false, 59172, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (TimerListener timerListener : listeners) {
            timerListener.onTimerOver();
        }
    }

    /**
     * Fires only while a countdown is running, so adding a listener while idle is silent. The
     * event goes to this one listener, not to the whole list.
     */
    private void notifyTimerStarted(TimerListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = TimerListener.class;
        if (PatchProxy.proxy(objArr, this, redirect, false, 59171, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && remainingTime > 0) {
            listener.onTimerStarted(remainingTime);
        }
    }

    /**
     * @param seconds 秒
     * @param delay   延迟时间，毫秒
     */
    private void startCountdown(final int seconds, int delay) {
        Object[] objArr = {new Integer(seconds), new Integer(delay)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[1] = Integer.TYPE;
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, redirect, false, 59174, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The generation value at posting time is captured so the tick can tell whether pause or
        // reset has happened since.
        final int token = generation;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] clsArr = new Class[0];
                if (PatchProxy.proxy(objArr, this, redirect, false, 59179, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                // A tick that fires after pause() or reset() drops the chain here, even when the
                // countdown has been resumed or restarted before it fires.
                if (paused || token != generation) {
                    return;
                }
                // seconds is the value before this tick. Trace for start(2): tick(2) stores and
                // reports 1. One second later, tick(1) stores and reports 0. One second after
                // that, tick(0) stores -1, then the else branch sets it to 0 and fires
                // onTimerOver. So onTimerOver arrives one second after the changed call with 0.
                remainingTime = seconds - 1;
                if (seconds > 0) {
                    notifyTimerChanged();
                    startCountdown(remainingTime, 1000);
                } else {
                    remainingTime = 0;
                    notifyTimerOver();
                }
            }
        }, delay);
    }

    /**
     * Turns false as soon as a tick stores 0, which is one second before onTimerOver. start
     * refuses to begin while this is true.
     */
    public boolean isCountingDown() {
        return remainingTime > 0;
    }

    /**
     * 当前界面不活跃时，进行暂停倒计时
     */
    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        if (PatchProxy.proxy(objArr, this, redirect, false, 59176, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Any tick already queued will drop itself after this, so resume has to start a fresh
        // chain rather than rely on the old one.
        pauseTimeMillis = System.currentTimeMillis();
        paused = true;
        generation++;
    }

    /**
     * 当前界面活跃时，恢复倒计时，并扣除暂停期间经过的秒数
     */
    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[0];
        if (PatchProxy.proxy(objArr, this, redirect, false, 59177, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Only acts after pause or reset. A resume with no pending pause leaves a running chain
        // alone, so no second chain is started. After reset, remainingTime is 0, so the check
        // below returns right away.
        if (!paused) return;
        paused = false;
        if (remainingTime <= 0) {
            return;
        }
        // The elapsed pause is truncated to whole seconds. Example: paused at 40 for 12.7 s gives
        // pauseSeconds 12, so startCountdown(28, 0) runs at once and its first tick stores and
        // reports 27.
        int pauseSeconds = (int) ((System.currentTimeMillis() - pauseTimeMillis) / 1000);
        // When the pause outlasts the countdown, listeners get onTimerOver here and no new
        // chain is started.
        if ((remainingTime - pauseSeconds) <= 0) {
            remainingTime = 0;
            notifyTimerOver();
            return;
        }
        startCountdown(remainingTime - pauseSeconds, 0);
    }

    /**
     * 移除 监控。
     */
    public void removeListener(TimerListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = TimerListener.class;
        if (PatchProxy.proxy(objArr, this, redirect, false, 59178, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 清空倒计时，并停止正在进行的计时。
     */
    public void reset() {
        // Unlike pause, no timestamp is stored. With remainingTime at 0, a later resume only
        // clears paused, and start is allowed again.
        remainingTime = 0;
        paused = true;
        generation++;
    }

    /**
     * 添加 监控，正在倒计时时会回调开始事件。
     */
    public void addListener(TimerListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = TimerListener.class;
        if (PatchProxy.proxy(objArr, this, redirect, false, 59175, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates are not added twice, but a listener that was already registered still gets
        // onTimerStarted again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        notifyTimerStarted(listener);
    }

    /**
     * @param maxTime  倒计时的秒数
     * @param listener 监控
     */
    public void start(final int maxTime, TimerListener listener) {
        Object[] objArr = {new Integer(maxTime), listener};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[1] = TimerListener.class;
        clsArr[0] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, redirect, false, 59173, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // A second start call while counting is ignored, so it cannot restart or shorten the
        // running countdown. A maxTime of 0 or less is rejected.
        if (maxTime <= 0 || remainingTime > 0) {
            Log.d(LOG_TAG, "maxTime <= 0 || mWaitTime > 0");
            return;
        }
        paused = false;
        // remainingTime is set before addListener so that notifyTimerStarted sees it above 0 and
        // sends onTimerStarted(maxTime) to the new listener.
        remainingTime = maxTime;
        addListener(listener);
        // A zero delay posts the first tick without waiting, and that tick reports maxTime - 1.
        startCountdown(maxTime, 0);
    }

}
