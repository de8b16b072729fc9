/*
 * Callback for an asynchronous MQ action, reporting success or failure with its token.
 */
package com.evtanix.imsdk.mq.listeners;

import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;

public interface OnMQActionListener {
    void onSuccess(MQToken asyncActionToken);

    void onFailure(MQToken asyncActionToken, MQException exception);
}
