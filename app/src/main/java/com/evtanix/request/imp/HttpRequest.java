/*
 * Runs an HTTP request through EQHttpManager in one of two ways. startRequest is asynchronous,
 * with this object as the notify target and results arriving in NotifyHttpFinish; execute is
 * synchronous and returns the result data. Both paths first cancel the previously tracked index,
 * then copy the model's fields into a new HttpTransmitParamModel. requestIndex ties callbacks to
 * the latest submission, and finish notifications for any other index are dropped. When the model
 * asks for custom status handling, onProcessControl forwards the status code to the listener on
 * the main thread.
 */
package com.evtanix.request.imp;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpRequestResultBean;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.request.inter.IDirectRequest;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.request.model.HttpTransmitParamModel;

import org.apache.http.HttpEntity;

public class HttpRequest implements IRequest, IHttpNofity, IDirectRequest<HttpRequestModel> {
    private OnRequestFinishListener listener;
    protected HttpRequestModel requestModel;
    protected String requestId;
    /**
     * Holds the index returned by submitRequest (async) or the resultCode (sync); it is used both
     * to cancel and to filter callbacks, and starts at 0.
     */
    protected int requestIndex;

    private boolean customHandleStatusCode = false;

    /**
     * @see IRequest#cancel()
     */
    @Override
    public void cancel() {
        // Cancels whatever index was stored last; after a sync call, that is the result code.
        EQHttpManager.cancelHttpRequest(requestIndex);
    }

    @Override
    public IRequestModel getRequestModel() {
        return requestModel;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @see IRequest#startRequest(String, IRequestModel, OnRequestFinishListener)
     */
    @Override
    public void startRequest(String requestId, IRequestModel requestModel, OnRequestFinishListener listener) {
        this.requestId = requestId;
        // A model of another type is ignored, and the previous model, if any, is kept.
        if (requestModel != null && requestModel instanceof HttpRequestModel) {
            this.requestModel = (HttpRequestModel) requestModel;
            this.customHandleStatusCode = this.requestModel.isCustomHandleStatusCode();
        }
        this.listener = listener;
        // Without a listener nothing is sent, even if a model is set.
        if (this.requestModel != null && this.listener != null) {
            //开始新的就注销之前的
            EQHttpManager.cancelHttpRequest(requestIndex);
            HttpTransmitParamModel paramModel = buildTransmitParamModel();
            // The async path alone registers this object as notify target.
            paramModel.setNotify(this);
            // Storing the new index makes NotifyHttpFinish ignore late results from earlier
            // submissions.
            requestIndex = EQHttpManager.getInstance().submitRequest(paramModel);
        }
    }

    @Override
    public <T> T execute(HttpRequestModel requestModel) {
        // Unchecked cast: T is whatever the caller expects, and a wrong type fails with
        // ClassCastException at the caller.
        return (T) executeRequest(requestModel);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String str) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        // Only the latest submission reaches the listener, with the status code passed through
        // unchanged.
        if (requestIndex == nIndex) {
            if (listener != null) {
                listener.onRequestFinish(requestId, ret, nStatusCode);
            }
        }
    }

    @Override
    public Object onProcessControl(final int statusCode) {
        // With custom handling, the listener gets a null result and the status code on the main
        // thread, and false goes back to EQHttpManager; otherwise null is returned.
        if (customHandleStatusCode && listener != null) {
            GlobalHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinish(requestId, null, statusCode);
                }
            });
            return false;
        }
        return null;
    }

    private Object executeRequest(IRequestModel requestModel) {
        if (requestModel instanceof HttpRequestModel) {
            // Also replaces the model used by startRequest, so a later startRequest with a null
            // model reuses this one.
            this.requestModel = (HttpRequestModel) requestModel;
        }
        EQHttpRequestResultBean resultBean = null;
        if (this.requestModel != null) {
            //开始新的就注销之前的
            EQHttpManager.cancelHttpRequest(requestIndex);
            HttpTransmitParamModel paramModel = buildTransmitParamModel();
            resultBean = EQHttpManager.getInstance().submitRequestSync(paramModel);
        }
        Object resultObj = null;
        if (resultBean != null) {
            // The sync result code is stored as requestIndex, so a later cancel or new request
            // cancels by it.
            requestIndex = resultBean.resultCode;
            resultObj = resultBean.resultData;
        }
        return resultObj;
    }

    /**
     * Copies the current request model into a new transmit model; no notify target is set.
     */
    private HttpTransmitParamModel buildTransmitParamModel() {
        HttpTransmitParamModel paramModel = new HttpTransmitParamModel();
        paramModel.setUrl(this.requestModel.getUrlStr());
        paramModel.setPostParams(this.requestModel.getPostParams(), this.requestModel.getEncodeType());
        // A single model timeout sets both the connect and the socket timeout.
        paramModel.setConnTimeout(this.requestModel.getTimeout());
        paramModel.setSoTimeout(this.requestModel.getTimeout());
        paramModel.setCookie(this.requestModel.getCookie());
        paramModel.setPageId(this.requestModel.getPageId());
        paramModel.setEntity(this.requestModel.getEntity());
        paramModel.setMediaType(this.requestModel.getMediaType());
        paramModel.setRequestBody(this.requestModel.getRequestBody());
        paramModel.setStringEntity(this.requestModel.getStringEntity());
        paramModel.setMethod(this.requestModel.getMethod());
        return paramModel;
    }
}
