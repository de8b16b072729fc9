/*
 * Acts as the single hub between the push service's local clients and the remote server. Session
 * status callbacks from ConnectionManager drive the lifecycle: a successful connection triggers
 * authentication, and an accepted authentication starts the heartbeat and then rebinds or restarts
 * clients. Incoming packets arrive through onReceived and are matched by sequence number to the
 * request that caused them before being dispatched. Intents from clients are parsed by
 * BusinessParser, reflected in ClientManager state, then sent through ConnectionManager. The
 * connected and authenticated flags, together with the alarm-based heartbeat, are shared across
 * these paths.
 */
package com.evtanix.android.common.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.evtanix.android.common.logging.Logcat;
import com.evtanix.android.pushservice.Client;
import com.evtanix.android.pushservice.PushServiceIfind;
import com.evtanix.android.pushservice.PushSetting;
import com.evtanix.android.pushservice.util.PushFileManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 与服务器连接、交互的核心类
 * 
 */
public class CommunicationManager implements ReceivedDataHandler,
        SessionStatusListener {

    /**
     * Robust redirect hook checked at the top of most methods: when PatchProxy reports a call as
     * supported, its result replaces the method body entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CommunicationManager";
    /** 唯一实例 */
    private static CommunicationManager instance;
    /** 连接管理者 */
    private ConnectionManager connectionManager = null;
    /** 客户端列表 */
    private ClientManager clientManager = null;
    /** 业务解析管理者 */
    private BusinessParser businessParser = null;
    /** 认证是否通过 */
    private static boolean authenticated = true;
    /** 是否连接上 */
    private boolean connected;
    /** 心跳定时任务 */
    private PendingIntent heartbeatAction = null;
    /**
     * Stays null when no Context is available at construction, which makes scheduleHeartbeat
     * return false and cancelHeartbeat do nothing.
     */
    private AlarmManager alarmManager = null;
    private Context context;

    /**
     * 获取实例<br>
     * 
     * @return CommunicationManager
     **/
    public static final synchronized CommunicationManager getInstance() {
        // The redirect check runs inside the synchronized method, so a redirected result is also
        // returned under the class lock.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 17537, new Class[]{}, CommunicationManager.class);
        if (result.isSupported) {
            return (CommunicationManager) result.result;
        }

        // Lazy creation under the class lock; the constructor reads PushSetting's context, so
        // PushSetting must hold a context before the first call, otherwise alarms are never
        // available for this instance.
        if (instance == null) {
            instance = new CommunicationManager();
        }
        return instance;
    }

    private CommunicationManager() {
        connectionManager = new ConnectionManager();
        // Registers this object for both received data and session status before any connection is
        // attempted, so no early callback is missed.
        connectionManager.setReceivedDataHandler(this);
        clientManager = new ClientManager();
        businessParser = new BusinessParser();
        connectionManager.setSessionStatusListener(this);
        // Built once here and reused; createHeartbeatAction returns null without a context, and
        // scheduleHeartbeat then reports failure.
        heartbeatAction = createHeartbeatAction();
        context = PushSetting.getInstance().getContext();
        if (context != null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        } else {
            Logcat.logHexinDebug(TAG, "CommunicationManager() context == null");
            writeLog("CommunicationManager() context == null");
        }
    }

    /**
     * 新建心跳
     */
    private PendingIntent createHeartbeatAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17548, new Class[]{}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }

        if (PushSetting.getInstance().getContext() != null) {
            // Targets the PushServiceIfind service both by class and by explicit component name;
            // the action and the heartbeat extra let that service recognise an alarm delivery.
            Intent intent = new Intent(PushSetting.getInstance().getContext(), PushServiceIfind.class);
            intent.putExtra("pushservice_heartbeat", "heartbeat");
            intent.setComponent(new ComponentName(PushSetting.getInstance().getContext().getPackageName(), "com.evtanix.android.pushservice.PushServiceIfind"));
            intent.setAction("com.evtanix.android.push.action.ifind.HEARTBEAT");
            int flag;
            // From API 31 Android requires a PendingIntent to declare mutability, so FLAG_MUTABLE
            // is added there; FLAG_UPDATE_CURRENT makes a repeated call update the extras of the
            // existing PendingIntent with request code 10002 instead of creating a second one.
            if (Build.VERSION.SDK_INT >= 31) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            return PendingIntent.getService(PushSetting.getInstance().getContext(), 10002, intent, flag);
        }
        Logcat.logInfo(TAG, "Alarm getAlarmAction == null");
        writeLog("Alarm getAlarmAction == null");
        return null;
    }

    /**
     * 作用：监听到有接收数据时
     * 
     * @param stuffStruct 接收到的数据
     */
    @Override
    public void onReceived(StuffBaseStruct stuffStruct) {
        // Entry point for every decoded packet from ConnectionManager; a redirected call skips
        // both dispatch and the request-history trim below.
        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 17557, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        if (stuffStruct == null) {
            return;
        }
        Logcat.logHexinDebug(TAG, "handleReceveData" + stuffStruct.getLength());
        // The error code field carries the sequence number that links a response to the request
        // recorded when it was sent.
        int seq = stuffStruct.getErrorCode();

        RequestInfo requestInfo = connectionManager.getRequestInfo(seq);
        // A packet of length 1 is a server push and needs no matching request; any other packet
        // without a recorded request is dropped here and, because of this early return, its
        // sequence is not trimmed.
        if (requestInfo == null && stuffStruct.getLength() != 1) {
            return;
        }
        if (stuffStruct.getLength() == 1) {
            // 推送资源
            handlePushMessage(stuffStruct);
        } else if (requestInfo.getFlags() == 524288) {

            // Strips the encode flag bits and the sign bit from the stored type to recover the
            // bare command. Example: with an encode flag of 0x100 and a stored type of 0x102, the
            // mask is 0x7FFFFEFF and the command is 2, a subscribe reply.
            int targetCommand = requestInfo.getType()
                    & (~connectionManager.getEncodeFlag() & 0x7FFFFFFF);
            // Commands outside 0 to 4 match no case and are silently ignored.
            switch (targetCommand) {
                case 0:
                    // 鉴权应答
                    handleAuthResult(stuffStruct);
                    break;
                case 1:
                    // 应用注册应答
                    handleBindResult(stuffStruct);
                    break;
                case 2:
                    // 标签订阅应答
                    handleSubscribeResult(stuffStruct, requestInfo.getUrl());
                    break;
                case 3:
                    /**
                     * 处理证书替换后通知客户端相关信息
                     */
                    handleCertReplaceResult(stuffStruct, requestInfo.getUrl());
                    break;
                case 4:
                    // 应用取消注册应答
                    handleUnbindResult(stuffStruct, requestInfo.getUrl());
                    break;
            }
        }
        // 不管有无处理，都要去除历史请求
        connectionManager.trimRequestHistory(seq);
    }

    /** 处理证书替换后通知客户端相关信息 */
    private void handleCertReplaceResult(StuffBaseStruct stuffStruct, String appId) {
        if (PatchProxy.proxy(new Object[]{stuffStruct, appId}, this, changeQuickRedirect, false, 17554, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Certificate replacement replies are handled by ClientManager's add-tag result path,
        // keyed by the appId stored on the original request.
        clientManager.handleAddTagResult(stuffStruct, appId);
    }

    /**
     * 作用：处理鉴权应答
     *
     */
    private void handleAuthResult(StuffBaseStruct stuffStruct) {
        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 17547, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "返回认证结果");
        writeLog("返回认证结果");
        // ClientManager decides from the reply payload whether authentication succeeded; on
        // success the heartbeat is started before any client is rebound or restarted.
        if (clientManager.sendAuthRequest(stuffStruct)) {
            Logcat.logHexinDebug(TAG, "认证成功");
            writeLog("认证成功");
            authenticated = true;
            Logcat.logHexinDebug(TAG, "设置定时器");
            writeLog("设置定时器");
            // 认证成功后启动心跳轮询
            startHeartbeat();

            // 客户端不多于一个时，通知其启动或重启
            if (clientManager.getClients() == null
                    || (clientManager.getClients() != null && clientManager.getClients().size() <= 1)) {
                // Runs when there is no client list or at most one client. With exactly one client
                // the intent is addressed to that client's receiver class; in every case it is
                // restricted to this app's package and started as a service with the restart
                // callback action.
                Intent starIntent = new Intent();
                if (clientManager.getClients() != null
                        && clientManager.getClients().size() == 1) {
                    Client client = clientManager.getClients().get(0);
                    if (client != null) {
                        starIntent.setClassName(client.getPackageName(), client.getMessageReceiverName());
                    }
                }
                starIntent.setPackage(PushSetting.getInstance().getContext().getPackageName());
                starIntent.setAction("com.evtanix.android.push.action.ifind.CALLBACKALL");
                starIntent.putExtra("callbackaction", "callbackaction_restart");
                PushSetting.getInstance().getContext().startService(starIntent);
                Logcat.logHexinDebug(TAG, "发送启动或重启广播");
                writeLog("发送启动或重启广播");
            }

            // 客户端多于一个时，用已有列表重新绑定全部
            if (clientManager.getClients() != null
                    && clientManager.getClients().size() > 1) {
                Logcat.logHexinDebug(TAG, "使用已有的客户端列表重新绑定");
                writeLog("使用已有的客户端列表重新绑定");
                connectionManager.sendBindAllRequest(clientManager);
            }
        } else {
            Logcat.logHexinDebug(TAG, "认证失败");
            writeLog("认证失败");
            // Clearing the flag makes the next onServerConnected look for a substitute certificate
            // among the clients, or release the session without authenticating.
            authenticated = false;
        }
    }

    /**
     * 作用：处理绑定应答
     * 
     * @param stuffStruct 应答数据
     */
    private void handleBindResult(StuffBaseStruct stuffStruct) {
        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 17552, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "返回绑定结果 " + stuffStruct.getRequestUrl());
        writeLog("返回绑定结果 " + stuffStruct.getRequestUrl());
        // The bind outcome, including updating per-client state, is decided inside ClientManager
        // from the reply.
        clientManager.handleBindResult(stuffStruct);
    }

    /**
     * 作用：处理取消绑定应答
     * 
     * @param stuffStruct 应答数据
     */
    private void handleUnbindResult(StuffBaseStruct stuffStruct, String appId) {
        if (PatchProxy.proxy(new Object[]{stuffStruct, appId}, this, changeQuickRedirect, false, 17555, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unbind replies reuse ClientManager's delete-tag result path with the appId recorded on
        // the request.
        clientManager.handleDelTagResult(stuffStruct, appId);
    }

    /**
     * 作用：处理推送消息
     * 
     * @param stuffStruct 推送数据
     */
    private void handlePushMessage(StuffBaseStruct stuffStruct) {
        if (PatchProxy.proxy(new Object[]{stuffStruct}, this, changeQuickRedirect, false, 17556, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "handlePushMessage");
        // Push payloads are handed to ClientManager, which routes them to the registered clients.
        clientManager.handlePushMessage(stuffStruct);
    }

    /**
     * 作用：处理标签订阅应答进行应答后的操作
     *
     */
    private void handleSubscribeResult(StuffBaseStruct stuffStruct, String appId) {
        if (PatchProxy.proxy(new Object[]{stuffStruct, appId}, this, changeQuickRedirect, false, 17553, new Class[]{StuffBaseStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Subscribe replies go to ClientManager.removeClient together with the appId stored on the
        // original request.
        clientManager.removeClient(stuffStruct, appId);
    }

    /**
     * 作用：发送心跳包
     */
    private void resetConnection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17545, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Sends one heartbeat packet immediately; the periodic timing comes from the alarm set in
        // scheduleHeartbeat.
        connectionManager.sendHeartbeat();
    }

    /**
     * 作用：服务器连接建立后的动作
     */
    private void onServerConnected() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17546, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "服务器链接建立");
        writeLog("服务器链接建立");
        connected = true;
        if (connectionManager != null) {
            // 取得启动Service的参数并判断
            String deviceId = PushSetting.getToken(PushSetting.getInstance().getContext());
            // After a rejected authentication the first client whose access token differs from the
            // device token is used instead and the flag is set again. If the device token is null,
            // or every client holds the same token, no substitute is found and the session is
            // released.
            if (!authenticated && clientManager != null) {
                if (clientManager.getClients() != null) {
                    Logcat.logHexinDebug(TAG, "之前认证失败查找替代证书");
                    writeLog("之前认证失败查找替代证书");
                    for (Client client : clientManager.getClients()) {
                        Logcat.logHexinDebug(TAG, " 证书" + client.getAccessToken());
                        writeLog(" 证书" + client.getAccessToken());
                        if (deviceId != null && !deviceId.equals(client.getAccessToken())) {
                            Logcat.logHexinDebug(TAG, "找到替代的证书"
                                    + client.getAccessToken() + "  替代  " + deviceId);
                            writeLog("找到替代的证书"
                                    + client.getAccessToken() + "  替代  " + deviceId);
                            deviceId = client.getAccessToken();
                            authenticated = true;
                            break;
                        }
                    }
                }
            }
            if (authenticated) {
                Logcat.logHexinDebug(TAG, "认证");
                writeLog("认证");
                String token = PushSetting.getInstance().getBaseKey();
                String appId = PushSetting.getInstance().getVersion();
                String encryVer = PushSetting.getInstance().getExtra();
                // Authentication request built from the device or substitute token plus the key,
                // version and extra values kept in PushSetting; its reply comes back through
                // onReceived as command 0.
                connectionManager.sendAuthRequest(token, deviceId, appId, encryVer);
            } else {
                // Releasing the session stops repeated authentication with a credential already
                // known to be rejected.
                connectionManager.releaseSession();
                Logcat.logHexinDebug(TAG, "断开session，不认证");
                writeLog("断开session，不认证");
            }
        }
    }

    /**
     * 作用：与服务器连接断开后的动作
     */
    private void markDisconnected() {
        connected = false;
    }

    /**
     * Static, so it can be used from any context; logs reach the file only while the
     * PushServiceIfind service instance exists, otherwise the message is dropped after a logcat
     * note.
     */
    private static void writeLog(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 17559, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        PushServiceIfind instance = PushServiceIfind.instance;
        if (instance != null) {
            PushFileManager.appendLog(instance, "" + message);
        } else {
            Logcat.logHexinDebug(TAG, "context is null");
        }
    }

    /**
     * 作用：监听到有Session状态改变时
     * 
     * @param session
     * @param status 新状态
     */
    @Override
    public void onSessionStatusChanged(Session session, int status) {
        // Status codes come from the session layer: 1 connecting, 4 connected, 7 disconnected, and
        // 8, 10, 12 and 13 network failures. Any other code writes an empty log line.
        if (PatchProxy.proxy(new Object[]{session, new Integer(status)}, this, changeQuickRedirect, false, 17558, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        String logMessage = "";
        switch (status) {
            case 1:// 正在连接
                logMessage = "Session 状态： 正在建立连接";
                Logcat.logHexinDebug(TAG, "Session 状态： 正在建立连接");
                break;
            case 4:// 连接成功
                logMessage = "Session 状态： 连接成功";
                Logcat.logHexinDebug(TAG, "Session 状态： 连接成功");
                onServerConnected();
                break;
            case 7:// 连接断开
                logMessage = "Session 状态： 连接断开";
                Logcat.logHexinDebug(TAG, "Session 状态： 连接断开");
                markDisconnected();
                break;
            // Failure cases fall through to the shared handling under case 13, so status 8 logs
            // all four failure messages, 12 logs three, and so on, before the common recovery
            // runs.
            case 8:// 连接失败
                Logcat.logHexinDebug(TAG, "Session 状态： 连接失败");
            case 12:// 域名解析失败
                Logcat.logHexinDebug(TAG, "Session 状态：域名解析失败");
            case 10:// 连接超时
                Logcat.logHexinDebug(TAG, "Session 状态：连接超时");
            case 13:// 域名解析超时
                Logcat.logHexinDebug(TAG, "Session 状态：域名解析超时");
                // Every failure marks the link down, releases the session, and arms the heartbeat
                // alarm so that a later alarm delivery can trigger a reconnect attempt.
                markDisconnected();
                Logcat.logHexinDebug(TAG, "异常,程序断开链接  ");
                connectionManager.releaseSession();
                logMessage = "网络异常状态码  " + status;
                Logcat.logHexinDebug(TAG, logMessage);
                if (getInstance() != null) {
                    // Overwrites the status-code message, so the file log records this line
                    // instead of the numeric status.
                    logMessage = "网络链接异常，设置心跳";
                    Logcat.logHexinDebug(TAG, "网络链接异常，设置心跳");
                    getInstance().scheduleHeartbeat();
                }
                break;
        }
        writeLog(logMessage);
    }

    /**
     * 作用：设置心跳定时器
     */
    public boolean scheduleHeartbeat() {
        // Arms a one-shot wakeup alarm 600000 ms, that is ten minutes, after the current elapsed
        // time; reusing the same PendingIntent replaces any alarm already pending, so repeated
        // calls do not stack.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17551, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean isSuccess = true;
        Logcat.logHexinDebug(TAG, "注册心跳");
        writeLog("注册心跳");
        if (alarmManager == null || heartbeatAction == null) {
            writeLog("alarmManager == null || alarmAction == null");
            isSuccess = false;
        } else {
            // Before API 19 set is exact; from API 19 set may be deferred by the system, so
            // setExact keeps the ten-minute interval.
            if (Build.VERSION.SDK_INT < 19) {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 600000L, heartbeatAction);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 600000L, heartbeatAction);
            }
        }
        return isSuccess;
    }

    /**
     * 作用：为客户端添加标签并提交服务器
     * 
     * @param intent 客户端请求
     */
    public void handleClientMessageRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17542, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Requests for an appId with no known client are ignored. The tag is added locally first,
        // and then the client's whole tag set, not just the new tag, is sent to the server.
        String appId = businessParser.getAppId(intent);
        String tag = businessParser.getTags(intent);
        Client client = clientManager.findClient(appId);
        if (client == null) {
            return;
        }
        client.addTag(tag);
        connectionManager.sendAddTagRequest(appId, client.getTags());
    }

    /**
     * 作用：处理客户端绑定请求
     * 
     * @param intent 客户端请求
     */
    public void handleBindRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17540, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "绑定操作 ");
        String accessToken = businessParser.getAccessToken(intent);
        Logcat.logHexinDebug(TAG, "请求绑定的客户端证书为 ："
                + accessToken);
        writeLog("请求绑定的客户端证书为 ："
                + accessToken);
        String appId = businessParser.getAppId(intent);
        String secret = businessParser.getUid(intent);
        String tags = businessParser.getTags(intent);
        String server = businessParser.getExtra(intent);
        String packageName = businessParser.getPackageName(intent);
        String msgReceiverAction = businessParser.getMessageReceiverAction(intent);
        String msgReceiverPkg = businessParser.getMessageReceiverName(intent);
        // An existing client with the same appId is updated in place and keeps its earlier tags,
        // because addTag accumulates; otherwise a new client is created. It is stored in
        // ClientManager before sending so that a later rebind after authentication can include it.
        Client client = clientManager.findClient(appId);
        if (client == null) {
            client = new Client();
        }
        client.setAccessToken(accessToken);
        client.setAppId(appId);
        client.setPackageName(packageName);
        client.setPushId(server);
        client.setMessageReceiverAction(msgReceiverAction);
        client.setMessageReceiverName(msgReceiverPkg);
        client.addTag(tags);
        client.setUid(secret);
        clientManager.addClient(client);
        // Binds immediately only when the session is active and the connected flag is set;
        // otherwise the client waits in ClientManager for the post-authentication rebind or
        // restart.
        if (isServerConnected()) {
            Logcat.logHexinDebug(TAG, "服务器已连接，发送绑定数据");
            writeLog("服务器已连接，发送绑定数据");
            connectionManager.sendBindRequest(client);
        } else {
            Logcat.logHexinDebug(TAG, "服务器没有链接");
            writeLog("服务器没有链接");
            // A null session means nothing is in progress, so a new connection is started; a
            // non-null session is treated as a connection already under way and left alone.
            if (connectionManager.getSession() == null) {
                Logcat.logHexinDebug(TAG, "服务器重新连接");
                writeLog("服务器重新连接");
                //重连
                reconnect();
            } else {
                Logcat.logHexinDebug(TAG, "服务器处于正在连接中...");
                writeLog("服务器处于正在连接中...");
            }
        }
    }

    /**
     * 作用：重新与服务器建立连接
     */
    public void reconnect() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17538, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Connection progress is reported back through onSessionStatusChanged, where status 4
        // leads to authentication.
        connectionManager.connectServer();
    }

    /**
     * 作用：处理客户端删除标签请求
     * 
     * @param intent 客户端请求
     */
    public void handleUnbindRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17543, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike adding a tag, only the removed tag is sent, and unknown appIds are ignored
        // without contacting the server.
        String appId = businessParser.getAppId(intent);
        String tag = businessParser.getTags(intent);
        Client client = clientManager.findClient(appId);
        if (client == null) {
            return;
        }
        client.deleteTag(tag);
        connectionManager.sendDelTagRequest(appId, tag);
    }

    /**
     * 作用：客户端与服务器交互信息应答
     * 
     * @param intent 客户端请求
     */
    public void handleUpdateRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17544, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        String appId = businessParser.getAppId(intent);
        String pushId = businessParser.getPushId(intent);
        String type = businessParser.getType(intent);
        String secret = businessParser.getUid(intent);
        // The client's reply is only cached in ConnectionManager here, not sent at once; when it
        // is transmitted is decided there.
        connectionManager.cacheReply(appId, pushId, secret, type);
    }

    public ClientManager getClientManager() {
        return clientManager;
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public boolean isServerConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17539, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Both conditions are needed: the session may be active before status 4 has set the flag,
        // and the flag is only cleared by status callbacks.
        return connectionManager.isSessionActive() && connected;
    }

    /**
     * 作用：启动心跳
     */
    public void startHeartbeat() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17549, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        Logcat.logHexinDebug(TAG, "开始心跳包和定时器");
        writeLog("开始心跳包和定时器");
        // Sends a heartbeat right away and then arms the ten-minute alarm for the next one; called
        // after every successful authentication.
        resetConnection();
        scheduleHeartbeat();
    }

    /**
     * 作用：取消心跳定时器
     */
    public void cancelHeartbeat() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17550, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when no context was available at construction, since then neither the alarm
        // service nor the PendingIntent exists.
        if (alarmManager != null && heartbeatAction != null) {
            alarmManager.cancel(heartbeatAction);
        }
    }

    /**
     * 客户端注销
     */
    public void handleLogoutRequest(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 17541, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logout only sends an unbind-app request for the appId; local client state is left to the
        // reply handling under command 4.
        String appId = businessParser.getAppId(intent);
        connectionManager.sendUnBindAppRequest(appId);
    }
}
