/*
 * Process-wide countdown used while waiting to resend a check code. startTimer posts a first tick
 * on GlobalHandler, and each tick lowers remainTime by one, tells the listeners, and reposts
 * itself one second later until the count runs out, then sends onTimerOver. pause only records the
 * wall-clock time and makes ticks do nothing; resume subtracts the whole seconds spent paused and
 * either starts a new tick chain or finishes. reset clears the state, the listeners and the
 * pending tick. The fields are shared without locking.
 */
package com.evtanix.ifind.weituo.checkcodelogin;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 倒计时计时器
 */

public class GetCheckCodeTimer {
    private static final String TAG = "GetCheckCodeTimer";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily in getInstance with no locking.
     */
    private static GetCheckCodeTimer instance;

    /**
     * 倒计时
     */
    private int remainTime = 0;

    private boolean isPaused = false;
    /**
     * Wall-clock milliseconds at the last pause, read by resume.
     */
    private long pauseTime = 0l;
    /**
     * Stays null until the first addTimerListener call. The copy-on-write list lets listeners be
     * removed while a notification loop is running.
     */
    private CopyOnWriteArrayList<TimerListener> timerListeners;


    private GetCheckCodeTimer() {

    }


    public static GetCheckCodeTimer getInstance() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 88485, new Class[0], GetCheckCodeTimer.class);
        if (result.isSupported) {
            return (GetCheckCodeTimer) result.result;
        }
        if (instance == null) {
            instance = new GetCheckCodeTimer();
        }
        return instance;
    }


    /**
     * 通知Listener计时器发生变化
     */
    private void notifyTimerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timerListeners == null || timerListeners.size() == 0) {
            return;
        }
        for (TimerListener timerListener : timerListeners) {
            timerListener.onTimerChanged(remainTime);
        }

    }


    private void notifyTimerOver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timerListeners == null || timerListeners.size() == 0) {
            return;
        }
        for (TimerListener timerListener : timerListeners) {
            timerListener.onTimerOver();
        }
    }

    /**
     * 通知Listener计时器开始计时
     */
    private void notifyTimerStarted(TimerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 88487, new Class[]{TimerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports the time left, not the original length: a listener added with 45 seconds left
        // gets onTimerStarted(45). With nothing left, no start callback is sent.
        if (listener != null && remainTime > 0)
            listener.onTimerStarted(remainTime);
    }


    public interface TimerListener {
        void onTimerStarted(int maxTime);

        void onTimerChanged(int remainTime);

        void onTimerOver();
    }

    /**
     * 是否正在计时
     */
    private boolean isTiming = false;
    /**
     * The latest posted tick, kept so that resume and reset can remove it from GlobalHandler.
     */
    private Runnable timerRunnable;

    public boolean isTiming() {
        return isTiming;
    }

    private void scheduleTick(final int maxTime, int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxTime), new Integer(time)}, this, changeQuickRedirect, false, 88490, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Trace for startTimer(3): the first tick runs at once and sets remainTime to 2, and later
        // ticks give 1 and then 0, each notifying a change. The next tick sees maxTime 0, sets
        // remainTime back to 0, sends onTimerOver and stops timing.
        timerRunnable = new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88496, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A tick that runs while paused or stopped does nothing and posts no successor, so
                // the chain ends there. resume starts a new one.
                if (!isPaused && isTiming) {
                    remainTime = maxTime - 1;
                    if (maxTime > 0) {
                        notifyTimerChanged();
                        scheduleTick(remainTime, 1000);
                    } else {
                        remainTime = 0;
                        notifyTimerOver();
                        isTiming = false;
                    }
                }
            }
        };
        // The delay in milliseconds is 0 for the first tick and 1000 for every tick after it.
        GlobalHandler.postDelayed(timerRunnable, time);
    }


    /**
     * 暂停timer
     */
    public void pause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending tick stays posted. If it fires during the pause, the isPaused check makes it
        // a no-op.
        pauseTime = System.currentTimeMillis();
        isPaused = true;
    }


    /**
     * 恢复timer
     */
    public void resume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isPaused) {
            return;
        }
        isPaused = false;
        // With no time left, resume only clears the pause flag and sends no callback.
        if (remainTime <= 0) {
            return;
        }
        // Whole seconds, truncated. For example, with 60 left and a pause of 12.8 s, pauseSecond
        // is 12 and scheduleTick(48, 0) runs a tick at once that shows 47.
        int pauseSecond = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
        // With 30 left and a pause of 40 s, the countdown ends here with onTimerOver instead of
        // resuming.
        if (remainTime - pauseSecond <= 0) {
            remainTime = 0;
            notifyTimerOver();
            if (isTiming) {
                isTiming = false;
            }
        } else {
            // The old tick is removed so that two tick chains never run at once.
            if (timerRunnable != null)
                GlobalHandler.removeCallbacks(timerRunnable);
            scheduleTick(remainTime - pauseSecond, 0);
        }


    }

    public void removeTimerListener(TimerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 88495, new Class[]{TimerListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (timerListeners == null || timerListeners.size() == 0) {
            return;
        }
        timerListeners.remove(listener);
    }

    public void addTimerListener(TimerListener timerListener) {
        if (PatchProxy.proxy(new Object[]{timerListener}, this, changeQuickRedirect, false, 88491, new Class[]{TimerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (timerListener == null) {
            return;
        }
        if (timerListeners == null)
            timerListeners = new CopyOnWriteArrayList<>();
        // A duplicate is not added again, but it still receives onTimerStarted below.
        if (!timerListeners.contains(timerListener))
            timerListeners.add(timerListener);
        notifyTimerStarted(timerListener);
    }

    /**
     * 开始计时
     */
    public void startTimer(final int maxTime, TimerListener timerListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxTime), timerListener}, this, changeQuickRedirect, false, 88489, new Class[]{Integer.TYPE, TimerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // When a countdown is already running, the call is ignored and the listener is not
        // registered either.
        if (maxTime <= 0 || isTiming) {
            Log.d(TAG, "maxTime <= 0 || mIsTiming");
            return;
        }
        remainTime = maxTime;
        // remainTime is set first so that the new listener's onTimerStarted gets maxTime. The tick
        // is posted, so isTiming is already true by the time it runs.
        addTimerListener(timerListener);
        isTiming = true;
        scheduleTick(maxTime, 0);

    }

    /**
     * 重置计时器
     */
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are dropped without an onTimerOver callback.
        remainTime = 0;
        isTiming = false;
        isPaused = false;

        if (timerListeners != null) {
            timerListeners.clear();
        }
        // Removing the pending tick stops the chain. Even a tick that slipped through would do
        // nothing, because isTiming is now false.
        if (timerRunnable != null)
            GlobalHandler.removeCallbacks(timerRunnable);
    }
}
