/*
 * Wraps a network request with trace logging and a timeout watchdog. A subclass calls
 * traceRequestPrepare before sending, which stamps the start time, clears the timeout flag, builds
 * a trace id from the business type codes and starts a one-shot timer on its own HandlerThread.
 * receive stores the elapsed time and stops that timer. If the timer fires first, a TIMEOUT span
 * is logged and the flag is set, after which both log methods drop their output until the next
 * prepare. The timer thread reference is released through a synchronized quit method, and the
 * timeout flag is volatile because the watchdog thread writes it.
 */
package com.evtanix.ifind.market.detail.cloudstorage.client;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.elk.ElkLogConstant;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.elk.ElkTraceLogUploadManager;
import com.evtanix.ifind.elk.TraceLogUtils;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class TraceNetWorkClient implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "TraceNetWorkClient";
    /**
     * Default watchdog delay of 6000 ms, used unless setRequestTimeOutMills changes it.
     */
    private static final int REQUEST_TIMEOUT = 6 * 1000;

    private HandlerThread mTimeOutHandlerThread;

    /**
     * Wall-clock start of the current request in ms; it stays 0 until traceRequestPrepare runs,
     * and recordConsumingTime skips timing while it is 0.
     */
    protected long mRequestTime = 0;
    protected long mTimeConsuming = 0;
    protected String mTraceId = "";
    /**
     * Written on the watchdog thread and read on the caller's thread; while true, pushBusinessLog
     * and pushTraceLog return without logging until the next traceRequestPrepare resets it.
     */
    private volatile boolean mRequestTimeOut = false;

    /**
     * 超时时间
     */
    private int mRequestTimeOutMills = REQUEST_TIMEOUT;

    /**
     * The delay is read only when startTimeOutHandler posts the timer, so a change affects the
     * next timer started, not one already pending.
     */
    public void setRequestTimeOutMills(int requestTimeOutMills) {
        this.mRequestTimeOutMills = requestTimeOutMills;
    }

    private void requestTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The thread is quit first; the TIMEOUT span is pushed before the flag is set because
        // pushTraceLog returns early once mRequestTimeOut is true.
        quitTimeOutHandler();
        handleRequestTimeOut();
        mRequestTimeOut = true;
    }

    public String getTcpTraceHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds B3 trace headers with a fixed span id of 0 and sampling on; because of the
        // doubled escapes the separators are the literal characters backslash-r-backslash-n, not
        // CR LF bytes.
        return "X-B3-TraceId: " + mTraceId + "\\r\\nX-B3-SpanId: 0\\r\\nX-B3-Sampled: 1";
    }

    public int getTraceFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72096, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Looks up the priority code for the business type and falls back to 0 when the type,
        // empty by default, is not in the map.
        return ElkLogConstant.SELF_CODE_PRIORITY_MAP.containsKey(getLogBuType()) ? ElkLogConstant.SELF_CODE_PRIORITY_MAP.get(getLogBuType()).intValue() : 0;
    }

    public int getTraceObjectId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72097, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ElkLogConstant.SELF_CODE_ID_MAP.containsKey(getLogBuType()) ? ElkLogConstant.SELF_CODE_ID_MAP.get(getLogBuType()).intValue() : 0;
    }

    @Override
    public void request() {
    }

    public void handleRequestTimeOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records the timeout as a span with result TIMEOUT and code 1001; it runs on the watchdog
        // thread.
        pushTraceLog("TIMEOUT", "1001", "request time out");
    }

    public boolean isRequestTimeOut() {
        return this.mRequestTimeOut;
    }

    public void pushBusinessLog(String content) {
        // Skipped when no trace id has been generated or after the watchdog has fired.
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 72100, new Class[]{String.class}, Void.TYPE).isSupported ||
                !traceIdValid() || this.mRequestTimeOut) {
            return;
        }
        ElkLogUploadManager.logDebugWithTrace(getLogBuType(), this.mTraceId, content);
    }

    public void pushTraceLog(String result, String httpCode, String message) {
        if (PatchProxy.proxy(new Object[]{result, httpCode, message}, this, changeQuickRedirect, false, 72098, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        pushTraceLog(result, httpCode, message, null, null);
    }

    public synchronized void quitTimeOutHandler() {
        // quitSafely drops the still-delayed timeout message, so quitting before the deadline
        // cancels the timeout; nulling the field lets startTimeOutHandler create a fresh thread
        // next time.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72091, new Class[0], Void.TYPE).isSupported && this.mTimeOutHandlerThread != null) {
            this.mTimeOutHandlerThread.quitSafely();
            this.mTimeOutHandlerThread = null;
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 72087, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Elapsed time is taken before the timer is stopped; a response that arrives after a
        // timeout still records its time, but its logs stay suppressed by the flag.
        recordConsumingTime();
        quitTimeOutHandler();
    }

    public void recordConsumingTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: prepared at 1000 and received at 1350 gives 350 ms.
        if (this.mRequestTime > 0) {
            this.mTimeConsuming = System.currentTimeMillis() - this.mRequestTime;
        }
    }

    public void startTimeOutHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A timer starts only when no thread exists, so preparing again while a timer is pending
        // keeps the old deadline instead of restarting it.
        if (this.mTimeOutHandlerThread == null) {
            this.mTimeOutHandlerThread = new HandlerThread(TAG, 10);
            this.mTimeOutHandlerThread.start();
            // The runnable runs on the watchdog thread after mRequestTimeOutMills, so
            // requestTimeOut and the logging it triggers execute off the caller's thread.
            new Handler(this.mTimeOutHandlerThread.getLooper()).postDelayed(() -> {
                requestTimeOut();
            }, this.mRequestTimeOutMills);
        }
    }

    public boolean traceIdValid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72095, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only emptiness is checked; any non-empty id counts as valid.
        boolean isEmpty = TextUtils.isEmpty(this.mTraceId);
        if (isEmpty) {
            Log.debug(TAG, "traceId is inValid , traceId is" + this.mTraceId);
        }
        return !isEmpty;
    }

    public void traceRequestPrepare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Per-request state is reset before the new id is made, so elapsed time or a timeout from
        // an earlier request cannot leak into this request's logs.
        this.mRequestTime = System.currentTimeMillis();
        this.mTimeConsuming = 0;
        this.mRequestTimeOut = false;
        // The id is derived from the priority and object codes for getLogBuType, so a subclass
        // must already return its business type when preparing.
        this.mTraceId = TraceLogUtils.genTraceId(getTraceFlag(), getTraceObjectId());
        Log.debug(TAG, "traceRequestPrepare  mTraceId " + this.mTraceId);
        startTimeOutHandler();
    }

    /**
     * Empty by default; subclasses override it to tag uploaded spans with a module name.
     */
    public String getLogModuleName() {
        return "";
    }

    public String getLogBuType() {
        return "";
    }

    public void pushTraceLog(String result, String httpCode, String message, String[][] inputArray, String[][] outputArray) {
        if (PatchProxy.proxy(new Object[]{result, httpCode, message, inputArray, outputArray}, this, changeQuickRedirect, false, 72099, new Class[]{String.class, String.class, String.class, String[][].class, String[][].class}, Void.TYPE).isSupported ||
                !traceIdValid() || this.mRequestTimeOut) {
            return;
        }
        // The span JSON bundles the measured duration, the outcome, optional key/value input and
        // output tables and the current user id; duration is 0 if receive has not run yet.
        String buildTraceJson = TraceLogUtils.buildTraceJson(this.mTimeConsuming, result, httpCode, message, getLogBuType(), inputArray, outputArray, AppProvider.instance.getUserId());
        // The upload is keyed by the same trace id that getTcpTraceHeader puts into the request
        // header, and it is tagged with a fixed client service name.
        ElkTraceLogUploadManager.logTrace(this.mTraceId, getLogModuleName(), buildTraceJson, "ifind-mobile-client-android");
        Log.debug(TAG, "pushTraceLog  custom span " + buildTraceJson);
    }
}
