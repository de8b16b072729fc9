/*
 * Wraps one Paho MqttAsyncClient that is created on first use and thrown away by close, so any
 * operation after close builds a new client for the same server URI and client id. The callback is
 * stored separately: each new client gets it, and setCallback also hands it to a live client.
 * Creating the client, closing it, isConnected and setCallback all share this object's lock.
 */
package com.evtanix.imsdk.mq.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The IM sdk's MQTT client for one server and client id, on the Paho client: connect, publish,
 * subscribe and their results come back through the listeners and the callback.
 */
public class MqttAndroidClient {
    private final Context context;
    private final String serverURI;
    private final String clientId;
    /**
     * Null before the first operation and after close.
     */
    private MqttAsyncClient client;
    /**
     * Kept here so that a client created later still receives it.
     */
    private MqttCallback callback;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
    }

    /**
     * Synchronized so two threads cannot build two clients; MemoryPersistence keeps in-flight QoS
     * state only in memory.
     */
    private synchronized MqttAsyncClient client() throws MqttException {
        if (client == null) {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
            client.setCallback(callback);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServerURI() {
        return serverURI;
    }

    /**
     * Returns false before first use and after close, without creating a client.
     */
    public synchronized boolean isConnected() {
        return client != null && client.isConnected();
    }

    public synchronized void setCallback(MqttCallback callback) {
        this.callback = callback;
        if (client != null) {
            client.setCallback(callback);
        }
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback)
            throws MqttException {
        return client().connect(options, userContext, callback);
    }

    public IMqttToken disconnect() throws MqttException {
        // On an instance never used, or one already closed, this first builds a new client.
        return client().disconnect();
    }

    /**
     * Releases the Paho client and nulls the reference, so the next operation starts fresh.
     */
    public synchronized void close() throws MqttException {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, Object userContext,
                                      IMqttActionListener callback) throws MqttException {
        return client().publish(topic, payload, qos, retained, userContext, callback);
    }

    public IMqttToken subscribe(String topicFilter, int qos, Object userContext, IMqttActionListener callback)
            throws MqttException {
        return client().subscribe(topicFilter, qos, userContext, callback);
    }

    public IMqttToken unsubscribe(String topicFilter, Object userContext, IMqttActionListener callback)
            throws MqttException {
        return client().unsubscribe(topicFilter, userContext, callback);
    }
}
