package com.evtanix.request.websocket;

/**
 * Callbacks for open, close and failure of a socket.
 */
public interface WebSocketStatusListener {
    /**
     * socket 打开
     */
    void onOpen();

    /**
     * socket 关闭
     */
    void onClose();

    /**
     * socket 失败
     */
    void failed();
}
