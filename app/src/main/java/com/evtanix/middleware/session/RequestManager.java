/*
 * Default IRequestManager for real-time and shared requests, bridging the manager interface to
 * MiddlewareProxy and the shared RequestProcessorHolder. Sending goes through requestWithContext:
 * it builds a RequestParam, passes it to the processor holder, then sends it through
 * MiddlewareProxy. resumeRequest and stop first let the holder handle the call and fall back to
 * MiddlewareProxy only when the holder returns false. Most other interface methods are empty,
 * return their argument unchanged, or return null.
 */
package com.evtanix.middleware.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.lib.communication.request.IRequestManager;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.session.process.RequestParam;
import com.evtanix.middleware.session.process.RequestProcessorHolder;

import java.util.Set;

/**
 * @description：普通业务回调
 */
public class RequestManager implements IRequestManager {

    @NonNull
    private final RequestProcessorHolder processorHolder;

    public RequestManager() {
        processorHolder = RequestProcessorHolder.getInstance();
    }

    @Override
    public void notifyRequestChanged(int frameid, int pageid, int instanceid) {

    }

    @Override
    public void sendRequestWithPayload(int frameid, int pageid, int instanceid, String requestText) {

    }

    @Override
    public void flushRequests() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        // The holder is given a null context, and MiddlewareProxy.stopCommunication runs only when
        // the holder returns false.
        if (!processorHolder.handleWithContext(null, this)) {
            MiddlewareProxy.stopCommunication();
        }
    }

    @Override
    public IRequestBuffer getBuffer() {
        // Returns null, so callers get no buffer from this manager.
        return null;
    }

    @Override
    public void sendRequest(RequestParams params) {

    }

    @Override
    public void cancelRequestParams(RequestParams params) {

    }

    @Override
    public void updateRequestState(int pageId, int instanceId) {

    }

    @Override
    public void removeRequestId(Integer instanceId) {

    }

    /**
     * 先交给处理器分发，再发送请求
     *
     * @param frameid
     * @param pageid
     * @param instanceid
     * @param requestText
     * @param context     可为空
     */
    @Override
    public void requestWithContext(int frameid, int pageid, int instanceid, String requestText, @Nullable Context context) {
        // The context may be null; it is carried on the param for the processors.
        final RequestParam param = new RequestParam(frameid, instanceid);
        param.setContext(context);
        param.setPageId(pageid);
        // Dispatch comes before sending, and the frame id sent is read back from param afterwards,
        // so the value sent is whatever the param holds after dispatch.
        processorHolder.dispatchParam(param);
        MiddlewareProxy.sendRequest2(param.getFrameId(), pageid, instanceid, requestText);
    }

    @Override
    public void enqueueRequest(int frameid, int pageid, int instanceid, String requestText) {
        // Takes the same path as requestWithContext, with no context.
        requestWithContext(frameid, pageid, instanceid, requestText, null);
    }

    /**
     * 重新发送页面请求，处理器未处理时直接发送
     *
     * @param frameid
     * @param pageid
     * @param instanceid
     */
    @Override
    public void resumeRequest(int frameid, int pageid, int instanceid) {
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        // When a processor handles the resumed param, no page request is sent here.
        if (!processorHolder.handleParamWithManager(param, this)) {
            MiddlewareProxy.sendPageRequest(frameid, pageid, instanceid);
        }
    }

    @Override
    public RequestParams buildRequest(RequestParams params) {
        return params;
    }

    @Override
    public RequestParams createRequest(RequestParams params) {
        // Returns null rather than the input, unlike buildRequest and wrapRequest.
        return null;
    }

    @Override
    public RequestParams wrapRequest(RequestParams params) {
        return params;
    }

    @Override
    public void removeRequestIds(@NonNull Set<Integer> instanceIdSet) {
        // Nothing is removed, whether or not the set is empty.
        if (instanceIdSet.isEmpty()) {
            return;
        }
    }

    @Override
    public void removeRequestById(@NonNull Integer instanceId) {
        // Cancels through MiddlewareProxy by instance id alone.
        MiddlewareProxy.cancelInstance(instanceId);
    }


    @Override
    public RequestParams mergeRequestParams(RequestParams params) {
        return params;
    }
}
