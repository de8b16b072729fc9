package com.evtanix.interfacemoudle.proxy.callback.weituo;

/**
 * 委托数据更新callback
 */

public interface WTDataUpdateListener {
    /**
     * 数据加载完后，回调
     */
    void onDataUpdated();

}
