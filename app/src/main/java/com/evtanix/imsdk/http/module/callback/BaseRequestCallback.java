package com.evtanix.imsdk.http.module.callback;

/**
 * Error half of every request callback; success is delivered through RequestCallback.
 */
public interface BaseRequestCallback {
    /**
     * 网络错误
     *
     * @param errorCode 错误代码
     * @param exception 异常  eg http的错误
     */
    void onNetError(int errorCode, Exception exception);

    /**
     * 服务器返回错误
     *
     * @param errorCode 错误代码
     * @param errorDesc 错误描述
     */
    void onServerError(int errorCode, String errorDesc);
}
