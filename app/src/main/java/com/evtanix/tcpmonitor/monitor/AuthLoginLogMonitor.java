package com.evtanix.tcpmonitor.monitor;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.HawkEyeUploadTextBuild;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.HangqingAuthManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.tcpmonitor.AuthLoginLogInfo;
import com.evtanix.tcpmonitor.BaseTcpLogInfo;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Times one login attempt and reports its outcome once. onAuthStart records the type and start
 * time and schedules a timeout task. onAuthSuccess and onAuthFail cancel the timer and report. If
 * the timer fires first, onAuthTimeout reports either a late success or a timeout, then raises the
 * wait for later attempts. reportAuthResult reports only while startTime is set and then clears
 * it, so each start yields at most one report. The instance monitor guards authType and startTime,
 * and LOCK guards the timer and the task. Code holding both takes the instance monitor first, then
 * LOCK.
 */
public class AuthLoginLogMonitor implements ITCPLogMonitor<AuthLoginLogInfo> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wait in milliseconds used until the first real timeout.
     */
    private static final int DEFAULT_TIMEOUT = 6 * 1000;

    /**
     * After one timeout, timeout is raised to this 12000 ms.
     */
    private static final int MAX_TIMEOUT = 12 * 1000;

    /**
     * Static lock guarding timer and timeoutTask, separate from the instance monitor that guards
     * startTime and authType.
     */
    private static final Object LOCK = new Object();

    /**
     * The only live task; a task that runs and finds it is no longer this one returns without
     * reporting.
     */
    private TimerTask timeoutTask;

    private Timer timer;

    private int authType;

    private long startTime;

    /**
     * Starts at 6000 and becomes 12000 after the first real timeout. Nothing in this class sets it
     * back.
     */
    private long timeout = DEFAULT_TIMEOUT;

    /**
     * After the patch check, this returns the single instance held by Holder.
     */
    public static AuthLoginLogMonitor getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 110346, new Class[]{}, AuthLoginLogMonitor.class);
        if (proxy.isSupported) {
            return (AuthLoginLogMonitor) proxy.result;
        }
        return Holder.instance;
    }


    private AuthLoginLogMonitor() {

    }

    /**
     * The JVM initializes Holder once, on first use, so only one instance is created, and only
     * when getInstance() is first called.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static AuthLoginLogMonitor instance = new AuthLoginLogMonitor();

        private Holder() {
        }
    }

    /**
     * Cancels any pending task before scheduling a new one, so only the newest attempt can time
     * out. The timer thread is created lazily because stopAuthTimeoutTask discards it.
     */
    private void startAuthTimeoutTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 110352, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        synchronized (LOCK) {
            if (timeoutTask != null) {
                timeoutTask.cancel();
            }
            timeoutTask = new AuthTimerTask();
            if (timer == null) {
                timer = new Timer("Auth_Timer");
            }
            // Runs once after timeout milliseconds, with no repeat.
            timer.schedule(timeoutTask, timeout);
            HXLog.authLogger().d("AM_AUTH", "startAuthTimeoutTask");
        }
    }

    /**
     * Cancels the whole Timer thread and drops it, so the next start creates a fresh one. Nulling
     * timeoutTask makes a task already running fail its identity check.
     */
    private void stopAuthTimeoutTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 110353, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        synchronized (LOCK) {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }
            HXLog.authLogger().d("AM_AUTH", "stopAuthTimeoutTask");
        }
    }

    public class AuthTimerTask extends TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        AuthTimerTask() {

        }

        @Override
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 110355, new Class[]{}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Takes the instance monitor before LOCK, the same order as onAuthStart. While this is
            // held, a new start cannot change startTime in the middle of the timeout report.
            synchronized (AuthLoginLogMonitor.this) {
                synchronized (LOCK) {
                    // A task replaced by a newer start, or stopped after it began running, exits
                    // here without reporting.
                    if (timeoutTask != this) {
                        return;
                    }
                }
                // Still holds the instance monitor; reportAuthResult is synchronized on the same
                // object and re-enters it.
                onAuthTimeout();
            }
        }
    }

    @Override
    public void report(@NonNull AuthLoginLogInfo authLoginLogInfo) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{authLoginLogInfo}, this, changeQuickRedirect, false, 110354, new Class[]{AuthLoginLogInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (TCPLogMonitorUtils.shouldUpload(authLoginLogInfo, "auth_login")) {
            HawkEyeUploadTextBuild textBuild =
                    HawkEyeManager.Companion.getInstance().getTextBuild();
            // Without a text builder the upload is skipped and only the debug message is logged.
            if (textBuild != null) {
                HawkEyeManager.Companion.getInstance().upload(
                        textBuild.buildAuthText(authLoginLogInfo),
                        "auth_login"
                );
            } else {
                HXLog.authLogger().d("AM_AUTH", "addUploadInfo text build is null!");
            }
        }
        HXLog.authLogger().d("AM_AUTH", "addUploadInfo {}", GsonUtil.toJson(authLoginLogInfo));
    }

    /**
     * Synchronized so the read, use and clearing of startTime happen together. The startTime > 0
     * guard drops results that arrive with no start pending or after one was already reported.
     * Example: a success 800 ms after start gives cost 800. With the default 1000 ms threshold it
     * is not uploaded unless the build is debuggable.
     */
    public synchronized void reportAuthResult(String result, int errorCode, String errorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 110350, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (startTime > 0) {
            long cost = System.currentTimeMillis() - startTime;
            CommunicationService instance = CommunicationService.getInstance();
            int sessionState = instance != null ? instance.getSocketState() : -1;
            AuthLoginLogInfo authLoginLogInfo = new AuthLoginLogInfo();
            authLoginLogInfo.setType(authType);
            authLoginLogInfo.setCost(cost);
            authLoginLogInfo.setResult(result);
            authLoginLogInfo.setErrorcode(errorCode);
            authLoginLogInfo.setErrormsg(errorMsg);
            authLoginLogInfo.setSessionState(sessionState);
            report(authLoginLogInfo);
            // Clearing startTime turns any later result for the same attempt into a no-op, such as
            // a timeout firing just after success.
            startTime = 0;
        }

    }

    @UiThread
    public void onAuthFail(int errorCode, String errorMsg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 110349, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        HXLog.authLogger().d("AM_AUTH", "onAuthFail {},{}", errorCode, errorMsg);
        // The timer is cancelled before reporting, so the timeout path does not race this report;
        // the startTime reset also blocks a second report.
        stopAuthTimeoutTask();
        reportAuthResult(BaseTcpLogInfo.FAIL, errorCode, errorMsg);

    }

    @UiThread
    public void onAuthStart(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 110347, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Logs the previous attempt's values, read before they are overwritten below.
        HXLog.authLogger().d("AM_AUTH", "onAuthStart {},{}", authType, startTime);
        // Setting the fields and scheduling under the instance monitor makes an old task that is
        // already firing wait here; it then finds a newer timeoutTask and returns.
        synchronized (this) {
            this.authType = type;
            this.startTime = System.currentTimeMillis();
            startAuthTimeoutTask();
        }
    }

    @UiThread
    public void onAuthSuccess(String from) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 110348, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        HXLog.authLogger().d("AM_AUTH", "onAuthSuccess {}", from);
        // 登录成功
        stopAuthTimeoutTask();
        // A success carries error code 0, and the caller's from string goes in the error message
        // field.
        reportAuthResult(BaseTcpLogInfo.SUCCESS, 0, from);
    }

    /**
     * Reached from AuthTimerTask.run while the instance monitor is held, when neither success nor
     * failure arrived within timeout.
     */
    public void onAuthTimeout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 110351, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        HXLog.authLogger().d("AM_AUTH", "onAuthTimeout , timeout:{}", timeout);
        // A success that never reached onAuthSuccess is still reported as success. Its cost is
        // then about the timeout itself, for example about 6000 ms on the first attempt.
        if (HangqingAuthManager.getAuthSucceeded()) {
            reportAuthResult(BaseTcpLogInfo.SUCCESS, 0, "auth_success");
        } else {
            // Lengthens the wait for later attempts to 12000 ms; it has no effect once already at
            // the maximum.
            if (timeout < MAX_TIMEOUT) {
                timeout = MAX_TIMEOUT;
            }
            // TIMEOUT differs from SUCCESS, so shouldUpload always uploads this record.
            reportAuthResult(BaseTcpLogInfo.TIMEOUT, -1, "auth_timeout");
        }

    }


}
