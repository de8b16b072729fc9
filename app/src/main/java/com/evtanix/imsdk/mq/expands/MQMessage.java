/*
 * Holder pairing a received Paho MqttMessage with a topic and username, exposed through getters
 * only.
 */
package com.evtanix.imsdk.mq.expands;

import com.meituan.robust.ChangeQuickRedirect;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQMessage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The empty defaults are always overwritten by the constructor, so a null argument is stored
     * as null.
     */
    private String tpoic = "";
    private String username = "";
    private MqttMessage message;


    public MQMessage(String username,String topic, MqttMessage message) {
        this.tpoic = topic;
        this.username = username;
        this.message = message;
    }

    public MqttMessage getMessage() {
        return message;
    }

    public String getTpoic() {
        return tpoic;
    }

    public String getUsername() {
        return username;
    }
}
