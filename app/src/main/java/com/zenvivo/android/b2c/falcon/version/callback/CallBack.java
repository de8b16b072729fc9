package com.zenvivo.android.b2c.falcon.version.callback;

/**
 * 自定义回调接口
 * @param <T> 回调结果
 */
public interface CallBack<T> {

    /**
     * 回调结果
     * @param callbackResult 回调结果
     */
    void onCallBack(T callbackResult);
}
