package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 交易模块接口
 */
public interface TradeModuleInterface {

    /**
     * 交易模块是否可用
     */
    boolean isAvailable();
}
