package com.evtanix.interfacemoudle.proxy.callback;

/**
 * 负责主App的网络处理
 */
public interface AppNetOperationManagerInterface {
    /**
     * 执行请求操作
     */
    public void executeOperation();
}
