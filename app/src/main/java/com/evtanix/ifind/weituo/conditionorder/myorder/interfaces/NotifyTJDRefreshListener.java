/*
 * Single no-argument callback, onTjdRefresh, used to tell a listener to refresh.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.interfaces;

public interface NotifyTJDRefreshListener {
    /**
     * 通知回调事件
     */
    void onTjdRefresh();
}
