package com.zenvivo.synthesize.library.network;

/**
 * 网络状态监听接口
 */
public interface NetworkListener {
    /**
     * 网络连接
     */
    void onConnected();

    /**
     * 网络断开
     */
    void onDisconnected();
}
