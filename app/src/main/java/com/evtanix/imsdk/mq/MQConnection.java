/*
 * Keeps one MQTT connection per app key in a static registry and wraps a Paho-based Android client
 * behind the IMQConnection interface. create registers a host, port and TLS target, and get
 * fetches it. connect then builds a fresh client, and that client's callbacks and connect result
 * drive a single status field whose changes are pushed to the status listener. publish, subscribe
 * and unsubscribe act only while both the client and the status report connected, and turn Paho
 * action callbacks into OnMQActionListener calls with MQToken wrappers. Connect calls made while
 * an attempt is in flight are queued and answered together when it finishes.
 */
package com.evtanix.imsdk.mq;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.expands.MQCallback;
import com.evtanix.imsdk.mq.expands.MQClient;
import com.evtanix.imsdk.mq.expands.MQMessage;
import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.expands.MQSocketFactory;
import com.evtanix.imsdk.mq.expands.MQStatus;
import com.evtanix.imsdk.mq.interfaces.IMQConnection;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.mq.listeners.OnMQStatusListener;
import com.evtanix.imsdk.mq.service.MqttAndroidClient;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQConnection 表示与服务端的连接.
 * <p>
 * MQConnection 负责了大部分的业务操作，比如连接、订阅、发布等。
 * 一个appKey只能创建一个MQConnection.
 */

public class MQConnection implements IMQConnection {

    /**
     * Fixed at construction. getServerUri rebuilds the URI from these three values on each call,
     * and create compares that URI to decide whether an existing connection is kept.
     */
    private final String host;
    private final String port;
    private final boolean tls;

    /**
     * Both listeners are plain fields set by their setters and may be null. setStatus and
     * handleMessage check for null before calling them.
     */
    private OnMQStatusListener statusListener = null;
    private OnMQMessageListener messageListener = null;

    /**
     * Starts at NONE and changes only through setStatus, which ignores null and unchanged values,
     * so the status listener hears each transition once.
     */
    private MQStatus status = MQStatus.NONE;
    /**
     * Set by doConnect to the options actually used, which is a new MQOptions when null was
     * passed. getUsername, getPassword and isAutomaticReconnect read it and fall back to empty or
     * false before the first connect.
     */
    private MQOptions options = null;
    /**
     * Replaced on every connect that does not short-circuit, and set to null by disconnect.
     * publish, subscribe and unsubscribe use it only after isConnected has confirmed it is
     * non-null.
     */
    private MQClient client = null;

    /**
     * Listeners from connect calls that arrived while an attempt with the same client id was in
     * progress. The list is created lazily and emptied by whichever of callbackLoginSuccess or
     * callbackLoginFailed runs when that attempt ends.
     */
    private List<OnMQActionListener> loginListenerCacheList = null;
    /**
     * One instance per app key. Access goes through the static synchronized create and get, so
     * both lock on the class object.
     */
    private static final Map<String, MQConnection> connections = new HashMap<String, MQConnection>();

    private MQConnection(String host, String port, boolean tls) {
        this.host = host;
        this.port = port;
        this.tls = tls;
    }

    /**
     * Adding locks on OnMQActionListener.class, a lock shared by every instance, which matches the
     * two callback methods that drain the list. A null listener may be added; the drain loops skip
     * nulls.
     */
    private void addLoginCallbackListener(OnMQActionListener loginListener) {
        if (loginListenerCacheList == null) {
            loginListenerCacheList = new ArrayList<OnMQActionListener>();
        }
        synchronized (OnMQActionListener.class) {
            loginListenerCacheList.add(loginListener);
        }
    }

    /**
     * Notifies the caller of the finished attempt first, then every queued listener with the same
     * MQToken and exception. It then clears the queue so a later attempt starts empty. The token
     * wraps null when the failure came from an exception thrown before the client reported back.
     */
    private void callbackLoginFailed(OnMQActionListener listener, IMqttToken token, MQException exception) {

        MQToken socketToken = new MQToken(token);

        if (listener != null) {
            listener.onFailure(socketToken, exception);
        }

        if (loginListenerCacheList != null && loginListenerCacheList.size() != 0) {
            synchronized (OnMQActionListener.class) {
                for (OnMQActionListener loginListener : loginListenerCacheList) {
                    if (loginListener != null) {
                        loginListener.onFailure(socketToken, exception);
                    }
                }
                loginListenerCacheList.clear();
            }
        }
    }

    /**
     * Mirror of callbackLoginFailed for the success path: the direct listener is called, then each
     * queued one, and the queue is cleared under the shared lock.
     */
    private void callbackLoginSuccess(OnMQActionListener listener, IMqttToken token) {

        MQToken socketToken = new MQToken(token);

        if (listener != null) {
            listener.onSuccess(socketToken);
        }

        if (loginListenerCacheList != null && loginListenerCacheList.size() != 0) {
            synchronized (OnMQActionListener.class) {
                for (OnMQActionListener loginListener : loginListenerCacheList) {
                    if (loginListener != null) {
                        loginListener.onSuccess(socketToken);
                    }
                }
                loginListenerCacheList.clear();
            }
        }
    }

    /**
     * 创建一个MQConnection.
     * <p>
     * 如果此方法创建信息为空,则返回【true】
     * 如果此方法创建信息已存在，校验已存在信息是否与当前信息一致，
     * 如果一致返回【false】
     * 如果不一致返回【true】
     * 注意返回值仅标识是否产生一个新的MQConnection.
     * 如果未连接需要调用MQConnection的【connect】方法.
     *
     * @param host ip
     * @param port 端口
     * @param tls  是否是安全通信
     * @return true:新生成MQConnection  false:MQConnection已存在且信息相同
     * @throws MQException 当host为空时抛出此异常
     */
    public static synchronized boolean create(String appKey, String host, String port, boolean tls) throws MQException {
        MQConnection connection = connections.get(appKey);
        if (connection != null && generateServerUri(host, port, tls).equals(connection.getServerUri())) {
            return false;
        }

        // An empty or null host is rejected with code 32204 before anything is stored. Otherwise
        // the new instance overwrites the map entry, and this method does nothing to the instance
        // it replaces.
        if (!TextUtils.isEmpty(host)) {
            MQConnection mqc = new MQConnection(host, port, tls);
            HXIMLogger.get().debug("Create MQConnection : " + (tls ? "tls://" : "tcp://") + host + ":" + port + "@" + appKey, null);
            connections.put(appKey, mqc);
        } else {
            throw new MQException(32204,
                    new Throwable("create:host is null exception!"));
        }
        return true;
    }

    /**
     * Builds a client for the current server URI and client id. It installs the callback that
     * turns connection events into status changes and forwards arrived messages.
     */
    private MQClient createClient(Context context, String clientId) {

        HXIMLogger.get().error("MQConnection->onSystemMessage:createClient: getServerUri()=" + getServerUri() + " clientId=" + clientId,null);


        MQClient mqClient = new MQClient(context, getServerUri(), clientId);
        mqClient.setCallback(new MQCallback() {
            @Override
            public void connectComplete(boolean reconnect, String serverURL) {

                HXIMLogger.get().error("MQConnection->createClient:onSystemMessage:connectComplete[" + reconnect +
                        "] serverURL[" + serverURL + "]", null);
                // The connect listener in doConnect also sets CONNECT_SUCCESS. Because setStatus
                // ignores repeats, the status listener is notified only once for a first connect.
                if (reconnect) {
                    setStatus(MQStatus.RECONNECT_SUCCESS);
                } else {
                    setStatus(MQStatus.CONNECT_SUCCESS);
                }
            }

            @Override
            public void connectionLost(Throwable cause) {

                HXIMLogger.get().error("MQConnection->createClient:onSystemMessage:connectionLost",cause);

                // A loss after the status became closed resets the status to NONE. Otherwise, a
                // non-null cause with automatic reconnect enabled becomes RECONNECT_ING, and a
                // null cause or no auto-reconnect becomes DISCONNECTED.
                if (!isClosed()) {
                    if (cause != null && isAutomaticReconnect()) {
                        setStatus(MQStatus.RECONNECT_ING, cause);
                    } else {
                        setStatus(MQStatus.DISCONNECTED, cause);
                    }
                } else {
                    setStatus(MQStatus.NONE, cause);
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                HXIMLogger.get().error("MQConnection->createClient:onSystemMessage:deliveryComplete",null);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {

                // Failures inside this logging block are swallowed, so handleMessage still runs
                // for the arrived message.
                try {
                    HXIMLogger.get().error("MQConnection->createClient:onSystemMessage:messageArrived",null);
                    if (HXIMLogger.get().isDebug()){
                        String messagePay=new String(message.getPayload());
                    }
                } catch (Exception ex) {
                }
                handleMessage(topic, message);
            }
        });
        return mqClient;
    }

    private MQToken createToken(IMqttToken token) {
        return new MQToken(token);
    }

    /**
     * Synchronized so that the checks of client and status and the switch to CONNECT_ING happen as
     * one step against other doConnect calls on this instance.
     */
    private synchronized void doConnect(Context context, String clientId, MQOptions options,
                                        final OnMQActionListener actionListener) {

        HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect clientId=" + clientId,null);
        // Short-circuits only when the same client id is requested. If already connected, it
        // answers success at once with a null token; if an attempt is in progress, it queues the
        // listener to be answered when that attempt ends. A different client id falls through and
        // rebuilds the client.
        if (client != null && clientId.equals(client.getClientId())) {
            if (isConnected()) {
                HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect->current status is " + status,null);
                if (actionListener != null) {
                    actionListener.onSuccess(null);
                }
                return;
            } else if (status == MQStatus.CONNECT_ING) {
                HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect->current status is connecting!" + status,null);
                addLoginCallbackListener(actionListener);
                return;
            }
        }
        HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect->111 current status is " + status+"  clientId="+clientId,null);
        try {
            if (options == null) {
                options = new MQOptions();
            }

            // For TLS connections without a caller-supplied socket factory, the default SSL
            // factory is filled in. This changes the options object the caller passed.
            if (isSSL() && options.getSocketFactory() == null) {
                options.setSocketFactory(MQSocketFactory.getSSLDefaultSocketFactory());
            }

            this.options = options;

            if (client != null) {
                HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect->this.client is not null",null);
                MqttAndroidClient oldClient = client;
                try {
                    // The callback is cleared and the field nulled before disconnecting, so events
                    // from the old client cannot change this connection's status. Disconnect
                    // errors are caught separately so that close still runs.
                    oldClient.setCallback(null);
                    client = null;
                    try {
                        oldClient.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    oldClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            client = createClient(context, clientId);
            // Set before connect is issued, so a concurrent connect with the same client id sees
            // CONNECT_ING and is queued instead of starting a second attempt.
            setStatus(MQStatus.CONNECT_ING);


            client.connect(options, this, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    setStatus(MQStatus.CONNECT_SUCCESS);
                    callbackLoginSuccess(actionListener, asyncActionToken);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                    setStatus(MQStatus.CONNECT_ERROR);
                    callbackLoginFailed(actionListener, asyncActionToken, new MQException(exception));
                }
            });
        } catch (Exception ex) {
            HXIMLogger.get().error("MQConnection->onSystemMessage:doConnect:exception ",ex);
            setStatus(MQStatus.CONNECT_ERROR);
            callbackLoginFailed(actionListener, null, new MQException(ex));
        }
    }

    private static String generateServerUri(String host, String port, boolean tls) {
        String serverUri = "";
        if (tls) {
            serverUri = "ssl://" + host + ":" + port;
        } else {
            serverUri = "tcp://" + host + ":" + port;
        }
        HXIMLogger.get().error("MQConnection->generateServerUri: serverUri="+serverUri,null);
        return serverUri;
    }

    /**
     * Returns null when no connection was created for the app key.
     */
    public static synchronized MQConnection get(String appKey) {

        if (connections.containsKey(appKey)) {
            return connections.get(appKey);
        } else {
            HXIMLogger.get().debug("MQConnection:get retur null>error!",null);
            return null;
        }
    }

    /**
     * Messages that arrive with no listener set are dropped. The username is read from the current
     * options at delivery time.
     */
    private void handleMessage(String topic, MqttMessage message) {

        if (messageListener != null) {
            messageListener.onMessageReceived(new MQMessage(getUsername(), topic, message));
        }
    }

    /**
     * Any exception from the client is treated as not connected.
     */
    private boolean isClientConnected() {
        try {
            return client != null && client.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setStatus(MQStatus newStatus) {

        setStatus(newStatus, null);
    }

    @Override
    public void connect(Context context, String clientId, MQOptions options, OnMQActionListener listener) {

        // A null or empty client id fails at once with code 2 and a token wrapping null, without
        // touching the client or the status.
        if (clientId == null || "".equals(clientId)) {
            listener.onFailure(createToken(null), new MQException(2));
        } else {
            HXIMLogger.get().error("MQConnection->onSystemMessage:connect Override 4444444 clientId="+clientId,null);
            HXIMLogger.get().error("MQConnection->onSystemMessage:connect Override 1111",null);
            doConnect(context, clientId, options, listener);
        }
    }

    /**
     * Ends in CONNECT_CLOSED and reports success in every case, including when no client exists or
     * an MqttException is caught. client.disconnect is called only while isConnected is true, and
     * the callback is detached before the client is closed.
     */
    @Override
    public void disconnect(OnMQActionListener listener) {

        HXIMLogger.get().error("MQConnection->onSystemMessage:disconnect：Override",null);
        try {
            if (client != null) {
                if (isConnected()) {
                    HXIMLogger.get().error("MQConnection->onSystemMessage:disconnect：call client.disconnect",null);
                    client.disconnect();
                }
                client.setCallback(null);
                MQClient old = client;
                client = null;
                old.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        setStatus(MQStatus.CONNECT_CLOSED);
        if (listener != null) {
            listener.onSuccess(createToken(null));
        }
    }

    @Override
    public String getClientId() {
        return client != null ? client.getClientId() : "";
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public MQOptions getOptions() {
        return options;
    }

    /**
     * Builds a new String from the password stored in the options. Returns empty when connect has
     * not yet stored options.
     */
    @Override
    public String getPassword() {
        return options != null ? new String(options.getPassword()) : "";
    }

    @Override
    public String getPort() {
        return port;
    }


    @Override
    public String getServerUri() {
        return generateServerUri(host, port, tls);
    }

    @Override
    public String getUsername() {

        if (options != null) {
            return options.getUserName();
        }
        return "";
    }



    /**
     * Returns false until options are stored, which makes connectionLost report DISCONNECTED
     * rather than RECONNECT_ING.
     */
    @Override
    public boolean isAutomaticReconnect() {

        if (options != null) {
            return options.isAutomaticReconnect();
        }
        return false;
    }

    @Override
    public boolean isClosed() {
        return status.isClosed();
    }

    /**
     * Requires both the client reporting a live connection and the status field reporting
     * connected. A connected client alone is not enough, and a stale status alone is not enough
     * either.
     */
    @Override
    public boolean isConnected() {
        return isClientConnected() && status.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return status.isConnecting();
    }

    @Override
    public boolean isDisconnected() {
        return status.isDisconnected();
    }

    @Override
    public boolean isSSL() {
        return tls;
    }

    @Override
    public void publish(String topic, byte[] payload, int qos, boolean retained,
                        final OnMQActionListener actionListener) {


        HXIMLogger.get().debug("MQConnection:Publish  : " + topic,null);
        // When not connected, the call fails synchronously with code 32104 and a token wrapping
        // null.
        if (isConnected()) {
            String clientId=getClientId();
            String userName=getUsername();
            HXIMLogger.get().debug("MQConnection:Publish  :clientId="+clientId+"  userName="+userName,null);
            // Placeholders are replaced before sending: the literal %c% becomes the client id and
            // &u% becomes the username. For example, chat/%c%/in with client id abc becomes
            // chat/abc/in. A null payload is sent as zero bytes.
            topic = topic.replace("%c%", clientId);
            topic = userName == null ? topic : topic.replace("&u%", userName);
            payload = payload == null ? new byte[0] : payload;
            HXIMLogger.get().debug("MQConnection:Publish  : " + topic,null);

            try {
                client.publish(topic, payload, qos, retained, this, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {

                        HXIMLogger.get().debug("MQConnection:Publish->onSuccess:" + asyncActionToken,null);
                        if (actionListener != null) {
                            actionListener.onSuccess(createToken(asyncActionToken));
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                        HXIMLogger.get().debug("MQConnection:Publish->onFailure:" + asyncActionToken,null);
                        if (actionListener != null) {
                            actionListener.onFailure(createToken(asyncActionToken), new MQException(exception));
                        }
                    }
                });
            } catch (Exception e) {
                // An exception thrown by the client call itself goes to the same failure callback,
                // with a token wrapping null.
                e.printStackTrace();
                if (actionListener != null) {
                    actionListener.onFailure(createToken(null), new MQException(e));
                }
            }
        } else {
            HXIMLogger.get().debug("MQConnection:Publish->not connected!",null);
            if (actionListener != null) {
                actionListener.onFailure(createToken(null), new MQException(32104));
            }
        }
    }

    @Override
    public void setOnMQMessageListener(OnMQMessageListener listener) {
        messageListener = listener;
    }

    @Override
    public void setOnMQStatusListener(OnMQStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void subscribe(final String topicFilter, final int qos, final OnMQActionListener actionListener) {

        // Same contract as publish: when not connected it fails at once with code 32104, and
        // otherwise the Paho result is relayed with its token wrapped in MQToken.
        if (isConnected()) {
            HXIMLogger.get().debug("Subscribe: " + topicFilter + " qos = " + qos,null);
            try {
                client.subscribe(topicFilter, qos, this, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {

                        if (actionListener != null) {
                            actionListener.onSuccess(createToken(asyncActionToken));
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                        if (actionListener != null) {
                            actionListener.onFailure(createToken(asyncActionToken), new MQException(exception));
                        }
                    }
                });
            } catch (Exception e) {
                if (actionListener != null) {
                    actionListener.onFailure(createToken(null), new MQException(e));
                }
            }
        } else {
            if (actionListener != null) {
                actionListener.onFailure(createToken(null), new MQException(32104));
            }
        }
    }

    @Override
    public void unsubscribe(String topicFilter, final OnMQActionListener actionListener) {

        // Same pattern as subscribe, with the topic filter passed through unchanged.
        if (isConnected()) {
            HXIMLogger.get().debug("Unsubscribe  : " + topicFilter,null);
            try {
                client.unsubscribe(topicFilter, this, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {

                        if (actionListener != null) {
                            actionListener.onSuccess(createToken(asyncActionToken));
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                        if (actionListener != null) {
                            actionListener.onFailure(createToken(asyncActionToken), new MQException(exception));
                        }
                    }
                });
            } catch (Exception e) {
                if (actionListener != null) {
                    actionListener.onFailure(createToken(null), new MQException(e));
                }
            }
        } else {
            if (actionListener != null) {
                actionListener.onFailure(createToken(null), new MQException(32104));
            }
        }
    }

    /**
     * Null and unchanged values are ignored, so repeated reports of one state reach the status
     * listener only once. The listener is called synchronously on whichever thread reported the
     * change.
     */
    private void setStatus(MQStatus newStatus, Throwable throwable) {

        if (newStatus != null && status != newStatus) {
            status = newStatus;
            HXIMLogger.get().debug("MQConnection:Status change  : " + status.name(),throwable);
            if (statusListener != null) {
                statusListener.onStatusChange(this, status, throwable);
            }
        }
    }

}
