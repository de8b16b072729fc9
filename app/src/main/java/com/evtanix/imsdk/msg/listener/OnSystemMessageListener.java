/*
 * Receives raw system or state-change topic payloads from MessageHandler.
 */
package com.evtanix.imsdk.msg.listener;

public interface OnSystemMessageListener {
    void onSystemMessage(String topic, byte[] payload);
}
