/*
 * Abstract request that sends an HttpRequestModel through its own RequestCtrl, receives the raw
 * answer in onRequestFinish, turns it into an entity with the subclass's parseJson and hands it to
 * one IOnParseFinishListener. startRequest must run first: it stores the listener, config and
 * duplicate-check flag, then passes this object as the RequestCtrl callback. A successful String
 * answer is compared with lastResult, optionally parsed on HexinThreadPool, and delivered through
 * notifyResult. lastResult is shared between calls: it is written only when a config with a cache
 * mode other than NONE_CACHE was given, and stopRequest clears it.
 */
package com.evtanix.request;

import android.os.Looper;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.ctrl.RequestCtrl;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.HttpRequestModel;

/**
 * 基础请求类，用于解析请求返回结果
 *
 * @param <T> 实体类
 */
public abstract class BaseRequest<T> implements OnRequestFinishListener {
    private static final String TAG = "BaseRequest";
    private IOnParseFinishListener<T> onParseFinishListener;
    private boolean threadParse;
    private RequestCtrl requestCtrl;
    /**
     * 这里缓存上次请求结果，如果相同，不执行解析
     */
    private Object lastResult = null;
    private RequestConfig mRequestConfig = null;
    /**
     * 是否需要判断相同内容
     */
    private boolean isNeedDeterCache = true;


    @Override
    public void onRequestFinish(final String requestId, final Object result, final int errorCode) {
        // Answers for other ids are ignored; getRequestId must not return null here or this line
        // throws.
        if (getRequestId().equals(requestId)) {
            // Only codes -5 and 200 with a String result count as success; any other code, or a
            // null or non-String result, takes the failure branch.
            if ((errorCode == -5 || errorCode == 200)
                    && result != null && result instanceof String) {
                //请求成功，并且有返回结果
                if (isNeedDeterCache && result.equals(lastResult)) {
                    Log.info(TAG, "result == lastResult ,do not refresh");
                    return;
                }
                // With a null config, as in the two-argument startRequest, lastResult is never
                // written, so the check above never matches.
                if (mRequestConfig != null
                        && mRequestConfig.getCacheMode() != RequestConfig.CacheMode.NONE_CACHE) {
                    //外部请求配置不需要缓存的话，则不缓存
                    lastResult = result;
                }

                // Parsing moves to the pool only when asked and only from the main thread; a call
                // already off the main thread parses inline and notifyResult posts the callback.
                if (threadParse && Looper.getMainLooper() == Looper.myLooper()) {
                    //如果传递了true时，解析在非主线程解析，在主线程抛出
                    HexinThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            notifyResult(result, errorCode);
                        }
                    });
                } else {
                    notifyResult(result, errorCode);
                }
            } else {
                if (onParseFinishListener != null) {
                    // Status-code listeners, DefaultOnPageFinishAdapter included, get the raw
                    // code; plain listeners get false only for -30001 and true for every other
                    // code.
                    if (onParseFinishListener instanceof IOnParseFinishWithStatusCodeListener) {
                        ((IOnParseFinishWithStatusCodeListener) onParseFinishListener).onFailed(errorCode);
                    } else {
                        onParseFinishListener.onFailed(errorCode != -30001);
                    }
                }
            }
        }
    }

    /**
     * Parses on the calling thread, then calls the listener on the main looper, directly if
     * already there or through a posted Runnable; a null from parseJson is delivered as is.
     */
    private void notifyResult(final Object result, final int errorCode) {
        String originJson = (String) result;
        final T data = parseJson(originJson);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (onParseFinishListener != null) {
                // Adapters get the three-argument form with the raw JSON and the code; other
                // listeners get only the entity.
                if (onParseFinishListener instanceof DefaultOnPageFinishAdapter) {
                    ((DefaultOnPageFinishAdapter) onParseFinishListener)
                            .onParseFinish(data, originJson, errorCode);
                } else {
                    onParseFinishListener.onParseFinish(data);
                }
            }
        } else {
            HexinUtils.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The listener field is read again when the Runnable runs, so a listener set
                    // in between receives the result.
                    if (onParseFinishListener != null) {
                        if (onParseFinishListener instanceof DefaultOnPageFinishAdapter) {
                            ((DefaultOnPageFinishAdapter) onParseFinishListener)
                                    .onParseFinish(data, (String) result, errorCode);
                        } else {
                            onParseFinishListener.onParseFinish(data);
                        }
                    }
                }
            });
        }
    }

    /**
     * 请求是否在子线程解析返回结果
     *
     * @param threadParse true，表示在解析在子线程，主线程返回
     *                    默认false，这个时候请求和返回都是在一个线程。
     */
    public void setThreadParse(boolean threadParse) {
        this.threadParse = threadParse;
    }

    /**
     * 发送请求
     * RequestConfig
     *
     * @param requestModel          视图层不需要关心包
     * @param listener              请求回调
     * @param requestConfig         TODO 1:是否支持缓存数据（公共缓存，用户缓存）、
     *                              2:返回根据是否为JSON字符串解析
     * @param isCheckEqualOldResult 是否判断同样的内容不在回调
     */
    public void startRequest(HttpRequestModel requestModel,
                             IOnParseFinishListener<T> listener,
                             RequestConfig requestConfig,
                             boolean isCheckEqualOldResult) {
        // The RequestCtrl is reused, and any request it has in flight is cancelled first;
        // lastResult is kept, so an answer equal to the previous run is suppressed.
        if (requestCtrl == null) {
            requestCtrl = new RequestCtrl();
        } else {
            requestCtrl.stopRequest();
        }
        this.onParseFinishListener = listener;
        this.mRequestConfig = requestConfig;
        this.isNeedDeterCache = isCheckEqualOldResult;
        requestCtrl.startRequest(getRequestId(), requestModel, this, requestConfig);
    }

    /**
     * 取消请求
     */
    public void stopRequest() {
        if (requestCtrl != null) {
            requestCtrl.stopRequest();
        }
        // Clearing the stored answer makes the next identical response reach the listener again.
        lastResult = null;
    }

    /**
     * 设置请求解析返回数据
     *
     * @param jsonData json的字符串
     * @return 返回实体类
     */
    public abstract T parseJson(String jsonData);

    /**
     * 请求
     *
     * @param requestModel  请求的request模型
     * @param requestConfig 配置
     */
    public void startRequest(HttpRequestModel requestModel, IOnParseFinishListener<T> listener, RequestConfig requestConfig) {
        // Duplicate suppression defaults to on, though it only acts when the config caches.
        startRequest(requestModel, listener, requestConfig, true);
    }

    public void startRequest(HttpRequestModel requestModel, IOnParseFinishListener<T> listener) {
        startRequest(requestModel, listener, null);
    }

    public abstract String getRequestId();

    public void setOnParseFinishListener(IOnParseFinishListener<T> onParseFinishListener) {
        this.onParseFinishListener = onParseFinishListener;
    }

    public interface IOnParseFinishListener<T> {
        /**
         * 请求返回成功
         *
         * @param result 返回实体
         */
        void onParseFinish(T result);

        /**
         * 请求返回失败
         *
         * @param isShowtoast 是否需要弹窗
         */
        void onFailed(boolean isShowtoast);
    }

    public interface IOnParseFinishWithStatusCodeListener<T> extends IOnParseFinishListener<T> {
        void onFailed(int statusCode);
    }

    /**
     * 接口实现
     *
     * @param <T>
     */
    public static class DefaultOnPageFinishAdapter<T> implements IOnParseFinishWithStatusCodeListener<T> {
        /**
         * notifyResult never calls this one-argument form on an adapter; it calls the
         * three-argument overload below.
         */
        @Override
        public void onParseFinish(T result) {
        }

        /**
         * Receives the parsed entity, the raw JSON string and the success code, -5 or 200.
         */
        public void onParseFinish(T result, String originJson, int errorCode) {
        }

        @Override
        public void onFailed(boolean isShowtoast) {
        }

        @Override
        public void onFailed(int statusCode) {
        }
    }
}
