/*
 * Contract for a request started with an id, a model and a result listener, which can also be
 * cancelled.
 */
package com.evtanix.request.inter;

public interface IRequest {
    void cancel();

    IRequestModel getRequestModel();

    String getRequestId();

    void setRequestId(String requestId);

    void startRequest(final String requestId, IRequestModel requestModel, OnRequestFinishListener listener);
}
