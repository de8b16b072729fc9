/*
 * Callback that NetWorkStatusObservable.notifyObservers invokes with each status value it is
 * given.
 */
package com.evtanix.ifind.android.net;

public interface NetWorkStatusObserver {

    /**
     * 网络已连接
     */
    int STATUS_CONNECTED = 1;

    /**
     * 网络已断开
     */
    int STATUS_DISCONNECTED = 0;

    /**
     * 接受网络变化状态
     *
     * @param status 网络连接状态
     */
    public abstract void notifiedNetWorkStatus(int status);
}
