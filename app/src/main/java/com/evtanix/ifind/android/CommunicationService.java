/*
 * Runs the app's network connection as an Android Service and routes callers' requests, listeners
 * and state queries to a CommunicationManager and its helpers. onCreate builds the pieces in a set
 * order: the CommunicationManager, then an AMConnectionManager, a DataReceiveHandler and a
 * SimplePackageDeliverer, then HangqingAuthManager, then the server list and network data. After
 * that it registers a connectivity receiver, starts the analysis and push modules and tells a
 * static listener that setup is done. onStartCommand opens the hangqing or push connection
 * according to flags in the start intent, and onDestroy tears the pieces down and clears the
 * static instance. Most methods first ask PatchProxy whether to return its result instead of
 * running their own body, then delegate to one of the managers. The managers exist only between
 * onCreate and onDestroy.
 */
package com.evtanix.ifind.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.connection.OnDnsInterception;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.common.net.ServerManager;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.ifind.android.burypoint.datadeal.CBASMiddlewareProxy;
import com.evtanix.ifind.android.service.PushConnect;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.session.AMConnectionManager;
import com.evtanix.middleware.session.AuthNetWorkClientTask;
import com.evtanix.middleware.session.AuthProcessListener;
import com.evtanix.middleware.session.CommunicationManager;
import com.evtanix.middleware.session.DataReceiveHandler;
import com.evtanix.middleware.session.PackageDeliverer;
import com.evtanix.middleware.session.SimplePackageDeliverer;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.middleware.upgrade.RequestEncrypt;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 网络通讯服务
 */

public class CommunicationService extends Service implements CommunicationServiceInterface {

    public static final String TAG = "CommunicationService";
    /**
     * Values for appPhase. isInActivePhase counts only 4 and 5 as active, so neither of these two
     * values does.
     */
    public static final int PHASE_STARTUP = 1;
    public static final int PHASE_FOREGROUND = 2;
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class. When a call reports
     * isSupported, the method returns that call's result and skips its own body; otherwise the
     * body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String WEBVIEW_ACTIVITY_NAME = "WebViewActivity";
    /**
     * Monitor for serverListener. setServerListener and all four notifyListener methods take it,
     * so a listener cannot be replaced while one of its callbacks is running.
     */
    private static final Object LOCK = new Object();
    /**
     * Set to the running service near the start of onCreate and cleared near the end of onDestroy.
     * getInstance returns null before the first onCreate and after destroy.
     */
    private static CommunicationService instance;
    /**
     * A single listener slot for all callers: a later setServerListener replaces the earlier
     * listener, and passing null removes it.
     */
    private static OnCommunicationServerListener serverListener;
    /**
     * onCreate 时间
     */
    protected static long startTime = 0L;
    /**
     * 服务启动耗时统计
     */
    private static long startupDuration;
    /**
     * Created in onCreate, only if still null, and set to null in onDestroy. Most public methods
     * delegate to it. Those with a null check do nothing or return a fallback value when it is
     * absent.
     */
    private CommunicationManager communicationManager;
    /**
     * Built by initUserBehaviorAnalysis during onCreate, and built again lazily by
     * getUserBehaviorAnalysis if the field is still null.
     */
    private UserBehaviorAnalysis userBehaviorAnalysis;
    /**
     * Created in onCreate, linked to amConnectionManager and passed with it into the
     * SimplePackageDeliverer; released in onDestroy.
     */
    DataReceiveHandler dataReceiveHandler;
    /**
     * Read by isInActivePhase and getCommunicationState. notifyActivityStateChanged sets it to 2
     * when the app comes to the foreground with the screen on. It sets it to 3 when the app goes
     * to the background from any phase other than 3, 4 or 5.
     */
    private int appPhase = 5; //默认为 5
    /**
     * Updated by onScreenStateChanged. notifyActivityStateChanged moves to the foreground phase
     * only while this is true.
     */
    private boolean screenOn = true; //开屏 OR 锁屏
    private Handler handler = new Handler();
    /**
     * 处理网络状态变化通知
     */
    private ConnectionChangeReceiver connectionChangeReceiver;
    /**
     * 行情鉴权
     */
    private HangqingAuthManager hangqingAuthManager;
    /**
     * amConnectionManager 连接管理
     */
    private AMConnectionManager amConnectionManager;
    private boolean active;

    /**
     * 设置接口。
     *
     * @param listener 设置监听
     */
    public static void setServerListener(OnCommunicationServerListener listener) {
        // Taking LOCK waits for any callback already running under it to finish before the
        // listener is replaced.
        synchronized (LOCK) {
            serverListener = listener;
        }
    }

    /**
     * 根据本地配置选择服务器地址，无配置时返回null。
     */
    private ServerInfo resolveServerInfo() {
        // Returns the server chosen by local settings, or null when none applies.
        // initServerInfoForce treats null as "leave the manager's server choice unchanged".
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60010, new Class[0], ServerInfo.class);
        if (result.isSupported) {
            return (ServerInfo) result.result;
        }
        ServerInfo serverInfo = null;
        // The index defaults to 0 when unset. Index 0, and any value other than 1, 2 or 3, selects
        // no server.
        int index = SPConfig.readInt(getApplicationContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
        String ip = SPUtils.getString("sp_name_change_server", "sp_key_change_server_ip");
        int port = SPUtils.getInt("sp_name_change_server", "sp_key_change_server_port", 0);
        // The manually stored ip and port take priority over the index only when both are present.
        // For example, an ip with port 0 falls through to the index checks.
        if (!TextUtils.isEmpty(ip) && port != 0) {
            serverInfo = new ServerInfo("", ip, port, false, 11, 0);
        } else if (index == 1) {
            serverInfo = new ServerInfo("", "203.0.113.8", 9528, false, 11, 0);
        } else if (index == 2) {
            serverInfo = new ServerInfo("", "203.0.113.5", 9541, false, 11, 0);
        } else if (index == 3) {
            serverInfo = new ServerInfo("", "10.0.16.242", 9528, false, 11, 0);
        }
        return serverInfo;
    }

    /**
     * 依赖模块的初始化
     */
    private void initModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //初始化用户行为统计模块
        initUserBehaviorAnalysis();
        //初始化推送模块
        initPushConnect();
    }

    /**
     * 初始化 User Behavior Analysis
     */
    private void initUserBehaviorAnalysis() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        userBehaviorAnalysis = new UserBehaviorAnalysis();
        userBehaviorAnalysis.setContext(getApplicationContext());
    }

    /**
     * 初始化推送模块连接服务
     */
    private void initPushConnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes the static instance, not this. Both refer to the same object here because
        // onCreate sets instance before it reaches initModules.
        PushConnect.getInstance().setupPushConnect(instance);
    }

    /**
     * 强制设置服务器信息。
     * 直接使用手动改变的IP地址以及端口号地址
     */
    private void initServerInfoForce() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from the hangqing branch of onStartCommand and from resetServer, so the local
        // setting is applied before a connection starts or the server resets.
        Log.i(TAG, "initServerInfoForce: ");
        ServerInfo info = resolveServerInfo();
        // Only a non-null result is applied. With no manual ip/port and index 0, the manager keeps
        // whatever server it already had.
        if (info != null) {
            communicationManager.setServerInfoForce(info);
        }
    }

    /**
     * 取消连接状态接收器
     */
    private void unregisterConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //取消注册网络变化通知
        if (connectionChangeReceiver != null) {
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered. The null check covers the case where registerConnectionReceiver never
            // ran.
            unregisterReceiver(connectionChangeReceiver);
        }
    }

    /**
     * 1.启动通知
     */
    private static void notifyListenerStarted() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onCreate once communicationManager exists, before the connection manager,
        // deliverer and auth manager are built.
        synchronized (LOCK) {
            if (serverListener != null) {
                serverListener.onStart();
            }
        }
    }

    /**
     * 2. 准备完毕，此时，可以处理业务消息。
     */
    private static void notifyListenerReady() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60088, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called as the last step of onCreate, after the connection pieces, the connectivity
        // receiver, the modules and the DNS interception are set up.
        synchronized (LOCK) {
            if (serverListener != null) {
                serverListener.onStop();
            }
        }
    }

    /**
     * 3. 服务销毁
     */
    private static void notifyListenerDestroyed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called first in onDestroy, while communicationManager and amConnectionManager still
        // exist.
        synchronized (LOCK) {
            if (serverListener != null) {
                serverListener.onDestroy();
            }
        }
    }

    /**
     * 4. StartCommand
     *
     * @param intent
     * @param flags
     * @param startId
     */
    private static void notifyListenerStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, null, changeQuickRedirect, true, 60089, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the raw arguments before onStartCommand reads the intent, so the listener also
        // receives null intents, such as those from a sticky restart.
        synchronized (LOCK) {
            if (serverListener != null) {
                serverListener.onStartCommand(intent, flags, startId);
            }
        }
    }

    /**
     * 注册网络状态变化广播
     */
    private void registerConnectionReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //注册网络变化通知
        IntentFilter connectionFilter = new IntentFilter();
        // CONNECTIVITY_ACTION is the system broadcast sent when network connectivity changes; here
        // it is registered at runtime on the service context.
        connectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call creates a new receiver. onDestroy unregisters only the one currently held in
        // this field.
        connectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionChangeReceiver, connectionFilter);
    }

    /**
     * 取消Alarm Manager
     *
     * @param context
     */
    private void cancelAlarm(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60016, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same PendingIntent as getPushPendingIntent and cancels any alarm holding it.
        // Android matches a PendingIntent by its intent's component and its request code, ignoring
        // extras, so the rebuilt one identifies the same alarm.
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(getPushPendingIntent(context));
    }

    public static CommunicationService getInstance() {
        return instance;
    }

    /**
     * 获取PendingIntent
     *
     * @param context
     * @return
     */
    public static PendingIntent getPushPendingIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 60017, new Class[]{Context.class}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        // Targets this service directly. When the PendingIntent fires, onStartCommand finds the
        // push flag extra and calls PushConnect.connect.
        Intent intent = new Intent(context, CommunicationService.class);
        intent.putExtra("hexin_connect_push_flag_key", "hexin_connect_push_flag");
        intent.putExtra("hexin_exit_intent_startpush_flag_key", "hexin_exit_intent_startpush_flag");
        // cancelAlarm finds this same PendingIntent through the request code together with the
        // component. The flags come from SecurityIntentUtils.
        return PendingIntent.getService(context, 132, intent, SecurityIntentUtils.getPendingIntentFlags());
    }

    /**
     * 服务启动耗时。在{@link #onStartCommand(Intent, int, int)} 中由{@link #recordStartupTime()} 计算，
     * 起点为{@link #onCreate()} 记录的时间。
     *
     * @return 服务启动耗时 ms，计算前为0。
     */
    public static long getStartupDuration() {
        return startupDuration;
    }

    /**
     * Static, so it reaches the connectivity service through ModuleManager's context rather than
     * the service. Returns the active network's type name, such as WIFI or MOBILE. Returns
     * None_Network when there is no connectivity manager, no active network, an unavailable
     * network, or a null type name.
     */
    public static String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60081, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String networkConnectedType = "None_Network";
        ConnectivityManager connectivityManager = (ConnectivityManager) ModuleManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            com.evtanix.ifind.tool.log.Log.debug(TAG, "connectivity service is null");
            return "None_Network";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that exists but reports isAvailable false leaves the default None_Network in
        // place.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            networkConnectedType = activeNetworkInfo.getTypeName();
            com.evtanix.ifind.tool.log.Log.debug(TAG, "Network name:" + networkConnectedType);
            if (networkConnectedType == null) {
                networkConnectedType = "None_Network";
            }
        }
        return networkConnectedType;
    }

    /**
     * 获取网络类型码
     *
     * @return
     */
    public int getNetworkTypeCode(HXNetworkManager networkManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkManager}, this, changeQuickRedirect, false, 60018, new Class[]{HXNetworkManager.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // 0 means no network or an unrecognised one and 1 means Wi-Fi. A mobile network gets
        // HXNetworkManager's code for its network class. Any other type name, such as ETHERNET,
        // stays 0.
        int networkTypeCode = 0;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return networkTypeCode;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return networkTypeCode;
        }
        String netName = ni.getTypeName();
        if (netName == null) {
            networkTypeCode = 0;
        } else if (netName.equalsIgnoreCase("wifi")) {
            networkTypeCode = 1;
        } else if (netName.toLowerCase().indexOf("mobile") >= 0) {
            networkTypeCode = networkManager.toNetworkTypeCode(HXNetworkManager.getNetworkClass(ni));
        }
        return networkTypeCode;
    }

    /**
     * Stores the phase without any range check. Within this class, notifyActivityStateChanged is
     * the caller and passes 2 or 3.
     */
    public void setAppPhase(int idx) {
        this.appPhase = idx;
    }

    /**
     * 获取服务信息
     *
     * @return
     */
    public ServerInfo getServerInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60077, new Class[0], ServerInfo.class);
        if (result.isSupported) {
            return (ServerInfo) result.result;
        }
        // Returns the manager's current choice, which may be one forced by initServerInfoForce. It
        // needs communicationManager, so it is valid only between onCreate and onDestroy.
        ServerInfo serverInfo = communicationManager.getCurrentServerInfo();
        return serverInfo;
    }

    public void setAuthProcessListener(AuthProcessListener authProcessListener) {
        if (PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60073, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // hangqingAuthManager is assigned only in onCreate. Before that, the listener is dropped
        // and not saved for later.
        if (hangqingAuthManager != null) {
            hangqingAuthManager.setAuthProcessListener(authProcessListener);
        }
    }

    /**
     * 获取服务器Host:port
     *
     * @return
     */
    public String getServerAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60011, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without a manager the result is the empty string, not null. Otherwise it has the form
        // ip:port, for example host:9528.
        StringBuilder sb = new StringBuilder();
        if (communicationManager != null) {
            sb.append(communicationManager.getHangqingServerIp());
            sb.append(":");
            sb.append(communicationManager.getHangqingPort());
        }
        return sb.toString();
    }

    public ServerManager createServerManager(int networkType, int operatorType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(networkType), new Integer(operatorType)}, this, changeQuickRedirect, false, 60075, new Class[]{Integer.TYPE, Integer.TYPE}, ServerManager.class);
        if (result.isSupported) {
            return (ServerManager) result.result;
        }
        // Any Throwable from loadConfig is printed and swallowed, so callers always receive a
        // ServerManager, possibly one without loaded configuration.
        ServerManager sm = new ServerManager();
        try {
            sm.loadConfig(this);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return sm;
    }

    public void setScreenOn(boolean isScreemOn) {
        screenOn = isScreemOn;
    }

    public String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60064, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = "";
        if (communicationManager != null) {
            ret = String.valueOf(communicationManager.getHangqingPort());
        }
        return ret;
    }

    public void setSessionId(String serSessionId) {
        if (PatchProxy.proxy(new Object[]{serSessionId}, this, changeQuickRedirect, false, 60086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored while communicationManager is null, before onCreate or after onDestroy.
        if (communicationManager != null) {
            communicationManager.setSerSessionId(serSessionId);
        }
    }

    public void startHangqingAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onCreate calls this only after creating both hangqingAuthManager and
        // communicationManager. With no auth manager it does nothing.
        if (hangqingAuthManager != null) {
            hangqingAuthManager.attachCommunicationManager(communicationManager);
        }
    }

    public UserBehaviorAnalysis getUserBehaviorAnalysis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60022, new Class[0], UserBehaviorAnalysis.class);
        if (result.isSupported) {
            return (UserBehaviorAnalysis) result.result;
        }
        // Lazy fallback for callers that arrive before initModules has run during onCreate, or
        // whenever the field is still null.
        if (userBehaviorAnalysis == null) {
            initUserBehaviorAnalysis();
        }
        return userBehaviorAnalysis;
    }

    /**
     * ping记录。
     */
    public void recordPingSpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only supplies the application context; PingSpeedRecordMode does the scheduling and the
        // measuring.
        PingSpeedRecordMode.getInstance().schedulePing(getApplicationContext());
    }

    public void addNetWorkClientTask(AuthNetWorkClientTask authNetWorkClientTask) {
        if (PatchProxy.proxy(new Object[]{authNetWorkClientTask}, this, changeQuickRedirect, false, 60071, new Class[]{AuthNetWorkClientTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // While no auth manager exists, the task is dropped, not queued.
        if (hangqingAuthManager != null) {
            hangqingAuthManager.handleTask(authNetWorkClientTask);
        }
    }

    /**
     * True only for phases 4 and 5. The default 5 counts as active, while 2 (set on coming to the
     * foreground) and 3 (set on going to the background) do not.
     */
    public boolean isInActivePhase() {
        return (appPhase == 5 || appPhase == 4);
    }

    /**
     * 判断连接状态，true已连接，false未连接
     *
     * @return
     */
    public boolean isConnectedToServer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60062, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Reads communicationManager without a null check. checkConnection asks the manager about
        // the hangqing session and returns false when it is null.
        boolean isConnected = this.communicationManager.isHangqingConnected();
        return isConnected;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void requestData(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText}, this, changeQuickRedirect, false, 60043, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Buffers the request in the manager. addRequest sends the same four arguments to the
        // logged variant addRequestToBufferLogged.
        communicationManager.addRequestToBuffer(frameid, pageid, instanceid, requestText);
    }

    /**
     * 设置连接类型
     *
     * @param connectionCode
     */

    public void setConnectionType(int connectionCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectionCode)}, this, changeQuickRedirect, false, 60039, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passes the code unchanged; CommunicationManager defines what each code means.
        communicationManager.notifyNetWorkStatus(connectionCode);
    }

    public void setCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60030, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (amConnectionManager != null) {
            // The activity goes to amConnectionManager. Before onCreate builds it, or after
            // onDestroy sets it to null, the call is ignored.
            amConnectionManager.setActivity(activity);
        }
    }

    public void sendBuffer(byte[] buffer, int sessionIndex, int sessionId) {
        if (PatchProxy.proxy(new Object[]{buffer, new Integer(sessionIndex), new Integer(sessionId)}, this, changeQuickRedirect, false, 60015, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Injects bytes as if they had come from the network: the whole array, offset 0 and length
        // buffer.length, goes to onPacketReceived with the given session index and id. A null
        // buffer or a missing manager makes this a no-op.
        if (communicationManager != null && buffer != null) {
            communicationManager.onPacketReceived(buffer, 0, buffer.length, 0, 0, sessionIndex, sessionId, null);
        }
    }

    public void resetServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "notifyResetServer: ");
        if (communicationManager != null) {
            // Applies the local server setting before the reset so the reset starts from it. When
            // no setting resolves, initServerInfoForce leaves the current choice unchanged.
            initServerInfoForce();
            communicationManager.resetServer(this);
        }
    }

    public void switchServerFromRemote(ServerInfo domainServerInfo, List ipServerInfoList) {
        if (PatchProxy.proxy(new Object[]{domainServerInfo, ipServerInfoList}, this, changeQuickRedirect, false, 60083, new Class[]{ServerInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(TAG, "notifySwitchToServerFromRemote: " + CommunicationManager.isEnabled);
        // Runs only while CommunicationManager.isEnabled is false. null is passed to
        // setServerInfoForce before the manager reconnects using the remote domain entry and IP
        // list.
        if (communicationManager != null && !CommunicationManager.isEnabled) {
            communicationManager.setServerInfoForce(null);
            communicationManager.reconnectServerFromRemote(domainServerInfo, ipServerInfoList);
        }
    }

    /**
     * @param networkType
     */
    public void setNetworkType(String networkType) {
        if (PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 60036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        communicationManager.onDisconnected(networkType);
    }

    /**
     * 设置网络类型 name 用以记录网络环境
     *
     * @param networkName
     */
    public void setNetworkName(String networkName) {
        if (PatchProxy.proxy(new Object[]{networkName}, this, changeQuickRedirect, false, 60035, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        communicationManager.onConnected(networkName);
    }

    public void sendRequest(@Nonnull RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 60046, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends on the merged-request path, while sendRequestAsync uses the frame-struct path. The
        // @Nonnull contract is not checked in this method.
        communicationManager.sendMergedRequest(requestParams);
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing service.
     */
    public class ActivityStatePair {
        String stateName;//activity 名字
        int phase;//application 状态
    }

    /**
     * 应用层监听当前Activity所在的状态
     *
     * @param isBack 后台
     */
    public void notifyActivityStateChanged(boolean isBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60069, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify_1");
        // Foreground case: moves to phase 2 only when not already there and the screen is on. A
        // foreground report while the screen is off leaves the phase unchanged.
        if (isBack == false) {
            //从后台切换到前台
            com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify_2 appPhase:" + appPhase + "  isScreenOn:" + screenOn);
            if (appPhase != PHASE_FOREGROUND && screenOn) {//要在开屏的状态
                com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify_3");
                setAppPhase(PHASE_FOREGROUND);
            }
        } else {
            //切到后台
            com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify_4 appPhase:" + appPhase);
            // Background case: phases 3, 4 and 5 are kept and anything else becomes 3. For
            // example, the default 5 stays 5, while a phase of 2 becomes 3.
            if (appPhase != 3 && appPhase != 5 && appPhase != 4) {
                com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify_5");
                setAppPhase(3);
            }
        }
    }

    public void sendRequestAsync(@Nonnull RequestParams requestParams) {
        if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 60047, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        communicationManager.sendFrameStructRequest(requestParams);
    }

    @Override
    public int getCommunicationState() {
        // Gives interface callers the raw appPhase value, which is 5 until
        // notifyActivityStateChanged changes it.
        return appPhase;
    }

    @Override
    public void removeStatusChangeListener(CommunicationStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 60032, new Class[]{CommunicationStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no manager, the listener is neither removed nor remembered.
        if (communicationManager != null) {
            communicationManager.unregisterStatusListener(listener);
        }
    }

    @Override
    public CommunicationManager getCommunicationManager() {
        return communicationManager;
    }

    //重新连接服务器
    public void reconnectServer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationService_reconnect(): reconnect server. call disconnect() and reConnectAllServer()");
        // Same disconnect-then-reconnect-all sequence as disconnectAndReconnect, but it is logged
        // and skipped when the manager is gone.
        if (communicationManager != null) {
            communicationManager.disconnect(true);
            communicationManager.reConnectAllServer(7);
        }
    }

    public void disconnectAndReconnect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike reconnectServer, this has no log line and no null check, so it needs a live
        // communicationManager.
        communicationManager.disconnect(true);
        communicationManager.reConnectAllServer(7);
    }

    /**
     * 计算服务启动耗时，只计算一次。
     */
    public void recordStartupTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Measures only once: onCreate must have set startTime, and no duration may be stored yet.
        // For example, startTime 1000 and a current time of 1350 give 350, and later calls keep
        // 350. A first result of 0 ms leaves the guard open, so the next call measures again.
        if (CommunicationService.startTime > 0 && CommunicationService.startupDuration <= 0) {
            CommunicationService.startupDuration = System.currentTimeMillis() - CommunicationService.startTime;
        }
    }

    @Override
    public void addStatusChangeListener(CommunicationStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 60031, new Class[]{CommunicationStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no manager, the listener is neither registered nor remembered.
        if (communicationManager != null) {
            communicationManager.registerStatusListener(listener);
        }
    }

    /**
     * 重置权限验证。
     */
    public void resetHangqingAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hangqingAuthManager != null) {
            // Does nothing while no auth manager exists.
            hangqingAuthManager.resetSession();
        }
    }

    /**
     * 屏幕变化时 即开屏 或锁屏
     *
     * @param isBack
     * @param isScreenOn
     */
    public void onScreenStateChanged(boolean isBack, boolean isScreenOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBack ? (byte) 1 : (byte) 0), new Byte(isScreenOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60068, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The screen state is stored before the foreground check, so it is recorded even when the
        // method returns early below.
        setScreenOn(isScreenOn);
        boolean isFront = false;
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        ComponentName topActivity = null;
        String topActivityPackageName = null;
        try {
            // Any exception from getRunningTasks leaves topActivity null, which is treated as not
            // in front. Since Android 5.0 this call returns only the caller's own tasks.
            if (am != null && am.getRunningTasks(2) != null && am.getRunningTasks(2).size() > 0) {
                topActivity = am.getRunningTasks(2).get(0).topActivity;
            }
        } catch (Exception e) {
            topActivity = null;
        }
        if (topActivity != null) {
            topActivityPackageName = topActivity.getPackageName();
        }

        if (topActivityPackageName != null) {
            // The app counts as in front only when the top task's top activity belongs to this
            // exact package name.
            if (topActivityPackageName.equals("com.evtanix.ifind.android")) {
                isFront = true;
            }
        }

        //仅在本应用位于前台时通知
        if (!isFront) {
            // When the app is not in front, screenOn is the only state that changes.
            return;
        }

        com.evtanix.ifind.tool.log.Log.info(TAG, "activityStateChangeNotify isBack:false");
        // Passes the caller's isBack on. notifyActivityStateChanged then applies its phase rules
        // using the screenOn value just stored.
        notifyActivityStateChanged(isBack);
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 60025, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationService_onBind(): intent = " + intent);
        HXLog.netLogger().i("AM_NET", "CommunicationService_onBind(): intent = " + intent);
        // Each bind returns a new binder. Its getService returns this same service object, which
        // works only for clients in the same process.
        return new CommunicationServiceBinder();
    }

    /**
     * 添加AuthProcessListener的listener
     *
     * @param authProcessListener
     */
    public void addAuthProcessListener(AuthProcessListener authProcessListener) {
        if (PatchProxy.proxy(new Object[]{authProcessListener}, this, changeQuickRedirect, false, 60078, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hangqingAuthManager != null) {
            // Does nothing while no auth manager exists.
            hangqingAuthManager.addAuthProcessListener(authProcessListener);
        }
    }

    /**
     * 设置DNS拦截回调。
     */
    public void setDnsInterception(OnDnsInterception onDnsInterception) {
        if (PatchProxy.proxy(new Object[]{onDnsInterception}, this, changeQuickRedirect, false, 60014, new Class[]{OnDnsInterception.class}, Void.TYPE).isSupported) {
            return;
        }
        // onCreate calls this after the manager is initialised, passing the ifind module's result
        // for event 65651, cast to OnDnsInterception.
        if (communicationManager != null) {
            communicationManager.setDnsInterception(onDnsInterception);
        }
    }

    @Override
    public String getServerIp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60063, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The empty string, not null, stands for "no manager".
        return communicationManager != null ? communicationManager.getHangqingServerIp() : "";
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // The timestamp is taken first, so getStartupDuration covers all of onCreate up to the
        // first onStartCommand.
        startTime = System.currentTimeMillis();
        ElkLogUploadManager.logDebug("AM_NET", "communicationService onCreate: " + android.os.Process.myPid());
        HXLog.netLogger().i("AM_NET", "communicationService onCreate: " + android.os.Process.myPid());
        // instance is set before cancelAlarm and before initModules, because initPushConnect
        // passes the static instance on.
        instance = this;
        // Cancels the push alarm built by getPushPendingIntent now that the service itself is
        // running.
        this.cancelAlarm(this);

        //初始化消息队列
        QueueManagement.init();
        // Creates a manager only if the field is empty, keeping one that is already set.
        if (communicationManager == null) {
            communicationManager = new CommunicationManager();
        }
        notifyListenerStarted();
        // AMConnectionManager takes both the service and the manager, so it has to follow the
        // manager's creation.
        amConnectionManager = new AMConnectionManager(this, communicationManager);

        //构建数据接收处理器
        dataReceiveHandler = new DataReceiveHandler();
        // The handler receives its connection manager before the deliverer that feeds it is built
        // and started.
        dataReceiveHandler.setConnectionManager(amConnectionManager);

        //读取minidatahead版本切换开关
        boolean newMinidatahead = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead", false);
        com.evtanix.ifind.tool.log.Log.info("AM_MINIDATAHEAD", "CommunicationService_onCreateStart: set minidatahead newVersion=" + newMinidatahead);
        // The stored switch, false by default, is applied before the deliverer worker below is
        // started.
        MiniDataHeadVersionSwitch.setNewVersion(newMinidatahead);
        //构建PackageDeliverer
        PackageDeliverer deliverer = new SimplePackageDeliverer(amConnectionManager, dataReceiveHandler);
        // The worker starts before the deliverer is handed to the manager.
        deliverer.startWorker();
        communicationManager.setPackageDeliverer(deliverer);

        // The auth manager must exist before instance.startHangqingAuth below; otherwise that call
        // does nothing. instance and this are the same object here.
        hangqingAuthManager = new HangqingAuthManager(this);
        HXNetworkManager networkManager = new HXNetworkManager(this);
        instance.startHangqingAuth();
        RequestEncrypt.initVersion();
        // The network code and the operator type are passed to createServerManager. The same
        // networkManager then goes into the manager's init.
        int networkTypeCode = getNetworkTypeCode(networkManager);
        ServerManager serverManager = createServerManager(networkTypeCode, HXNetworkManager.getOperatorType());
        String networkName = getNetworkType();
        // init receives the loaded server list, the current network name (None_Network when
        // offline) and the network manager.
        communicationManager.init(serverManager, networkName, networkManager);

        //注册网络变化通知
        registerConnectionReceiver();

        //依赖模块初始化
        initModules();

        // Relies on communicationManager being set; setDnsInterception ignores the value when it
        // is null.
        setDnsInterception((OnDnsInterception) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65651)));

        //通知监听者准备完毕
        notifyListenerReady();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationService onDestroy: " + android.os.Process.myPid());
        HXLog.netLogger().i("AM_NET", "CommunicationService onDestroy: " + android.os.Process.myPid());
        notifyListenerDestroyed();

        //记录服务进程销毁
        ServiceDieLogManager.logServiceError("communicationservice ondestroy");

        com.evtanix.ifind.tool.log.Log.debug(TAG, "onDestroy()");

        // PushConnect is torn down before the receiver and the connection managers.
        PushConnect.getInstance().destroy();

        //销毁时取消注册
        if (connectionChangeReceiver != null) {
            unregisterConnectionReceiver();
        }

        if (amConnectionManager != null) {
            // destroy runs before the field is set to null. Afterwards, guarded methods such as
            // setCurrentActivity, closeConnections and getErrorCode see null and skip their work.
            amConnectionManager.destroy();
            amConnectionManager = null;
        }

        if (communicationManager != null) {
            // Only the reference is dropped here; no shutdown call is made on CommunicationManager
            // itself in this method.
            communicationManager = null;
        }

        //记录CBAS为退出APP发送点。
        if (CBASUtil.useNewCbasSendLogic) {
            // Exit data goes out through exactly one path: the CBAS dispatch with scenario 5, or
            // the pending data of userBehaviorAnalysis.
            CBASMiddlewareProxy.dispatchScenario(5);
        } else {
            if (userBehaviorAnalysis != null) {
                userBehaviorAnalysis.sendPending(true);
            }
        }
        if (dataReceiveHandler != null) {
            dataReceiveHandler.release();
        }
        // instance is cleared only near the end, so getInstance still returns this service during
        // the teardown steps above.
        instance = null;
        // The shared thread pool is shut down as the final step of teardown.
        HexinThreadPool.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 60008, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }

        com.evtanix.ifind.tool.log.Log.infoLocal("AM_NET",
                "CommunicationService_notifyOnStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]", true);
        HXLog.netLogger().i(TAG, "notifyOnStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        notifyListenerStartCommand(intent, flags, startId);

        String flag = null;
        String flagPush = null;
        // A null intent, possible after a sticky restart, or an intent without extras leaves both
        // flags null, so neither connect branch runs.
        if (intent != null && SecurityIntentUtils.getExtras(intent) != null) {
            flag = SecurityBundleUtils.getString(SecurityIntentUtils.getExtras(intent), "hexin_connect_hangqing_flag_key");
            flagPush = SecurityBundleUtils.getString(SecurityIntentUtils.getExtras(intent), "hexin_connect_push_flag_key");
        }
        // The hangqing flag is checked first, so an intent carrying both flags starts only the
        // hangqing connection. The push branch matches the extra set by getPushPendingIntent.
        if ("hexin_connect_hangqing_flag".equals(flag)) {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationService_onstartCommand(): start init connect and flag = hexin_connect_hangqing_flag");
            // The local server setting is applied before initConnect2, so the connection starts
            // from it.
            initServerInfoForce();
            communicationManager.initConnect2();
        } else if ("hexin_connect_push_flag".equals(flagPush)) {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationService_onstartCommand(): start init connect and flag = hexin_connect_push_flag");
            com.evtanix.ifind.tool.log.Log.debug(TAG, "hexin_connect_push_flag");
            PushConnect.getInstance().connect();
        }
        // Every start calls this, but recordStartupTime keeps only the first nonzero measurement.
        recordStartupTime();
        // START_STICKY asks the system to recreate the service after it is killed. The system then
        // delivers a null intent when no start is pending.
        return START_STICKY;
    }

    /**
     * 退出APP时断开与服务器的连接
     */
    public void disconnectWhenExitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60026, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ElkLogUploadManager.logDebug("AM_NET", "CommunicationService_disconnectWhenExitApp(): app exit need disconnect server. call disconnect().");
        // Only disconnects. Unlike reconnectServer, no reconnect follows, and it needs a live
        // communicationManager.
        communicationManager.disconnect(true);
    }

    public void sendBufferRequest(int frameid, int pageid, int requestType, byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(requestType), buffer, new Integer(offset), new Integer(bufLength), new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60050, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All nine arguments pass unchanged to the manager. sendBufferRequestWithSession is the
        // same call with a sessionType added.
        communicationManager.sendRequestBytes(frameid, pageid, requestType, buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck);
    }

    public String getAuthInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60067, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the empty string when no auth manager exists.
        String curAuthInfo = "";
        if (hangqingAuthManager != null) {
            curAuthInfo = hangqingAuthManager.getAppConfig();
        }
        return curAuthInfo;
    }

    public void sendBufferRequestWithSession(int frameid, int pageid, int requestType, byte[] buffer, int offset, int bufLength, boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, int sessionType) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(requestType), buffer, new Integer(offset), new Integer(bufLength), new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0), new Integer(sessionType)}, this, changeQuickRedirect, false, 60051, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same as sendBufferRequest, but the caller chooses the session type.
        communicationManager.sendRequestBytesWithSession(frameid, pageid, requestType, buffer, offset, bufLength, requestInBackground, isAutoRequest, isNeedWaitAck, sessionType);
    }

    public void sendStringRequest(int frameid, int requestType, String pszBuffer, boolean requestInBackground, boolean isNotAutoRequest, boolean isNeedWaitAck, int sessionType) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(requestType), pszBuffer, new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isNotAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0), new Integer(sessionType)}, this, changeQuickRedirect, false, 60057, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a string request for a frame, with no page or instance id.
        // sendStringRequestWithAck covers the page-level case.
        communicationManager.sendFrameRequest(frameid, requestType, pszBuffer, requestInBackground, isNotAutoRequest, isNeedWaitAck, sessionType);
    }

    /**
     * 设置BackGround
     *
     * @param requestInBackground
     */
    public void setRequestInBackground(boolean requestInBackground) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60044, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the fixed request type 65536. setRequestInBackgroundWithType is the same call with
        // the type chosen by the caller.
        communicationManager.sendCurrentFrameRequest(requestInBackground, 65536);
    }

    /**
     * 链接服务器状态
     *
     * @return int
     */
    public int getServerState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60076, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Reports the same status as getSocketState but needs a live manager; getSocketState
        // returns -1 instead.
        return communicationManager.getConnectStatus();
    }

    public void setRequestInBackgroundWithType(boolean requestInBackground, int requestType) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Integer(requestType)}, this, changeQuickRedirect, false, 60045, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        communicationManager.sendCurrentFrameRequest(requestInBackground, requestType);
    }

    public int getSocketState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60085, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // -1 marks "no manager", which a status from getConnectStatus can be told apart from only
        // if that method never returns -1 itself.
        int iRet = -1;
        if (communicationManager != null) {
            iRet = communicationManager.getConnectStatus();
        }
        return iRet;
    }

    public void sendStringRequestWithAck(int frameid, int pageid, int instanceId, int reqType, String pszBuffer, boolean isNeedWaitAck) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceId), new Integer(reqType), pszBuffer, new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60056, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends on the page-level path, identified by frame, page and instance ids.
        communicationManager.sendPageRequest(frameid, pageid, instanceId, reqType, pszBuffer, isNeedWaitAck);
    }

    public void resetConnection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts on communicationManager. closeConnections resets amConnectionManager instead.
        communicationManager.resetConnection();
    }

    public String getServerHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60082, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return communicationManager.getHangqingServerIp();
    }

    public void clearFrameRequests(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 60054, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a stop request for the frame through the manager rather than clearing requests
        // locally.
        communicationManager.sendStopRequest(frameid);
    }

    public void setCurrentPageNode(EQPageNode currentPageNode) {
        if (PatchProxy.proxy(new Object[]{currentPageNode}, this, changeQuickRedirect, false, 60053, new Class[]{EQPageNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new page node goes to the manager's onPageChanged.
        communicationManager.onPageChanged(currentPageNode);
    }

    public int getCurrentSocketPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60066, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns -1 when there is no manager; otherwise returns the hangqing port.
        int iRet = -1;
        if (communicationManager != null) {
            iRet = communicationManager.getHangqingPort();
        }
        return iRet;
    }

    public void releaseFrame(int frameid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid)}, this, changeQuickRedirect, false, 60055, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ends the frame's real-time data through stopRealTimeData on the manager.
        communicationManager.stopRealTimeData(frameid);
    }

    public String dumpConnectionInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60065, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The manager appends its network details to this StringBuffer, and the resulting text is
        // returned.
        StringBuffer buffer = new StringBuffer();
        communicationManager.appendNetworkInfo(buffer);
        return buffer.toString();
    }

    /**
     * 网络变化回调，传入是否是移动网络
     */
    public void onNetworkChanged(boolean isMobile, NetworkInfo netInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMobile ? (byte) 1 : (byte) 0), netInfo}, this, changeQuickRedirect, false, 60037, new Class[]{Boolean.TYPE, NetworkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Routed through the manager's own network manager, so it needs a live
        // communicationManager.
        communicationManager.getNetworkManager().onNetworkChanged(isMobile, netInfo);
    }

    public void addRequest(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), requestText}, this, changeQuickRedirect, false, 60040, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same arguments as requestData, but sent to the logged buffer method.
        communicationManager.addRequestToBufferLogged(frameid, pageid, instanceid, requestText);
    }

    public void retryHangqingAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hangqingAuthManager != null) {
            // Does nothing while no auth manager exists; otherwise reports success code 0 to it.
            hangqingAuthManager.onAuthSuccess(0);
        }
    }

    public void closeConnections() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts on amConnectionManager, not communicationManager; compare resetConnection. Ignored
        // once onDestroy has set it to null.
        if (amConnectionManager != null) {
            amConnectionManager.resetAll();
        }
    }

    /**
     * The server's error code from the last connection status, 0 without a connection manager.
     */
    public int getErrorCode() {
        return amConnectionManager != null ? amConnectionManager.getLastErrorCode() : 0;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * 取消等待数据时的加载框
     */
    public void cancelWaitingDialog() {
        // Unlike most methods here, this makes no PatchProxy call. It is ignored when
        // amConnectionManager is null.
        if (amConnectionManager != null) {
            amConnectionManager.dismissLoadingDialog();
        }
    }

    public void removeAuthProcessListener(AuthProcessListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 60079, new Class[]{AuthProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hangqingAuthManager != null) {
            hangqingAuthManager.removeAuthListener(listener);
        }
    }

    /**
     * 输出当前运行任务的基础Activity类名
     */
    public void logRunningTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads up to 10 running tasks and logs the class name of each base activity, one per
        // line, under the widget tag.
        java.util.List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningTasks(10);
        StringBuilder builder = new StringBuilder();
        for (ActivityManager.RunningTaskInfo info : runningTasks) {
            builder.append(info.baseActivity.getClassName());
            builder.append("\n");
        }
        com.evtanix.ifind.tool.log.Log.d("widget", builder.toString());
    }

    public void removeInstanceRequest(int instanceid) {
        if (PatchProxy.proxy(new Object[]{new Integer(instanceid)}, this, changeQuickRedirect, false, 60042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes stored requests that match the instance id, whatever their frame or page.
        communicationManager.removeRequestStructByInstance(instanceid);
    }

    public boolean checkConnection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60028, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return communicationManager != null ? communicationManager.isHangqingSessionConnected() : false;
    }

    public void removeRequest(int frameid, int pageid, int instanceid) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid)}, this, changeQuickRedirect, false, 60041, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only requests that match all three ids.
        communicationManager.removeRequestStructExact(frameid, pageid, instanceid);
    }

    public void clearAllRequests() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (communicationManager != null) {
            // Does nothing while no manager exists.
            communicationManager.clearRequestStructs();
        }
    }

    public void clearPageRequests(int pageid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageid)}, this, changeQuickRedirect, false, 60059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same manager call as clearPageRequests(pageid, instanceId), with instanceId fixed at -1.
        communicationManager.removeRequestStructByPage(pageid, -1);
    }

    public void cancelHangqingAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hangqingAuthManager != null) {
            hangqingAuthManager.clearAuthTask();
        }
    }

    public void clearPageRequests(int pageid, int instanceId) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageid), new Integer(instanceId)}, this, changeQuickRedirect, false, 60060, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller supplies the instance id; the one-argument overload passes -1.
        communicationManager.removeRequestStructByPage(pageid, instanceId);
    }

    public void request(int frameid, int pageid, int instanceid, int reqType, String requestText,
            boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), new Integer(reqType), requestText, new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60048, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shorthand for the nine-argument request with null extParams. Each overload makes its own
        // PatchProxy call, so the two can be redirected separately.
        request(frameid, pageid, instanceid, reqType, requestText, requestInBackground, isAutoRequest, isNeedWaitAck, null);
    }

    public boolean containsAuthProcessListener(AuthProcessListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 60080, new Class[]{AuthProcessListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (hangqingAuthManager != null) {
            // Returns false when no auth manager exists.
            return hangqingAuthManager.containsAuthListener(listener);
        }
        return false;
    }

    public void request(int frameid, int pageid, int instanceid, int reqType, String requestText,
            boolean requestInBackground, boolean isAutoRequest, boolean isNeedWaitAck, Map<String, Object> extParams) {
        if (PatchProxy.proxy(new Object[]{new Integer(frameid), new Integer(pageid), new Integer(instanceid), new Integer(reqType), requestText, new Byte(requestInBackground ? (byte) 1 : (byte) 0), new Byte(isAutoRequest ? (byte) 1 : (byte) 0), new Byte(isNeedWaitAck ? (byte) 1 : (byte) 0), extParams}, this, changeQuickRedirect, false, 60049, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // All arguments, including extParams (null when called from the shorter overload), go to
        // sendFrameRequestWithExtras.
        communicationManager.sendFrameRequestWithExtras(frameid, pageid, instanceid, reqType, requestText, requestInBackground, isAutoRequest, isNeedWaitAck,
                extParams);
    }

    /**
     * IPC 类需要继承自 Binder
     */
    public class CommunicationServiceBinder extends Binder {
        /**
         * This binder class has its own redirect field; getService makes no PatchProxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Returns the enclosing service, so a client bound in the same process can call its
         * methods directly.
         */
        public CommunicationService getService() {
            return CommunicationService.this;
        }
    }

}
