/*
 * Picks a transport from the runtime class of the request model, starts it, and routes its answer
 * through parserFinishListener, which lets a RequestConfigParser replace id, result and code
 * before the caller's listener gets them. The last id, model, listener and config are kept so
 * restartRequest can send them again. The transport is cancelled on every start and reused while
 * the model class stays the same. requestDirect skips the callback path and returns the answer of
 * transports implementing IDirectRequest.
 */
package com.evtanix.request.ctrl;

import android.content.Context;

import com.evtanix.request.ctrl.service.RequestConfigParser;
import com.evtanix.request.imp.HttpRequest;
import com.evtanix.request.imp.SQLRequest;
import com.evtanix.request.imp.TCPRequest;
import com.evtanix.request.imp.WebSocketRequest;
import com.evtanix.request.inter.IDirectRequest;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;
import com.evtanix.request.model.SQLRequestModel;
import com.evtanix.request.model.TCPRequestModel;
import com.evtanix.request.model.WebSocketRequestModel;

/**
 * @see WebSocketRequest
 * @see HttpRequest
 * @see TCPRequest
 * Request控制类，整个网络的起点调用，具体的实现com.hexin.request.imp默认的为httpRequest
 * <p>
 * 外观模式（门面模式）:为子系统中的一组接口提供一致的界面，定义一个高层接口，使得子系统更容易使用
 */
public class RequestCtrl {
    /**
     * Current transport; null before the first start or when the model matched no known type.
     */
    private IRequest request;

    /**
     * 请求包类型（http,tcp等模型）
     */
    private IRequestModel requestModel;
    private OnRequestFinishListener listener;
    private String requestId;
    private RequestConfig requestConfig;
    private Context context;


    public RequestCtrl() {
    }

    public RequestCtrl(String requestId, IRequestModel requestModel, OnRequestFinishListener listener, RequestConfig requestConfig) {
        this.requestId = requestId;
        this.requestModel = requestModel;
        this.listener = listener;
        this.requestConfig = requestConfig;
    }

    private RequestConfigParser configParser;

    /**
     * A parser is built and asked notifyIfCached only when all four arguments are non-null; a null
     * config skips creating one.
     */
    private void startConfigParser(String requestId, IRequestModel requestModel, OnRequestFinishListener listener, RequestConfig requestConfig) {
        if (requestId != null && requestModel != null && listener != null && requestConfig != null) {
            configParser = new RequestConfigParser();
            configParser.setRequest(requestId, requestModel, listener, requestConfig);
            configParser.notifyIfCached();

        }
    }

    /**
     * Null means no parser, and the callback then forwards the transport's values unchanged.
     */
    private RequestConfigParser.RequestResultModel parseResult(final String requestId, final Object result, int errorCode) {
        if (configParser != null) {
            return configParser.createResultModel(requestId, result, errorCode);
        }

        return null;
    }

    /**
     * The first instanceof match wins; a null model or any other model type gives null.
     */
    public IRequest createRequest(IRequestModel requestModel) {
        IRequest request = null;
        if (requestModel instanceof HttpRequestModel) {
            //http请求
            request = new HttpRequest();
        } else if (requestModel instanceof TCPRequestModel) {
            //tcp请求
            request = new TCPRequest();
        } else if (requestModel instanceof SQLRequestModel) {
            //数据库请求
            request = new SQLRequest();
        } else if (requestModel instanceof WebSocketRequestModel) {
            request = new WebSocketRequest();
        }
        return request;
    }

    /**
     * Synchronous path; returns null when the model has no transport or the transport is not an
     * IDirectRequest. The cast to T is unchecked, so a wrong T fails where the caller assigns it.
     */
    public <T> T requestDirect(IRequestModel requestModel) {
        IRequest request = createRequest(requestModel);
        if (request instanceof IDirectRequest) {
            return (T) ((IDirectRequest) request).execute(requestModel);
        }
        return null;
    }

    /**
     * 添加一个实现接口的回调
     * 用中介者模式转发回调结果给真正的实现类
     */
    private OnRequestFinishListener parserFinishListener = new OnRequestFinishListener() {
        @Override
        public void onRequestFinish(String requestId, Object result, int errorCode) {
            RequestConfigParser.RequestResultModel resultModel = parseResult(requestId, result, errorCode);
            // When the parser gives a model, its request, result and statusCode replace all three
            // values.
            if (resultModel != null) {
                requestId = resultModel.request;
                result = resultModel.result;
                errorCode = resultModel.statusCode;
            }
            if (listener != null) {
                // This is the listener field, set by the latest startRequest.
                listener.onRequestFinish(requestId, result, errorCode);
            }
        }
    };

    public IRequest getRequest() {
        return request;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public String getRequestId() {
        return requestId;
    }

    public OnRequestFinishListener getListener() {
        return listener;
    }

    public IRequestModel getRequestModel() {
        return requestModel;
    }

    public void restartRequest() {
        // Before any start every stored value is null, so createRequest returns null and nothing
        // is sent.
        startRequest(requestId, requestModel, listener, requestConfig);
    }

    /**
     * @param requestId    请求ID（需要保证唯一）
     * @param requestModel 具体的请求实体
     * @param listener     返回的回调接口
     */
    public void startRequest(final String requestId, final IRequestModel requestModel, final OnRequestFinishListener listener) {
        // Uses the config from the previous call or the constructor.
        startRequest(requestId, requestModel, listener, requestConfig);
    }

    /**
     * @param requestId     请求ID（需要保证唯一）
     * @param requestModel  具体的请求实体
     * @param listener      返回的回调接口
     * @param requestConfig 配置
     */
    public void startRequest(final String requestId, final IRequestModel requestModel, final OnRequestFinishListener listener, final RequestConfig requestConfig) {
        // Kept before the fields are overwritten, so the model classes can be compared below.
        final IRequestModel previousModel = this.requestModel;
        this.requestId = requestId;
        this.requestModel = requestModel;
        this.listener = listener;
        this.requestConfig = requestConfig;
        // The transport is reused while the model type stays the same; a model of another type
        // gets a new transport.
        if (this.request == null) {
            this.request = createRequest(requestModel);
        } else {
            // The in-flight request is always cancelled, whether the transport is then reused or
            // replaced.
            this.request.cancel();
            // Example: previous HttpRequestModel, new TCPRequestModel, so a new TCPRequest is
            // made; two HttpRequestModels reuse the same HttpRequest.
            if (requestModel == null || previousModel == null || previousModel.getClass() != requestModel.getClass()) {
                this.request = createRequest(requestModel);
            }
        }
        // With a null listener the fields are updated and the old request cancelled, but nothing
        // is sent.
        if (this.request != null && listener != null) {
            // The parser exists before the transport starts, so parseResult sees it even if the
            // transport answers at once.
            startConfigParser(requestId, requestModel, parserFinishListener, requestConfig);
            // The transport gets the internal listener, not the caller's one.
            this.request.startRequest(requestId, requestModel, parserFinishListener);
        }
    }

    /**
     * 停止发送请求
     */
    public void stopRequest() {
        // Stored id, model, listener and config are kept, so restartRequest can send the same
        // request again.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * request的上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
