package com.evtanix.hxhqdataparse.parser;

import com.evtanix.middleware.data.mobile.StuffResourceStruct;

/**
 * 类说明：AM的处理
 *
 */
public interface IAMConnectionManager {

    /**
     * 提取设置的帧号记录
     *
     * @param frameId
     */
    void onSequenceReceived(int frameId);

    /**
     * 记录是否为重置包
     *
     * @param isSessionReset
     */
    void onSessionFlag(boolean isSessionReset);

    /**
     * 记录flag数据
     *
     * @param flag
     */
    void onFlagReceived(int flag);

    /**
     * 记录包序
     *
     * @param packageId
     */
    void onPackageReceived(int packageId);

    /**
     * 应答
     *
     * @param packageId
     */
    void ackRequest(int packageId);


    /**
     * 会话重置
     */
    void onSessionReset();

    /**
     * 资源回调的处理
     *
     * @param resourceStruct
     */
    void handleResourceStruct(StuffResourceStruct resourceStruct);
}
