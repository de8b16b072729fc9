/*
 * Turns the number of started activities into process foreground and background events. When an
 * activity starts while none are started, IAppForeground listeners get onForeground(true) after a
 * 100 ms delay, and when the last started one stops they get onForeground(false). The same
 * transitions drive the upload services: performance data is flushed one second after going to the
 * background, performance and exception uploads pause ten seconds after, and both resume on
 * return. Listener calls run through HXMonitorHandler.getMonitorHandler, and upload work through
 * getUploadHandler. init must be called with the Application first, and the very first activity
 * start is not reported.
 */
package com.evtanix.android.monitor.utils.lifecycle;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.evtanix.android.monitor.uploads.IUploadService;
import com.evtanix.android.monitor.uploads.UploadServiceManager;
import com.evtanix.android.monitor.utils.HXMonitorLogger;
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.logger.lognetcore.cache.LogMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class ProcessUILifecycleOwner {
    private static final int FOREGROUND_DELAY_MS = 100;
    private static final int BACKGROUND_DELAY_MS = 1000;
    private static final int PAUSE_DELAY_MS = 10000;
    private static final String TAG = "Monitor.ProcessUILifecycleOwner";
    /**
     * Guarded by synchronizing on the set itself; because it is a HashSet, a listener added twice
     * is notified once.
     */
    private final Set<IAppForeground> foregrounds = new HashSet<>();
    /**
     * Used as a set of activities between onStart and onStop, with values left null; weak keys let
     * a collected activity drop out even without a stop callback.
     */
    private final WeakHashMap<Activity, String> startedActivities = new WeakHashMap<>();
    /**
     * Stays true until the first onActivityStarted finishes, so the start that launches the app is
     * not treated as a return to the foreground.
     */
    private boolean firstForeground = true;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Posted by postBackground one second after the switch to the background; it calls flush(true)
     * only if the performance service exists.
     */
    private Runnable sendPerformanceTask = () -> {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IUploadService<LogMessage> performanceService = UploadServiceManager.INSTANCE.getPerformanceService();
        if (performanceService != null) {
            HXMonitorLogger.logDebug(TAG, "send performance!!");
            performanceService.flush(true);
        }
    };
    /**
     * Runs ten seconds after going to the background; notifyForeground cancels it if the app
     * returns first, so a brief switch away does not pause uploads.
     */
    private Runnable pauseUploadTask = () -> {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UploadServiceManager instance = UploadServiceManager.INSTANCE;
        IUploadService<LogMessage> performanceService = instance.getPerformanceService();
        if (performanceService != null) {
            performanceService.pause();
        }
        IUploadService<LogMessage> exceptionService = instance.getExceptionService();
        if (exceptionService != null) {
            exceptionService.pause();
        }
    };
    /**
     * Undoes pauseUploadTask on both services, skipping any service that is null.
     */
    private Runnable resumeUploadTask = () -> {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UploadServiceManager instance = UploadServiceManager.INSTANCE;
        IUploadService<LogMessage> performanceService = instance.getPerformanceService();
        if (performanceService != null) {
            performanceService.resume();
        }
        IUploadService<LogMessage> exceptionService = instance.getExceptionService();
        if (exceptionService != null) {
            exceptionService.resume();
        }
    };
    /**
     * Kept in fields so the same Runnable instance reaches both postDelayed and removeCallbacks; a
     * fresh lambda at each call would never match and could not be cancelled.
     */
    private Runnable foregroundTask = () -> notifyForeground();
    private Runnable backgroundTask = () -> postBackground();
    /**
     * Despite its name, this holds the simple class name of the most recently started activity,
     * set in onActivityStarted.
     */
    private String processName;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization makes that happen once.
     */
    public static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ProcessUILifecycleOwner INSTANCE = new ProcessUILifecycleOwner();

        private SingletonHolder() {
        }
    }

    public static ProcessUILifecycleOwner getInstance() {
        // As in every method here, a supported PatchProxy result replaces the body's own work.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 42037, new Class[0], ProcessUILifecycleOwner.class);
        if (patchProxyResult.isSupported) {
            return (ProcessUILifecycleOwner) patchProxyResult.result;
        }
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 42038, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null Application is ignored, so no callbacks are registered and no events are ever
        // dispatched.
        if (application == null) {
            return;
        }
        registerLifecycle(application);
        HXMonitorLogger.logDebug(TAG, "ProcessUILifecycleOwner init");
    }

    private void registerLifecycle(@NonNull Application app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 42041, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new DefaultActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42049, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                setProcessName(activity.getClass().getSimpleName());
                // Checked before the put so that only the change from zero started activities to
                // one dispatches. Going from activity A to B starts B before A stops, so the map
                // never empties and no transition fires.
                boolean wasEmpty = startedActivities.isEmpty();
                startedActivities.put(activity, null);
                if (wasEmpty) {
                    dispatchForeground();
                }
                firstForeground = false;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 42050, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                startedActivities.remove(activity);
                // Empty after the removal means no activity is started; for example, pressing Home
                // stops the only activity and dispatches the background event.
                if (startedActivities.isEmpty()) {
                    dispatchBackground();
                }
            }
        });
    }

    private void dispatchForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: at launch A starts while this is still true, so nothing is posted. After Home
        // and back, A's second start posts foregroundTask.
        if (firstForeground) {
            return;
        }
        HXMonitorLogger.logDebug(TAG, "dispatchForeground");
        // Cancels a background task that has not run yet. The 100 ms delay lets a following stop
        // cancel this task in dispatchBackground, so a start and stop within 100 ms report only
        // background.
        HXMonitorHandler.getMonitorHandler().removeCallbacks(backgroundTask);
        HXMonitorHandler.getMonitorHandler().postDelayed(foregroundTask, FOREGROUND_DELAY_MS);
    }

    private void dispatchBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HXMonitorLogger.logDebug(TAG, "dispatchBackground");
        HXMonitorHandler.getMonitorHandler().removeCallbacks(foregroundTask);
        // Posted without delay, so the background event follows the last stop as soon as the
        // handler runs it.
        HXMonitorHandler.getMonitorHandler().post(backgroundTask);
    }

    private void postBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long start = System.currentTimeMillis();
        // Unlike notifyForeground, there is no catch here, so an exception from a listener leaves
        // the block before the flush and pause are scheduled.
        synchronized (foregrounds) {
            for (IAppForeground appForeground : this.foregrounds) {
                appForeground.onForeground(false);
            }
            // Performance数据发送
            HXMonitorHandler.getUploadHandler().removeCallbacks(sendPerformanceTask);
            // Removing first keeps at most one flush pending, so repeated background switches
            // restart the one-second wait.
            HXMonitorHandler.getUploadHandler().postDelayed(sendPerformanceTask, BACKGROUND_DELAY_MS);
            // 延迟暂停数据上传
            HXMonitorHandler.getUploadHandler().removeCallbacks(resumeUploadTask);
            // A resume still queued from a recent foreground is removed first, so it cannot run
            // after this pause is set up.
            HXMonitorHandler.getUploadHandler().postDelayed(pauseUploadTask, PAUSE_DELAY_MS);
        }
        HXMonitorLogger.logDebug(TAG, "postBackground cost:" + (System.currentTimeMillis() - start));
    }

    private void notifyForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (foregrounds) {
            // A throwing listener stops the remaining listeners for this event, but the upload
            // resume below still runs.
            try {
                for (IAppForeground appForeground : this.foregrounds) {
                    appForeground.onForeground(true);
                }
            } catch (Exception e) {
                HXMonitorLogger.logErrorWithStack(TAG, e, e.getMessage());
            }
            // Cancelling the pending pause means a return within ten seconds of going to the
            // background never pauses uploads; the resume is then posted without delay.
            HXMonitorHandler.getUploadHandler().removeCallbacks(pauseUploadTask);
            HXMonitorHandler.getUploadHandler().post(resumeUploadTask);
        }
    }

    /**
     * 添加进程状态监听
     *
     * @param foreground 状态监听
     */
    public void addListener(IAppForeground foreground) {
        if (PatchProxy.proxy(new Object[]{foreground}, this, changeQuickRedirect, false, 42040, new Class[]{IAppForeground.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shares the lock with the loops in postBackground and notifyForeground, so an add from
        // another thread waits until a dispatch finishes.
        synchronized (foregrounds) {
            foregrounds.add(foreground);
        }
    }

    /**
     * 移除进程状态监听
     *
     * @param foreground 状态监听
     */
    public void removeListener(IAppForeground foreground) {
        if (PatchProxy.proxy(new Object[]{foreground}, this, changeQuickRedirect, false, 42039, new Class[]{IAppForeground.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (foregrounds) {
            foregrounds.remove(foreground);
        }
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
