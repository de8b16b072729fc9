/*
 * Single process-wide holder of deferred requests: addRequest records a RequestCtrl without
 * sending, and restartAllRequests sends every recorded one and empties the list. startRequest
 * sends at once on a fresh RequestCtrl that the manager does not keep, so it can't be stopped or
 * restarted through here.
 */
package com.evtanix.request.ctrl;

import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;

import java.util.ArrayList;

/**
 * 请求管理类
 */
public class RequestManager {

    /**
     * Lazy singleton guarded by double-checked locking on a volatile field.
     */
    private static volatile RequestManager instance;
    private ArrayList<RequestCtrl> ctrlList = new ArrayList<>();//请求列表
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void addRequest(String requestId, IRequestModel requestModel, OnRequestFinishListener listener, RequestConfig requestConfig) {
        // This constructor only stores the values; nothing is sent until restartAllRequests.
        RequestCtrl ctrl = new RequestCtrl(requestId, requestModel, listener,requestConfig);
        ctrlList.add(ctrl);

    }

    public void startRequest(String requestId, IRequestModel requestModel, OnRequestFinishListener listener, RequestConfig requestConfig) {
        RequestCtrl ctrl = new RequestCtrl();
        ctrl.startRequest(requestId, requestModel, listener,requestConfig);
    }

    /**
     * 重新发送所有已添加的请求，并从列表中移除
     */
    public void restartAllRequests() {
        if (ctrlList != null && ctrlList.size() > 0) {
            // Walking from the end lets remove(i) run without shifting entries not yet visited;
            // with three entries, indexes 2, 1, 0 are sent, newest first.
            for (int i = ctrlList.size() - 1; i >= 0; --i) {
                RequestCtrl ctrl = ctrlList.get(i);
                // An entry added with a null listener or a model without a transport is removed
                // without anything being sent.
                ctrl.startRequest(ctrl.getRequestId(), ctrl.getRequestModel(), ctrl.getListener(),ctrl.getRequestConfig());
                ctrlList.remove(i);
            }
        }
    }
}
