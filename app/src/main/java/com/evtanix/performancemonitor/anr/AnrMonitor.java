/*
 * Gates ANR monitoring by a per-day count kept in shared preferences and, while that count is
 * within the limit, starts a file-observer detector whose callback hands each error report to an
 * AnrCanaryInternals instance. start first submits stack traces already stored under DIR_PATH,
 * once per process. It then resets or reads today's count, and only after that sets the context,
 * creates the handler and starts the observer. stop tears down the observer and any watchdog and
 * clears the started flag. All state is static, so there is one monitor per process, and start and
 * stop are synchronized on the class.
 */
package com.evtanix.performancemonitor.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.Configuration;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.PerformanceUtil;
import com.evtanix.performancemonitor.SubmitHistoryInfo;
import com.evtanix.performancemonitor.blockmonitor.HandlerThreadFactory;
import com.github.anrwatchdog.ANRError;
import com.github.anrwatchdog.ANRWatchDog;
import com.evtanix.performancemonitor.utils.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnrMonitor {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the patched code has already run and the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String DIR_PATH = CommonInfo.ROOT_PATH
            + "/performancemonitor/anr/";
    private static AnrFileObserver anrFileObserver;

    private static Context mContext = null;
    private static ANRWatchDog anrWatchDog;
    private static boolean monitorStarted = false;     //anr监控是否已经开始

    private static AnrCanaryInternals anrCanaryInternals;

    private static boolean hasSubmitStack = false;

    /**
     * Highest stored daily count at which start still proceeds: with the default 5, a count of 5
     * still starts monitoring, while 6 or more is refused.
     */
    private static int anrLimitTimes = 5;

    public static boolean getANRMonitorStatus() {
        return monitorStarted;
    }

    public static void setLimitTimes(int anrLimitTimes) {
        AnrMonitor.anrLimitTimes = anrLimitTimes;
    }

    public static synchronized void start(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 107024, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the limit check, so earlier traces in DIR_PATH are submitted even when
        // today's limit then stops monitoring.
        if (!hasSubmitStack) {
            hasSubmitStack = true;
            SubmitHistoryInfo.submitStackTraces(DIR_PATH);
        }
        int count = 0;
        String lastDate = SPUtils.getStringSPValue(context, "performance_config",
                "anr_last_date");
        String curDate = PerformanceUtil.getTodayDate();
        // A null date from the first run also counts as a new day, because TextUtils.equals treats
        // null and a date as unequal; the counter is reset to 0 and today is recorded.
        if (!TextUtils.equals(lastDate, curDate)) {
            SPUtils.saveIntSPValue(context, "performance_config", "anr_limit",
                    0);
            SPUtils.saveStringSPValue(context, "performance_config",
                    "anr_last_date", curDate);
        } else {
            count = SPUtils.getIntSPValue(context, "performance_config",
                    "anr_limit", 0);
        }
        // This count is increased by the ANR listeners each time an ANR is reported.
        if (count > anrLimitTimes) {
            PMLog.e("ANR_MONITOR", "ANR start error because limit time over");
            return;
        }
        // The context and a fresh AnrCanaryInternals must be set before startAnrTrace, because the
        // observer is built with mContext and its listener calls anrCanaryInternals.
        mContext = context;
        anrCanaryInternals = new AnrCanaryInternals();
        startAnrTrace();
        monitorStarted = true;
    }
    /**
     * 采用AnrFileObserver来监控ANR
     */
    private static void startAnrTrace() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("ANR_MONITOR", "startAnrTrace");
        // The observer is only created and registered when none exists, so a second start without
        // stop does not add a second listener.
        if (anrFileObserver == null) {
            anrFileObserver = new AnrFileObserver(mContext);
            anrFileObserver.setAnrListener(new AnrFileObserver.AnrTraceListener() {
                @Override
                public void anrHappened(ActivityManager.ProcessErrorStateInfo error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 107028, new Class[]{ActivityManager.ProcessErrorStateInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    PMLog.i("ANR_MONITOR", "AnrTrace anrHappened");
                    // The count is raised before the report is handled, so this ANR still counts
                    // toward the daily limit if handling throws.
                    increaseAnrCount();
                    anrCanaryInternals.handleAnrTraceEvent(error);
                }
            }).startAnrListener();
        }
    }

    /**
     * 采用ANRWatchDog来监控ANR
     */
    private static void startAnrWatchDog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("ANR_MONITOR", "startAnrWatchDog");
        if (anrWatchDog == null) {
            // The watchdog times out after 5000 milliseconds, and the instance is reused until
            // stop clears it.
            anrWatchDog = new ANRWatchDog(5000);
        }
        // ANRWatchDog is a Thread, so it is only started when it is not already running.
        if (!anrWatchDog.isAlive()) {
            anrWatchDog.setANRListener(new ANRWatchDog.ANRListener() {
                @Override
                public void onAppNotResponding(final ANRError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 107029, new Class[]{ANRError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    increaseAnrCount();
                    PMLog.i("ANR_MONITOR", "AnrWatchDog onAppNotResponding");
                    // The report is processed on the write-log handler thread, and the count has
                    // already been raised before the post.
                    HandlerThreadFactory.getWriteLogThreadHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107030, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            anrCanaryInternals.handleAnrWatchDogEvent(error);
                        }
                    });

                }
            }).start();
        }
    }

    /**
     * Adds one to the daily ANR count in preferences.
     */
    private static void increaseAnrCount() {
        int count = SPUtils.getIntSPValue(mContext, Configuration.SP_FILE_CONFIG,
                Configuration.SP_KEY_ANR_LIMIT, 0);
        SPUtils.saveIntSPValue(mContext, Configuration.SP_FILE_CONFIG,
                Configuration.SP_KEY_ANR_LIMIT, count + 1);
    }

    public static synchronized void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 107027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PMLog.i("ANR_MONITOR", "stop");
        // Both fields are nulled after shutdown, so the next start builds new objects instead of
        // skipping creation; a finished Thread cannot be started again.
        if (anrFileObserver != null) {
            anrFileObserver.stopAnrListener();
            anrFileObserver = null;
        }
        if (anrWatchDog != null) {
            anrWatchDog.interrupt();
            anrWatchDog.setANRListener(null);
            anrWatchDog = null;
        }
        monitorStarted = false;
    }
}
