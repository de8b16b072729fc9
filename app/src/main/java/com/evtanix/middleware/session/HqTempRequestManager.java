/*
 * Implements IRequestManager without a queue of its own: requests go straight to MiddlewareProxy
 * after RequestProcessorHolder has seen them. requestWithContext wraps the ids and context in a
 * RequestParam, lets dispatchParam process it and sends the text; enqueueRequest is the same call
 * with no context. resumeRequest asks the holder to handle the page request and sends it through
 * MiddlewareProxy only when the holder declines, and removeRequestById cancels the instance there.
 * Every other override does nothing or returns null.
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

public class HqTempRequestManager implements IRequestManager {
    /**
     * Hot-patch hook: each method that passes it to PatchProxy.proxy returns early when the proxy
     * reports isSupported, with the proxy's result if the method has one; otherwise the body below
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fetched once from RequestProcessorHolder.getInstance() in the constructor, and used by both
     * requestWithContext and resumeRequest.
     */
    @NonNull private final RequestProcessorHolder requestProcessorHolder;

    public HqTempRequestManager() {
        requestProcessorHolder = RequestProcessorHolder.getInstance();
    }

    @Override
    public void notifyRequestChanged(int frameid, int pageid, int instanceid) {
    }

    @Override
    public void requestWithContext(int frameid, int pageid, int instanceid, String requestText, @Nullable Context context) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText, context}, this, changeQuickRedirect, false, 106673, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        param.setContext(context);
        requestProcessorHolder.dispatchParam(param);
        // The frame id is read back from param after dispatchParam instead of using the frameid
        // argument, so a frame id changed on param during dispatch is the one sent; pageid,
        // instanceid and requestText go out as passed.
        MiddlewareProxy.sendRequest2(param.getFrameId(), pageid, instanceid, requestText);
    }

    @Override
    public void flushRequests() {
    }

    @Override
    public void enqueueRequest(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText}, this, changeQuickRedirect, false, 106672, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same path as requestWithContext with no Context, so processors see a null context on the
        // param.
        requestWithContext(frameid, pageid, instanceid, requestText, null);
    }

    @Override
    public void sendRequestWithPayload(int frameid, int pageid, int instanceid, String requestText) {
    }

    @Override
    public void resumeRequest(int frameid, int pageid, int instanceid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid)}, this, changeQuickRedirect, false, 106674, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestParam param = new RequestParam(frameid, instanceid);
        param.setPageId(pageid);
        // A true result means the holder took the request, given this manager; only on false is
        // the page request sent directly.
        if (!requestProcessorHolder.handleParamWithTempManager(param, this)) {
            MiddlewareProxy.sendPageRequest(frameid, pageid, instanceid);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void removeRequestIds(@NonNull Set<Integer> instanceIdSet) {
        if (PatchProxy.proxy(new Object[]{instanceIdSet}, this, changeQuickRedirect, false, 106675, new Class[]{Set.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instanceIdSet.isEmpty()) {
        }
    }

    @Override
    public void removeRequestId(Integer instanceId) {
    }

    @Override
    public void removeRequestById(@NonNull Integer instanceId) {
        if (PatchProxy.proxy(new Object[]{instanceId}, this, changeQuickRedirect, false, 106676, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        MiddlewareProxy.cancelInstance(instanceId);
    }

    public void clearInstance(Integer instanceId) {
    }

    @Override
    public void updateRequestState(int pageId, int instanceId) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public IRequestBuffer getBuffer() {
        return null;
    }

    @Override
    public RequestParams createRequest(RequestParams params) {
        return null;
    }

    @Override
    public RequestParams wrapRequest(RequestParams params) {
        return null;
    }

    @Override
    public RequestParams buildRequest(RequestParams params) {
        return null;
    }

    @Override
    public RequestParams mergeRequestParams(RequestParams params) {
        return null;
    }

    @Override
    public void sendRequest(RequestParams params) {
    }

    @Override
    public void cancelRequestParams(RequestParams params) {
    }
}
