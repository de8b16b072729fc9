/*
 * Sends one batch of trade log entries as a single background request and watches it with a 20
 * second timeout. sendRequest joins the entries' content, registers the client with
 * TradeLogManager to get a request id, posts the timeout task and then sends; cancel removes that
 * task. The callback runs only from the timeout task, after the client has been removed from the
 * manager. It receives the request id, the entries and the delay the client was built with, so the
 * caller can decide whether to retry.
 */
package com.evtanix.ifind.weituo.log.model;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.log.LogBean;
import com.evtanix.ifind.weituo.log.TradeLogManager;
import com.evtanix.ifind.weituo.log.presenter.ProblemAnalyser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交日志请求，超时后回调
 */
public class TradeLogNetWorkClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long TIMEOUT_MILLIS = 20000;
    private static final String LOG_TAG = "TradeLogNetWorkClient ";
    /**
     * Holds its own copy of the entries, filled in the constructor, so the caller may clear its
     * list right after creating the client.
     */
    private List<LogBean> logs = new ArrayList<LogBean>();
    /**
     * Retry stage in seconds, supplied by the caller. It is not used for scheduling here; it is
     * only passed back to the callback.
     */
    private int delayTime;
    private int requestId;
    private CallBack callBack;
    private Runnable timeoutTask;

    public interface CallBack {
        void onResult(int requestId, List<LogBean> logs, int delayTime);
    }

    public TradeLogNetWorkClient(List<LogBean> logs, CallBack callBack, int delayTime) {
        this.logs.addAll(logs);
        this.callBack = callBack;
        this.delayTime = delayTime;
    }

    /**
     * 取消超时任务
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94756,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(LOG_TAG, "TradeLogNetWorkClient receive");
        GlobalHandler.removeCallbacks(timeoutTask);
    }

    public void sendRequest(int frameId, int pageId, int requestType) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(frameId), Integer.valueOf(pageId),
                Integer.valueOf(requestType)}, this, changeQuickRedirect, false, 94757,
                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (LogBean logBean : logs) {
            sb.append(logBean.content);
        }
        Log.i(LOG_TAG, "TradeLogNetWorkClient request sb=" + sb.toString());
        timeoutTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        94758, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TradeLogManager.getInstance().removeClient(TradeLogNetWorkClient.this);
                if (callBack != null) {
                    callBack.onResult(requestId, logs, delayTime);
                }
            }
        };
        byte[] buffer = sb.toString().getBytes();
        // The id is stored before the timer is posted; the timeout task reads the requestId field
        // when it fires and hands it to the callback.
        requestId = TradeLogManager.getInstance().addClient(this);
        // The timer starts before the request goes out. Unless cancel() is called within 20
        // seconds, the task fires and the batch is handed back as timed out.
        GlobalHandler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        ProblemAnalyser.INSTANCE.recordStart(requestId);
        TradeRequestBuilder.createDefault()
                .setFrameId(frameId)
                .setPageId(pageId)
                .setInstanceId(-1)
                .setRequestId(requestId)
                .setRequestType(requestType | 0x1000)
                .setBuffer(buffer)
                .setSessionType(1)
                .sendInBackground();
    }
}
