/*
 * Runs two repeating upload jobs for a UserBehaviorDataModel on a shared scheduled executor. The
 * file job calls handleFileCachedData every 3 seconds, and the normal job calls
 * handleSendOrSave(true) every stalePeriod seconds. Each start method cancels its job's previous
 * future under that job's lock before scheduling a new one, so one manager keeps at most one
 * future of each kind. setDataModel should be called first, because until then both runnables do
 * nothing on each tick.
 */
package com.evtanix.ifind.android.burypoint.datadeal;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CBASDataTimerTaskManager {
    private static final String LOG_TAG = "CBASDataTimerTaskManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The file job runs on this fixed period in milliseconds; it cannot be configured.
     */
    private static final int FILE_SEND_PERIOD_MS = 3000;
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * The locks are static, so they serialize start and stop calls across all instances, not only
     * within one manager.
     */
    private static final Object FILE_LOCK = new Object();
    private static final Object NORMAL_LOCK = new Object();
    private ScheduledFuture<?> normalSendFuture;
    private ScheduledFuture<?> fileSendFuture;
    private UserBehaviorDataModel dataModel;
    /**
     * Reads dataModel on every tick, so a later setDataModel call takes effect on the next run.
     */
    private Runnable normalSendRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60808, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (dataModel != null) {
                dataModel.handleSendOrSave(true);
            }

        }
    };
    private Runnable fileSendRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60807, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (dataModel != null) {
                dataModel.handleFileCachedData();
            }
        }
    };


    CBASDataTimerTaskManager() {
    }

    /**
     * The initial delay is zero, so the first file run is scheduled right away.
     */
    void startFileDataSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (FILE_LOCK) {
            Log.info("AM_CBAS", "CBASDataTimerTaskManager startSendFileDataTask");
            // stopFileDataSend takes FILE_LOCK again; Java monitors are reentrant, so this nested
            // call does not block.
            stopFileDataSend();
            this.fileSendFuture = HexinThreadPool.getScheduledExecutor().scheduleAtFixedRate(this.fileSendRunnable, 0L,
                    FILE_SEND_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 设置时间启动间隔上传数据的定时任务
     *
     * @param stalePeriod 上传间隔，单位秒
     */
    void startNormalDataSend(final int stalePeriod) {
        if (PatchProxy.proxy(new Object[]{new Integer(stalePeriod)}, this, changeQuickRedirect, false, 60804, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (NORMAL_LOCK) {
            Log.info("AM_CBAS", "CBASDataTimerTaskManager startNormalDataSendTask");
            stopNormalDataSend();
            // The millisecond period is computed in int before the cast to long, e.g. stalePeriod
            // 5 gives 5 * 1000 = 5000 ms.
            this.normalSendFuture = HexinThreadPool.getScheduledExecutor().scheduleAtFixedRate(this.normalSendRunnable,
                    0L, (long) (stalePeriod * MILLIS_PER_SECOND), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Each stop takes its own lock, so the pair is not atomic: a start call on another thread can
     * run between the two stops.
     */
    void stopAllTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopFileDataSend();
        stopNormalDataSend();
    }

    void stopFileDataSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (FILE_LOCK) {
            Log.info("AM_CBAS", "CBASDataTimerTaskManager stopFileDataSendTask");
            if (fileSendFuture != null) {
                // Clearing the field afterwards makes a repeated stop a no-op apart from the log
                // line.
                HexinThreadPool.cancelFuture(fileSendFuture, true);
                fileSendFuture = null;
            }
        }

    }

    void stopNormalDataSend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (NORMAL_LOCK) {
            Log.info("AM_CBAS", "CBASDataTimerTaskManager stopNormalDataSendTask");
            if (normalSendFuture != null) {
                HexinThreadPool.cancelFuture(normalSendFuture, true);
                normalSendFuture = null;
            }
        }
    }

    /**
     * A plain, unsynchronized write; the runnables may see the new model only from a later tick.
     */
    void setDataModel(UserBehaviorDataModel dataModel) {
        this.dataModel = dataModel;
    }
}
