package com.zenvivo.recognize.library.callback;

/**
 * 解码令牌状态回调
 */
public interface StateListener {

    /**
     * 获得解码令牌
     *
     * @param status 状态码
     */
    void onStart(int status);

    /**
     * 令牌被拒绝或排队中
     *
     * @param status 状态码
     */
    void onStop(int status);
}
