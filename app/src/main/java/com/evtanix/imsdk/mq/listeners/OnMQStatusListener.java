/*
 * Receives the connection, its new MQStatus and a throwable on status changes.
 */
package com.evtanix.imsdk.mq.listeners;

import com.evtanix.imsdk.mq.MQConnection;
import com.evtanix.imsdk.mq.expands.MQStatus;

public interface OnMQStatusListener {
    void onStatusChange(MQConnection connection, MQStatus status, Throwable exception);
}
