package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 选择价格
 *
 */
public interface StockWDMMSelectChangeListner {
    /**
     * 选择价格作处理
     * @param price
     */
     void notifySelectPrice(String price);
}
