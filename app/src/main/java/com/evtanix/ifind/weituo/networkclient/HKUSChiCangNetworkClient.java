/*
 * Sends the holdings request through the inherited ChicangNetWorkClient. When the timer is
 * switched on, each request also arms a 3000 ms java.util.Timer, and whichever comes first decides
 * the outcome. A response removes the client from QueueManagement, tears down the timer, caches
 * the struct in HKUSCacheManager and calls onReceived. A timeout removes the client and calls
 * onTimeout. The fields timer and timerTask are touched both by the caller's thread and by the
 * Timer's own thread, so the three timer methods and the task's currency check all lock this
 * instance.
 */
package com.evtanix.ifind.weituo.networkclient;

import com.evtanix.ifind.weituo.flashorder.chicang.ChicangNetWorkClient;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.HKUSCacheManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 港美股持仓的网络请求类
 * 开启计时任务后，请求发出后超时未收到数据时移除该请求并通知监听器
 */
public class HKUSChiCangNetworkClient extends ChicangNetWorkClient {
    /**
     * Robust hot-patch hook: when PatchProxy.proxy reports isSupported, a patch has handled the
     * call and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 超时时间 */
    private static final long TIMEOUT_MS = 3000;
    /** 网络超时监听的延迟执行任务 */
    private TimerTask timerTask = null;
    private Timer timer = null;
    /** 网络请求状态监听器 */
    private HKUSChiCangRequestStatusListener requestStatusListener;
    /**
     * Off by default. startTimer and cancelTimer do nothing unless setOpenTimerTask(true) was
     * called, and without it a request never times out here.
     */
    private boolean timerEnabled = false;

    public HKUSChiCangNetworkClient(int pageId, int frameId, int[] ids) {
        super(pageId, frameId, "", ids);
    }

    private synchronized void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.timerEnabled) {
            return;
        }
        // Cancelling the earlier task means a repeated request restarts the 3000 ms window instead
        // of adding a second pending timeout.
        TimerTask currentTask = this.timerTask;
        if (currentTask != null) {
            currentTask.cancel();
        }
        this.timerTask = new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96760, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the Timer's background thread. Only the task still stored in timerTask
                // releases the timer, so a task that began running just as a newer request
                // replaced it leaves the newer timer alone.
                synchronized (HKUSChiCangNetworkClient.this) {
                    if (HKUSChiCangNetworkClient.this.timerTask == this) {
                        HKUSChiCangNetworkClient.this.releaseTimer();
                    }
                }
                // These calls are made outside the lock and on the Timer thread, not the main
                // thread, so a listener that touches UI has to post to the main thread itself.
                QueueManagement.removeClient(HKUSChiCangNetworkClient.this);
                if (HKUSChiCangNetworkClient.this.requestStatusListener != null) {
                    HKUSChiCangNetworkClient.this.requestStatusListener.onTimeout();
                }
            }
        };
        // releaseTimer nulls this field after Timer.cancel, and a cancelled Timer accepts no new
        // tasks, so the next request creates a fresh Timer with its own thread here.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        this.timer.schedule(this.timerTask, TIMEOUT_MS);
    }

    private synchronized void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!this.timerEnabled) {
            return;
        }
        releaseTimer();
    }

    private synchronized void releaseTimer() {
        // Timer.cancel drops every scheduled task and ends the timer thread. The timerTask field
        // itself is left set.
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            this.timer = null;
        }
    }

    public void setRequestStatusListener(HKUSChiCangRequestStatusListener hkusChiCangRequestStatusListener) {
        this.requestStatusListener = hkusChiCangRequestStatusListener;
    }

    public void setOpenTimerTask(boolean isOpenTimerTask) {
        this.timerEnabled = isOpenTimerTask;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 96756, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inherited handling runs first. Then the client leaves the queue and the timer is
        // disarmed before the struct is cached and onReceived is called.
        super.receive(stuffBaseStruct);
        QueueManagement.removeClient(this);
        cancelTimer();
        HKUSCacheManager.getInstance().cacheStuffData(stuffBaseStruct);
        // Copied to a local so a concurrent setRequestStatusListener(null) between the check and
        // the call cannot cause a NullPointerException.
        HKUSChiCangRequestStatusListener listener = this.requestStatusListener;
        if (listener != null) {
            listener.onReceived();
        }
    }

    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer is armed only after the base request has been sent.
        super.request();
        startTimer();
    }

    public interface HKUSChiCangRequestStatusListener {
        void onReceived();

        void onTimeout();
    }
}
