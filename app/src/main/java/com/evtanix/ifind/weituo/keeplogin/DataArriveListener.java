package com.evtanix.ifind.weituo.keeplogin;

/**
 * 异步接口完成回调
 *
 */
public interface DataArriveListener {
    /**
     * 数据接口回调
     */
    void onDataArrive(Object data);

    /**
     * 接口请求异常
     */
    void onError();
}
