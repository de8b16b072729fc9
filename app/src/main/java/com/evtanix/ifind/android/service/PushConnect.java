/*
 * Keeps one process-wide push connection setup. It loads the server address, port and session id
 * from a file through PushFileManager and hands them to the CommunicationService's
 * CommunicationManager; updatePushServerAndStartPush later replaces and saves them.
 * setupPushConnect must run first because it sets communicationService and fileManager, and
 * connect, stopPush, destroy and updatePushServerAndStartPush return early while the service is
 * null. connect asks the manager to reconnect, notifyPushAuthSuccess starts PushService again, and
 * destroy stops it and unregisters the screen receiver. As a user-change listener, it drops the
 * push session when the user name changes.
 */
package com.evtanix.ifind.android.service;

import android.content.Intent;
import android.content.IntentFilter;

import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.burypoint.datadeal.CBASMiddlewareProxy;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.login.UserInfoManager;
import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*
 * 执行方式：先调用setupPushConnect进行初始化，然后调用connect连接，destroy释放资源
 */
public class PushConnect implements UserChangeListener {
    private static final String LOG_TAG = "AM_PUSH";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通信的session id
     */
    private String sessionId = null;
    /**
     * 服务器地址
     */
    private String serverAddress = null;
    /**
     * 服务器端口
     */

    private int serverPort = 0;

    /**
     * service对象
     */
    private CommunicationService communicationService = null;

    /**
     * 实例
     */
    private static PushConnect instance = null;

    /**
     * 文件读取
     */
    private PushFileManager fileManager = null;

    public static final String SCREEN_ON_ACTION = "com.evtanix.ifind.android.screen_on";

    /**
     * 屏幕打开监听接收器
     */
    private PushReceiver.ScreenOnReceiver screenOnReceiver = null;

    /**
     * 获取实例
     */
    synchronized public static PushConnect getInstance() {
        // getInstance is static and synchronized, so the lazy creation below happens once per
        // process even with concurrent callers; a supported patch may return its own instance
        // instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61325, new Class[0], PushConnect.class);
        if (result.isSupported) {
            return (PushConnect) result.result;
        }
        if (instance == null) {
            instance = new PushConnect();
        }
        return instance;

    }

    /**
     * 构造函数
     */
    private PushConnect() {
    }

    /**
     * 初始化推送服务器请求
     */
    public void setupPushConnect(CommunicationService service) {
        if (PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 61326, new Class[]{CommunicationService.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_setupPushConnect", false);
        // A null service leaves every field unset, so the guarded methods keep returning early.
        if (service == null) {
            return;
        }
        fileManager = new PushFileManager();
        communicationService = service;
        PushService.getInstance().init(communicationService);
        // The text is parsed in the ';'-separated form parseServerInfo expects; a null result
        // leaves all three fields as they were.
        String info = fileManager.readServerInfo(communicationService);
        parseServerInfo(info);
        // An empty id passes connect's sessionId != null test, so a missing SessId alone doesn't
        // block connecting, whereas a missing Addr or Port does.
        if (sessionId == null) {
            sessionId = "";
        }
        communicationService.getCommunicationManager().setCbasOpenSessionId(sessionId);
        communicationService.getCommunicationManager().setServerAddress(serverAddress, serverPort);
        // Registering here lets onNameChanged tear down the session when the user changes.
        registerUserChangeListener();
    }

    /**
     * 连接服务器
     */
    public void connect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_connect", false);
        // The receiver is registered before the service check below, which is possible because
        // registerScreenOnReceiver checks for null itself and adds at most one receiver.
        registerScreenOnReceiver();
        if (communicationService == null) {
            return;
        }
        Session pushSession = null;
        CommunicationManager manager = communicationService.getCommunicationManager();

        Log.debugLocal(LOG_TAG, "PushConnect_connect:connect mAddr=" + serverAddress + ", mPort=" + serverPort, false);
        if (manager != null) {
            pushSession = manager.getSession(1);       //通讯模块
        }

        // A missing session counts as status 0.
        int status = pushSession != null ? pushSession.getStatus() : 0;
        // Reconnects only with a complete setup (address set, port above 0, manager present) and
        // only when session 1 is absent or has status 7; any other status is just logged. Example:
        // a file without Port leaves serverPort 0, so this logs "return" and does nothing.
        if (serverAddress != null && serverPort > 0 && sessionId != null && manager != null && (pushSession == null || status == 7)) {
            manager.reconnectServer();
        } else {
            Log.debug(LOG_TAG, "PushConnect_connect:info=return");
        }
    }

    /**
     * 断开连接
     */
    public void disConnect() {
    }

    /**
     * 通知push连接验证成功
     */
    public void notifyPushAuthSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_notifyPushAuthSuccess", false);

        // Both branches end with startPush; a running push is first stopped without a network
        // request, so startPush always acts on a stopped service.
        if (!PushService.getInstance().isRunning()) {
            Log.debugLocal(LOG_TAG, "PushConnect_notifyPushAuthSuccess:info=push is not on", false);
            PushService.getInstance().startPush();

        } else {
            Log.debugLocal(LOG_TAG, "PushConnect_notifyPushAuthSuccess:info=push is on", false);
            stopPushWithoutSendingRequest();
            PushService.getInstance().startPush();
        }
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_destory", false);
        if (communicationService == null) {
            return;
        }
        // Push is stopped before destroyInstance discards PushService, and the screen receiver is
        // removed after that; communicationService and the singleton itself are kept.
        stopPushWithoutSendingRequest();

        PushService.destroyInstance();

        unregisterScreenOnReceiver();

    }

    /**
     * 获取pushFileManager
     */
    public PushFileManager getFileManager() {
        // Returns null until setupPushConnect has run with a non-null service.
        return fileManager;
    }


    /**
     * 重启push连接
     */
    public void reconnectPush(boolean reconnectIfDisconnect) {
        if (PatchProxy.proxy(new Object[]{reconnectIfDisconnect ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 61332, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Re-registers the screen receiver if it was removed, then passes reconnectIfDisconnect
        // straight to PushService's heartbeat; unlike connect, there is no service check here.
        registerScreenOnReceiver();
        PushService.getInstance().sendHeartbeat(reconnectIfDisconnect);
    }

    /**
     * 停止推送，与stopPush不同的是，不发网络请求
     */
    private void stopPushWithoutSendingRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_stopPushButNotSendReq", false);
        if (communicationService == null) {
            return;
        }
        if (PushService.getInstance().isRunning()) {
            // Passing false is what sets this apart from stopPush, which passes true; both act
            // only while PushService reports it is running.
            PushService.getInstance().stopPush(false);
        }
    }


    /**
     * 解析从文件读取的服务器信息
     */
    private void parseServerInfo(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 61328, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (content == null) {
            return;
        }
        // Example: "SessId=s1;Addr=host;Port=8080" splits into three items, which give sessionId
        // "s1", serverAddress "host" and serverPort 8080; empty items and items with none of the
        // keys are ignored.
        final String keySid = "SessId=";
        final String keyAddress = "Addr=";
        final String keyPort = "Port=";
        final String splitStr = ";";

        //分割数据出来
        String[] arr = content.split(splitStr);
        for (String item : arr) {

            if (item == null || item.length() == 0) {
                continue;
            }
            // indexOf finds a key anywhere in the item, but substring cuts a fixed key length from
            // the start, so each key is expected to begin its item; the first matching key in this
            // order wins.
            if (item.indexOf(keySid) >= 0) {
                sessionId = item.substring(keySid.length());
            } else if (item.indexOf(keyAddress) >= 0) {
                serverAddress = item.substring(keyAddress.length());
            } else if (item.indexOf(keyPort) >= 0) {
                // A port value that isn't a number throws NumberFormatException; nothing here
                // catches it, so it propagates out of setupPushConnect.
                serverPort = Integer.valueOf(item.substring(keyPort.length()));
            }
        }
    }


    @Override
    public void onNameChanged(String oldUserName, String newUserName) {
        if (PatchProxy.proxy(new Object[]{oldUserName, newUserName}, this, changeQuickRedirect, false, 61339, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_onNameChanged:oldUser=" + oldUserName + ",newUser=" + newUserName, false);
        // Acts only on a real change between two non-null names, so a change from or to null
        // leaves the session alone. Push is stopped quietly before the CBAS session is destroyed.
        if (oldUserName != null && newUserName != null && !oldUserName.equals(newUserName) && communicationService != null && communicationService.getCommunicationManager() != null) {
            stopPushWithoutSendingRequest();
            communicationService.getCommunicationManager().destroyCbasSession();
        }
    }

    @Override
    public void onReceiveSid(String originSid) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    /**
     * 注册userchange事件
     */
    private void registerUserChangeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_registerUserchange:info=1", false);
        UserInfo userInfo = UserInfoManager.Companion.getInstance().getUserInfo();
        if (userInfo != null) {
            Log.debugLocal(LOG_TAG, "PushConnect_registerUserchange:info=2", false);
            userInfo.addUserChangeListener(this);
        }
    }

    /**
     * Returns true only when this call registered a new receiver; the method is synchronized so
     * two concurrent callers cannot register twice. The filter covers screen on, screen off and
     * user present.
     */
    private synchronized boolean registerScreenOnReceiver() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61330, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver", false);
        if (communicationService == null) {
            return false;
        }
        if (screenOnReceiver == null) {
            Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver:info=true", false);
            IntentFilter userPresentFilter = new IntentFilter();
            userPresentFilter.addAction(Intent.ACTION_SCREEN_ON);
            userPresentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            userPresentFilter.addAction(Intent.ACTION_USER_PRESENT);
            screenOnReceiver = new PushReceiver.ScreenOnReceiver();
            communicationService.registerReceiver(screenOnReceiver, userPresentFilter);
            return true;
        } else {
            Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver:info=false", false);
            return false;
        }
    }

    private void unregisterScreenOnReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (communicationService == null) {
                return;
            }
            if (screenOnReceiver != null) {
                communicationService.unregisterReceiver(screenOnReceiver);
                // Clearing the field lets a later registerScreenOnReceiver call register again.
                screenOnReceiver = null;
            }
        } catch (Exception e) {
            // Any exception from unregistering is only logged, such as Android's
            // IllegalArgumentException for a receiver that isn't registered.
            Log.printStackTrace(e);
        }
    }

    /**
     * 停止推送服务
     */
    public void stopPush() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_stopPush", false);
        if (communicationService == null) {
            return;
        }
        if (PushService.getInstance().isRunning()) {
            // Passing true makes PushService stop with its network request, the opposite of
            // stopPushWithoutSendingRequest.
            PushService.getInstance().stopPush(true);
        }
    }


    /**
     * 更新服务器数据
     *
     * @param serveraddr 服务器地址
     * @param serverport 服务器端口
     * @param sessionid 会话id
     */

    private void updatePushServer(String serveraddr, int serverport, String sessionid) {
        if (PatchProxy.proxy(new Object[]{serveraddr, new Integer(serverport), sessionid}, this, changeQuickRedirect, false, 61336, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any invalid value rejects the whole update and leaves all three fields unchanged.
        // communicationService and fileManager are used unchecked; the only caller ensures both
        // through its service check, because setupPushConnect sets them together.
        if (serveraddr == null || serverport <= 0 || sessionid == null) {
            return;
        }

        Log.debugLocal(LOG_TAG, "PushConnect_updatePushServer:ip=" + serveraddr + ",port=" + serverport + ",sessionId=" + sessionid, false);
        serverAddress = serveraddr;
        serverPort = serverport;
        sessionId = sessionid;
        communicationService.getCommunicationManager().setCbasOpenSessionId(sessionId);
        communicationService.getCommunicationManager().setServerAddress(serverAddress, serverPort);
        // The values are saved last, so the file only holds values already applied to the manager.
        fileManager.saveServerInfo(communicationService, serveraddr, serverport, sessionid);
    }

    /**
     * 先根据传入参数更新连接信息，然后根据实际情况判断是否需要断开连接
     */
    public void updatePushServerAndStartPush(String serveraddr, int serverport, String sessionid) {
        if (PatchProxy.proxy(new Object[]{serveraddr, new Integer(serverport), sessionid}, this, changeQuickRedirect, false, 61337, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (communicationService == null || communicationService.getCommunicationManager() == null) {
            return;
        }
        Log.debugLocal(LOG_TAG, "PushConnect_updatePushServerAndStartPush:ip=" + serveraddr + ",port=" + serverport + ",sessionId=" + sessionid, false);
        String oldAddress = serverAddress;
        int oldPort = serverPort;
        updatePushServer(serveraddr, serverport, sessionid);
        // The values held before updatePushServer are compared below, so a new address or port
        // closes an existing session and reconnects.
        Session pushSession = communicationService.getCommunicationManager().getSession(1);
        // With no session yet, push is stopped quietly and connect tries to open one, whether or
        // not the address changed.
        if (pushSession == null) {
            stopPushWithoutSendingRequest();
            connect();
        } else if (oldAddress == null || !oldAddress.equals(serveraddr) || oldPort != serverport) {

            // Scenario 4 is dispatched before the teardown only while CBASUtil.useNewCbasSendLogic
            // is on.
            if (CBASUtil.useNewCbasSendLogic) {

                CBASMiddlewareProxy.dispatchScenario(4);
            }


            Log.debugLocal(LOG_TAG, "PushConnect_updatePushServerAndStartPush:info=different source", false);
            // Example: old host:8080 and new host:9090 differ in port, so push stops, the CBAS
            // session is destroyed and connect reconnects to the new port. The same address and
            // port with only a new session id keep the current session.
            stopPushWithoutSendingRequest();
            communicationService.getCommunicationManager().destroyCbasSession();
            connect();

        }
    }

}
