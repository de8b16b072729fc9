package com.evtanix.request.inter;

/**
 * 网络请求回调监听
 */
public interface OnRequestFinishListener {
    /**
     * 网络请求回调
     * @param requestId 请求ID
     * @param result 结果
     * @param errorCode 错误码
     */
    void onRequestFinish(final String requestId, final Object result, int errorCode);
}
