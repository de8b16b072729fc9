package com.evtanix.imsdk.mq.interfaces;

import android.content.Context;

import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.mq.listeners.OnMQStatusListener;

/**
 * Contract for a single MQ connection: connect, disconnect, state checks, publish and subscribe,
 * with results reported through listeners.
 */
public interface IMQConnection {
    /**
     * 连接到MQ服务
     *
     * @param context 上下文
     * @param host  服务地址
     * @param options  MQ配置
     * @param listener 连接监听
     */
    void connect(Context context, String host, MQOptions options, OnMQActionListener listener);

    /**
     * 取消服务连接
     *
     * @param listener 取消连接监听
     */
    void disconnect(OnMQActionListener listener);

    /**
     * 判断是否处于连接中
     *
     * @return true if connecting, false otherwise.
     */
    boolean isConnecting();

    /**
     * 判断是否处于连接成功
     *
     * @return true if connected, false otherwise.
     */
    boolean isConnected();

    /**
     * 判断是否处于连接关闭
     *
     * @return true if close, false otherwise.
     */
    boolean isClosed();

    /**
     * 判断是否处于连接关闭/错误/初始化
     *
     * @return true if close, false otherwise.
     */
    boolean isDisconnected();

    /**
     * Get host
     */
    String getHost();

    /**
     * Returned as a string, like the host.
     */
    String getPort();

    /**
     * Get client id
     */
    String getClientId();

    /**
     * Get user name
     */
    String getUsername();

    /**
     * Get password
     */
    String getPassword();

    /**
     * 发布消息
     * @param topic
     * @param payload
     * @param qos
     * @param retained
     * @param listener
     */
    void publish(String topic, byte[] payload, int qos, boolean retained,
                        OnMQActionListener listener);

    /**
     * 订阅话题
     * @param topic
     * @param qos
     * @param listener
     */
    void subscribe(String topic, int qos, OnMQActionListener listener);

    /**
     * 取消订阅话题
     * @param topic
     * @param listener
     */
    void unsubscribe(String topic, OnMQActionListener listener);


    MQOptions getOptions();

    void setOnMQMessageListener(OnMQMessageListener listener);

    void setOnMQStatusListener(OnMQStatusListener listener);

    /**
     * True when the connection uses TLS.
     */
    boolean isSSL();

    /**
     * Reports the reconnect setting in force for this connection.
     */
    boolean isAutomaticReconnect();

    String getServerUri();


}
