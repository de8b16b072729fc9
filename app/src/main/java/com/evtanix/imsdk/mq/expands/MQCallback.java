/*
 * Marker interface adding no methods to Paho's MqttCallbackExtended.
 */
package com.evtanix.imsdk.mq.expands;

import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;

public interface MQCallback extends MqttCallbackExtended {

}
