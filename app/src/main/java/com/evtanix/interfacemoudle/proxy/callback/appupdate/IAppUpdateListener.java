package com.evtanix.interfacemoudle.proxy.callback.appupdate;

/**
 * 检查应用版本信息监听器
 */
public interface IAppUpdateListener {
    /**
     * 通知版本检查结果
     *
     * @param result 检查结果
     */
    void notifyAppUpdateResult(boolean result);
}
