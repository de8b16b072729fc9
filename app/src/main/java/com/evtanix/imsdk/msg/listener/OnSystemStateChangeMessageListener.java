/*
 * System listener variant to which MessageHandler hands parsed state-change payloads instead of
 * raw bytes.
 */
package com.evtanix.imsdk.msg.listener;

import com.evtanix.imsdk.protocol.StateChange.StateChangePayload;

public interface OnSystemStateChangeMessageListener extends OnSystemMessageListener {
    void onStateChangeMessage(String topic, StateChangePayload stateChangePayload);
}
