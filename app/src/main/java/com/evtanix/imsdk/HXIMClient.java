/*
 * Gives host code one entry point to the IM SDK. Configuration, login, logout, push-token and
 * state-notice requests are packed into Bundles with an "action" key and posted over an
 * IpcConnection to HXIMService. Outgoing messages are also built here. Media messages follow one
 * path: a random mid is made, an OnIpcActionListener2 caller gets that mid and the conversation id
 * at once, a local record is made through MessagePersistence, the file is uploaded, and on success
 * sendMessage posts the serialized payload under the same mid. The singleton holds shared state
 * (current user, nickname, application context and a lazily built connection), so initConfig or
 * login should run first to set the context the connection is built with.
 */
package com.evtanix.imsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtanix.imsdk.Constant.StateNotificationEnum;
import com.evtanix.imsdk.cache.ImMemoryManager;
import com.evtanix.imsdk.config.HXIMConfigure;
import com.evtanix.imsdk.http.HttpError;
import com.evtanix.imsdk.http.business.BusinessOnHttpListener;
import com.evtanix.imsdk.http.business.BusinessRequest;
import com.evtanix.imsdk.http.module.FileUploadModule;
import com.evtanix.imsdk.http.module.callback.UploadFileCallback;
import com.evtanix.imsdk.ipc.IpcConnection;
import com.evtanix.imsdk.ipc.OnIpcActionData;
import com.evtanix.imsdk.ipc.exception.IpcExcption;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener;
import com.evtanix.imsdk.ipc.listener.OnIpcActionListener2;
import com.evtanix.imsdk.mq.service.MQService;
import com.evtanix.imsdk.msg.handler.MessageHandler;
import com.evtanix.imsdk.msg.model.Message;
import com.evtanix.imsdk.msg.model.SendMsgCallBackData;
import com.evtanix.imsdk.msg.persistence.MessagePersistence;
import com.evtanix.imsdk.msg.pojo.LoginExtraInfo;
import com.evtanix.imsdk.protocol.AbstractBaseMessageExtPayload;
import com.evtanix.imsdk.protocol.AudioPayload;
import com.evtanix.imsdk.protocol.CallPayload;
import com.evtanix.imsdk.protocol.FilePayload;
import com.evtanix.imsdk.protocol.ImagePayload;
import com.evtanix.imsdk.protocol.RobotPayload;
import com.evtanix.imsdk.protocol.TextPayload;
import com.evtanix.imsdk.protocol.VideoPayload;
import com.evtanix.imsdk.protocol.message.MessagePayload;
import com.evtanix.imsdk.protocol.payload.MsgCommonParam;
import com.evtanix.imsdk.protocol.payload.PayloadBuilder;
import com.evtanix.imsdk.protocol.upload.UploadMultiFile;
import com.evtanix.imsdk.push.PushToken;
import com.evtanix.imsdk.service.HXIMService;
import com.evtanix.imsdk.topic.CreateTopic;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.StringUtils;
import com.evtanix.imsdk.utils.TimeStampUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Each non-trivial method, including the anonymous callbacks, opens with a PatchProxy.proxy check.
 * When the static changeQuickRedirect hook claims the call, its result is returned and the body
 * below is skipped; otherwise the body runs as written.
 */
public class HXIMClient {
    private static String TAG = HXIMClient.class.getSimpleName();
    /**
     * Hook read by every PatchProxy.proxy call in this class and its anonymous callbacks; while it
     * is left unset, all method bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by get() and never reset anywhere in this class.
     */
    private static HXIMClient ourInstance;
    /**
     * Holds the application context, not the caller's Activity. initConfig, login, logout,
     * setPushToken and the main sendMessage set it. getIpcConnection uses whatever value is here
     * when it first builds the connection.
     */
    private Context ourContext = null;
    /**
     * Id of the signed-in user. initCurrentUser fills it lazily from ImMemoryManager, and login
     * and setUserId set it directly. It feeds message topics, the uid of stored messages and the
     * choice of per-user MessagePersistence.
     */
    private String currentUser = "";
    /**
     * Sender name written as sname into every outgoing payload and local record; only
     * setUserNickname changes it.
     */
    private String currentNickname = "";
    /**
     * Built once on first use by getIpcConnection; later changes to ourContext do not rebuild it.
     */
    private IpcConnection ipcConnection;
    //发送消息前是否通知界面
    private boolean isRemindBeforeUpload = true;
    //重复消息是否更新
    private boolean updateMessageWhenExist = false;

    /**
     * Private, so instances come only from get(); the log records which thread created the
     * singleton.
     */
    private HXIMClient() {
        HXIMLogger.get().debug("HXIMClient->HXIMClient construction thread=" + Thread.currentThread(), null);
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists. The
     * inner test stops two threads that both saw null from each creating an instance.
     */
    public static HXIMClient get() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 100584, new Class[0], HXIMClient.class);
        if (proxyResult.isSupported) {
            return (HXIMClient) proxyResult.result;
        }
        if (ourInstance == null) {
            synchronized (HXIMClient.class) {
                if (ourInstance == null) {
                    ourInstance = new HXIMClient();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Loads the user id at most once. A non-empty currentUser, set by login or setUserId, returns
     * at once, so ImMemoryManager is read only while the id is still empty. If getSelfCode still
     * yields an empty value, the next call tries again.
     */
    private void initCurrentUser(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100619, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(currentUser)) {
            return;
        }
        //初始化UserId
        ImMemoryManager.getInstance().getUserInfo(context);
        // getUserInfo is called with the context before getSelfCode is read, in that order.
        currentUser = ImMemoryManager.getInstance().getSelfCode();
    }

    /**
     * Asks the service to start reporting the given state for username; the enum travels as its
     * int value under state_notice_type. It does not set ourContext, so it relies on an earlier
     * initConfig or login to give the connection its context.
     */
    public void addStateNotification(StateNotificationEnum states, String username, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{states, username, onIpcActionListener}, this, changeQuickRedirect, false, 100592, new Class[]{StateNotificationEnum.class, String.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call addStateNotification: userId=" + username + " states=" + states.getValue(), null);
        Bundle data = new Bundle();
        data.putString("action", "add_state_notice");
        data.putString("username", username);
        data.putInt("state_notice_type", states.getValue());
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener);
    }

    /**
     * Plain getter not routed through PatchProxy; it returns the initial value until
     * initCurrentUser, login or setUserId fills the field.
     */
    public String getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Creates the connection lazily, targeting HXIMService and bound to ourContext as it stands at
     * the first call. If nothing has set ourContext yet, the connection is built with the null
     * initial value.
     */
    public IpcConnection getIpcConnection() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100585, new Class[0], IpcConnection.class);
        if (proxyResult.isSupported) {
            return (IpcConnection) proxyResult.result;
        }
        if (this.ipcConnection == null) {
            // The lock is held on the IpcConnection class object, not on this instance.
            synchronized (IpcConnection.class) {
                if (this.ipcConnection == null) {
                    this.ipcConnection = new IpcConnection(this.ourContext, HXIMService.class);
                }
            }
        }
        return this.ipcConnection;
    }

    /**
     * Validates the request before any IPC. Both the cached currentUser and userName must be
     * non-empty and equal. For example, currentUser "a" with userName "b" fails with code 0 and a
     * "user not equal" message, and an empty userName fails with "input params error!". Only a
     * match reaches the service, and a null listener simply gets no callback.
     */
    public void getLoginStatus(String userName, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{userName, onIpcActionListener}, this, changeQuickRedirect, false, 100591, new Class[]{String.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call getLoginStatus, this=" + this + " user=" + userName, null);
        if (!TextUtils.isEmpty(this.currentUser) && !TextUtils.isEmpty(userName)) {
            if (!this.currentUser.equals(userName)) {
                if (onIpcActionListener != null) {
                    onIpcActionListener.onFailure(new IpcExcption(0, "user not equal! user=" + userName + " currentUser=" + this.currentUser));
                }
                HXIMLogger.get().debug(TAG + " -------> call getLoginStatus:user not equal!", null);
            } else {
                Bundle data = new Bundle();
                data.putString("action", "get_login_status");
                data.putString("username", userName);
                IpcConnection ipcConnection = this.getIpcConnection();
                // Posts through checkConnectStatusAndPostRequest rather than the postRequest used
                // by the other requests in this class.
                ipcConnection.checkConnectStatusAndPostRequest(data, onIpcActionListener);
            }
        } else {
            if (onIpcActionListener != null) {
                onIpcActionListener.onFailure(new IpcExcption(0, "input params error!"));
            }
            HXIMLogger.get().debug(TAG + " -------> call getLoginStatus:input error!", null);
        }
    }

    /**
     * Uses currentUser as it stands, without calling initCurrentUser first;
     * getPersistence(Context) loads the user before choosing the persistence.
     */
    public MessagePersistence getPersistence() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100616, new Class[0], MessagePersistence.class);
        if (proxyResult.isSupported) {
            return (MessagePersistence) proxyResult.result;
        }
        // The persistence object is chosen by user id, so changing currentUser switches which
        // store later calls read and write.
        return MessagePersistence.get(this.currentUser);
    }

    /**
     * Builds the local Message record that mirrors what sendMessage serializes. It uses the same
     * topic formula, sender name, receiver and param fields, takes its stime from TimeStampUtil,
     * and is marked as not received. The given mid becomes the record's id, so it matches the id
     * the caller receives.
     */
    private Message createMessageByPayload(Context context, MsgCommonParam paramsBean, Map<String, Object> extMap, String mid, MessagePayload payload) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, paramsBean, extMap, mid, payload}, this, changeQuickRedirect, false, 100614, new Class[]{Context.class, MsgCommonParam.class, Map.class, String.class, MessagePayload.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        // The ext map is attached only to payloads that extend AbstractBaseMessageExtPayload;
        // other payload types ignore it. setExtPairs changes the payload object itself.
        if (extMap != null && payload instanceof AbstractBaseMessageExtPayload) {
            ((AbstractBaseMessageExtPayload) payload).setExtPairs(extMap);
        }
        String userId = this.currentUser;
        String nickname = this.currentNickname;
        // The topic is computed from the app id, conversation type, receiver and sender;
        // sendMessage passes the same four inputs, so the record and the sent message share a
        // topic.
        String topic = CreateTopic.getMsgTopic(HXIMConfigure.get().getAppId(), paramsBean.getType(), paramsBean.getTo(), userId);
        Message message;
        message = new PayloadBuilder(payload).setSname(nickname).setTopic(topic).setRtype(paramsBean.getType())
                .setRid(paramsBean.getTo()).setMid(mid).setRname(paramsBean.getToName())
                .setAtList(paramsBean.getAtStr()).setLevel(paramsBean.getLevel()).setReadList(paramsBean.getReadlist())
                .setPt(paramsBean.getPt()).setStime(TimeStampUtil.getCurrentTimeStamp(context)).toMessage();
        // The uid is set after toMessage because the builder chain receives only the sender's
        // name, not the id.
        message.setUid(userId);
        // A payload may already carry a conversation index. A null value is folded into an empty
        // one so a single test covers both, and only then is an id generated from receiver and
        // type. For example, getCindex() returning null leads to generateConversationId(to, type);
        // a non-empty cindex is kept as is.
        String cindex = message.getCindex();
        if (cindex == null) {
            cindex = "";
        }
        if ("".equals(cindex)) {
            cindex = MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType());
        }
        message.setReceived(false);
        message.setCindex(cindex);
        return message;
    }

    /**
     * Fires an asynchronous HTTP request for the server time. On success it saves the timestamp,
     * sets the login timestamp and resets the request status. Both error branches also reset the
     * request status, and failures are only logged.
     */
    public void getServerTimeStamp(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100615, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call getServerTimeStamp", null);
        // Loads the user id before the request is made.
        initCurrentUser(context);
        BusinessRequest.getTimeStamp(context, new BusinessOnHttpListener() {

            @Override
            public void onPayloadSuccess(Object result) {

                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 100630, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The listener hands over the body as an Object. It is cast to JSONObject and
                    // its numeric timestamp field is read. A cast or parse failure falls into the
                    // catch, which only prints the stack trace.
                    JSONObject payload = (JSONObject) result;
                    long serverTimeStamp = payload.getLong("timestamp");
                    HXIMLogger.get().debug(HXIMClient.TAG + " -------> call getServerTimeStamp:timeStamp=" + serverTimeStamp, null);
                    // The server time is saved before setLoginTimeStamp runs, in that order.
                    TimeStampUtil.saveServerTimeStamp(context, serverTimeStamp);
                    TimeStampUtil.setLoginTimeStamp(context);
                    TimeStampUtil.resetRequestStatus(); //重置时间戳获取请求标记
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerError(int httpErrorCode, String message) {

                if (PatchProxy.proxy(new Object[]{httpErrorCode, message}, this, changeQuickRedirect, false, 100632, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Resets the request status on server error just as the success branch does, then
                // logs the message.
                TimeStampUtil.resetRequestStatus(); //重置时间戳获取请求标记
                HXIMLogger.get().debug(HXIMClient.TAG + " -------> call getServerTimeStamp->onServerError: " + message, null);
            }

            @Override
            public void onNetError(HttpError error) {

                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 100631, new Class[]{HttpError.class}, Void.TYPE).isSupported) {
                    return;
                }
                TimeStampUtil.resetRequestStatus(); //重置时间戳获取请求标记
                HXIMLogger.get().debug(HXIMClient.TAG + " -------> call getServerTimeStamp->onNetError: " + error.getErrorMessage() + " code=" + error.getErrorCode(), null);
            }
        });
    }

    public String getUserNickName() {
        return this.currentNickname;
    }

    /**
     * Stores the application context and loads the user before posting, so that when initConfig is
     * the first call, the connection built by getIpcConnection is bound to this context.
     * HXIMConfigure goes through putSerializable, so it must be Serializable.
     */
    public void initConfig(Context context, HXIMConfigure hxImConfig, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, hxImConfig, onIpcActionListener}, this, changeQuickRedirect, false, 100587, new Class[]{Context.class, HXIMConfigure.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call initConfig", null);
        // Keeps the application context rather than the passed one, so the long-lived singleton
        // and its connection do not hold an Activity.
        this.ourContext = context.getApplicationContext();
        this.initCurrentUser(context);
        Bundle data = new Bundle();
        data.putString("action", "init_config");
        data.putSerializable("config", hxImConfig);
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener);
    }

    /**
     * Shortest overload. It passes a null config, which the full login then leaves out of the
     * Bundle.
     */
    public void login(Context context, String userId, String userToken, PushToken pushToken, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, userId, userToken, pushToken, onIpcActionListener}, this, changeQuickRedirect, false, 100588, new Class[]{Context.class, String.class, String.class, PushToken.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }

        this.login(context, userId, userToken, pushToken, null, onIpcActionListener);
    }

    /**
     * Passes null extra info, so the full login sends no "extra" key.
     */
    public void login(Context context, String userId, String userToken, PushToken pushToken, HXIMConfigure hxImConfig, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, userId, userToken, pushToken, hxImConfig, onIpcActionListener}, this, changeQuickRedirect, false, 100589, new Class[]{Context.class, String.class, String.class, PushToken.class, HXIMConfigure.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.login(context, userId, userToken, pushToken, hxImConfig, null, onIpcActionListener);
    }

    /**
     * Full login. It fills the Bundle, records the user and context, posts the request, then asks
     * the server for its time. currentUser is set before the service answers, so it holds userId
     * even if the login later fails.
     */
    public void login(Context context, String userId, String userToken, PushToken originPushToken,
                      HXIMConfigure hxImConfig, LoginExtraInfo loginExtraInfo, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, userId, userToken, originPushToken, hxImConfig, loginExtraInfo, onIpcActionListener}, this, changeQuickRedirect, false, 100590, new Class[]{Context.class, String.class, String.class, PushToken.class, HXIMConfigure.class, LoginExtraInfo.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call login, this=" + this, null);
        // A null push token is replaced by a fresh PushToken so that getPushType and getPushToken
        // below are never called on null.
        PushToken pushToken = originPushToken == null ? new PushToken() : originPushToken;
        Bundle data = new Bundle();
        data.putString("action", "login");
        data.putString("username", userId);
        data.putString("password", userToken);
        data.putString("push_type", pushToken.getPushType());
        data.putString("push_token", pushToken.getPushToken());
        // The config key is added only when a configure object is given; otherwise the Bundle has
        // no "config" entry.
        if (hxImConfig != null) {
            data.putSerializable("config", hxImConfig);
        }
        if (loginExtraInfo != null) {
            // The extra info travels as its JSON string; a String is Serializable, so
            // putSerializable accepts it.
            data.putSerializable("extra", loginExtraInfo.toJsonStr());
        }

        HXIMLogger.get().debug(TAG + " -------> user = " + userId, null);
        // the token itself is a credential and is not written to the log
        HXIMLogger.get().debug(TAG + " -------> token = " + (TextUtils.isEmpty(userToken) ? "" : "***"), null);
        this.currentUser = userId;
        // The context must be stored before getIpcConnection runs, so that a connection built for
        // the first time gets it.
        this.ourContext = context.getApplicationContext();
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener);
        // The time request runs alongside the login and does not wait for the service's answer.
        // setLoginTimeStamp below marks the login locally straight away, and a successful time
        // reply calls it again.
        this.getServerTimeStamp(context); //请求服务器时间戳
        TimeStampUtil.setLoginTimeStamp(context);
    }

    /**
     * A null context is allowed; in that case the stored ourContext is kept. This is the only
     * request here that uses the three-argument postRequest, passing false.
     */
    public void logout(Context context, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, onIpcActionListener}, this, changeQuickRedirect, false, 100594, new Class[]{Context.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call logout this=" + this, null);
        Bundle data = new Bundle();
        data.putString("action", "logout");
        if (context != null) {
            this.ourContext = context.getApplicationContext();
        }
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener, false);
    }

    /**
     * Mirror of addStateNotification using action remove_state_notice. It sends the same keys and
     * relies in the same way on an earlier call having set ourContext.
     */
    public void removeStateNotification(StateNotificationEnum state, String username, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{state, username, onIpcActionListener}, this, changeQuickRedirect, false, 100593, new Class[]{StateNotificationEnum.class, String.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call removeStateNotification: userId=" + username + " states=" + state.getValue(), null);
        Bundle data = new Bundle();
        data.putString("action", "remove_state_notice");
        data.putString("username", username);
        data.putInt("state_notice_type", state.getValue());
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener);
    }

    /**
     * Stores a message locally without sending it. A new random mid is made, the record is
     * inserted, and the conversation is updated from it with null as the second argument. The
     * insert result is only logged, so the built message is returned whatever that result is.
     */
    public Message savePayloadToDb(Context context, MsgCommonParam paramsBean, MessagePayload payload, Map<String, Object> extMap) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, paramsBean, payload, extMap}, this, changeQuickRedirect, false, 100612, new Class[]{Context.class, MsgCommonParam.class, MessagePayload.class, Map.class}, Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        initCurrentUser(context);
        // A fresh UUID is used here, so the stored message cannot share an id with anything sent
        // earlier.
        Message message = createMessageByPayload(context, paramsBean, extMap, UUID.randomUUID().toString(), payload);
        long result = this.getPersistence().insertMessage(context, message);
        HXIMLogger.get().debug(TAG + " ------->savePayloadToDb=" + result, null);
        this.getPersistence().updateConversation(context, null, message);
        return message;
    }

    /**
     * Sends a voice note in two phases. Before the upload, the caller gets the mid and a local
     * record is made that holds the local path and no URL. After FileUploadModule returns a URL,
     * the URL is set on the same payload object and sendMessage posts it under the same mid. A
     * missing file gives a size of 0 and is still handed to the upload.
     */
    public void sendAudMessage(final Context context, final MsgCommonParam paramsBean, String audioPath, int duration, final OnIpcActionListener onIpcActionListener, final Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, audioPath, new Integer(duration), onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100604, new Class[]{Context.class, MsgCommonParam.class, String.class, Integer.TYPE, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendAudMessage", null);
        final File audioFile = new File(audioPath);
        long fileSize = 0;
        if (audioFile.exists()) {
            fileSize = audioFile.length();
        }
        final String mid = UUID.randomUUID().toString();
        // OnIpcActionData pairs the listener with the mid, so an upload failure is reported
        // against this message. It is built before the upload because the error callback needs it.
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        // Only OnIpcActionListener2 callers get the mid and conversation id here, before any
        // network work. The later sendMessage call passes isCompatibleMode false so this report is
        // not repeated.
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
            ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
        }
        //构建语音消息
        final AudioPayload audioMessage = new AudioPayload(context.getResources().getString(R.string.notify_audio), null, fileSize, duration, audioPath);
        // Makes the local record before the upload starts, using the payload that still has no
        // URL.
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, audioMessage);
        //上传语音
        FileUploadModule.uploadFile(context, audioFile.getName(), audioPath, new UploadFileCallback() {
            @Override
            public void onUploadSuccess(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 100620, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                audioMessage.setUrl(url);
                // Uses the captured mid, so the sent message matches the local record and the id
                // already given to the caller. Inside sendMessage the ext map is applied again and
                // noticeNewMessageBeforeUpload runs a second time for this mid, now with the URL
                // set.
                HXIMClient.this.sendMessage(mid, context, paramsBean, audioMessage, onIpcActionListener, false, extMap, false);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), e}, this, changeQuickRedirect, false, 100621, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Upload errors are mapped to code -1 with the exception attached.
                onIpcActionData.onFailure(new IpcExcption(-1, e));
            }
        });
    }

    /**
     * Call payloads need no upload, so this goes straight to the direct sendMessage path, which
     * makes the mid and reports it to an OnIpcActionListener2 itself.
     */
    public void sendCallMessage(Context context, MsgCommonParam paramsBean, CallPayload payload, OnIpcActionListener onIpcActionListener, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, payload, onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100603, new Class[]{Context.class, MsgCommonParam.class, CallPayload.class, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendCallMessage", null);
        this.sendMessage(context, paramsBean, payload, onIpcActionListener, extMap);
    }

    /**
     * Same two-phase flow as sendAudMessage. The caller's fileSize is kept unless it is zero or
     * negative and the file exists. For example, passing 0 for a 2048-byte file yields 2048,
     * passing 500 keeps 500, and passing 0 for a missing file keeps 0.
     */
    public void sendFileMessage(final Context context, final MsgCommonParam paramsBean, String filePath, String desc, long fileSize, final OnIpcActionListener onIpcActionListener, final Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, filePath, desc, new Long(fileSize), onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100608, new Class[]{Context.class, MsgCommonParam.class, String.class, String.class, Long.TYPE, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendFileMessage", null);
        final File file = new File(filePath);
        if (fileSize <= 0 && file.exists()) {
            fileSize = file.length();
        }
        final String mid = UUID.randomUUID().toString();
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
            ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
        }
        //构建文件消息
        final FilePayload fileMessage = new FilePayload(context.getResources().getString(R.string.notify_file), null, fileSize,
                filePath, desc);
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, fileMessage);
        //上传文件
        FileUploadModule.uploadFile(context, file.getName(), filePath, new UploadFileCallback() {
            @Override
            public void onUploadSuccess(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 100624, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                fileMessage.setUrl(url);
                // Posts under the mid already reported, with isCompatibleMode false, as the audio
                // path does.
                HXIMClient.this.sendMessage(mid, context, paramsBean, fileMessage, onIpcActionListener, false, extMap, false);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), e}, this, changeQuickRedirect, false, 100625, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIpcActionData.onFailure(new IpcExcption(-1, e));
            }
        });
    }

    /**
     * Same two-phase flow. imgUrl is a local file path here: it is read for its size and uploaded,
     * and the returned URL replaces the payload's null URL before sending. width and height go
     * into the payload as given, without being measured.
     */
    public void sendImgMessage(final Context context, final MsgCommonParam paramsBean, String imgUrl, int width, int height, final OnIpcActionListener onIpcActionListener, final Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, imgUrl, new Integer(width), new Integer(height), onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100606, new Class[]{Context.class, MsgCommonParam.class, String.class, Integer.TYPE, Integer.TYPE, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendImgMessage", null);
        final File imgFile = new File(imgUrl);
        long fileSize = 0;
        if (imgFile.exists()) {
            fileSize = imgFile.length();
        }
        final String mid = UUID.randomUUID().toString();
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
            ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
        }
        //构建消息对象
        final ImagePayload imageMessage = new ImagePayload(context.getResources().getString(R.string.notify_img), null, fileSize, width, height, imgUrl);
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, imageMessage);
        //上传图片
        FileUploadModule.uploadFile(context, imgFile.getName(), imgUrl, new UploadFileCallback() {
            @Override
            public void onUploadSuccess(String url) {

                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 100622, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                imageMessage.setUrl(url);
                // Sends with the captured mid and isCompatibleMode false, so the caller is not
                // told the mid a second time.
                HXIMClient.this.sendMessage(mid, context, paramsBean, imageMessage, onIpcActionListener, false, extMap, false);
            }

            @Override
            public void onError(int errorCode, Exception e) {

                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), e}, this, changeQuickRedirect, false, 100623, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIpcActionData.onFailure(new IpcExcption(-1, e));
            }
        });
    }

    /**
     * Core send. It builds the serialized payload with topic, mid, sender, receiver, param fields,
     * stime from TimeStampUtil and the app title, then posts action "send" with topic and body
     * over IPC. The upload paths pass their mid with isCompatibleMode false; direct sends pass an
     * empty mid with true. The local record is made before the post, regardless of whether
     * delivery succeeds.
     */
    public void sendMessage(String mid, Context context, MsgCommonParam paramsBean, MessagePayload payload, OnIpcActionListener onIpcActionListener, boolean isCompatibleMode, Map<String, Object> extMap, boolean isExtMapValid) {
        if (PatchProxy.proxy(new Object[]{mid, context, paramsBean, payload, onIpcActionListener, new Byte(isCompatibleMode ? (byte) 1 : (byte) 0), extMap, new Byte(isExtMapValid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100596, new Class[]{String.class, Context.class, MsgCommonParam.class, MessagePayload.class, OnIpcActionListener.class, Boolean.TYPE, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendMessage", null);
        // Loads the user id first, because currentUser feeds the topic right below.
        this.initCurrentUser(context);
        Bundle data = new Bundle();
        String userId = this.currentUser;
        String nickname = this.currentNickname;
        String topic = CreateTopic.getMsgTopic(HXIMConfigure.get().getAppId(), paramsBean.getType(), paramsBean.getTo(), userId);
        // An empty mid, as passed by the context-first overloads, is replaced with a random UUID
        // before it is used in the payload and the callbacks.
        if (StringUtils.isEmpty(mid)) {
            mid = UUID.randomUUID().toString();
        }
        // For upload paths the payload already carries these pairs from the earlier local record,
        // so they are set again on the same object.
        if (extMap != null && payload instanceof AbstractBaseMessageExtPayload) {
            ((AbstractBaseMessageExtPayload) payload).setExtPairs(extMap);
        }
        // The builder chain ends in toPayload, producing the bytes for IPC, whereas
        // createMessageByPayload ends in toMessage. setTitle appears only in this chain.
        byte[] messagePayload = new PayloadBuilder(payload).setSname(nickname).setTopic(topic).setRtype(paramsBean.getType())
                .setRid(paramsBean.getTo()).setMid(mid).setStime(TimeStampUtil.getCurrentTimeStamp(context))
                .setRname(paramsBean.getToName()).setAtList(paramsBean.getAtStr()).setLevel(paramsBean.getLevel())
                .setReadList(paramsBean.getReadlist()).setPt(paramsBean.getPt()).setTitle(HXIMConfigure.get().getAppTitle()).toPayload();
        data.putString("action", "send");
        data.putString("topic", topic);
        data.putByteArray("body", messagePayload);
        // The context is stored before getIpcConnection below, so a connection built here for the
        // first time gets it.
        this.ourContext = context.getApplicationContext();
        // The wrapper, not the raw listener, is what goes to postRequest, so the result is tied to
        // this mid.
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            // Compatibility mode marks a direct send whose mid nobody has reported yet, so it is
            // reported here before the request is posted.
            if (isCompatibleMode) {
                SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
                ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
            }
        }
        // Records the message locally before it is posted, using the final mid.
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, payload);
        // Called after every read of paramsBean in this method; any new read of paramsBean must
        // stay above this line.
        paramsBean.recycle();
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionData);
    }

    /**
     * Delegates with no ext map.
     */
    public void sendMessage(String mid, Context context, MsgCommonParam paramsBean, MessagePayload payload, OnIpcActionListener onIpcActionListener, boolean isCompatibleMode) {
        if (PatchProxy.proxy(new Object[]{mid, context, paramsBean, payload, onIpcActionListener, new Byte(isCompatibleMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100598, new Class[]{String.class, Context.class, MsgCommonParam.class, MessagePayload.class, OnIpcActionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sendMessage(mid, context, paramsBean, payload, onIpcActionListener, isCompatibleMode, null, true);
    }

    /**
     * Delegates with the given ext map; the trailing boolean is always true from here.
     */
    public void sendMessage(String mid, Context context, MsgCommonParam paramsBean, MessagePayload payload, OnIpcActionListener onIpcActionListener, boolean isCompatibleMode, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{mid, context, paramsBean, payload, onIpcActionListener, new Byte(isCompatibleMode ? (byte) 1 : (byte) 0), extMap}, this, changeQuickRedirect, false, 100597, new Class[]{String.class, Context.class, MsgCommonParam.class, MessagePayload.class, OnIpcActionListener.class, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sendMessage(mid, context, paramsBean, payload, onIpcActionListener, isCompatibleMode, extMap, true);
    }

    /**
     * Direct send: an empty mid and compatibility mode true, so sendMessage makes the mid and
     * reports it.
     */
    public void sendMessage(Context context, MsgCommonParam paramsBean, MessagePayload payload, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, payload, onIpcActionListener}, this, changeQuickRedirect, false, 100599, new Class[]{Context.class, MsgCommonParam.class, MessagePayload.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sendMessage("", context, paramsBean, payload, onIpcActionListener, true, null, true);
    }

    /**
     * Same as the overload above, but the ext map is carried through.
     */
    public void sendMessage(Context context, MsgCommonParam paramsBean, MessagePayload payload, OnIpcActionListener onIpcActionListener, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, payload, onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100600, new Class[]{Context.class, MsgCommonParam.class, MessagePayload.class, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sendMessage("", context, paramsBean, payload, onIpcActionListener, true, extMap, true);
    }

    /**
     * Robot message. cmdList is uploaded as the single file, and its returned URL becomes the
     * payload's file URL before sending; question and title go in as given. An upload failure, or
     * any exception while reading the result or sending, reaches the listener with code -1.
     */
    public void sendRobotMessage(final Context context, final MsgCommonParam paramsBean, String question, String cmdList, String title, final OnIpcActionListener onIpcActionListener, final Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, question, cmdList, title, onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100611, new Class[]{Context.class, MsgCommonParam.class, String.class, String.class, String.class, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendRobotMessage", null);
        final String mid = UUID.randomUUID().toString();
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
            ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
        }
        final RobotPayload robotMsgPayload = new RobotPayload(context.getResources().getString(R.string.notify_robot_msg), question, title, "", cmdList);
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, robotMsgPayload);
        String robotImgUrl = cmdList;
        String[] urls = new String[1];
        urls[0] = robotImgUrl;
        UploadMultiFile upload = new UploadMultiFile(context, urls);
        upload.upload(new UploadMultiFile.OnUploadFinished() {
            public void onFailed(Exception e) {

                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 100629, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIpcActionData.onFailure(new IpcExcption(-1, e));
            }

            public void onSuccess(String[] urls) {

                if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 100628, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug(TAG + " -------> call sendRobotMessage:upload success!", null);
                try {
                    // Index 0 matches the single entry placed in urls before the upload.
                    String cmdUrls = urls[0];
                    robotMsgPayload.setFileUrl(cmdUrls);
                    HXIMClient.this.sendMessage(mid, context, paramsBean, robotMsgPayload, onIpcActionListener, false, extMap, false);
                } catch (Exception e) {
                    onIpcActionData.onFailure(new IpcExcption(-1, e));
                }
            }
        });
    }

    /**
     * Overload with no ext map.
     */
    public void sendTextMessage(Context context, MsgCommonParam paramsBean, String text, boolean isAesEncyption, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, text, new Byte(isAesEncyption ? (byte) 1 : (byte) 0), onIpcActionListener}, this, changeQuickRedirect, false, 100602, new Class[]{Context.class, MsgCommonParam.class, String.class, Boolean.TYPE, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sendTextMessage(context, paramsBean, text, isAesEncyption, onIpcActionListener, null);
    }

    /**
     * isAesEncyption is passed only to TextPayload. Text needs no upload, so it takes the direct
     * sendMessage path with a generated mid and compatibility mode.
     */
    public void sendTextMessage(Context context, MsgCommonParam paramsBean, String text, boolean isAesEncyption, OnIpcActionListener onIpcActionListener, Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, text, new Byte(isAesEncyption ? (byte) 1 : (byte) 0), onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100601, new Class[]{Context.class, MsgCommonParam.class, String.class, Boolean.TYPE, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendTextMessage", null);
        TextPayload textMessage = new TextPayload(text, isAesEncyption);
        this.sendMessage(context, paramsBean, textMessage, onIpcActionListener, extMap);
    }

    /**
     * Video message. The preview image and the video are uploaded together and mapped back by
     * position. size, width, height, title and duration are taken from the caller, not measured.
     */
    public void sendVideoMessage(final Context context, final MsgCommonParam paramsBean, long size, int width, int height, String title, int duration, String previewImgUrl, String videoUrl, final OnIpcActionListener onIpcActionListener, final Map<String, Object> extMap) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, new Long(size), new Integer(width), new Integer(height), title, new Integer(duration), previewImgUrl, videoUrl, onIpcActionListener, extMap}, this, changeQuickRedirect, false, 100610, new Class[]{Context.class, MsgCommonParam.class, Long.TYPE, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, OnIpcActionListener.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call sendVideoMessage", null);
        final String mid = UUID.randomUUID().toString();
        final OnIpcActionData onIpcActionData = new OnIpcActionData(onIpcActionListener, mid);
        if (onIpcActionListener != null && onIpcActionListener instanceof OnIpcActionListener2) {
            SendMsgCallBackData msgData = new SendMsgCallBackData(mid, MessageHandler.get().generateConversationId(paramsBean.getTo(), paramsBean.getType()));
            ((OnIpcActionListener2) onIpcActionListener).commitMsgBackImmediately(mid, msgData);
        }
        final VideoPayload videoPayload = new VideoPayload(context.getResources().getString(R.string.notify_video), null,
                "", size, width, height, title, duration, previewImgUrl, videoUrl);
        noticeNewMessageBeforeUpload(context, paramsBean, extMap, mid, videoPayload);
        String videoImgUrl = previewImgUrl;
        String cmdUrls = videoImgUrl;
        String cmdUrls2 = videoUrl;
        // Order matters: onSuccess reads index 0 as the preview and index 1 as the video file, so
        // swapping these entries would swap the two URLs in the payload.
        String[] urls = new String[2];
        urls[0] = cmdUrls;
        urls[1] = cmdUrls2;
        UploadMultiFile upload = new UploadMultiFile(context, urls);
        upload.upload(new UploadMultiFile.OnUploadFinished() {
            public void onFailed(Exception e) {

                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 100627, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                onIpcActionData.onFailure(new IpcExcption(-1, e));
            }

            public void onSuccess(String[] urls) {

                if (PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 100626, new Class[]{String[].class}, Void.TYPE).isSupported) {
                    return;
                }
                HXIMLogger.get().debug(TAG + " -------> call sendVideoMessage:upload success!", null);
                try {
                    String cmdUrls = urls[0];
                    String cmdUrls2 = urls[1];
                    videoPayload.setPreimg(cmdUrls);
                    videoPayload.setFileUrl(cmdUrls2);
                    // Sends once both URLs are set, under the mid already reported to the caller.
                    HXIMClient.this.sendMessage(mid, context, paramsBean, videoPayload, onIpcActionListener, false, extMap, false);
                } catch (Exception e) {
                    onIpcActionData.onFailure(new IpcExcption(-1, e));
                }
            }
        });
    }

    /**
     * Sends the push type and token for the current session. Unlike login, pushToken is read
     * directly with no default, so it must not be null.
     */
    public void setPushToken(Context context, PushToken pushToken, OnIpcActionListener onIpcActionListener) {
        if (PatchProxy.proxy(new Object[]{context, pushToken, onIpcActionListener}, this, changeQuickRedirect, false, 100595, new Class[]{Context.class, PushToken.class, OnIpcActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        HXIMLogger.get().debug(TAG + " -------> call setPushToken", null);
        this.initCurrentUser(context);
        Bundle data = new Bundle();
        data.putString("action", "set_push_token");
        data.putString("push_type", pushToken.getPushType());
        data.putString("push_token", pushToken.getPushToken());
        // The context is stored after initCurrentUser and before getIpcConnection, so a first-time
        // connection gets it.
        this.ourContext = context.getApplicationContext();
        IpcConnection ipcConnection = this.getIpcConnection();
        ipcConnection.postRequest(data, onIpcActionListener);
    }

    /**
     * When false, noticeNewMessageBeforeUpload does nothing, so no local record is made at any
     * point of a send; the IPC post itself is unchanged.
     */
    public void setRemindBeforeUpload(boolean isRemindBeforeUpload) {
        this.isRemindBeforeUpload = isRemindBeforeUpload;
    }

    /**
     * Keeps the flag in this object and also passes it to MessagePersistence through a static
     * setter.
     */
    public void setUpdateMessageWhenExist(boolean updateMessageWhenExist) {
        if (PatchProxy.proxy(new Object[]{new Byte(updateMessageWhenExist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 100586, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.updateMessageWhenExist = updateMessageWhenExist;
        MessagePersistence.setUpdateMessageWhenExist(updateMessageWhenExist);
    }

    /**
     * Overrides the cached id; once it is non-empty, initCurrentUser no longer reads
     * ImMemoryManager.
     */
    public void setUserId(String userId) {
        this.currentUser = userId;
    }

    /**
     * The only place currentNickname is set; messages built before this call carry the earlier
     * name.
     */
    public void setUserNickname(String nickname) {
        this.currentNickname = nickname;
    }

    /**
     * Stops HXIMService and MQService. Exceptions from stopService are caught and printed, and the
     * cached ipcConnection is left in place.
     */
    public void stopHxImService(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100618, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            context.stopService(new Intent(context, HXIMService.class));
            context.stopService(new Intent(context, MQService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike getPersistence(), this loads the user id first, so an empty currentUser is filled
     * from ImMemoryManager before the store is chosen.
     */
    public MessagePersistence getPersistence(Context context) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100617, new Class[]{Context.class}, MessagePersistence.class);
        if (proxyResult.isSupported) {
            return (MessagePersistence) proxyResult.result;
        }
        initCurrentUser(context);
        return MessagePersistence.get(currentUser);
    }

    /**
     * Records the outgoing message locally before any upload or IPC post, under the same mid the
     * send will use. It is skipped when isRemindBeforeUpload is false. On the upload paths it runs
     * twice for one mid: first without a URL, then again inside sendMessage with the URL set.
     */
    private void noticeNewMessageBeforeUpload(Context context, MsgCommonParam paramsBean, Map<String, Object> extMap, String mid, MessagePayload payload) {
        if (PatchProxy.proxy(new Object[]{context, paramsBean, extMap, mid, payload}, this, changeQuickRedirect, false, 100613, new Class[]{Context.class, MsgCommonParam.class, Map.class, String.class, MessagePayload.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isRemindBeforeUpload) {
            Message message = createMessageByPayload(context, paramsBean, extMap, mid, payload);
            // getPersistence() is used without loading the user, but every caller of this method
            // has already run initCurrentUser or set the id.
            this.getPersistence().onMessageTransmit(context, message, true, true);
        }
    }
}
