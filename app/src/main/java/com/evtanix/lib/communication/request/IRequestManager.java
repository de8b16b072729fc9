package com.evtanix.lib.communication.request;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public interface IRequestManager {

    void stop();

    public RequestParams createRequest(RequestParams requestParams);

    /**
     * A request buffer that can hand out a copy of itself through copy().
     */
    interface IRequestBuffer {
        IRequestBuffer copy();
    }

    void notifyRequestChanged(int frameId, int pageId, int instanceId);

    void sendRequestWithPayload(int frameId, int pageId, int instanceId, String requestText);

    void flushRequests();

    /**
     * Takes a boxed Integer marked non-null; removeRequestId takes one without that mark.
     */
    void removeRequestById(@NonNull Integer requestId);

    void pause();

    void resumeRequest(int frameId, int pageId, int instanceId);

    /**
     * Bulk form of removeRequestById; the set is marked non-null.
     */
    void removeRequestIds(@NonNull Set<Integer> requestIds);

    void enqueueRequest(int frameId, int pageId, int instanceId, String requestText);

    IRequestBuffer getBuffer();

    void updateRequestState(int frameId, int pageId);

    void removeRequestId(Integer requestId);

    RequestParams wrapRequest(RequestParams params);

    RequestParams mergeRequestParams(RequestParams params);

    void start();

    RequestParams buildRequest(RequestParams requestParams);

    void sendRequest(RequestParams requestParams);

    /**
     * The context is nullable, so implementations must handle a call without one.
     */
    void requestWithContext(int frameId, int pageId, int instanceId, String requestText, @Nullable Context context);

    void cancelRequestParams(RequestParams requestParams);

    /**
     * Drops the data a manager keeps buffered for pages (see getBuffer); a manager that keeps no
     * buffer (getBuffer() null) has nothing to drop.
     */
    default void clearBuffer() {
    }

    /**
     * Drops the requests a manager holds back to send later (e.g. on a stock switch); managers
     * that send at once hold none.
     */
    default void clearRequests() {
    }
}
