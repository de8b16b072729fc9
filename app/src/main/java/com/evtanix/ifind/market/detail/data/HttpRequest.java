/*
 * Runs a market request over HTTP. Each call to requestData stops any request that is still
 * running on the reused RequestCtrl, or creates the RequestCtrl on first use. It then asks the
 * IMarketRequest to build a model for the stock and starts it with this object as the listener.
 * When the request finishes, the result and status code are wrapped and passed on through
 * dataReceive.
 */
package com.evtanix.ifind.market.detail.data;

import com.evtanix.ifind.market.detail.request.IMarketRequest;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

/**
 * @category 走http的请求
 */
public class HttpRequest extends BaseDataRequest<HttpRequestResult> implements OnRequestFinishListener{

    private RequestCtrl requestCtrl;

    /**
     * The constructor is package-private, so instances are created only from this package.
     */
    HttpRequest(String tag, EQBasicStockInfo stockId, IMarketRequest requestInfo) {
        super(tag, stockId, requestInfo);
    }

    @Override
    public void requestData(boolean refresh) {
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        } else {
            requestCtrl = new RequestCtrl();
        }
        IMarketRequest requestInfo = getRequest();
        if (requestInfo != null) {
            // The cast requires createRequestModel to return an HttpRequestModel; any other type
            // throws ClassCastException. A null model means nothing is started.
            HttpRequestModel  httpRequest = (HttpRequestModel) requestInfo.createRequestModel(getStockInfo());
            if (null != httpRequest) {
                requestCtrl.startRequest(httpRequest.getRequestKey(), httpRequest, this, null);
            }
        }
    }

    @Override
    public void cancel() {
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    /**
     * Http请求回调
     */
    @Override
    public void onRequestFinish(String request, Object result, int statusCode) {
        // Subclasses call this to deliver a result, which makes the base both a receiver and a
        // source.
        dataReceive(getRequestKey(), new HttpRequestResult(result, statusCode));
    }
}
