/*
 * Connects the IRequestManager interface to MiddlewareProxy for page requests. enqueueRequest and
 * requestWithContext pack frame, page and instance ids into a RequestParam and pass it through the
 * shared RequestProcessorHolder. They then send the request text with the frame id read back from
 * that param. stop, removeRequestById and resumeRequest forward their arguments straight to
 * MiddlewareProxy.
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * 请求实现
 *
 */

public class Hq2RequestManager implements IRequestManager {
    public static final int defaultFrameId = 9001;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Obtained from RequestProcessorHolder.getInstance, so every manager dispatches through the
     * same holder.
     */
    @NonNull
    private final RequestProcessorHolder requestProcessorHolder;

    public Hq2RequestManager() {
        requestProcessorHolder = RequestProcessorHolder.getInstance();
    }


    @Override
    public RequestParams buildRequest(RequestParams requestParams) {
        return null;
    }

    @Override
    public RequestParams wrapRequest(RequestParams requestParams) {
        return null;
    }

    @Override
    public RequestParams mergeRequestParams(RequestParams requestParams) {
        return null;
    }

    @Override
    public void sendRequest(RequestParams requestParams) {

    }

    @Override
    public void sendRequestWithPayload(int frameId, int pageId, int instanceId, String requestText) {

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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106670, new Class[0], void.class).isSupported) {
            return;
        }
        // Stopping the manager stops communication through MiddlewareProxy rather than any state
        // held in this object.
        MiddlewareProxy.stopCommunication();
    }

    /**
     * 删除并取消一个请求对应的instanceId的请求
     */
    @Override
    public void removeRequestById(@NonNull Integer instanceId) {
        if (PatchProxy.proxy(new Object[]{instanceId}, this, changeQuickRedirect, false, 106671,
                new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        // Cancels the instance's request through MiddlewareProxy.cancelInstance.
        MiddlewareProxy.cancelInstance(instanceId);
    }

    @Override
    public void removeRequestId(Integer instanceId) {

    }

    @Override
    public void removeRequestIds(@NonNull Set<Integer> instanceIdSet) {
        if (PatchProxy.proxy(new Object[]{instanceIdSet}, this, changeQuickRedirect, false, 106666,
                new Class[]{Set.class}, void.class).isSupported) {
            return;
        }
        if (instanceIdSet.isEmpty()) {
            return;
        }
    }

    @Override
    public void updateRequestState(int pageId, int instanceId) {

    }

    @Override
    public void cancelRequestParams(RequestParams requestParams) {

    }

    @Override
    public void enqueueRequest(int frameId, int pageId, int instanceId, String requestText) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, requestText}, this, changeQuickRedirect, false,
                106667, new Class[]{int.class, int.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        // Delegates with a null context, so processors dispatching this param see no context.
        this.requestWithContext(frameId, pageId, instanceId, requestText, null);
    }

    @Override
    public void resumeRequest(int frameId, int pageId, int instanceId) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId}, this, changeQuickRedirect, false,
                106669, new Class[]{int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        // Re-sends the page request by its ids alone, with no request text and no pass through the
        // processor holder.
        MiddlewareProxy.sendPageRequest(frameId, pageId, instanceId);
    }

    @Override
    public void requestWithContext(int frameId, int pageId, int instanceId, String requestText, @Nullable Context context) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId, instanceId, requestText, context}, this, changeQuickRedirect,
                false, 106668, new Class[]{int.class, int.class, int.class, String.class, Context.class},
                void.class).isSupported) {
            return;
        }
        // The page id and context are set before dispatch so the processors in the holder can read
        // them.
        RequestParam param = new RequestParam(frameId, instanceId);
        param.setPageId(pageId);
        param.setContext(context);
        requestProcessorHolder.dispatchParam(param);
        // The frame id is read back from the param after dispatch, so the frame id the param
        // carries after processing is the one sent, not necessarily the argument.
        MiddlewareProxy.sendRequest2(param.getFrameId(), pageId, instanceId, requestText);
    }

    @Override
    public void notifyRequestChanged(int frameId, int pageId, int instanceId) {

    }

    @Override
    public IRequestBuffer getBuffer() {
        return null;
    }

    @Override
    public RequestParams createRequest(RequestParams requestParams) {
        return null;
    }

}
