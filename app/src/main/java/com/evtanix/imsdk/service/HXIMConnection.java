/*
 * Wraps a single named MQ connection for an IM client: it logs a user in, routes incoming messages
 * and connection-state changes to the user's MessageTransmitter, and publishes outgoing messages.
 * The singleton attaches message and status listeners to the connection registered under alias.
 * login then connects using a signed password token and, on success, subscribes to the user's own
 * topic and registers a push token. currentUser, pushType and pushToken are fields that later
 * callbacks read when they fire, so they reflect the most recent login or push call rather than
 * the values at the time the callback was set up.
 */
package com.evtanix.imsdk.service;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.mq.MQConnection;
import com.evtanix.imsdk.mq.exceptions.MQException;
import com.evtanix.imsdk.mq.exceptions.MQToken;
import com.evtanix.imsdk.mq.expands.MQMessage;
import com.evtanix.imsdk.mq.expands.MQOptions;
import com.evtanix.imsdk.mq.expands.MQStatus;
import com.evtanix.imsdk.mq.listeners.OnMQActionListener;
import com.evtanix.imsdk.mq.listeners.OnMQActionListenerWithBundle;
import com.evtanix.imsdk.mq.listeners.OnMQMessageListener;
import com.evtanix.imsdk.mq.listeners.OnMQStatusListener;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.Status;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.msg.transmitter.MessageTransmitter;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.utils.HXIMLogger;

import java.security.MessageDigest;

import org.json.JSONObject;

public class HXIMConnection {
    /**
     * Double-checked locking depends on volatile, so other threads never see a partly built
     * instance.
     */
    private static volatile HXIMConnection ourInstance;

    private static String TAG = "HXIMConnection";
    /**
     * Key under which MQConnection.create registers the connection and MQConnection.get looks it
     * up; every call in this class goes through it.
     */
    private String alias = "HexinIM";
    /**
     * Empty until login or push sets it; while empty, register_push and unregister_push publish
     * nothing.
     */
    private String pushType = "";
    private String pushToken = "";
    /**
     * Selects which MessageTransmitter receives messages, status changes and updates; it is read
     * when each callback fires.
     */
    private String currentUser = "";
    private String currentPassword = "";
    private Application mApplication = null;

    /**
     * Only the first caller's Application is kept; an Application passed on any later call is
     * ignored.
     */
    public static HXIMConnection get(Application context) {
        if (ourInstance == null) {
            synchronized(HXIMConnection.class) {
                if(ourInstance == null) {
                    ourInstance = new HXIMConnection(context);
                }
            }
        }
        return ourInstance;
    }

    private HXIMConnection(Application context) {
        super();
        mApplication = context;
        HXIMLogger.get().debug(TAG + " -------> call HXIMConnection:host=" +
                HXIMConfigure.get().getHost() + " port="+HXIMConfigure.get().getPort() +
                " ssl="+HXIMConfigure.get().isSsl(), null);
        // An init failure is logged and swallowed, so construction always succeeds; login calls
        // initMQConnection again and reports a failure to its listener.
        try {
            initMQConnection();
        } catch (MQException exception) {
            HXIMLogger.get().debug(TAG + " -------> call HXIMConnection:init error:", exception);
            exception.printStackTrace();
        }
    }

    /**
     * Static, so it works before any instance exists and then reports 30003. isConnecting is
     * checked before isConnected, and an exception leaves the status at 30003. A non-null listener
     * always gets onSuccess with a null token; the code goes in the "status" Bundle key.
     */
    public static void checkConnectStatus(final OnMQActionListenerWithBundle listener){
        // 30003: disconnected, 10001: connecting, 10002: connected
        int status=30003;
        if (ourInstance!=null){
            try {
                MQConnection mqConnection = MQConnection.get(ourInstance.alias);
                if (mqConnection!=null){
                    if (mqConnection.isConnecting()){
                        status=10001;
                    }else if(mqConnection.isConnected()){
                        status=10002;
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            listener.onSuccess(null,bundle);
        }
    }

    /**
     * Builds the JSON password sent at connect. Example: appId "a1", token "pw", timestamp 1000,
     * version "2", secret "s" signs "a1pw10002s" with md5 and yields
     * {"appId":"a1","password":"pw","timestamp":"1000","version":"2","md5":...}.
     */
    private String createPasswordToken(String token, LoginExtraInfo loginExtraInfo) {
        String result = null;
        try{
            long timestamp = System.currentTimeMillis();
            String appId = HXIMConfigure.get().getAppId();
            String appSecret = HXIMConfigure.get().getAppSecret();
            String version = HXIMConfigure.get().getSdkVersion();
            if(version == null){
                version = "";
            }
            String md5 = "";
            // Values from a valid LoginExtraInfo replace the token, timestamp and md5 only when a
            // version is set; otherwise the signature is computed locally with the current time.
            if(loginExtraInfo!=null && loginExtraInfo.isValid() && !TextUtils.isEmpty(version)) {
                token = loginExtraInfo.getToken();
                timestamp = loginExtraInfo.getTimestamp();
                md5 = loginExtraInfo.getMd5();
                HXIMLogger.get().debug( "HXIMConnection->createPasswordToken:login by token!", null);
            }else {
                md5 = md5(appId+token+timestamp+version+appSecret);
            }

            JSONObject json = new JSONObject();
            json.put("appId", appId);
            json.put("password", token);
            json.put("timestamp", "" + timestamp);
            json.put("version", version);
            json.put("md5", md5);
            result = json.toString();
        }catch (Exception e) {
        }
        // If building the JSON fails, the bare token is used as the password.
        if(result == null){
            result = token;
        }
        return result;
    }

    /**
     * When create returns false, the method returns without attaching any listeners.
     */
    private void initMQConnection() throws MQException {
        if(!MQConnection.create(alias,
                HXIMConfigure.get().getHost(),
                HXIMConfigure.get().getPort(),
                HXIMConfigure.get().isSsl())){
            return;
        }

        MQConnection.get(alias).setOnMQMessageListener(new OnMQMessageListener() {
            @Override
            public void onMessage(MQMessage mqMessage) {
                // The raw payload is forwarded before it is parsed, so it still reaches the
                // transmitter even if PayloadBuilder.toMessage throws afterwards.
                try {
                    MessageTransmitter.get(currentUser).transmitPayload(mApplication, mqMessage.getTpoic(),
                            mqMessage.getMessage().getPayload());
                    Message message = PayloadBuilder.toMessage(mqMessage.getMessage().getPayload());
                    // Status 1 marks a received message, the same value publish uses for a sent
                    // one.
                    message.setStatus(1);
                    HXIMLogger.get().debug(TAG + " -------> call getCurrentTimeStamp=" + message.getRtime(), null);
                    MessageTransmitter.get(currentUser).transmitMessage(mApplication, mqMessage.getTpoic(), message, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MQConnection.get(alias).setOnMQStatusListener(new OnMQStatusListener() {
            @Override
            public void onStatusChange(MQConnection connection, MQStatus mqStatus, Throwable throwable) {
                // Any MQStatus not listed below is passed on as status 0.
                int status = 0;
                if(mqStatus == MQStatus.CONNECT_ING) {
                    status = 10001;
                } else if(mqStatus == MQStatus.CONNECT_SUCCESS) {
                    status = 10002;
                } else if(mqStatus == MQStatus.CONNECT_ERROR) {
                    status = 10003;
                } else if(mqStatus == MQStatus.CONNECT_CLOSED) {
                    status = 10004;
                } else if(mqStatus == MQStatus.RECONNECT_ING) {
                    status = 20001;
                } else if(mqStatus == MQStatus.RECONNECT_SUCCESS) {
                    status = 20002;
                }else if(mqStatus == MQStatus.DISCONNECTED) {
                    status = 30003;
                }
                Status mlibStatus = new Status(status, throwable);
                MessageTransmitter.get(currentUser).transmitStatus(mApplication, mlibStatus);
            }
        });
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or null on error. Each
     * byte becomes two hex digits. For example, 0xAB gives 'a' then 'b', because masking with 0xf
     * removes the sign extension that >>> leaves on negative bytes.
     */
    private String md5(String a) {
        char md5[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
        try {
            byte[] strTemp = a.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance( "MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j*2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                str[k++] = md5[byte0 >>> 4 &0xf];
                str[k++] = md5[byte0 &0xf];
            }
            return new String(str).toLowerCase();
        }catch (Exception e) {
            return null;
        }
    }

    private void register_push(){
        // Publishes the push token bytes at QoS 1 without retain to a broker system topic keyed by
        // push type, such as device-token-<type>/add.
        String path_add = "$SYS/brokers/clients/device-token-"+this.pushType+ "/add";
        if (this.pushType != null && !"".equals(this.pushType)){
            MQConnection.get(alias).publish(path_add, this.pushToken.getBytes(), 1, false, null);
        }
    }

    /**
     * Mirror of register_push that publishes to the /del topic instead.
     */
    private void unregister_push(){
        String path_del = "$SYS/brokers/clients/device-token-"+this.pushType+ "/del";
        if (this.pushType != null && !"".equals(this.pushType)){
            MQConnection.get(alias).publish(path_del, this.pushToken.getBytes(), 1, false, null);
        }
    }

    public void login(Context context, String userId, String password, String pushType,
                      String pushToken, LoginExtraInfo extraInfo, final OnMQActionListener listener) {
        HXIMLogger.get().error("HXIMConnection->onSystemMessage:connect login user=" + userId + " config=" +
                HXIMConfigure.get().toString(), null);
        // Stored before connecting so the connect callback can detect that a newer login has
        // replaced this user.
        currentUser = userId;
        currentPassword = password;
        // A null push type or token keeps the previous value rather than clearing it.
        if(pushType != null){
            this.pushType = pushType;
        }
        if(pushToken != null){
            this.pushToken = pushToken;
        }
        try {
            initMQConnection();
        }catch (MQException e){
            // listener is null-checked here, like the connect callbacks below.
            if(listener != null) {
                listener.onFailure(null,e);
            }
            return;
        }
        final MQOptions options = new MQOptions();
        options.setUserName(userId);

        // The password is sent as the JSON produced by createPasswordToken.
        options.setPassword(createPasswordToken(currentPassword, extraInfo).toCharArray());
        options.setWakeUpWhenPing(HXIMConfigure.get().isWakeUpWhenPing());
        // Client id is deviceType/appId/appExt/userId, for example "android/a1/ext/u7".
        MQConnection.get(alias).connect(context, HXIMConfigure.get().getDeviceType()+
                "/"+HXIMConfigure.get().getAppId()+"/"+
                HXIMConfigure.get().getAppExt() +"/" +
                userId, options, new OnMQActionListener() {
            @Override
            public void onSuccess(MQToken token) {
                HXIMLogger.get().error("HXIMConnection->onSystemMessage:connect login user=" + userId + "  onSuccess!", null);
                // If another login changed currentUser while this connect was pending, the success
                // is only logged and the caller's listener receives neither callback.
                if(currentUser != null && currentUser.equals(userId)){
                    if(HXIMConfigure.get().isShouldReceiveSelfMsg()) {
                        // Subscribes at QoS 1 to the user's own message topic, with no listener
                        // for the subscribe result.
                        MQConnection.get(alias).subscribe(CreateTopic.getMySelfMessageTopic(HXIMConfigure.get().getAppId(), userId), 1, null);
                    }

                    if(HXIMConfigure.get().isRegisterPush()) {
                        register_push();
                    }

                    if(listener != null) {
                        listener.onSuccess(token);
                    }
                }else{
                    HXIMLogger.get().error("HXIMConnection->login:code not equal! user="+userId+" currentUser="+currentUser, null);
                }
            }

            @Override
            public void onFailure(MQToken token, MQException e) {
                HXIMLogger.get().error("HXIMConnection->onSystemMessage:connect login user=" + userId + "  onFailure!", e);
                if(listener != null) {
                    listener.onFailure(token, e);
                }
            }
        });
    }

    /**
     * Runs unregister_push before disconnect so the deletion is published while the connection is
     * still open.
     */
    public void logout(Context context,OnMQActionListener listener) {
        unregister_push();
        MQConnection.get(alias).disconnect(listener);
    }

    /**
     * Replaces the stored type and token, including with null, and registers at once; an empty
     * type publishes nothing.
     */
    public void push(final Context context,String pushType, String pushToken,OnMQActionListener listener){
        this.pushType = pushType;
        this.pushToken = pushToken;
        register_push();
    }

    public void addStateNotice(final String user,
                               final int state,
                               final OnMQActionListener listener) {
        // 1: connect notices, 2: disconnect notices, otherwise both
        if(state == 1) {
            MQConnection.get(alias).subscribe(CreateTopic.getStateConnectNoticeTopic(user), 1, listener);
        }else if(state == 2) {
            MQConnection.get(alias).subscribe(CreateTopic.getStateDisconnectNoticeTopic(user), 1, listener);
        }else{
            // For any other state, the disconnect subscription is made only after the connect
            // subscription succeeds. The caller's listener then sees the second result, or the
            // first failure.
            MQConnection.get(alias).subscribe(CreateTopic.getStateConnectNoticeTopic(user), 1, new OnMQActionListener() {
                @Override
                public void onSuccess(MQToken token) {
                    HXIMLogger.get().error("HXIMConnection->addStateNotice:onSuccess user="+user+"  onSuccess!", null);
                    MQConnection.get(alias).subscribe(CreateTopic.getStateDisconnectNoticeTopic(user), 1, listener);
                }

                @Override
                public void onFailure(MQToken token, MQException e) {
                    HXIMLogger.get().error("HXIMConnection->addStateNotice->onFailure: user="+user+"  onFailure!", e);
                    if(listener != null) {
                        listener.onFailure(token, e);
                    }
                }
            });
        }
    }

    /**
     * Uses the same state codes as addStateNotice; for other values it unsubscribes connect
     * notices first, then disconnect notices.
     */
    public void removeStateNotice(final String user,
                                  final int state,
                                  final OnMQActionListener listener){
        if(state == 1) {
            MQConnection.get(alias).unsubscribe(CreateTopic.getStateConnectNoticeTopic(user), listener);
        }else if(state == 2) {
            MQConnection.get(alias).unsubscribe(CreateTopic.getStateDisconnectNoticeTopic(user), listener);
        }else{
            MQConnection.get(alias).unsubscribe(CreateTopic.getStateConnectNoticeTopic(user), new OnMQActionListener() {
                @Override
                public void onSuccess(MQToken token) {
                    HXIMLogger.get().error("HXIMConnection->removeStateNotice:onSuccess user="+user+"  onSuccess!", null);
                    MQConnection.get(alias).unsubscribe(CreateTopic.getStateDisconnectNoticeTopic(user), listener);
                }

                @Override
                public void onFailure(MQToken token, MQException e) {
                    HXIMLogger.get().error("HXIMConnection->removeStateNotice->onFailure: user="+user+"  onFailure!", e);
                    if(listener != null) {
                        listener.onFailure(token, e);
                    }
                }
            });
        }

    }

    /**
     * The payload is parsed only to track the message; the raw bytes are published at QoS 1
     * without retain. Tracked status goes 0 (pending) to 1 (sent) or -1 (failed), and each change
     * is sent to the transmitter using the caller's context.
     */
    public void publish(final Context context, final String topic, final byte[] payload, final OnMQActionListener listener) {
        try {
            final Message message = PayloadBuilder.toMessage(payload);
            message.setStatus(0);
            MQConnection.get(alias).publish(topic, payload, 1, false, new OnMQActionListener() {
                @Override
                public void onSuccess(MQToken token) {
                    HXIMLogger.get().debug(TAG + ":publish:onSuccess" + message.getMid(), null);
                    if(message != null) {
                        message.setStatus(1);
                        MessageTransmitter.get(currentUser).transmitUpdateMessage(context, message, true);
                    }
                    if(listener != null) {
                        listener.onSuccess(token);
                    }
                }

                @Override
                public void onFailure(MQToken token, MQException e) {
                    HXIMLogger.get().debug(TAG + ":publish:onFailure" + message.getMid(), null);
                    if(message != null) {
                        message.setStatus(-1);
                        MessageTransmitter.get(currentUser).transmitUpdateMessage(context, message, true);
                    }
                    if(listener != null) {
                        listener.onFailure(token, e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A parse or publish exception is reported to the listener as MQException code 50001;
            // listener is null-checked here.
            if(listener != null) {
                listener.onFailure(null, new MQException(50001,e));
            }
        }
    }
}
