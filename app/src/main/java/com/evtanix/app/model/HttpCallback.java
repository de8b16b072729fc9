package com.evtanix.app.model;

import org.apache.http.HttpEntity;

/**
 * An IHttpNofity for callers that only want the finished reply: the body comes back unparsed (the
 * response string, or whatever the request layer hands over on failure) together with the request
 * id and the status code.
 */
public abstract class HttpCallback implements IHttpNofity {

    /**
     * Called once the request finishes; rspCode is the status (IHttpNofity.STATUS_OK on success).
     */
    public abstract void onResponse(int reqCode, int rspCode, Object res);

    @Override
    public void NotifyHttpFinish(int requestId, Object data, int status) {
        onResponse(requestId, status, data);
    }

    @Override
    public Object onProcessControl(int requestId) {
        return null;
    }

    @Override
    public Object onParse(int requestId, String responseBody) {
        return responseBody;
    }

    @Override
    public HttpEntity getRequestParams(int requestId) {
        return null;
    }
}
