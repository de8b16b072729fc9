/*
 * Callback receiving connection state changes as one of six ConnectionState values.
 */
package com.zendanex.sdk.listener;

/**
 * 网络连接状态监听类
 */
public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionState state);

    enum ConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        FAILURE,
        DISCONNECTED,
        CLOSED
    }
}
