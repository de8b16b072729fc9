/*
 * Subclass of the service's MqttAndroidClient that adds nothing, only passing its three arguments
 * to the parent constructor.
 */
package com.evtanix.imsdk.mq.expands;

import android.content.Context;

import com.evtanix.imsdk.mq.service.MqttAndroidClient;

public class MQClient extends MqttAndroidClient {

    public MQClient(Context context, String serverURI, String clientId) {
        super(context, serverURI, clientId);
    }

}
