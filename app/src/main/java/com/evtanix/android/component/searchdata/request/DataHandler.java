/*
 * Base for loaders that deliver a result of type T to an ObtainDataFinishListener, either from a
 * local source or from an HTTP request. loadData stores the listener and the caller's parameter.
 * For source 0 it parses synchronously and notifies at once. For source 1 it sends the request
 * described by the DataBean through a RequestCtrl created on first use, and subclasses shape the
 * request in buildRequest. The reply returns through onRequestFinish, which parses the string body
 * with the stored parameter. destroy stops the request and drops the controller and listener, so
 * later replies notify no one.
 */
package com.evtanix.android.component.searchdata.request;

import android.view.View;

import com.evtanix.android.component.searchdata.callback.DataHandlerListener;
import com.evtanix.android.component.searchdata.callback.ObtainDataFinishListener;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

/**
 * 处理回调
 */

public abstract class DataHandler<T, Y> implements DataHandlerListener<T, Y>, OnRequestFinishListener {

    /**
     * Describes the source-1 request: target url, default model and config. The url is also
     * matched against each reply.
     */
    public static class DataBean {
        public String url;
        public HttpRequestModel model;
        public RequestConfig config;
    }

    private ObtainDataFinishListener<T> listener;
    private RequestCtrl requestCtrl;
    private DataBean bean;
    /**
     * Parameter of the latest loadData call. Subclasses read it while building the request, and
     * onRequestFinish passes it to parseResult.
     */
    protected Y param;

    public DataHandler(DataBean bean) {
        this.bean = bean;
    }

    /**
     * 解析数据
     *
     * @param dataFrom 解析类型：0默认搜索历史；1接口请求结果；
     * @param data     接口返回数据；
     * @param external 外部参数；
     * @return 数据
     */
    public abstract T parseResult(int dataFrom, String data, Y external);


    @Override
    public void bindView(View view) {

    }

    private void notifyListener(int from, T data) {
        if (listener != null) {
            listener.onDataObtained(from, data);
        }
    }


    /**
     * The controller is kept after the first request so that refresh() and destroy() can stop it.
     */
    private void sendRequest(String url, HttpRequestModel defaultRequest, RequestConfig config) {
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        }

        HttpRequestModel requestModel = buildRequest(defaultRequest);
        requestCtrl.startRequest(url, requestModel, this, config);
    }

    /**
     * 构建默认请求类
     *
     * @param defaultRequest 默认请求
     * @return 默认请求
     */
    public abstract HttpRequestModel buildRequest(HttpRequestModel defaultRequest);

    /**
     * Only stops an in-flight request and does not reload anything.
     */
    @Override
    public void refresh() {
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
    }

    @Override
    public void loadData(int dataFrom, Y external, ObtainDataFinishListener<T> listner) {
        this.listener = listner;
        param = external;
        // dataFrom values other than 0 and 1 do nothing and never notify.
        switch (dataFrom) {
            case 0: {
                // The local source is parsed with null data and a null external parameter.
                notifyListener(dataFrom, parseResult(dataFrom, null, null));
                break;
            }
            case 1: {
                // Without a bean no request is sent and the listener is never called.
                if (bean != null) {
                    sendRequest(bean.url, bean.model, bean.config);
                }
                break;
            }
        }
    }


    @Override
    public void destroy() {
        refresh();
        requestCtrl = null;
        listener = null;
    }

    @Override
    public void onRequestFinish(String url, Object result, int code) {
        // Replies for another url, or with a code other than 200, are dropped without notifying.
        if (bean != null && bean.url.equals(url) && code == 200) {
            if (result != null && result instanceof String) {
                // Uses param as it is at reply time, so a loadData call in between changes what
                // the reply is parsed with.
                notifyListener(1, parseResult(1, (String) result, param));
            }
        }

    }

}
