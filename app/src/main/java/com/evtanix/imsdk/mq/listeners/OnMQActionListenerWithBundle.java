/*
 * Action callback whose success variant also receives an Android Bundle of extras.
 */
package com.evtanix.imsdk.mq.listeners;

import android.os.Bundle;

import com.evtanix.imsdk.mq.exceptions.MQToken;

public interface OnMQActionListenerWithBundle extends OnMQActionListener {
    void onSuccess(MQToken asyncActionToken, Bundle extra);
}
