package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 支付监听
 */
public interface PayListener {
    /**
     * 处理支付消息结果
     */
    void notifyPaySuccess();

}
