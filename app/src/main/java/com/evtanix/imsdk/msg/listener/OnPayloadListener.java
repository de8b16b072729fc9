/*
 * Receives every topic's raw bytes first, via MessageHandler.onNewPayload.
 */
package com.evtanix.imsdk.msg.listener;

public interface OnPayloadListener {

    /**
     * 消息Payload监听
     */
    void onMessagePayload(String topic, byte[] payload);
}
