/*
 * Routes requests for the quote session (type 0) and the CBAS session (type 1) from page code to
 * socket sessions, and buffers them while no usable session exists. A request flows from a public
 * send method through RequestParams and RequestInfo into transformToBytes, which builds a
 * header-prefixed packet; sendBuffer2 then compresses it, encrypts it when needed and hands it to
 * the session. Buffered quote requests go out one at a time, highest priority first, and each
 * send-success event from the session sends the next one. The low four bits of connectStatus hold
 * the connection state, which drives connect2, disconnect and the reconnect paths, and session
 * status callbacks update that state and the registered listeners. init and setBizProcessHandle
 * must run before any connect or send, because serverManager and bizProcessHandle are used without
 * null checks.
 */
package com.evtanix.middleware.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.connection.OnDnsInterception;
import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.android.connection.bootstrap.ConnectionStatusListener;
import com.evtanix.android.connection.manager.CBASConnectionManager;
import com.evtanix.android.connection.manager.HqConnectionManager;
import com.evtanix.android.connection.manager.IConnectionManager;
import com.evtanix.android.uiframe.page.RealTimePageManager;
import com.evtanix.common.net.NetworkStateListener;
import com.evtanix.common.net.ServerInfo;
import com.evtanix.common.net.ServerManager;
import com.evtanix.commonservice.approvider.provider.CommunicationStatusChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.exception.CCLuanMaRecorder;
import com.evtanix.hawkeye.HawkEyeManager;
import com.evtanix.hawkeye.HawkEyeProcedure;
import com.evtanix.ifind.android.net.NetWorkStatusObservable;
import com.evtanix.ifind.android.net.Socket;
import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.node.EQNodeManager;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.evtanix.ifind.tool.date.Utils;
import com.evtanix.ifind.tool.log.HxLogManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.log.item.BaseLog;
import com.evtanix.ifind.tool.log.item.ResponseTimeLog;
import com.evtanix.ifind.tool.log.model.UploadLogBean;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.interfacemoudle.proxy.callback.net.UserBehaviorAnalysisInterface;
import com.evtanix.lib.communication.PackageIdsManager;
import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.ExceptionReport;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.protocol.RequestInfo;
import com.evtanix.middleware.security.DesEngineManager;
import com.evtanix.middleware.upgrade.MiniDataHeadCreator;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;
import com.evtanix.middleware.upgrade.RequestEncrypt;
import com.evtanix.netmodule.inter.CommunicationServiceInterface;
import com.evtanix.netmodule.inter.NetModuleProxyInterface;
import com.evtanix.netmodule.inter.RuntimeDataManagerInterface;
import com.evtanix.netmodule.util.ModuleManager;
import com.evtanix.request.model.TCPRequestModel;
import com.evtanix.security.RSAEngine;
import com.evtanix.tcpmock.TCPMockManager;
import com.evtanix.tcpmock.TCPMockProcedure;
import com.evtanix.util.data.HXDataOutputStream;
import com.jiechic.library.android.snappy.Snappy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.tools.loggerupload.utils.TraceIDUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * 通讯调度管理器。负责接收请求，分发请求到session处理。
 * 处理session服务器的断开、连接调度。<br/>
 * 主要职责有：
 * 1.在未连接服务器时，缓冲用户请求；
 * 2.在建立连接后，将缓冲的用户请求按优先级分发到session；
 * 3.接收session的状态和数据，转发给注册的监听者；
 * 4.管理session的连接、认证超时与重连。
 */
public class CommunicationManager
    implements SessionStatusListener, SessionDataHandler, NetworkStateListener, ConnectionStatusListener {
    /**
     * Hook that every PatchProxy.proxy call below reads. When the proxy reports isSupported, its
     * result is returned in place of the method body, so each method's own logic begins after that
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page id put on RequestInfo objects built here when no specific page applies.
     * sendMergedRequest, sendFrameStructRequest and sendFrameRequestWithExtras also replace a
     * pageId of -1 with it.
     */
    private static final int defaultPageId = 0x0000FF00;

    private static final String logTag = "CommunicationManager";

    //authtimeout 初始超时
    private static final int initialAuthTimeout = 1000 * 6;

    //authTimeout 最大超时
    private static final int maxAuthTimeout = 1000 * 12;

    public static boolean isEnabled = false;

    //握手超时时间步长
    private static final int authTimeoutStep = 1000 * 2;

    //行情session
    public static final int SESSION_HANGQING = 0;

    //CBAS session
    private static final int SESSION_CBAS = 1;

    private static final int SESSION_NONE = -1;
    /**
     * One cap shared by three lists. The quote and CBAS request buffers are emptied once they hold
     * more than 20 entries, and the recent-request list drops its oldest entry when it reaches 20.
     */
    private static final int maxBufferSize = 20;
    /**
     * Static map from session type to the server's session id. Only setSerSessionId writes it,
     * under the quote key, and sendBuffer2 reads it for each packet before RequestEncrypt.
     */
    private static final Map<Integer, String> sessionIdMap = new ConcurrentHashMap<Integer, String>();
    /**
     * Package ids whose requests removeSentPackageIds strips from recentRequests. The list is
     * emptied after each pass and by clearPackageIds.
     */
    private List<Integer> packageIds = Collections.synchronizedList(new ArrayList<Integer>()); //已发包id
    /**
     * Live sessions keyed by session type (0 quote, 1 CBAS). There is at most one per type,
     * because prepareSessionForServer removes and disconnects the old session before a new one is
     * opened, and onSessionConnected overwrites the entry for its type.
     */
    private final Map<Integer, Session> sessions = new ConcurrentHashMap<Integer, Session>();
    /**
     * Guards connectStatus, so the read-modify-write in setConnectStatus and the masked read in
     * getConnectStatus always see a consistent value.
     */
    private final Object statusLock = new Object();
    /**
     * Decides per frame whether a request is compressed, encrypted or sent split. It must be set
     * before any send, because compressBuffer, encryptBuffer, snappyCompress, paramToRequestInfo
     * and transformToBytes call it directly.
     */
    BizProcessHandle bizProcessHandle;
    /**
     * Page count of the last whole-frame request, written by sendCurrentFrameRequest and
     * sendMergedRequest from the number of registered page requests.
     */
    protected int pageCount;
    /**
     * Set by init. checkNetThenRun runs its callbacks only through this manager, so while it is
     * null no network-checked connect ever starts.
     */
    private HXNetworkManager networkManager;
    /**
     * Receives every incoming packet from onPacketReceived. While it is null, incoming packets are
     * dropped.
     */
    private PackageDeliverer packageDeliverer;
    /**
     * IP of the last quote server a session was prepared for or won a race on. Only
     * appendNetworkInfo reads it.
     */
    private String usedServer;
    /**
     * Owns the server lists and their indexes. init sets it, and the connect, reconnect and
     * statistics methods call it without a null check.
     */
    private ServerManager serverManager;
    /*当前服务器信息*/
    private ServerInfo serverInfoForce, currentServerInfo;
    /*当前session连接状态*/
    private int connectStatus, fenshiPackId = -1;
    /*请求时间和内容记录*/
    private RequestTimeRecordManager requestTimeRecorder;
    /**
     * Both recorders are the shared singletons taken in init. sendRequestInfo feeds them only the
     * requests that isSendableRequest accepts.
     */
    private RequestContentRecordManager requestContentRecorder;
    //最近一次K线请求
    private String lastKlineRequest = "";
    /**
     * Filled by onSessionStatusReport. reportConnectionStat derives the connect duration as
     * connectSuccessTime minus connectTime, and the communication duration as disconnectTime minus
     * cbasConnectedTime.
     */
    private long connectTime = 0;
    private long connectSuccessTime = 0;
    private long cbasConnectedTime = 0;
    private long disconnectTime = 0;
    /**
     * Set to true only by status 14 in onSessionStatusReport and cleared by statuses 2, 12 and 13.
     * A later failure or status 4 reads it to choose which event id is reported.
     */
    private boolean lastConnectOk = true;
    /**
     * Set once initConnect2 reaches doConnect. After that, reConnectAllServer goes through
     * connectNext instead of running a full initConnect2 again.
     */
    private boolean hasInitConnected = false;
    /**
     * Receives the current sequenceId and the page count of every request that asks for a waiting
     * dialog.
     */
    private CommunicationDataSendNotifyListener sendNotifyListener;
    /**
     * Delay in milliseconds before connectNextTask fires. It starts at 6000 and grows by 2000
     * after each auth timeout, up to 12000.
     */
    private int authTimeout = initialAuthTimeout;
    /**
     * Runs on the scheduler when the delay set by scheduleAuthTimeout passes without
     * cancelAuthTimeout. It acts only while the quote session is still not connected.
     */
    private Runnable connectNextTask = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106624, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            //认证超时时，断开并连接下一个服务器
            if (!isSessionConnected(SESSION_HANGQING) && serverManager != null) {
                ServerInfo serverInfo = serverManager.getCurrentServer();
                if(serverInfo != null){
                    ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager_connectNextTask:"
                            + "mAuthTimeOut = " + authTimeout + ", ip = " + serverInfo.getIp()
                            + ",currentNetName = "+ currentNetName);
                }
                // disconnect(true) also drops the buffered quote requests, so they are not
                // replayed to the next server.
                disconnect(true);
                notifyStatus(SESSION_HANGQING, 10);
                // Lengthens the wait before the next server is abandoned: 6000 becomes 8000, then
                // 10000, then 12000, and it stays at 12000 after that.
                if (authTimeout < maxAuthTimeout) {
                    authTimeout += authTimeoutStep;
                } else {
                    authTimeout = maxAuthTimeout;
                }
                // An auth timeout while the network is up and the new mini header version is
                // active switches back to the old version before the next server is tried. The
                // error report is posted to the global handler rather than sent from the scheduler
                // thread.
                if (MiniDataHeadVersionSwitch.isNewVersion() && HXNetworkManager.isNetworkConnected()) {
                    Log.info("AM_MINIDATAHEAD", "CommunicationManager_run: auth timeout, change to old protocal");
                    MiniDataHeadVersionSwitch.setNewVersion(false);
                    GlobalHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106625, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            ExceptionReport.getInstance().reportError("socketlib", "Protocol.ConnectNextNewToOld", null);
                        }
                    });
                }
                // Tries the forced server if one is set, otherwise the next server in the list,
                // after a network check.
                connectNext();
            }

        }
    };
    /**
     * The pending connectNextTask run. scheduleAuthTimeout replaces it and cancelAuthTimeout
     * clears it.
     */
    private ScheduledFuture<?> authTimeoutFuture = null;
    /**
     * Connection managers for raced connects. Their getters build them lazily and register this
     * manager as their status listener; destroy sets them to null, so the getters would build
     * fresh ones.
     */
    private IConnectionManager hqConnectionManager;
    private IConnectionManager cbasConnectionManager;
    /**
     * 行情请求包序列号
     */
    protected int sequenceId = 0;
    /**
     * Package id counter for CBAS requests. allocateSequence wraps it from 0x7fffffff back to 0.
     */
    protected int cbasSequenceId = 0;
    /**
     * Given each finished header and its request in transformToBytes, before the packet body is
     * written.
     */
    private RequestPackageInfoCallBack packageInfoCallBack; //包信息监听
    /**
     * currentNetName is the name from init or from the last onConnected, and lastNetName is the
     * one before it. isNetworkChanged compares the two.
     */
    private String currentNetName = "None_Network", lastNetName = "None_Network";
    /**
     * Last quote status sent to listeners, excluding 13 and 14. registerStatusListener replays it
     * to a new listener. Its start value of -1 makes a first registration call reConnectAllServer.
     */
    private volatile int lastStatus = -1;
    /**
     * Built once from pubkey.dat by getRsaEngine and then reused.
     */
    private RSAEngine rsaEngine;
    /**
     * RSA-wrapped random and DES key last built by transformToBytes. It is written as the text
     * section of a data-only split request.
     */
    private byte[] encryptedKey;
    /**
     * Sixteen random bytes made on the first split request and handed to DesEngineManager at the
     * same time. A new key is made only while this is null or empty.
     */
    private byte[] desKey; //des 密钥
    private byte[] cachedKey;

    /**
     * Created lazily by registerStatusListener. Both notifiers iterate it under its own lock.
     */
    private List<CommunicationStatusChangeListener> statusChangeListeners;
    private String cbasOpenSessionId;
    /*当前显示的页面*/
    private int currentFrameId = -1;
    /*当前请求数据*/
    protected Vector<RequestInfo> hangqingRequestBuffer = new Vector<RequestInfo>();
    /**
     * Quote requests wait in hangqingRequestBuffer and leave highest priority first through
     * pollHangqingRequest. CBAS requests wait here and leave oldest first through pollCbasRequest.
     * Both are Vectors, locked explicitly wherever several calls must act as one.
     */
    protected Vector<RequestInfo> cbasRequestBuffer = new Vector<RequestInfo>();
    /**
     * Page requests registered for currentFrameId. Whole-frame requests are rebuilt from this
     * list, and its instance ids form the instance list of merged requests.
     */
    private Vector<RequestStruct> requestStructs = new Vector<RequestStruct>();
    /* 最近发送的请求 */
    private Vector<RequestInfo> recentRequests;
    /**
     * Told of quote auth success and of disconnects. notifyAuthListener schedules the auth timeout
     * only while a listener is set.
     */
    private HangqingAuthListener authListener;
    /**
     * Singletons taken in the instance initializer. One receives frame and package events; the
     * other receives copies of the sent requests while the mock is open.
     */
    private HawkEyeProcedure hawkEyeProcedure;
    private TCPMockProcedure tcpMockProcedure;

    {
        // Every manager starts idle, one of the three states from which connect2 may start, and
        // clears any package ids left in PackageIdsManager.
        setConnectStatus(SessionConnector.STATE_IDLE);
        hawkEyeProcedure = HawkEyeManager.Companion.getInstance();
        tcpMockProcedure = TCPMockManager.Companion.getInstance();
        PackageIdsManager.getInstance().clear();
    }

    /**
     * 判断session是否可用
     * 连接成功且处于空闲状态时，可用
     *
     * @param sessionType
     * @return
     */
    private boolean isSessionUsable(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106543, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Session sess = getSession(sessionType);
        if (sessionType == SESSION_HANGQING) {
            boolean timeout = null != sess && sess.isTimeout();
            // Each check on an existing quote session emits status 13 if the session reports a
            // timeout, else 14. These two codes never replace lastStatus, so frequent polling does
            // not change what new listeners are told.
            int notify = timeout ? 13 : 14;

            if (sess != null) {
                notifyStatus(SESSION_HANGQING, notify);
                // A timed-out session moves the state to timeout unless a connect is under way, so
                // a running connect2 attempt keeps the connecting state.
                if (timeout && this.getConnectStatus() != SessionConnector.STATE_CONNECTING) {
                    setConnectStatus(SessionConnector.STATE_TIMEOUT);
                }
            }
            int connectStatus = getConnectStatus();
            // Usable means a present, connected, not timed-out session and a state other than
            // idle, timeout, closing or DNS lookup. Among the defined states that leaves
            // connecting and connected.
            return !timeout
                    && null != sess
                    && isSessionConnected(sessionType)
                    && !((connectStatus == SessionConnector.STATE_IDLE)
                    || (connectStatus == SessionConnector.STATE_TIMEOUT)
                    || (connectStatus == SessionConnector.STATE_CLOSING)
                    || (connectStatus == SessionConnector.STATE_DNSING));
        } else if (sessionType == SESSION_CBAS) {
            // A CBAS session counts as usable as soon as it exists. sendRequestWithParams checks
            // its connected flag separately.
            return sess != null;
        } else {
            return false;
        }

    }

    /**
     * 清除行情请求缓存
     */
    private void clearHangqingBuffer(boolean clearBuffer) {
        if (PatchProxy.proxy(new Object[]{clearBuffer ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106541, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the quote buffer is cleared here. Buffered CBAS requests survive a disconnect.
        if (clearBuffer && hangqingRequestBuffer != null) {
            hangqingRequestBuffer.removeAllElements();
        }
    }

    /**
     * 将已经发送的packageid从最近请求列表中删除
     */
    private synchronized void removeSentPackageIds() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106520, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Each sent package id removes at most one entry from recentRequests, the first match. The
        // id list is emptied afterwards even when recentRequests is null or empty.
        int packageCount = packageIds.size();
        if (packageCount <= 0) {
            return;
        }
        if (recentRequests != null && recentRequests.size() > 0) {
            for (int i = 0; i < packageCount; ++i) {
                int key = packageIds.get(i);
                for (Iterator<RequestInfo> it = recentRequests.iterator(); it.hasNext(); ) {
                    RequestInfo req = it.next();
                    if (req != null && req.getPackageId() == key) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        packageIds.clear();
    }

    private void addRecentRequest(RequestInfo req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 106535, new Class[]{RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recentRequests != null) {
            // Keeps at most 20 entries by dropping the oldest before the add. While the list is
            // null, tracking is off.
            if (recentRequests.size() >= maxBufferSize) {
                recentRequests.remove(0);
            }
            recentRequests.add(req);
        }
    }

    /**
     * 处理cbas session的数据状态
     *
     * @param sessionType
     * @param status
     * @param session
     */
    private void onCbasDataStatus(int sessionType, int status, Session session) {
        if (PatchProxy.proxy(new Object[]{sessionType, status, session}, this, changeQuickRedirect, false, 106559, new Class[]{Integer.TYPE, Integer.TYPE, Session.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status 9 (send failed) tears the CBAS session down at once. Status 10 (receive failed)
        // does so only while the session's own status is 4, the value onCbasSessionState logs as
        // connected. Status 11 (send succeeded) only notifies.
        switch (status) {
            case 9:
                Log.debug(logTag, "CBAS 数据发送失败");
                destroyCbasSession();
                notifyStatus(sessionType, 6);
                break;
            case 10:
                Log.debug(logTag, "CBAS 数据接收失败");
                if (session != null && session.getStatus() == 4) {
                    destroyCbasSession();
                    notifyStatus(sessionType, 5);
                }
                break;
            case 11:
                Log.debug(logTag, "CBAS 数据发送成功");
                notifyStatus(sessionType, 15);
                break;
            default:
                break;
        }
    }

    private void onCbasSessionState(Session session, int status) {
        if (PatchProxy.proxy(new Object[]{session, status}, this, changeQuickRedirect, false, 106564, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Timeout (10) and failure (8) both drop the CBAS session and move on to the next CBAS
        // server. Disconnect (7) only clears the connected flag and leaves the session in the map.
        switch (status) {
            case 1:
                Log.debug(logTag, "CBAS session正在建立连接");
                break;
            //session建立连接，连接成功
            case 4:
                Log.debug(logTag, "CBAS session连接成功");
                notifyAuthListener(SESSION_CBAS);
                break;
            case 10:
                Log.debug(logTag, "CBAS session连接超时 " + status);
                destroyCbasSession();
                reconnectNextCbasServer();
                break;
            case 8:
                Log.debug(logTag, "CBAS session连接失败");
                destroyCbasSession();
                reconnectNextCbasServer();
                break;
            case 7:
                Log.debug(logTag, "CBAS session连接断开");
                session.setConnected(false);
                break;
            default:
                break;
        }
    }

    /**
     * 构建RequestInfo
     *
     * @param reqModel
     * @param pszBuffer 文本请求内容
     */
    private RequestInfo buildRequestInfo(TCPRequestModel reqModel, String pszBuffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqModel, pszBuffer}, this, changeQuickRedirect, false, 106608, new Class[]{TCPRequestModel.class, String.class}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        }
        RequestInfo info = new RequestInfo();
        info.setFrameId(reqModel.getFrameId());
        info.setPageId(defaultPageId);
        // The model's own pageId goes into the ext params as page_id, while the RequestInfo
        // carries defaultPageId.
        int pageId = reqModel.getPageId();
        int requestType = reqModel.getRequestType();
        // A type of 0 falls back to 0x00010000 (65536), the same default transformToBytes uses.
        if (requestType == 0x00000000) {
            requestType = 0x00010000;
        }
        info.setType(requestType);
        info.setPriority(reqModel.getPriority());
        info.setAotuRequest(reqModel.isAutoRequest());
        info.setNeedWaitAck(reqModel.isNeedWaitAck());
        info.setNeedWaitingDialog(!reqModel.isRequestInBackground());
        reqModel.addExtParam("page_id", pageId);
        info.setExtParams(reqModel.getExtParams());
        //文本请求
        if (pszBuffer != null && pszBuffer.length() > 0) {
            // For frames that isSpecialFrame accepts and that wait for an ack, the user id is
            // appended on its own line. Text such as a=1 gets CRLF and then the id; text already
            // ending in CRLF gets no second one. Without a module proxy or user id, the text is
            // left as is.
            if (isSpecialFrame(reqModel.getFrameId()) && reqModel.isNeedWaitAck()) {
                NetModuleProxyInterface mmp = ModuleManager.getModuleProxy();
                if (mmp != null) {
                    String usercode = mmp.getUserId();
                    if (usercode != null && usercode.length() > 0) {
                        if (pszBuffer.lastIndexOf("\r\n") != (pszBuffer.length() - 2)) {
                            pszBuffer += "\r\n";
                        }
                        pszBuffer += usercode;
                    }
                }
            }
            info.setAskText(pszBuffer);

            // A k-line request is marked as an append request. When its text differs from the
            // previous k-line text, fenshiPackId is reset to -1; repeating the same text keeps the
            // stored id.
            if (pszBuffer.indexOf("klineperiod=") >= 0) {
                info.setAppendRequest(true);
                if (false == lastKlineRequest.equals(pszBuffer)) {
                    lastKlineRequest = pszBuffer;
                    fenshiPackId = -1;
                }
            }
        }


        byte[] dataBuffer = reqModel.getBuffer();
        // Binary data is attached only when the model reports a positive length, and the whole
        // buffer is stored, not a slice.
        if (dataBuffer != null && reqModel.getBufLength() > 0) {
            info.setDataBuffer(dataBuffer);
        }
        return info;
    }

    /**
     * 处理hangqing session的数据状态
     *
     * @param sessionType
     * @param status
     */
    private void onHangqingDataStatus(int sessionType, int status) {
        if (PatchProxy.proxy(new Object[]{sessionType, status}, this, changeQuickRedirect, false, 106558, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Receive failure (10) always drops the connection together with the buffer. Send failure
        // (9) does so only while connected; otherwise it keeps the buffer and moves to the next
        // server. Send success (11) sends the next buffered quote request, which is how the buffer
        // drains one request per successful send.
        switch (status) {
            //接收数据失败
            case 10:
                disconnect(true);
                notifyStatusWithError(sessionType, 5, 3);
                break;
            //发送数据失败
            case 9:
                if (isSessionConnected(SESSION_HANGQING)) {
                    disconnect(true);
                    notifyStatusWithError(sessionType, 6, 4);
                    break;
                }
                disconnect(false);
                cancelAuthTimeout();
                connectNext();
                break;
            // 发送数据成功
            case 11:
                //发送请求返回，则重发列表
                sendHangqingBufferedRequests();
                break;
            default:
                break;
        }
    }

    /**
     * 发送frameid为9001的空pageList请求
     */
    private void sendPageListRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106518, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // An empty pageList for frame 9001, sent in the background as type 393216 with priority 4
        // and no ack.
        StringBuffer sb = new StringBuffer();
        RequestTextBuilder.appendFrameHeader(sb, 9001);
        sendLegacyRequest(9001, null, 393216, sb.append("pageList=").append("\r\n").toString(),
                null, 0, 0, 4, defaultPageId, true, 0, false, false, 0, null);
    }

    /**
     * 行情session 不同状态的变化
     *
     * @param session
     * @param status
     */
    private void onHangqingSessionState(Session session, int status) {
        if (PatchProxy.proxy(new Object[]{session, status}, this, changeQuickRedirect, false, 106563, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Statistics are recorded first, so reportConnectionStat sees the timestamps of this same
        // event.
        onSessionStatusReport(session, status);
        switch (status) {
            // Status 4 sets the connected state and calls notifyAuthListener, which also starts
            // the auth timeout.
            case 4:
                this.setConnectStatus(SessionConnector.STATE_CONNECTED);
                /*通知连接成功*/
                notifyAuthListener(SESSION_HANGQING);
                break;
            // Timeout and failure use disconnect(false), which keeps the buffer, so buffered
            // requests can still go to the server connectNext tries next.
            case 10:
            case 8:
                if (authListener != null) {
                    authListener.onAuthDisconnected();
                }
                disconnect(false);
                Log.info("sendlog", "Comm Session.SESSION_STATUS_CONNECT_FAIL");
                connectNext();
                break;
            // Status 7 means the session is already down, so only the flag and the state are
            // reset. No reconnect starts here.
            case 7:
                session.setConnected(false); //已经断开连接
                this.setConnectStatus(SessionConnector.STATE_IDLE);
                /*通知登录异常*/
                if (authListener != null) {
                    authListener.onAuthDisconnected();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 断开行情session的连接
     *
     * @return 是否已断开session
     */
    private boolean disconnectSessions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106554, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;

        // Timing and content records are dropped even when this call turns out to be a repeat
        // during closing.
        RequestTimeRecordManager.getInstance().release();
        RequestContentRecordManager.getInstance().clear();
        // The closing state doubles as a reentrancy guard: a call made while closing does nothing
        // more and returns false.
        if (getConnectStatus() != SessionConnector.STATE_CLOSING) {
            setConnectStatus(SessionConnector.STATE_CLOSING);
            Session session = removeSession(SESSION_HANGQING);
            if (session != null) {
                session.setConnected(false);
                // A session already in status 7 is not disconnected again. cleanupModules is then
                // skipped and the result stays false.
                if (session.getStatus() != 7) {
                    session.disconnect(); //首先进行断开
                    synchronized (this) {
                        // cleanupModules also resets the DES engine, so no packet is encrypted
                        // until a key is set again.
                        cleanupModules();
                        ret = true;
                    }
                }

            }
            // The state ends idle whether or not a session was found, which lets connect2 start
            // again.
            if (getConnectStatus() != SessionConnector.STATE_IDLE) {
                setConnectStatus(SessionConnector.STATE_IDLE);
            }

        }
        return ret;
    }

    /*上报当前页面的请求信息*/
    @SuppressLint("UseSparseArrays")
    private void reportRequestsToHawkEye() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106593, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the current frame's instance-to-page map together with sequenceId + 1, the id
        // allocateSequence will give the next ordinary quote request.
        if (hawkEyeProcedure != null) {
            SparseArray<Integer> screeninfos = new SparseArray<>();
            if (requestStructs != null) {
                for (int i = 0; i < requestStructs.size(); i++) {
                    RequestStruct request = requestStructs.get(i);
                    if (request != null) {
                        screeninfos.put(request.instanceId, request.pageId);
                    }
                }
                int sequenceId = this.sequenceId;
                hawkEyeProcedure.onFrameStart(currentFrameId, sequenceId + 1, null, screeninfos);
            }
        }
    }

    /**
     * 判断请求是否需要放入到缓冲区
     * 缓冲区中已存在相同的请求时，只替换那个请求的instanceid。
     *
     * @param rStruct
     * @return
     */
    private boolean shouldAddRequest(RequestStruct rStruct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rStruct}, this, changeQuickRedirect, false, 106504, new Class[]{RequestStruct.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty list needs no scan. This size check runs outside the lock.
        if (requestStructs.size() <= 0) {
            return true;
        }
        synchronized (requestStructs) {
            for (RequestStruct struct : requestStructs) {
                // A duplicate has the same frame, page and request text. The older struct keeps
                // its place and QueueManagement.replaceInstanceId receives the old and new
                // instance ids, so no second struct is stored. A null request text never counts as
                // a duplicate.
                if (struct == null || rStruct.frameId != struct.frameId || rStruct.pageId != struct.pageId) {
                    continue;
                }
                String rStrBuffer = rStruct.requestBuffer;
                if (rStrBuffer != null && rStrBuffer.equals(struct.requestBuffer)) {
                    QueueManagement.replaceInstanceId(struct.instanceId, rStruct.instanceId);
                    return false;
                }
            }
        }
        return true;
    }

    private void reconnectNextCbasServer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106566, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Steps to the next CBAS server before reading it, whereas reconnectServer resets the CBAS
        // index to the start of the list.
        serverManager.incrementCbasIndex();
        ServerInfo serverInfo = serverManager.getCbasServer();
        if (serverInfo != null) {
            // A CBAS manager that supports IPv6 gets a raced connect; otherwise a direct socket is
            // opened.
            if (isCbasIpv6Supported()) {
                createAndOpenSessionInSpeed(serverInfo);
            } else {
                createAndOpenSession(serverInfo);
            }
        }
    }

    /**
     * cbas连接管理器是否支持ipv6
     * @return
     */
    private boolean isCbasIpv6Supported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106615, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getCbasConnectionManager().isIpv6Supported();
    }

    private void createAndOpenSession(ServerInfo serverInfo) {
        if (PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 106490, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The server type doubles as the session type key in the sessions map.
        int type = serverInfo.getServerType();

        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: createAndOpenSession() type = " + type + ", serverInfo = " + serverInfo.toString());

        prepareSessionForServer(serverInfo);

        // Handlers are attached before connect() so that status and data callbacks reach this
        // manager. The session is then stored under its type.
        Session sess = new Socket(type, new ConnectionInfo(serverInfo.getIp(), serverInfo.getTcpPort(), serverInfo.getServerType()), false);
        sess.setDataHandler(this);
        sess.setStatusListener(this);
        sess.connect();
        sessions.put(type, sess);
    }

    private void recordThemePackageId(RequestInfo requestInfo, int packageId) {
        if (PatchProxy.proxy(new Object[]{requestInfo, packageId}, this, changeQuickRedirect, false, 106531, new Class[]{RequestInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only single-page requests of frame 5233 whose text holds one of the listed id= markers
        // pass this package id to the runtime theme setting.
        if (requestInfo.getFrameId() == 5233 &&
                requestInfo.getPageCount() == 1 &&
                requestInfo.getAskText() != null &&
                (requestInfo.getAskText().indexOf("id=1276") > 0 ||
                        requestInfo.getAskText().indexOf("id=1275") > 0 ||
                        requestInfo.getAskText().indexOf("id=1214") > 0 ||
                        requestInfo.getAskText().indexOf("id=1277") > 0 ||
                        requestInfo.getAskText().indexOf("id=1249") > 0 ||
                        requestInfo.getAskText().indexOf("id=1269") > 0)

        ) {
            RuntimeDataManagerInterface runtimeDataManager = ModuleManager.getRuntimeDataManager();
            if (runtimeDataManager != null) {
                runtimeDataManager.setTheme(packageId);
            }
        }
    }

    /**
     * 创建session并开始连接服务器,竞速方式链接
     *
     * @param serverInfo
     */
    private void createAndOpenSessionInSpeed(ServerInfo serverInfo) {
        if (PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 106491, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raced connects run under the sessions lock. The winning session arrives later through
        // onSessionConnected, which stores it, and a lost race arrives through
        // onServerTypeChanged.
        synchronized (sessions) {
            if (serverInfo == null) {
                ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: createAndOpenSessionInSpeed, serverinfo is null");
                return;
            }

            String serInfo = serverInfo.toString();

            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: createAndOpenSessionInSpeed(sessionType = " + serverInfo.getServerType() + "): serverInfo >> " + serInfo);

            prepareSessionForServer(serverInfo);
            if (serverInfo.getServerType() == SESSION_HANGQING) {
                getHqConnectionManager().connectToServer(serverInfo);
            } else if (serverInfo.getServerType() == SESSION_CBAS) {
                getCbasConnectionManager().connectToServer(serverInfo);
            }
        }
    }

    private void recordPageRequests(int frameid, String[] reqPages, String pszBuffer) {
        if (PatchProxy.proxy(new Object[]{frameid, reqPages, pszBuffer}, this, changeQuickRedirect, false, 106595, new Class[]{Integer.TYPE, String[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseLog log = HxLogManager.getInstance().getResponseTimeLog();
        // The TCP request counter goes up for every request that names pages in reqPage=, even
        // when no response-time log exists.
        ResponseTimeLog.RequestCount.tcpCount.incrementAndGet();

        if (log != null) {
            long startTime = System.currentTimeMillis();
            String currTime = HexinUtils.getCurrentDateTime();
            // Only pages already cached in the response-time log receive the start time, request
            // text and frame id. Other page ids are skipped.
            for (String pageid : reqPages) {
                UploadLogBean bean = (UploadLogBean) log.getCached(pageid);
                if (bean != null) {
                    bean.type = "3";
                    bean.extend = pszBuffer;
                    bean.reqestStartTime = String.valueOf(startTime);
                    bean.time = currTime;
                    bean.frameId = frameid;
                }
            }
        }

    }

    /**
     * 是否使用竞速方式连接
     * @param serverInfo
     * @return
     */
    private boolean shouldSpeedConnect(ServerInfo serverInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 106614, new Class[]{ServerInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Racing needs a server, a net value other than 11, a server index other than -1, and a
        // quote manager that supports IPv6. The first failing check returns false.
        boolean shouldSpeed = serverInfo != null;
        if (!shouldSpeed) {
            return false;
        }

        shouldSpeed = serverInfo.getNet() != 11;
        if (!shouldSpeed) {
            return false;
        }
        shouldSpeed = serverInfo.getServerIndex() != -1;
        if (!shouldSpeed) {
            return false;
        }
        //根据行情连接管理器是否支持ipv6
        shouldSpeed = getHqConnectionManager().isIpv6Supported();
        if (!shouldSpeed) {
            return false;
        }
        return true;
    }

    private void reportConnectionStat(Session sess, int eventId) {
        if (PatchProxy.proxy(new Object[]{sess, eventId}, this, changeQuickRedirect, false, 106562, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UserBehaviorAnalysisInterface reporter = ModuleManager.getUserBehaviorAnalysis();
        HXNetworkManager connectManager = getNetworkManager();
        // Without a network manager no event is reported.
        if (connectManager != null) {
            int netType = connectManager.getNetworkType();
            // A network type of 7 is reported as 2.
            netType = (netType == 7) ? 2 : netType;
            int apnType = HXNetworkManager.getApnTypeCode();
            int operator = HXNetworkManager.getOperatorCode();
            // Example: connect start at 1000 ms and success at 1350 ms give a connect duration of
            // 350. The communication duration is computed the same way from the disconnect time
            // and cbasConnectedTime.
            long conect = connectSuccessTime - connectTime;
            long comm = disconnectTime - cbasConnectedTime;
            ServerInfo serverInfo = currentServerInfo;
            String ip = serverInfo != null ? serverInfo.getConnectedIp() : "";
            boolean isSpecialNet = serverInfo != null && serverInfo.isSpecialNet();
            String[] backupAddrs = getServerAddresses();
            // Events 1 and 2 report one duration: the communication duration under the new CBAS
            // logic, the connect duration otherwise. Events 3 to 7 report both durations plus the
            // connected IP. The new-logic branch returns right after reporting.
            switch (eventId) {
                case 1:
                case 2:
                    if (null != reporter) {
                        if (CBASUtil.useNewCbasSendLogic) {
                            reporter.reportBehavior(eventId, comm, 0L, backupAddrs, "", "", 0, "", isSpecialNet);
                            return;
                        }
                        reporter.reportEvent(eventId, conect, 0L, "", backupAddrs,
                                operator, "", "", apnType,  netType);
                    }
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    if (null != reporter) {
                        if (CBASUtil.useNewCbasSendLogic) {
                            reporter.reportBehavior(eventId, conect, comm, backupAddrs, "", ip, ServerManager.checkNetworkMatch(serverInfo), "", isSpecialNet);
                            return;
                        }
                        reporter.reportEvent(eventId, conect, comm, "", backupAddrs, operator, "", ip, apnType,  netType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 是否实时请求
     *
     * @param frameId
     * @return
     */
    private boolean isRealTimeFrame(int frameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frameId}, this, changeQuickRedirect, false, 106516, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // In compat mode the real-time page registry decides. Otherwise a frame is real-time when
        // the node manager has it in the main menu, and false without a node manager.
        if (HexinUtils.needsCompatMode()) {
            return RealTimePageManager.INSTANCE.isRealTimePage(frameId);
        } else {
            EQNodeManager nodeManager = ModuleManager.getNodeManager();

            return nodeManager != null ? nodeManager.hasFrameInMainMenu(frameId) : false;
        }
    }

    private boolean isFrameInEq(int wFrameId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{wFrameId}, this, changeQuickRedirect, false, 106537, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        EQNodeManager nodeManager = ModuleManager.getNodeManager();
        return nodeManager != null ? nodeManager.hasFrameInSubMenu(wFrameId) : false;
    }

    /**
     * 加密请求数据 buf
     *
     * @param buf 请求数据
     * @return
     */
    private byte[] encryptBuffer(byte[] buf) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buf}, this, changeQuickRedirect, false, 106536, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // The header is parsed again from the packet that compressBuffer may have rewritten. A
        // packet whose header cannot be parsed passes unchanged.
        MiniDataHead head = MiniDataHeadCreator.parseRequestHead(buf, 0, buf.length);
        if (head == null) {
            Log.debug(logTag, "encrypt::illegimate buf");
            return buf;
        }
        int frameid = head.getFrameId();
        // Frames the business handle does not mark for encryption pass unchanged. So does every
        // packet while the DES engine has no key.
        boolean wordConnectionRequired = bizProcessHandle.needsEncryption(frameid);
        if (!wordConnectionRequired) {
            return buf;
        }
        if (DesEngineManager.getInstance().isReady()) {
            // A random of 0, meaning no quote session or a zero random on it, drops the packet
            // (null). sendBuffer2 then stops before sending.
            int ramdom = getSessionRandom(SESSION_CBAS);
            if (ramdom != 0) {
                buf = encryptDataWithKey(buf, head, frameid, ramdom);
            } else {
                buf = null;
            }
        }
        return buf;
    }

    private boolean isSendableRequest(RequestInfo requestInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestInfo}, this, changeQuickRedirect, false, 106533, new Class[]{RequestInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requests with no pages, requests carrying the package id 0x7FFFFFFF that
        // allocateSequence gives to special types, and frame 2200 are still sent but are neither
        // timed nor recorded.
        return !(requestInfo.getPageCount() == 0 || requestInfo.getPackageId() == 0x7FFFFFFF ||
                requestInfo.getFrameId() == 2200);
    }

    /**
     * 生成加密后的密钥串
     *
     * @param desKey
     * @param ramdom
     * @return
     */
    private byte[] buildEncryptedKey(byte[] desKey, int ramdom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desKey, ramdom}, this, changeQuickRedirect, false, 106540, new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // The plaintext is the random's low 16 bits as a short followed by the key. A 16-byte key
        // gives 18 bytes before RSA.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(out);
        try {
            dos.writeShort((short) ramdom);
            dos.write(desKey, 0, desKey.length);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        byte[] buff = out.toByteArray();
        try {
            RSAEngine rsa = getRsaEngine();
            // Without a public key the result is null; transformToBytes then returns null and the
            // request is not sent.
            if (rsa == null) {
                return null;
            }
            buff = rsa.encrypt(buff, 0, buff.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                dos.close();

                out.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return buff;
    }

    /**
     * 调用session发送数据
     *
     * @param reqInfo         请求实体
     * @param addToPackageIds 未使用
     * @param sessionType     sessionType
     */
    private void sendRequestInfo(RequestInfo reqInfo, boolean addToPackageIds, int sessionType) {
        if (PatchProxy.proxy(new Object[]{reqInfo, addToPackageIds ? (byte) 1 : (byte) 0, sessionType}, this, changeQuickRedirect, false, 106530, new Class[]{RequestInfo.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (reqInfo == null) {
            Log.debug("AM_DATA_REQ", "CommunicationManager_sendRequest(sessionType=" + sessionType + "): return cause reqinfo is null.");
            return;
        }
        // transformToBytes also allocates the package id, so the getPackageId calls below see the
        // id just assigned.
        byte[] dataBuff = transformToBytes(reqInfo, sessionType);

        if (dataBuff == null) {
            Log.debug("AM_DATA_REQ", "CommunicationManager_sendRequest(sessionType=" + sessionType + "): return cause dataBuff is null");
            return;
        }
        // Only sendable requests start the response timer and the content record.
        if (isSendableRequest(reqInfo)) {
            requestTimeRecorder.startRecord(reqInfo.getFrameId(), reqInfo.getPackageId(), reqInfo.getPageCount());
            requestContentRecorder.record(reqInfo.getFrameId(), reqInfo.getPackageId(), dataBuff, reqInfo);
        }
        if (reqInfo.isNeedWaitingDialog()) {
            CommunicationDataSendNotifyListener sendNotifyListener = this.sendNotifyListener;
            if (sendNotifyListener != null) {
                // transformToBytes has just advanced sequenceId, so for an ordinary quote request
                // the value reported here equals that request's package id.
                sendNotifyListener.onSendResult(sequenceId,
                        reqInfo.getPageCount());
            }
        }

        int frameid = reqInfo.getFrameId();
        int packageId = reqInfo.getPackageId();
        int pageId = reqInfo.getPageId();
        int instanceId = reqInfo.getInstanceId();
        CCLuanMaRecorder.INSTANCE.recordRequest(reqInfo);
        Log.debug("AM_DATA_REQ", "CommunicationManager_sendRequest(sessionType=" + sessionType + "): start send buffer with frameid = " + frameid + ", pageid = " + pageId + ", packageId = " + packageId + ", instanceId = " + instanceId);
        sendBuffer2(dataBuff, frameid, packageId, sessionType);
    }

    private byte[] encryptDataWithKey(byte[] buff, MiniDataHead head, int frameid, int ramdom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buff, head, frameid, ramdom}, this, changeQuickRedirect, false, 106539, new Class[]{byte[].class, MiniDataHead.class, Integer.TYPE, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream out = null;
        out = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(out);
        try {

            // The encrypted block starts with a 6-byte prefix: the request id, the random's low 16
            // bits and the type's low 16 bits, each written as a short.
            short des_seq_id = (short) ramdom;
            //写入requestId
            dos.writeShort(head.getRequestId());
            dos.writeShort(des_seq_id);
            dos.writeShort(head.getType() & 0xFFFF);
            int dataLen = head.getDataLength();
            int textLen = head.getTextLength();
            //text与data同时存在且需要分割时，只加密data
            boolean wordConnectionRequired = dataLen > 0 && textLen > 0
                    && bizProcessHandle.isSplitRequired(head.getFrameId(), null);
            // In the split case the text stays plain and is copied after the new header below;
            // only the data goes into the cipher block.
            if (wordConnectionRequired) {
                dos.write(buff, head.getHeadLength() + textLen, dataLen); //跳过head 和text
            } else {
                int requestSize = dataLen + textLen;
                if (requestSize > 0) {
                    dos.write(buff, head.getHeadLength(), requestSize);
                }
            }

            //补齐8字节后加密
            int size = dos.size();
            // Pads with zeros to a multiple of 8 for the block cipher. Six prefix bytes plus a
            // 13-byte body give 19; 19 % 8 = 3, so 5 zeros make 24.
            int off = size % 8;
            if (off > 0) {
                for (int h = off; h < 8; h++) {
                    dos.write((byte) 0);
                }
            }
            byte[] out_buff = out.toByteArray();
            // The input is block-aligned here, so the ciphertext has the same length, 24 bytes in
            // the example.
            byte[] bb = DesEngineManager.getInstance().encrypt(out_buff, 0, out_buff.length);


            // The same buffer is reused for the output packet: the new header, then the plain text
            // when split, then the ciphertext.
            out.reset();
            if (wordConnectionRequired) {
                // Split packets get 0x50000000 ORed into the type and a data length equal to the
                // ciphertext length. Unsplit packets get 0x10000000 and the ciphertext length
                // minus textLen; the header's text length is left unchanged.
                head.setType(head.getType() | 0x50000000);
                head.setDataLength(bb.length);
            } else {
                head.setType(head.getType() | 0x10000000);
                head.setDataLength(bb.length - textLen);
            }
            head.writeTo(dos);
            if (wordConnectionRequired) {
                dos.write(buff, head.getHeadLength(), textLen);
            }
            dos.write(bb, 0, bb.length);

        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return out.toByteArray();
    }

    private int allocateSequence(RequestInfo reqInfo, int priority, int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqInfo, priority, sessionType}, this, changeQuickRedirect, false, 106532, new Class[]{RequestInfo.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unknown session types get 0.
        int reVal = 0;
        switch (sessionType) {
            case SESSION_HANGQING:
                // Type 524288, frame 5480, type 1179650 and type 0x7fffffff all get the id
                // 0x7fffffff, and type 0x7fffffff is also rewritten to 65536. isSendableRequest
                // then skips timing for all of them.
                if (reqInfo.getType() == 524288 ||
                        reqInfo.getFrameId() == 5480) {
                    reVal = 0x7fffffff;
                } else if (reqInfo.getType() == 0x7fffffff) {
                    reqInfo.setType(65536);
                    reVal = 0x7fffffff;
                } else if (reqInfo.getType() == 1179650) {
                    reVal = 0x7fffffff;
                } else if (priority == -1) {
                    reVal = ++sequenceId;
                } else if (priority == 0) {
                    reVal = fenshiPackId;
                }
                break;
            case SESSION_CBAS:
                // CBAS ids count up from 1 and go back to 0 after 0x7fffffff, so the counter never
                // overflows to a negative id.
                if (cbasSequenceId == 0x7fffffff) {
                    cbasSequenceId = 0;
                    reVal = 0;
                } else {
                    ++cbasSequenceId;
                    reVal = cbasSequenceId;
                }
                break;
            default:
                break;
        }

        return reVal;
    }

    private void reportMockRequest(String pszBuffer) {
        if (PatchProxy.proxy(new Object[]{pszBuffer}, this, changeQuickRedirect, false, 106592, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only while the mock is open. It receives the frame's instance-to-page map, the
        // sequenceId after sendHangqingBufferedRequests, and the raw request text.
        if (tcpMockProcedure != null && tcpMockProcedure.isOpen()) {
            SparseArray<Integer> screeninfos = new SparseArray<>();

            if (requestStructs != null) {
                for (int i = 0; i < requestStructs.size(); i++) {
                    RequestStruct request = requestStructs.get(i);
                    if (request != null) {
                        screeninfos.put(request.instanceId, request.pageId);
                    }
                }
                tcpMockProcedure.sendRequest(currentFrameId, sequenceId, screeninfos, pszBuffer);
            }
        }
    }

    /**
     * 获取cbas的连接管理器
     * @return cbas连接管理器
     */
    private IConnectionManager getCbasConnectionManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106617, new Class[]{}, IConnectionManager.class);
        if (result.isSupported) {
            return (IConnectionManager) result.result;
        }
        // Creation is locked on the manager class, so two threads cannot build two managers, and
        // this manager registers as a status listener exactly once, at creation.
        synchronized (CBASConnectionManager.class) {
            if (cbasConnectionManager == null) {
                cbasConnectionManager = new CBASConnectionManager(serverManager);
                cbasConnectionManager.addStatusListener(this);
            }
            return cbasConnectionManager;
        }
    }

    /**
     * 更新客户端session的连接状态
     *
     * @param status
     *            客户端session的连接状态
     */
    private void setConnectStatus(int status) {
        synchronized (statusLock) {
            // Only the low four bits (STATE_LIMIT) hold the state and are replaced; higher bits
            // are kept. For example 0x23 set to 4 becomes 0x24, and getConnectStatus then reads 4.
            connectStatus = (connectStatus & ~0xf) | status;
        }
    }

    private int getCbasPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106582, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Session sess = getSession(SESSION_CBAS);

        // 0 when there is no CBAS session or the session is not a Socket.
        return sess instanceof Socket ? ((Socket) sess).getPort() : 0;
    }

    /**
     * 通知消息 更新通讯网络状态
     *
     * @param sessionType
     *            类型
     * @param result
     *            类型值（公用）
     */
    private void notifyStatus(final int sessionType, final int result) {

        if (PatchProxy.proxy(new Object[]{sessionType, result}, this, changeQuickRedirect, false, 106583, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An error code of -1 means none.
        notifyStatusWithError(sessionType, result, -1);
    }

    /**
     * 通知消息 更新通讯网络状态(带错误码)
     *
     * @param sessionType
     *            类型
     * @param result
     *            类型值（公用）
     * @param error
     *            错误码
     */
    private void notifyStatusWithError(final int sessionType, final int result,
                                       final int error) {

        if (PatchProxy.proxy(new Object[]{sessionType, result, error}, this, changeQuickRedirect, false, 106584, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the sync switch on, listeners are notified inline; otherwise notifyStatusListeners
        // does the same work. Neither path passes the error code on, since onStatusChange takes
        // only the type and result, and neither lets 13 or 14 replace lastStatus.
        if(CodeSwitch.getSwitchFlagWithDefault("switch_communication_notifystatuschange_sync_switch",false)){
            switch (result) {
                case 13:
                case 14:
                    break;
                default:
                    if (sessionType == SESSION_HANGQING) {
                        lastStatus = result;
                    }
                    break;
            }
            List<CommunicationStatusChangeListener> statusChangeListeners = this.statusChangeListeners;
            if (statusChangeListeners != null) {
                synchronized (statusChangeListeners) {
                    for (CommunicationStatusChangeListener i : this.statusChangeListeners) {
                        i.onStatusChange(sessionType, result);
                    }
                }
            }
        }else{
            notifyStatusListeners(sessionType, result, error);
        }
    }

    /**
     * 更新网络类型
     *
     * @param newNetwork
     */
    private void updateNetType(String newNetwork) {
        // Only onConnected calls this, so isNetworkChanged compares the names of the last two
        // connected networks.
        lastNetName = currentNetName;
        currentNetName = newNetwork;
    }

    private void notifyStatusListeners(final int sessionType, final int result,
                                       final int error) {

        if (PatchProxy.proxy(new Object[]{sessionType, result, error}, this, changeQuickRedirect, false, 106585, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        switch (result) {
            case 13:
            case 14:
                break;
            default:
                if (sessionType == SESSION_HANGQING) {
                    lastStatus = result;
                }
                break;
        }
        // The field is read once and iterated under its lock, so registrations and removals wait
        // until the loop ends.
        List<CommunicationStatusChangeListener> statusChangeListeners = this.statusChangeListeners;
        if (statusChangeListeners != null) {
            synchronized (statusChangeListeners) {
                for (CommunicationStatusChangeListener i : this.statusChangeListeners) {
                    i.onStatusChange(sessionType, result);
                }
            }
        }
    }

    @Deprecated
    private void sendLegacyRequest(final int frameid, final Vector<Integer> reqPages, final int reqType, String pszBuffer,
                            final byte[] pDataBuffer, final int offset, final int nDataLength, final int nPriority,
                            final int instancePageid, final boolean requestInBackground, final int pageCount,
                            final boolean autoRequest, final boolean needWaitAck, final int sessionType, Map<String, Object> extParams) {

        // Legacy callers carry no instance id, so -1 is passed on.
        buildAndSendRequest(frameid, reqPages, reqType, pszBuffer, pDataBuffer, offset, nDataLength,
                nPriority, instancePageid, requestInBackground, pageCount, autoRequest, needWaitAck, sessionType, extParams, -1);
    }

    /**
     * RequestParam to RequestInfo
     * @param param 请求对象
     * @return
     */
    private RequestInfo paramToRequestInfo(RequestParams param) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 106623, new Class[]{RequestParams.class}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        }
        Log.info("AM_DATA_REQ", "CommunicationManager_paramToRequestInfo(): enter into _request.");

        // The business handle may adjust the params before they are copied into the RequestInfo.
        bizProcessHandle.preprocessParams(param);

        RequestInfo info = new RequestInfo();
        info.setTraceId(param.traceId);
        info.setFrameId(param.frameId);
        info.setPageId(param.pageId);
        info.setInstanceId(param.instanceId);
        info.setRequestId(param.requestId);
        info.setInstanceAndPageidMapping(param.getInstanceAndPageidMapping());
        int reqType = param.requestType;
        // A type of 0 becomes 65536, as in buildRequestInfo.
        if (reqType == 0x00000000) {
            reqType = 0x00010000;
        }
        info.setType(reqType);
        info.setPriority(param.priority);
        info.setAotuRequest(param.autoRequest);
        info.setNeedWaitingDialog(!param.requestInBackground);
        info.setDiyTimeOut(param.diyTimeOut);
        info.setPageCount(param.pageCount);
        info.setComponentPageids(param.getComponentPageids());
        info.setDataObj(param.getExtParams());
        // This second setPriority replaces the value taken from param.priority, so the request
        // carries getPriorityLevel().
        info.setPriority(param.getPriorityLevel());
        info.setNeedWaitAck(param.isNeedWaitAck());
        info.setExtParams(param.getExtParams());
        String pszBuffer = param.getRequestText();

        if (pszBuffer != null && pszBuffer.length() > 0) {
            // Requests of type 0x000F0000 keep their text in the params but get no ask text, so
            // transformToBytes builds them without a text section.
            if (param.requestType != 0x000F0000) {
                info.setAskText(pszBuffer);
            }
        }

        byte[] dataBuffer = param.dataBuffer;
        if (dataBuffer != null && dataBuffer.length > 0) {
            info.setDataBuffer(dataBuffer);
        }
        return info;
    }
    /**
     * @param frameid             功能id
     * @param reqPages            请求页面id集合
     * @param reqType             请求类别
     * @param pszBuffer           文本请求包
     * @param pDataBuffer         二进制请求包
     * @param offset
     * @param nDataLength         二进制请求包长度
     * @param nPriority           请求优先级
     * @param instancePageid      实例页面id
     * @param requestInBackground 是否后台请求
     * @param pageCount           页面总数
     * @param autoRequest         是否自动发包
     * @param needWaitAck         是否需要等待应答
     * @param sessionType         链接类型
     * @param extParams           扩展参数
     * @param instanceId
     */
    @Deprecated
    private void buildAndSendRequest(final int frameid, final Vector<Integer> reqPages, final int reqType, String pszBuffer,
                                     final byte[] pDataBuffer, final int offset, final int nDataLength, final int nPriority,
                                     final int instancePageid, final boolean requestInBackground, final int pageCount,
                                     final boolean autoRequest, final boolean needWaitAck, final int sessionType,
                                     Map<String, Object> extParams, int instanceId) {
        // Runs first, so the response-time log gets the start time of the pages named in reqPage=.
        parseReqPage(frameid, pszBuffer);
        Log.debug(logTag, "start request enter into _reques frameid==>"
                + frameid + " pageid==>" + instancePageid + " sessionType==>" + sessionType);
        if (Log.isAnyLogEnabled()) {
            Log.recordOperation("info", frameid, -1, -1,
                    "ComunicationManager_*_request" + ":sessionType=" + sessionType + ",reqType=" + reqType + ","
                            + "isAotuRequest=" + autoRequest + "," + "nDataLength=" + nDataLength + ",pszBuffer="
                            + pszBuffer + ":send");
        }

        RequestParams reqParam = new RequestParams();
        reqParam.setFrameId(frameid);
        reqParam.setComponentPageids(reqPages);
        reqParam.setRequestType(reqType);
        reqParam.setRequestText(pszBuffer);
        reqParam.setDataBuffer(pDataBuffer);
        reqParam.setPriority(nPriority);
        reqParam.setPageId(instancePageid);
        reqParam.setRequestInBackground(requestInBackground);
        reqParam.setPageCount(pageCount);
        reqParam.setAutoRequest(autoRequest);
        reqParam.setNeedWaitAck(needWaitAck);
        reqParam.setSessionType(sessionType);
        reqParam.setExtParams(extParams);
        reqParam.setInstanceId(instanceId);
        // Every legacy entry point ends in sendRequestWithParams.
        sendRequestWithParams(reqParam);
    }

    private String getCommName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106573, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Always the string socket. Only appendNetworkInfo reads it.
        return new StringBuffer().append("socket").toString();
    }

    /**
     * 准备session，在session连接服务器之前调用
     */
    private void prepareSessionForServer(ServerInfo serverInfo) {
        if (PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 106492, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        int type = serverInfo.getServerType();
        //如果session存在，先断开
        Session sess = removeSession(type);
        // Any session of the same type is removed and disconnected first, which keeps one session
        // per type.
        if (sess != null) {
            sess.disconnect();
        }

        if (type == SESSION_HANGQING) {
            usedServer = serverInfo.getIp();
        }
        //网络变化时，更新cbas服务器
        boolean changeserver = (type == SESSION_CBAS && isNetworkChanged());
        // A CBAS connect after a network name change starts again from the first CBAS server.
        if (changeserver) {
            serverManager.resetCbasIndex();
        }
    }

    /**
     * 根据请求参数发送请求，未连接时放入缓冲区
     *
     * @param requestParams
     */
    private void sendRequestWithParams(RequestParams requestParams) {

        if (PatchProxy.proxy(new Object[]{requestParams}, this, changeQuickRedirect, false, 106591, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each request gets a fresh trace id, which is empty when generation fails.
        requestParams.setTraceId(getTraceId());
        RequestInfo info = paramToRequestInfo(requestParams);

        int sessionType = requestParams.sessionType;
        String pszBuffer = requestParams.getRequestText();
        int reqType = requestParams.getRequestType();
        boolean autoRequest = requestParams.autoRequest;
        //send  or  add to buffer
        switch (sessionType) {
            case SESSION_HANGQING:
                // The request joins the buffer first. When the session is usable, one buffered
                // request is sent, the highest priority and not necessarily this one, and the rest
                // follow on later send-success events.
                addToHangqingBuffer(info);
                if (isHangqingConnected()) {
                    Log.debug(logTag, "request is send!!! reason: session is connected!!!");

                    if (isHangqingSessionType(sessionType)) {
                        reportRequestsToHawkEye();
                    }
                    sendHangqingBufferedRequests();
                    reportMockRequest(pszBuffer);
                } else {
                    // With no connected quote session, addToHangqingBuffer kept only auto
                    // requests. Those wait without a reconnect, while a manual request, which was
                    // not buffered, starts a reconnect.
                    if (autoRequest) {
                        Log.debug(logTag, "auto request, seesion is null, no need to reconnect");
                        if (Log.isAnyLogEnabled()) {
                            Log.recordOperation("info", currentFrameId, -1, -1,
                                    "ComunicationManager_*_request" + ":sessionType=" + sessionType + "," + "reqType=" + reqType + "," + "isAotuRequest="
                                            + autoRequest + "," + "nDataLength=" + 0 + ", \n pszBuffer=" + pszBuffer + "\n:session=null,no need reConnect");
                        }
                    } else {
                        Log.debug(logTag, "request is not send!!! reason: session is null, now try to connect");
                        if (Log.isAnyLogEnabled()) {
                            Log.recordOperation("info", currentFrameId, -1, -1,
                                    "ComunicationManager_*_request" + ":sessionType=" + sessionType + "," + "reqType=" + reqType + "," + "isAotuRequest=" + autoRequest + ","
                                            + "nDataLength=" + 0 + ", \n pszBuffer=" + pszBuffer + "\n:session=null,need reConnect");
                        }
                        // With the switch at its default (on), the reconnect starts at once.
                        // Otherwise it waits for a network check, and a failed check reports
                        // status 1.
                        if (CodeSwitch.getSwitchFlagWithDefault("session_closed_reconnect", true)) {
                            reConnectAllServer(2);
                        } else {
                            checkNetThenRun(new HXNetworkManager.GoNextAfterCheckNet() {

                                public static ChangeQuickRedirect changeQuickRedirect;
                                @Override
                                public void goNextSuccess(int sucType) {
                                    if (PatchProxy.proxy(new Object[]{sucType}, this, changeQuickRedirect, false, 106634, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    Log.debug(logTag,
                                            "equest is not send!!! _request()==goNextSuccess()");
                                    reConnectAllServer(2);

                                    if (Log.isAnyLogEnabled()) {
                                        Log.recordOperation(
                                                "info",
                                                currentFrameId,
                                                -1,
                                                -1,
                                                "ComunicationManager_*_request"
                                                        + ":sessionType="
                                                        + sessionType
                                                        + ","
                                                        + "reqType="
                                                        + reqType
                                                        + ","
                                                        + "isAotuRequest="
                                                        + autoRequest
                                                        + "," + "nDataLength=" + 0
                                                        + ", \n pszBuffer=" + pszBuffer
                                                        + "\n:session=null,network is ok,and reconnect all");
                                    }
                                }

                                @Override
                                public void goNextFail() {
                                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106635, new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    notifyStatus(SESSION_HANGQING, 1);

                                    if (Log.isAnyLogEnabled()) {
                                        Log.recordOperation(
                                                "info",
                                                currentFrameId,
                                                -1,
                                                -1,
                                                "ComunicationManager_*_request"
                                                        + ":sessionType="
                                                        + sessionType
                                                        + ","
                                                        + "reqType="
                                                        + reqType
                                                        + ","
                                                        + "isAotuRequest="
                                                        + autoRequest
                                                        + ","
                                                        + "nDataLength="
                                                        + 0
                                                        + ", \n pszBuffer=" + pszBuffer
                                                        + "\n:session=null,network is wrong,and notify");
                                    }
                                }
                            });

                        }

                    }
                }
                break;
            case SESSION_CBAS:
                addToCbasBuffer(info);
                // A CBAS session that exists but is not connected is torn down and rebuilt for a
                // manual request, while auto requests just wait in the buffer. With no CBAS
                // session, only a manual request opens one.
                if (isSessionUsable(SESSION_CBAS)) {
                    if (isSessionConnected(SESSION_CBAS)) {
                        sendBufferedRequests(SESSION_CBAS);
                    } else {
                        Log.debugLocal(logTag, "CommunicationManager_request:"
                                + "isReconnectServIfDisconnect=" + !autoRequest
                                + ",info=connected but not auth success!", true);
                        if (!autoRequest) {
                            destroyCbasSession();
                            reconnectServer();
                        }
                    }
                } else if (!autoRequest) {
                    reconnectServer();
                }
                break;
            default:
                break;
        }
    }

    private String getApnType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106572, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer apnType = new StringBuffer();
        // Maps the APN index to a name, with unknown for other indexes. networkManager must
        // already be set by init.
        switch (networkManager.getApnIndex()) {
            case 1:
                apnType.append("3gnet");
                break;
            case 2:
                apnType.append("3gwap");
                break;
            case 3:
                apnType.append("uninet");
                break;
            case 4:
                apnType.append("uniwap");
                break;
            case 5:
                apnType.append("cmnet");
                break;
            case 6:
                apnType.append("cmwap");
                break;
            case 7:
                apnType.append("ctnet");
                break;
            case 8:
                apnType.append("ctwap");
                break;
            default:
                apnType.append("unknown");
                break;
        }
        return apnType.toString();
    }

    private String getOperatorType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106571, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer operatorType = new StringBuffer();
        int operator = HXNetworkManager.getOperatorCode();

        switch (operator) {
            case 1:
                operatorType.append("cmcc");
                break;
            case 2:
                operatorType.append("unicom");
                break;
            case 3:
                operatorType.append("telecom");
                break;
            default:
                operatorType.append("unkown");
                break;
        }
        return operatorType.toString();
    }

    /**
     * 随机生成加密密钥
     *
     * @return
     */
    private byte[] generateRandomKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106538, new Class[]{}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Sixteen random bytes, which DesEngineManager uses as a two-key triple DES key (K1 K2
        // K1).
        SecureRandom random = new SecureRandom();
        byte[] buffer = new byte[16];
        random.nextBytes(buffer);

        return buffer;
    }

    /**
     * 按需对请求包进行snappy压缩
     *
     * @param buffer
     * @return
     */
    private byte[] compressBuffer(byte[] buffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 106526, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        MiniDataHead head = MiniDataHeadCreator.parseRequestHead(buffer, 0, buffer.length);
        if (head == null) {
            Log.debug(logTag, "snappy::illegimate buf");
            return buffer;
        }

        // The handle decides by frame and type. When it declines, the packet is returned as is.
        boolean needCompress = bizProcessHandle.needsCompression(head.getFrameId(), head.getType());
        if (needCompress) {
            buffer = snappyCompress(buffer, head);
        }
        return buffer;

    }

    private byte[] snappyCompress(byte[] buff, MiniDataHead head) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buff, head}, this, changeQuickRedirect, false, 106527, new Class[]{byte[].class, MiniDataHead.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream out = null;
        byte[] bb = null;
        out = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(out);
        try {
            int requestLen = head.getDataLength();
            int textLen = head.getTextLength();
            boolean enc = bizProcessHandle.needsEncryption(head.getFrameId());
            // Text and data after the header are compressed together as one block.
            out.write(buff, head.getHeadLength(), textLen + requestLen); //跳过head
            bb = Snappy.h(out.toByteArray());
            // 重新设置包长度
            out.reset();

            // If the packet will be encrypted, a 4-byte length goes before the compressed block
            // and the header length counts it: 40 compressed bytes give 44. The length goes into
            // the data field when the packet had data, otherwise into the text field.
            if (enc) {
                if (requestLen != 0) {
                    head.setDataLength(bb.length + 4);
                } else {
                    head.setTextLength(bb.length + 4);
                }
            } else {
                if (requestLen != 0) {
                    head.setDataLength(bb.length);
                } else {
                    head.setTextLength(bb.length);
                }
            }

            head.writeTo(dos);

            if (enc) {
                dos.writeInt(bb.length);
            }
            dos.write(bb, 0, bb.length);

        } catch (IOException e) {
            Log.printStackTrace(e);
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }

        return out.toByteArray();
    }

    /**
     * 获取行情的连接管理器
     * @return hq连接管理器
     */
    private IConnectionManager getHqConnectionManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106616, new Class[]{}, IConnectionManager.class);
        if (result.isSupported) {
            return (IConnectionManager) result.result;
        }
        // Built lazily under the class lock like the CBAS manager, and registers this manager as
        // its status listener.
        synchronized (HqConnectionManager.class) {
            if (hqConnectionManager == null) {
                hqConnectionManager = new HqConnectionManager(serverManager);
                hqConnectionManager.addStatusListener(this);
            }
            return hqConnectionManager;
        }
    }

    private void parseReqPage(int frameid, String pszBuffer) {
        if (PatchProxy.proxy(new Object[]{frameid, pszBuffer}, this, changeQuickRedirect, false, 106594, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pszBuffer)) return;
        // Takes the value from the first line containing reqPage=, cutting the key's length from
        // the start of the line, so reqPage=101,102 yields 101 and 102. Without such a line
        // nothing is recorded.
        String[] results = pszBuffer.split("\r\n");
        String[] reqPages = null;

        for (String myCommand : results) {

            if (myCommand != null && myCommand.indexOf("reqPage=") > -1) {
                String value = myCommand.substring("reqPage=".length());
                reqPages = value.split(",");
                break;
            }
        }

        if (reqPages != null) {
            recordPageRequests(frameid, reqPages, pszBuffer);
        }
    }

    /**
     * request 转换为byte[]
     *
     * @param requestInfo 请求实体
     * @param sessionType socket类型
     * @return
     */
    private byte[] transformToBytes(RequestInfo requestInfo, int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestInfo, sessionType}, this, changeQuickRedirect, false, 106609, new Class[]{RequestInfo.class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }

        byte[] datas = requestInfo.getDataBuffer();
        final String checkinfo = requestInfo.getAskText();
        // The package id is taken before the early returns below, so a request dropped for a
        // missing random or key still uses up a sequence number.
        int packageId = allocateSequence(requestInfo, -1, sessionType);
        requestInfo.setPackageId(packageId);

        int type = requestInfo.getType() != 0 ? requestInfo.getType() : 65536;
        // Non-empty text without Chinese characters, on the two text types 65536 and 393216, is
        // sent as UTF-8 by ORing in 0x1000000.
        if (TextUtils.isEmpty(checkinfo) == false && !Utils.containsChinese(checkinfo)
                && (type == 65536
                || type == 393216)) {
            type |= 0x1000000;
        }

        MiniDataHead head = MiniDataHeadCreator.create();
        //文本是否按UTF-8写入
        boolean isUTF8 = (type & 0x1000000) == 0x1000000;


        boolean needEncryption = false;

        // The UTF-8 path counts one byte per character and the UTF-16 path two, because writeChars
        // emits two bytes per char: abc gives 3 or 6.
        int textLen = checkinfo != null ? (isUTF8 ? checkinfo.length() : checkinfo.length() * 2) : 0;
        int dataLen = datas != null ? datas.length : 0;
        // The key exchange applies only to data-only requests that the handle marks for splitting.
        // The RSA-wrapped key then takes the place of the text section.
        needEncryption = textLen == 0 && dataLen > 0 && bizProcessHandle.isSplitRequired(requestInfo.getFrameId(), requestInfo);

        if (needEncryption) {
            //申请密钥
            if (desKey == null || desKey.length <= 0) {
                // The key is made once, kept in desKey, and handed to DesEngineManager at the same
                // time.
                desKey = generateRandomKey();
                DesEngineManager.getInstance().setKey(desKey);
            }
            int ramdom = getSessionRandom(SESSION_HANGQING);
            // Without a session random the packet is not built, and null is returned.
            if (ramdom == 0) {
                return null;
            }
            byte[] encryptedKey = buildEncryptedKey(desKey, ramdom);
            this.encryptedKey = encryptedKey;
            if (encryptedKey == null) {
                return null;
            }
            // The text length is the length of the wrapped key, so the receiver can find where the
            // data starts.
            head.setTextLength(encryptedKey.length);
        } else {
            head.setTextLength(textLen);
        }
        head.setFrameId(requestInfo.getFrameId());
        head.setDataLength(dataLen);
        head.setRequestId(packageId); //设置包id
        // The creator's default type bits are kept and the request type is ORed in.
        head.setType(head.getType() | type);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(out);
        // The header is written before the callbacks run, so they receive the finished header.
        head.writeToWithPackageId(dos, packageId);

        recordThemePackageId(requestInfo, packageId);
        //发送回调
        RequestPackageManager.getInstance().notifySent(sessionType, head, requestInfo);

        // Callbacks fire after the header is final but before the body is written, so they see the
        // header and the request info only.
        RequestPackageInfoCallBack packageInfoCallBack = this.packageInfoCallBack;
        if (packageInfoCallBack != null) {
            packageInfoCallBack.notifyPackageInfo(sessionType, head, requestInfo);
        }
        try {
            // Body order: the text (UTF-8 bytes or UTF-16 chars), or for a key exchange the
            // wrapped key, followed by the binary data.
            if (checkinfo != null && checkinfo.length() > 0) {
                if (isUTF8) {
                    dos.write(checkinfo.getBytes());
                } else {
                    dos.writeChars(checkinfo);
                }
            } else if (needEncryption) {
                byte[] encryptedKey = this.encryptedKey;
                if (encryptedKey != null && encryptedKey.length > 0) {
                    dos.write(encryptedKey);
                }
            }
            if (datas != null && datas.length > 0) {
                dos.write(datas);
            }
            return out.toByteArray();
        } catch (IOException e) {

            // req数据转换字节数值失败
            Log.debug(logTag, e.getLocalizedMessage());
            return null;
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
                Log.debug(logTag, "transformToBytes: " + e);
            }
        }
    }

    private void cleanupModules() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106556, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManagerInterface mRuntimeDataManager = ModuleManager.getRuntimeDataManager();
        // On a first run, an exception code is reported, and when a user is logged in, debug mode
        // is switched off and notifications on.
        if (mRuntimeDataManager != null && mRuntimeDataManager.isFirstRun()) {
            ModuleManager.reportException(1, -1);
            NetModuleProxyInterface mModuleProxy = ModuleManager.getModuleProxy();
            if (mModuleProxy != null && mModuleProxy.isLogin()) {
                mRuntimeDataManager.setDebugMode(false);
                mRuntimeDataManager.setNotificationEnabled(true);
            }
        }
        // Clears the DES key, so packets stop being encrypted once the quote session ends.
        resetDesEngine();
    }

    /* *********************************************************
     * 请求缓存区管理                                              *
     * 未登录状态下缓存行情、CBAS请求，登录成功后重新请求             *
     * *********************************************************
     */

    /**
     * 增加cbas请求到请求缓存区
     *
     * @param pReq
     */
    private void addToCbasBuffer(RequestInfo pReq) {
        if (PatchProxy.proxy(new Object[]{pReq}, this, changeQuickRedirect, false, 106597, new Class[]{RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // add(...)与removeAllElement()非原子性操作，添加同步锁
        synchronized (cbasRequestBuffer) {
            // More than 20 waiting CBAS requests empty the buffer before the new one is added, so
            // it never holds more than 21.
            if (cbasRequestBuffer.size() > maxBufferSize) {
                // if the buffer has more than maxBufferSize items,drop the old
                // requests.
                cbasRequestBuffer.removeAllElements();
            }

            cbasRequestBuffer.add(pReq);
        }
    }

    private RSAEngine getRsaEngine() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106551, new Class[]{}, RSAEngine.class);
        if (result.isSupported) {
            return (RSAEngine) result.result;
        }
        if (rsaEngine != null)
            return rsaEngine;

        byte[] buffer = FileConfig.readFileBytes(AppProvider.instance.getActivity(), "pubkey.dat");
        if (buffer == null)
            return null;
        // The file must hold at least 258 bytes, because the 64-byte modulus is read from offset
        // 194 (194 + 64 = 258).
        if (buffer.length < 258) {
            return null;
        }
        byte[] bb = new byte[64];
        System.arraycopy(buffer, 194, bb, 0, 64);

        rsaEngine = new RSAEngine();
        // The modulus is read as unsigned, and the exponent bytes 1, 0, 1 give 65537.
        rsaEngine.init(true, new BigInteger(1, bb), new BigInteger(new byte[]{1, 0, 1}));

        return rsaEngine;
    }

    /**
     * 删除指定位置的请求
     *
     * @param index
     */
    private void removeRequestStructAt(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 106606, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null) {
            synchronized (requestStructs) {
                requestStructs.remove(index);
            }
        }
    }

    /**
     * 添加行情请求到请求缓存区
     *
     * @param pReq
     */
    private void addToHangqingBuffer(RequestInfo pReq) {
        if (PatchProxy.proxy(new Object[]{pReq}, this, changeQuickRedirect, false, 106596, new Class[]{RequestInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (hangqingRequestBuffer) {
            // With no connected quote session the buffer is emptied first and only an auto request
            // is added, so while offline it holds at most one request.
            if (!isSessionConnected(SESSION_HANGQING)) {
                hangqingRequestBuffer.removeAllElements();
                if (!pReq.isAotuRequest())
                    return;
            }
            // While connected, a buffer with more than 20 entries is emptied before the add, so it
            // holds at most 21.
            if (hangqingRequestBuffer.size() > maxBufferSize) {
                // if the buffer has more than maxBufferSize items,drop the old
                // requests.
                hangqingRequestBuffer.removeAllElements();
            }
            hangqingRequestBuffer.add(pReq);
        }
    }

    /**
     * 取出最早的cbas请求
     *
     * @return
     */
    private RequestInfo pollCbasRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106529, new Class[]{}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        }
        synchronized (cbasRequestBuffer) {
            int count = cbasRequestBuffer.size();
            // Returns null while the CBAS session is not connected, even when requests are
            // waiting.
            if (isSessionConnected(SESSION_CBAS) && count != 0) {
                RequestInfo element = cbasRequestBuffer.elementAt(0);
                cbasRequestBuffer.removeElementAt(0);
                return element;
            }
            return null;
        }
    }

    /**
     * 添加请求结构到请求队列
     *
     * @param reqStruct
     */
    private void addRequestStruct(final RequestStruct reqStruct) {
        if (PatchProxy.proxy(new Object[]{reqStruct}, this, changeQuickRedirect, false, 106604, new Class[]{RequestStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch at its default (on), only the list lock is taken. The other path also
        // holds this manager's monitor.
        if (CodeSwitch.getSwitchFlagWithDefault("switch_communication_addtoreqbuf_sync_switch", true)) {
            if (requestStructs != null && reqStruct != null) {
                synchronized (requestStructs) {
                    requestStructs.add(reqStruct);
                }
            }
        } else {
            addRequestStructSync(reqStruct);
        }
    }

    /**
     * 从HangqingBuffer中取出优先级最高的请求
     *
     * @return
     */
    private RequestInfo pollHangqingRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106528, new Class[]{}, RequestInfo.class);
        if (result.isSupported) {
            return (RequestInfo) result.result;
        }

        synchronized (hangqingRequestBuffer) {
            int count = hangqingRequestBuffer.size();
            boolean session = isSessionConnected(SESSION_HANGQING);
            if (!session || (count == 0)) {
                return null;
            }
            int listIdx = 0;
            int optimalIdx = 0;
            RequestInfo optimalReq = null;
            for (listIdx = 0; listIdx < count; listIdx++) {
                RequestInfo req = hangqingRequestBuffer.elementAt(listIdx);
                if (null == req) {
                    continue;
                }

                // The strict comparison keeps the earliest of equal priorities: priorities 4, 6, 6
                // pick index 1. Null entries are skipped; if every entry is null, index 0 is
                // removed and null is returned.
                if (optimalReq == null || req.getPriority() > optimalReq.getPriority()) {
                    optimalReq = req;
                    optimalIdx = listIdx;
                }

            }
            if (optimalIdx >= 0 && optimalIdx < count) {
                hangqingRequestBuffer.removeElementAt(optimalIdx);
            }
            return optimalReq;
        }
    }

    /**
     * 同步添加request 到 request struct list
     *
     * @param reqStruct
     */
    private synchronized void addRequestStructSync(final RequestStruct reqStruct) {
        if (PatchProxy.proxy(new Object[]{reqStruct}, this, changeQuickRedirect, false, 106605, new Class[]{RequestStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does the same as the default path of addRequestStruct, but also holds this manager's
        // monitor, which removeSentPackageIds and addRequestStructSync share.
        if (requestStructs != null && reqStruct != null) {
            synchronized (requestStructs) {
                requestStructs.add(reqStruct);
            }
        }
    }

    /**
     * 检查网络后执行后续操作
     *
     * @param goNext 实际操作
     */
    public void checkNetThenRun(HXNetworkManager.GoNextAfterCheckNet goNext) {
        if (PatchProxy.proxy(new Object[]{goNext}, this, changeQuickRedirect, false, 106488, new Class[]{HXNetworkManager.GoNextAfterCheckNet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a network manager the callback never runs, so nothing connects and nothing is
        // reported.
        HXNetworkManager networkManager = this.networkManager;
        if (networkManager != null) {
            networkManager.checkNetwork(goNext);
        }
    }

    /**
     * 获取服务器列表
     *
     * @return 服务器列表
     */
    public com.evtanix.ifind.tool.data.List getServerList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106487, new Class[]{}, com.evtanix.ifind.tool.data.List.class);
        if (result.isSupported) {
            return (com.evtanix.ifind.tool.data.List) result.result;
        }
        return serverManager.getServerList();
    }

    /**
     * 发送页面请求包
     *
     * @param frameId             功能id
     * @param requestType         请求类型
     * @param packageInfo         文本请求包
     * @param requestInBackground 是否后台请求
     * @param isNotAutoRequest    是否自动发包
     * @param isNeedWaitAck       是否需要等待应答
     * @param sessionType         链接类型
     */
    public void sendFrameRequest(int frameId, int requestType, String packageInfo, boolean requestInBackground, boolean isNotAutoRequest,
                                 boolean isNeedWaitAck, int sessionType) {
        if (PatchProxy.proxy(new Object[]{frameId, requestType, packageInfo, requestInBackground ? (byte) 1 : (byte) 0, isNotAutoRequest ? (byte) 1 : (byte) 0, isNeedWaitAck ? (byte) 1 : (byte) 0, sessionType}, this, changeQuickRedirect, false, 106512, new Class[]{Integer.TYPE, Integer.TYPE, String.class, boolean.class, boolean.class, boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sent with priority 6 as a one-page request under defaultPageId, with no instance id.
        sendLegacyRequest(frameId, null, requestType, packageInfo,
                null, 0, 0, 6, defaultPageId, requestInBackground, 1, isNotAutoRequest, isNeedWaitAck, sessionType, null);
    }

    /**
     * @return 行情session是否可用
     */
    public boolean isHangqingConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106542, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Goes through isSessionUsable, so it also emits status 13 or 14 and may set the timeout
        // state.
        return isSessionUsable(SESSION_HANGQING);
    }

    public Session getHangqingSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106599, new Class[]{}, Session.class);
        if (result.isSupported) {
            return (Session) result.result;
        }
        return sessions.get(SESSION_HANGQING);
    }

    public void sendCurrentFrameDefault(boolean reqInBackground) {
        if (PatchProxy.proxy(new Object[]{reqInBackground ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106505, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 65536 is the same default that transformToBytes uses.
        sendCurrentFrameRequest(reqInBackground, 65536);
    }

    /**
     * 获取指定session
     *
     * @param sessionType
     * @return
     */
    public Session getSession(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106598, new Class[]{Integer.TYPE}, Session.class);
        if (result.isSupported) {
            return (Session) result.result;
        }
        return sessions.get(sessionType);
    }

    /**
     * 发送当前显示页面的所有请求
     */
    public void sendCurrentFrameRequest(boolean requestInBackground, int type) {
        if (PatchProxy.proxy(new Object[]{requestInBackground ? (byte) 1 : (byte) 0, type}, this, changeQuickRedirect, false, 106506, new Class[]{boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent before a frame is set or while the frame has no registered page
        // requests.
        if (currentFrameId != -1 && requestStructs.size() > 0) {
            synchronized (requestStructs) {
                StringBuffer reqBuffer = new StringBuffer();
                RequestTextBuilder.appendFrameHeader(reqBuffer, currentFrameId);
                // Builds the whole-frame text from every registered page and stores the returned
                // page count both in the field and in the request.
                RequestTextBuilder.appendPageList(reqBuffer, requestStructs, true, currentFrameId);
                Vector<Integer> reqPages = new Vector<Integer>();
                pageCount = RequestTextBuilder.appendPageRequests(reqBuffer, requestStructs, reqPages);

                sendLegacyRequest(currentFrameId, reqPages, type, reqBuffer.toString(),
                        null, 0, 0, 4,
                        defaultPageId, requestInBackground, pageCount, false, true, 0, null);
            }
        }
    }

    public boolean isSessionConnected(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106600, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Session session = sessions.get(sessionType);
        if (session == null) {
            return false;
        }

        return session.isConnected();
    }

    /**
     * 发送页面请求
     *
     * @param frameId        功能帧id
     * @param pageId         实例页面id
     * @param instanceId     实例id
     * @param reqType        请求包 类型
     * @param pszBuffer      字符串请求包
     * @param needWaitAck    是否需要等待应答
     */
    public void sendPageRequest(int frameId, int pageId,int instanceId,
                                int reqType, String pszBuffer, boolean needWaitAck) {
        if (PatchProxy.proxy(new Object[]{frameId, pageId,instanceId, reqType, pszBuffer, needWaitAck ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106519, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A frameId of -1 sends nothing, and a pageId of -1 sends an empty pageList.
        if (frameId != -1) {
            StringBuffer sb = new StringBuffer();
            RequestTextBuilder.appendFrameHeader(sb, frameId);
            sb.append("pageList=");
            if (pageId != -1) {
                // The pageList names this instance and is followed by the page's own request
                // block.
                sb.append(instanceId);
                sb.append("\r\n");
                RequestTextBuilder.appendPageRequest(sb, pageId, instanceId, pszBuffer, null);
            } else {
                sb.append("\r\n");
            }
            Vector<Integer> instanceIds = new Vector<Integer>();
            instanceIds.add(pageId);
            // Sent as a background auto request with pageCount 0, so isSendableRequest skips
            // timing. The Vector carries pageId as the component page.
            buildAndSendRequest(frameId, instanceIds, reqType, sb.toString(), null, 0, 0,
                    4, defaultPageId, true, 0, true, needWaitAck, 0, null, instanceId);
        }
    }

    /**
     * The logged-in user's id as the module proxy gives it (the id appended to the special frames'
     * requests); null without a proxy.
     */
    public String getUserId() {
        NetModuleProxyInterface mmp = ModuleManager.getModuleProxy();
        return mmp == null ? null : mmp.getUserId();
    }

    public String getTraceId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106622, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Returns an empty string on failure, so every request still gets a trace id value.
            return TraceIDUtils.generateTraceId(3, 24578);
        } catch (Exception e) {
            Log.debug("AM_DATA_REQ", "CommunicationManagergetTraceId error:" + e.getMessage());
            return "";
        }
    }

    public void clearPackageIds() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106521, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        List<Integer> packageIds = this.packageIds;
        if (packageIds != null) {
            synchronized (packageIds) {
                this.packageIds.clear();
            }
        }

    }

    /**
     * 构建最终请求包 byte[]
     *
     * @param reqModel
     * @return
     */
    public byte[] buildRequestBytes(TCPRequestModel reqModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqModel}, this, changeQuickRedirect, false, 106607, new Class[]{TCPRequestModel.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        //frameid 为 -1 时，使用当前frameid
        int frameid = reqModel.getFrameId();
        int instanceId = reqModel.getInstanceId();
        int pageid = reqModel.getPageId();
        // -1 means the current frame, or 0 when no frame is set.
        if (frameid == -1) {
            frameid = currentFrameId != -1 ? currentFrameId : 0;
        }

        StringBuffer reqBuffer = new StringBuffer();
        RequestTextBuilder.appendFrameHeader(reqBuffer, frameid);
        int[] instanceIds = null;
        // For the current frame the instance list covers all registered page requests. A matching
        // registered instance (equal, or the same instance per QueueManagement) replaces the
        // model's id; otherwise the id is appended, so registered [11, 12] plus new 13 give [11,
        // 12, 13]. Any other frame lists only the model's instance.
        if (currentFrameId == frameid) {
            boolean complexScreen = false;
            synchronized (requestStructs) {
                for (RequestStruct reqStruct : requestStructs) {
                    if (reqStruct != null && (reqStruct.instanceId == reqModel.getInstanceId() || QueueManagement.isSameInstance(reqStruct.instanceId, instanceId))) {
                        complexScreen = true;
                        instanceId = reqStruct.instanceId;
                        break;
                    }
                }
                if (complexScreen) {
                    instanceIds = new int[requestStructs.size()];
                    for (int i = 0; i < requestStructs.size(); i++) {
                        instanceIds[i] = requestStructs.get(i).instanceId;
                    }
                } else {
                    instanceIds = new int[requestStructs.size() + 1];
                    for (int i = 0; i < requestStructs.size(); i++) {
                        instanceIds[i] = requestStructs.get(i).instanceId;
                    }
                    instanceIds[requestStructs.size()] = instanceId;
                }
            }
        } else {
            instanceIds = new int[]{instanceId};
        }

        RequestTextBuilder.appendInstanceList(reqBuffer, instanceIds, false, frameid);

        // A pageid of -1 sends the model's text verbatim. Otherwise a request_listener in the ext
        // params writes the page block, or the builder does when there is none.
        if (pageid == -1) { //pageid 为 -1 时，直接使用reqModel的请求串
            reqBuffer.append(reqModel.getReqStr());
        } else {
            IRequestListener listener = (IRequestListener) reqModel.getExtParam("request_listener");
            if (listener != null) {
                listener.onRequestModel(reqBuffer, reqModel);
            } else {
                RequestTextBuilder.appendPageRequest(reqBuffer, pageid, instanceId, reqModel.getReqStr(), reqModel.getExtParams());
            }
        }

        byte[] extDatas = reqModel.getBuffer();
        byte[] datas = null;
        if (extDatas != null && extDatas.length > 0) {
            datas = extDatas;
        }

        //有二进制数据时不带文本
        RequestInfo requestInfo = datas != null ?
                buildRequestInfo(reqModel, null) :
                buildRequestInfo(reqModel, reqBuffer.toString());
        // Binary data replaces the text completely. The packet is always built for the quote
        // session, which allocates a package id and fires the sent callbacks even though the bytes
        // are only returned here.
        datas = transformToBytes(requestInfo, 0);
        return datas;
    }

    /**
     * 清空请求结构
     */
    public void clearRequestStructs() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106498, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null) {
            synchronized (requestStructs) {
                requestStructs.clear();
            }
        }
        // No current frame remains, so the next addRequestToBuffer starts a new list.
        currentFrameId = -1;
    }

    /**
     * 删除指定页面的请求，instanceid 为 -1 时删除该页面的全部请求
     * @param pageid
     * @param instanceid
     */
    public void removeRequestStructByPage(int pageid, int instanceid) {
        if (PatchProxy.proxy(new Object[]{pageid, instanceid}, this, changeQuickRedirect, false, 106499, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Walks backwards so removals do not shift the indexes still to visit. An index that
        // disappears because of a concurrent change ends the walk.
        for (int i = requestStructs.size() - 1; i >= 0; i--) {
            try {
                if (requestStructs.get(i).pageId == pageid && (instanceid == -1 ||
                        requestStructs.get(i).instanceId == instanceid)) {
                    removeRequestStructAt(i);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
                break;
            }
        }
    }

    /**
     * 销毁cbas session
     */
    public void destroyCbasSession() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106555, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing the connected flag first means the CBAS flush inside setCbasConnectState sends
        // nothing. Analytics are disabled before the session is dropped.
        setCbasConnectState(false);
        UserBehaviorAnalysisInterface userBehaviorAnalysis = ModuleManager.getUserBehaviorAnalysis();
        if (userBehaviorAnalysis != null) {
            userBehaviorAnalysis.setEnabled(false);

        }
        Session sess = removeSession(SESSION_CBAS);
        // A session already in status 7 is not disconnected again.
        if (sess != null && sess.getStatus() != 7) {
            sess.disconnect();
        }
    }

    /**
     * 检查当前页面是否需要停止实时数据
     */
    public void checkStopRealTimeData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106513, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        int currentFrameId = this.currentFrameId;

        // With no current frame, the module state stands in as the frame id.
        if (currentFrameId == -1) {
            currentFrameId = ModuleManager.getState();
        }
        if (HexinUtils.needsCompatMode()) {
            // In compat mode, an empty pageList is sent when frame 0 is current and excluded; in
            // node mode, when the current page node is enabled. Both modes then call
            // stopRealTimeData.
            if (currentFrameId == 0 && RealTimePageManager.INSTANCE.isPageExcluded(0)) {
                sendPageListRequest();
            }

            stopRealTimeData(currentFrameId);
        } else {
            EQPageNode pageNode = ModuleManager.getPageNode();
            if (pageNode != null && currentFrameId == pageNode.getNodeId()) {
                if (pageNode.isEnabled()) {
                    sendPageListRequest();
                }
            }
            stopRealTimeData(currentFrameId);
        }
    }

    /**
     * 实时页面发送停止数据请求
     * @param frameid 帧id
     */
    public void stopRealTimeData(int frameid) {
        if (PatchProxy.proxy(new Object[]{frameid}, this, changeQuickRedirect, false, 106515, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs when a frame is given or page requests exist. The empty pageList is sent only for
        // real-time frames, as judged by the compat registry or the main menu.
        if (frameid != -1 || requestStructs.size() > 0) {
            synchronized (requestStructs) {
                boolean sendStopRealTimeDataRequest = false;
                EQNodeManager nodeManager = ModuleManager.getNodeManager();
                android.util.Log.i("CommunicationManager", "requestStopRealTimeData()\t" + frameid + "\t"
                        + nodeManager + "\t" + (HexinUtils.needsCompatMode() && RealTimePageManager.INSTANCE.isRealTimePage(frameid)));
                sendStopRealTimeDataRequest = HexinUtils.needsCompatMode() && RealTimePageManager.INSTANCE.isRealTimePage(frameid)
                        || nodeManager != null && nodeManager.hasFrameInMainMenu(frameid);

                if (sendStopRealTimeDataRequest) {
                    StringBuffer reqBuffer = new StringBuffer();
                    RequestTextBuilder.appendFrameHeader(reqBuffer, frameid);
                    String requestText = reqBuffer.append("pageList=").append("\r\n").toString();
                    sendLegacyRequest(frameid, null, 393216, requestText,
                            null, 0, 0, 4, defaultPageId, true, 0, false,
                            false, 0, null);
                }
            }
        }
    }

    /**
     * 连接服务器，speed 为 true 时采用竞速方式连接
     */
    public void connect2(ServerInfo serverInfo, boolean speed) {
        if (PatchProxy.proxy(new Object[]{serverInfo, speed ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106489, new Class[]{ServerInfo.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (serverInfo == null) {
            HXLog.netLogger().d(logTag,
                    " connect(): serverInfo is null");
            return;
        }
        // An existing quote session is closed first. That disconnect also sets the idle state that
        // lets this attempt go on.
        if (getHangqingSession() != null) {
            disconnect(false);
        }
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager" +
                "connect(): serverInfo = " + serverInfo.toString());

        int status = getConnectStatus();
        // Only idle, timeout and DNS-lookup states may start a connect. Connecting, connected or
        // closing make this call return without doing anything.
        if (status == SessionConnector.STATE_IDLE
                || status == SessionConnector.STATE_TIMEOUT
                || status == SessionConnector.STATE_DNSING) {
            setConnectStatus(SessionConnector.STATE_CONNECTING);
        } else {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: " +
                    "connect(): connecting be return cause connect status = " + status);
            return;
        }
        //保存连接server 信息
        currentServerInfo = serverInfo;
        if (speed) {
            createAndOpenSessionInSpeed(serverInfo);
        } else {
            createAndOpenSession(serverInfo);
        }
        // The server index advances for raced connects too, so the next connectNext picks the
        // following server.
        serverManager.advanceServerIndex();

    }

    /**
     * 网络的初始化
     */
    public void initConnect2() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106483, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Every step runs after a network check, and a failed check reports status 1 for the last
        // session type doConnect saw.
        checkNetThenRun(new HXNetworkManager.GoNextAfterCheckNet() {

            public static ChangeQuickRedirect changeQuickRedirect;
            // Session type of the last doConnect, used for the failure status. It is 0 until
            // doConnect runs.
            int currentSessionType = 0;

            private void doConnect(final ServerInfo serverInfo) {
                if (PatchProxy.proxy(new Object[]{serverInfo}, this, changeQuickRedirect, false, 106627, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (serverInfo != null) {
                    ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager " +
                            "initConnect: doConnect(), serverInfo = " + serverInfo.toString());

                    currentSessionType = serverInfo.getServerType();
                    notifyStatus(currentSessionType, 7);
                    android.util.Log.i("CommunicationManager", "goNextSuccess: sessionType:"
                            + currentSessionType);
                } else {
                    ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager initConnect: doConnect(), serverInfo is null");
                    HXLog.netLogger().e(logTag,
                            " doConnect: serverInfo is null");
                }
                // Called even with a null server; connect2 then only logs and returns.
                connect2(serverInfo, shouldSpeedConnect(serverInfo));
                hasInitConnected = true;
            }

            private void goNextWithServerInfo() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106629, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // When a forced server exists, goNextSuccess has already connected to it, so the
                // list server is used only without one.
                if (serverInfoForce == null) {
                    ServerInfo serverInfo = serverManager.getNextServer();
                    android.util.Log.i("CommunicationManager", "goNextSuccess: serverInfo: " + (serverInfo == null));
                    doConnect(serverInfo);
                }
            }

            @Override
            public void goNextSuccess(int sucType) {
                if (PatchProxy.proxy(new Object[]{sucType}, this, changeQuickRedirect, false, 106626, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager " +
                        "initConnect: goNextSuccess(), sucType = " + sucType);
                // The DNS-lookup state is one of the three that let connect2 proceed once the
                // server manager calls back.
                setConnectStatus(SessionConnector.STATE_DNSING);
                notifyStatus(SESSION_HANGQING, 12);

                if (serverInfoForce != null) {
                    Log.infoLocal("phoneLogin",
                            "CommunicationManager goNextSuccess: serverInfoForce: "
                                    + serverInfoForce.toString(), true);
                    doConnect(serverInfoForce);
                }
                // The callback passed to serverManager.start connects to the next server when no
                // forced server is set.
                serverManager.start(() -> goNextWithServerInfo());
            }

            @Override
            public void goNextFail() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106628, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                HXLog.netLogger().d(logTag,
                        " goNextFail");
                ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager initConnect: goNextFail()");
                notifyStatus(currentSessionType, 1);
            }
        });
    }

    /**
     * 页面跳变
     *
     * @param pageNode  当前页面
     */
    public void onPageChanged(EQPageNode pageNode) {
        if (PatchProxy.proxy(new Object[]{pageNode}, this, changeQuickRedirect, false, 106514, new Class[]{EQPageNode.class}, Void.TYPE).isSupported) {
            return;
        }

        // In compat mode, when the client frame is not 0, frame 0 is real-time and the client
        // frame is not, frame 0's data is stopped. When frame 0 is excluded and the client frame
        // is not, the empty pageList is sent.
        if (HexinUtils.needsCompatMode()) {
            int clientFrameId = ModuleManager.getState();

            if (clientFrameId != 0 && RealTimePageManager.INSTANCE.isRealTimePage(0)
                    && !RealTimePageManager.INSTANCE.isRealTimePage(clientFrameId)) {
                stopRealTimeData(0);
            }

            if (clientFrameId != 0 && RealTimePageManager.INSTANCE.isPageExcluded(0) && !RealTimePageManager.INSTANCE.isPageExcluded(clientFrameId)) {
                sendPageListRequest();
            }
        } else {
            EQPageNode current = ModuleManager.getPageNode();
            if (current == null) {
                return;
            }

            int oldFrameId = current.getNodeId();
            int newFrameId = -1;
            if (pageNode != null) {
                newFrameId = pageNode.getNodeId();
            }
            EQNodeManager nodeManager = ModuleManager.getNodeManager();
            if (nodeManager != null) {
                // In node mode, moving from a main-menu frame to one outside the main menu stops
                // the old frame's data. Moving from an enabled node to a disabled one sends the
                // empty pageList.
                if (oldFrameId != newFrameId
                        && nodeManager.hasFrameInMainMenu(oldFrameId)
                        && (!nodeManager.hasFrameInMainMenu(newFrameId))) {
                    stopRealTimeData(oldFrameId);
                }

                if (oldFrameId != newFrameId) {
                    if (current.isEnabled()) {
                        if (pageNode != null && !pageNode.isEnabled()) {
                            sendPageListRequest();
                        }
                    }
                }
            }
        }
    }

    public void reconnectServer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106565, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Always starts over from the first CBAS server.
        serverManager.resetCbasIndex();
        ServerInfo serverInfo = serverManager.getCbasServer();

        if (serverInfo != null) {
            if (isCbasIpv6Supported()) {
                createAndOpenSessionInSpeed(serverInfo);
            } else {
                createAndOpenSession(serverInfo);
            }
        }
    }

    public void init(ServerManager serverManager, String netname, HXNetworkManager networkState) {
        if (PatchProxy.proxy(new Object[]{serverManager, netname, networkState}, this, changeQuickRedirect, false, 106482, new Class[]{ServerManager.class, String.class, HXNetworkManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before any connect. It sets the server manager, the network manager, both
        // recorders and the network name that isNetworkChanged compares.
        currentNetName = netname;
        this.serverManager = serverManager;
        requestTimeRecorder = RequestTimeRecordManager.getInstance();
        requestContentRecorder = RequestContentRecordManager.getInstance();
        this.networkManager = networkState;

    }

    /**
     * 发送页面停止请求包
     *
     * @param frameid    功能id
     */
    public void sendStopRequest(int frameid) {
        if (PatchProxy.proxy(new Object[]{frameid}, this, changeQuickRedirect, false, 106517, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike stopRealTimeData, this sends the empty pageList for any frame, real-time or not.
        if (frameid != -1 || requestStructs.size() > 0) {
            synchronized (requestStructs) {
                StringBuffer reqBuffer = new StringBuffer();
                RequestTextBuilder.appendFrameHeader(reqBuffer, frameid);
                String requestText = reqBuffer.append("pageList=").append("\r\n").toString();
                sendLegacyRequest(frameid, null, 393216, requestText,
                        null, 0, 0, 4, defaultPageId, true, 0, false,
                        false, 0, null);
            }
        }
    }

    public void connectNext() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106486, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: start connectNext()");

        // A forced server from connectSwitchServer or setServerInfoForce wins over the list.
        ServerInfo serverInfo = this.serverInfoForce != null ? serverInfoForce : serverManager.getNextServer();
        if (serverInfo == null) {
            HXLog.netLogger().d(logTag, " connectNext(): serverInfo is null");
            // With no server, status 9 is reported when the network type is non-zero, otherwise 3.
            // The network check below still runs, and connect2 ignores the null server.
            if (networkManager.getNetworkType() != 0) {
                notifyStatus(SESSION_HANGQING, 9);
            } else {
                notifyStatus(SESSION_HANGQING, 3);
            }
        }
        final ServerInfo targetServer = serverInfo;
        checkNetThenRun(new HXNetworkManager.GoNextAfterCheckNet() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void goNextSuccess(int sucType) {
                if (PatchProxy.proxy(new Object[]{sucType}, this, changeQuickRedirect, false, 106630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: " +
                        "connectNext() goNextSuccess(), serverInfo" + (targetServer == null ? null : targetServer.toString()));

                if (Log.isAnyLogEnabled()) {
                    Log.recordOperation("changer_server", -1, -1, -1,
                            "CommunicationManager_connectNext_goNextSuccess::serverInfo="
                                    + (targetServer == null ? null : targetServer.toString()));
                }
                // Each server decides for itself whether to race, through shouldSpeedConnect.
                connect2(targetServer, shouldSpeedConnect(targetServer));
            }

            @Override
            public void goNextFail() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106631, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                HXLog.netLogger().d(logTag,
                        "GoNextAfterCheckNet.goNextFail()");

                if (Log.isAnyLogEnabled()) {
                    Log.recordOperation("changer_server", -1, -1, -1,
                            "CommunicationManager_connectNext_goNextFail::serverInfo="
                                    + (targetServer == null ? null : targetServer.toString()));
                }

                // A failed network check reports status 1 for the quote session.
                notifyStatus(SESSION_HANGQING, 1);
            }
        });

    }

    /**
     * 设置cbas的地址
     *
     * @param serverName
     *            服务器地址<br/>
     * @param port
     */
    public void setServerAddress(String serverName, int port) {
        if (PatchProxy.proxy(new Object[]{serverName, port}, this, changeQuickRedirect, false, 106484, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        serverManager.setCbasServer(serverName, port);
    }

    /**
     * CBAS session是否已连接
     *
     * @return
     */
    public boolean isCbasSessionConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106545, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSessionConnected(SESSION_CBAS);
    }

    public void resetDesEngine() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106550, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DesEngineManager.getInstance().reset();
    }

    /**
     * 切换到指定服务器
     */
    public void connectSwitchServer(final ServerInfo targetServer) {
        if (PatchProxy.proxy(new Object[]{targetServer}, this, changeQuickRedirect, false, 106496, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (targetServer == null) {
            return;
        }
        // The forced server stays set after this call, so connectNext keeps choosing it until
        // setServerInfoForce(null) clears it.
        this.serverInfoForce = targetServer;
        disconnect(false);
        checkNetThenRun(new HXNetworkManager.GoNextAfterCheckNet() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void goNextSuccess(int sucType) {
                if (PatchProxy.proxy(new Object[]{sucType}, this, changeQuickRedirect, false, 106632, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.info(logTag, "connectSwitchServer connect()");
                connect2(targetServer, shouldSpeedConnect(targetServer));
            }

            @Override
            public void goNextFail() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106633, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // A failed network check falls back to connectNext, which picks the forced server
                // again.
                connectNext();
            }
        });
    }

    public void resetServer(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106611, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.i("CommunicationManager", "resetServer: we need disconnect and reinitial net.");
        // The pending auth timeout is cancelled first, so it cannot switch servers while the
        // configuration reloads.
        cancelAuthTimeout();
        disconnect(false);

        ServerManager serverManager = this.serverManager;
        if (serverManager != null) {
            // The configuration is reloaded and the server index rewound before initConnect2
            // starts over.
            serverManager.loadConfig(context);
            this.serverManager.resetServerIndex();
        }
        initConnect2();
    }

    public boolean isHangqingSessionConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106544, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isSessionConnected(SESSION_HANGQING);
    }

    public void onSessionStatusReport(Session session, int info) {
        if (PatchProxy.proxy(new Object[]{session, info}, this, changeQuickRedirect, false, 106561, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Failure (8) and timeout (10) stamp the disconnect time. They report event 5 when the
        // server tried last was the last in the list, otherwise 4 or 7 depending on lastConnectOk.
        // Status 4 reports 3 or 6 the same way.
        switch (info) {
            case 8:
            case 10:
                disconnectTime = System.currentTimeMillis();
                if (serverManager.getPreviousIndex() == serverManager.getServerList().size() - 1) {
                    reportConnectionStat(session, 5);
                } else {
                    if (lastConnectOk) {
                        reportConnectionStat(session, 4);
                    } else {
                        reportConnectionStat(session, 7);
                    }
                }
                break;
            case 4:
                disconnectTime = System.currentTimeMillis();
                if (lastConnectOk) {
                    reportConnectionStat(session, 3);
                } else {
                    reportConnectionStat(session, 6);
                }
                break;
            case 1:
                cbasConnectedTime = System.currentTimeMillis();
                break;
            case 2:
                // Status 2 starts the connect timer and clears lastConnectOk. Statuses 12 and 14
                // stamp the success time and report events 2 and 1; only 14 sets lastConnectOk.
                connectTime = System.currentTimeMillis();
                lastConnectOk = false;
                break;
            case 12:
                connectSuccessTime = System.currentTimeMillis();
                lastConnectOk = false;
                reportConnectionStat(session, 2);
                break;
            case 13:
                lastConnectOk = false;
                break;
            case 14:
                connectSuccessTime = System.currentTimeMillis();
                lastConnectOk = true;
                reportConnectionStat(session, 1);
                break;
            default:
                break;
        }

    }

    /**
     * 移除session
     *
     * @param sessionType
     * @return
     */
    public Session removeSession(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106601, new Class[]{Integer.TYPE}, Session.class);
        if (result.isSupported) {
            return (Session) result.result;
        }
        // Removal handles a null map. Disconnecting the returned session is up to the caller.
        return sessions == null ? null : sessions.remove(sessionType);
    }

    /**
     * 最近请求列表中是否存在packageid为packageID的请求
     *
     * @param packageID packageid
     * @return
     */
    public boolean hasRequestInBuffer(int packageID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageID}, this, changeQuickRedirect, false, 106534, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (recentRequests != null) {
            RequestInfo temp;
            // Searches newest first, and returns false when the list is null.
            for (int i = recentRequests.size() - 1; i >= 0; i--) {
                temp = recentRequests.get(i);
                if (temp != null && temp.getPackageId() == packageID) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求数据包 byte[]
     *
     * @param buffer 请求包
     * @param frameid 功能id
     * @param packageid 包id
     */
    public void sendFrameBuffer(byte[] buffer, int frameid, int packageid) {
        if (PatchProxy.proxy(new Object[]{buffer, frameid, packageid}, this, changeQuickRedirect, false, 106524, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Raw buffers for the quote session still pass through compression and encryption in
        // sendBuffer2.
        sendBuffer2(buffer, frameid, packageid, SESSION_HANGQING);
    }

    public void destroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106553, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the quote buffer, then stops packet delivery and destroys both connection
        // managers. The getters would build new managers if they were used again.
        disconnect(true);
        if (packageDeliverer != null) {
            packageDeliverer.stop();
            packageDeliverer = null;
        }

        if (hqConnectionManager != null) {
            hqConnectionManager.destroy();
            hqConnectionManager = null;
        }
        if (cbasConnectionManager != null) {
            cbasConnectionManager.destroy();
            cbasConnectionManager = null;
        }
    }

    /**
     * 请求数据包 byte[]
     *
     * @param buffer 请求包
     * @param frameid 功能id
     * @param packageid 包id
     * @param sessionType 链接类型
     */
    public void sendBuffer2(byte[] buffer, int frameid, int packageid, int sessionType) {
        if (PatchProxy.proxy(new Object[]{buffer, frameid, packageid, sessionType}, this, changeQuickRedirect, false, 106525, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.logCommunication("sendBuffer() with buffer packageid=" + packageid + ", frameid=" + frameid + " ,sessionType= " + sessionType, 'e');
        Session session = getSession(sessionType);
        if (Log.isAnyLogEnabled()) {
            Log.recordOperation("info", frameid, -1, packageid,
                    "CommunicationManager_sendBuffer,sessionType=" + sessionType + ":session=" + session);
        }
        if (session != null) {
            try {
                // Order matters: compression reads the plain header, and encryption reads the
                // header that compression rewrote. A null or empty result, as when the DES key is
                // set but no random exists, is not sent.
                buffer = compressBuffer(buffer);
                buffer = encryptBuffer(buffer);
                if (buffer == null || buffer.length == 0) {
                    return;
                }
                String sessionId = getSessionId(sessionType);
                // RequestEncrypt wraps the packet using the session id as the last step before the
                // socket.
                byte[] sent = RequestEncrypt.doRequestEncrypt(buffer, sessionId, sessionType);
                session.send(sent, frameid, packageid);
                // Only quote packets are reported as started to the frame monitor.
                if (isHangqingSessionType(sessionType)) {
                    hawkEyeProcedure.onPackageStart(packageid);
                }
                Log.logCommunication("CommunicationManager_sendBuffer(sessionType="
                        + sessionType + "): buffer send success!!! and packageid=" + packageid + ", frameid=" + frameid, 'i');
            } catch (NullPointerException e) {
                // A NullPointerException in the send pipeline is logged, and the packet is lost
                // without a retry.
                Log.logCommunication("sendBuffer Fail!!! reason: session is null, maybe network just off!", 'e');
                if (Log.isAnyLogEnabled()) {
                    Log.recordOperation("info", frameid, -1, packageid,
                            "CommunicationManager_sendBuffer,sessionType=" + sessionType
                                    + ":session is not null," + "but have a nullPointException");
                }
            }

        } else {
            switch (sessionType) {
                case SESSION_CBAS:
                    Log.logCommunication(
                            "sendBuffer Fail!!! reason: CBAS session is null, maybe network just off!", 'e');
                    break;
                case SESSION_HANGQING:
                    Log.logCommunication(
                            "sendBuffer Fail!!! reason: Hangqing session is null, maybe network just off!", 'e');
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 断开session 连接
     *
     * @param clearBuffer 是否清空行情请求缓存
     */
    public void disconnect(boolean clearBuffer) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (clearBuffer ? 1 : 0))}, this, changeQuickRedirect, false, 106552, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The quote buffer is cleared first and independently of the result, so it empties even
        // when the session teardown does nothing.
        clearHangqingBuffer(clearBuffer);
        if (disconnectSessions()) {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: disconnect(): disconnect success, need clear buffer ->" + clearBuffer);
            // After a real teardown, the monitor forgets the session and server pairing set by
            // setSerSessionId.
            HawkEyeManager.Companion.getInstance().setSessionAndServer(null);
        } else {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: disconnect(): disconnect failed");
            HXLog.netLogger().d(logTag,
                    "disconnect(): disconnect failed.");
        }
    }

    /**
     * 发送hangqing session的缓冲区内的请求
     */
    public void sendHangqingBufferedRequests() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106523, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        sendBufferedRequests(SESSION_HANGQING);
    }

    /**
     * 发送指定session的缓冲区的请求
     *
     * @param sessionType 缓冲队列类型
     */
    public void sendBufferedRequests(final int sessionType) {
        if (PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106522, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (Log.isAnyLogEnabled()) {
            Log.recordOperation("info", -1, -1, -1,
                    "ComunicationManager_sendReqeustInBuffer" + ":sessionType="
                            + sessionType + ":send");
        }
        switch (sessionType) {
            case SESSION_HANGQING:
                Log.debug(logTag, "sendReqeustInBuffer(int sessionType)");
                // Sends at most one request per call, the highest priority. Further requests
                // follow from the send-success status, which calls back here.
                if (isSessionConnected(SESSION_HANGQING)) {
                    RequestInfo pSendReq = pollHangqingRequest();
                    if (pSendReq == null) {
                        if (Log.isAnyLogEnabled()) {
                            Log.recordOperation("info", -1, -1, -1, "ComunicationManager_sendReqeustInBuffer"
                                    + ":sessionType=" + sessionType + ":" + "pSendReq=" + null);
                        }
                        return;
                    }
                    if (Log.isAnyLogEnabled()) {
                        Log.recordOperation("info", pSendReq.getFrameId(), -1, -1,
                                "ComunicationManager_sendReqeustInBuffer" + ":sessionType="
                                        + sessionType + ":" + "frameid=" + pSendReq.getFrameId());
                    }
                    sendRequestInfo(pSendReq, true, SESSION_HANGQING);
                } else {//当前未连接
                    Log.info(logTag, "sendReqeustInBuffer(int sessionType)m_bConnectToHangqingServer=false");
                }

                break;
            case SESSION_CBAS:
                // Sends the oldest CBAS request, one per call.
                if (isSessionConnected(SESSION_CBAS)) {
                    RequestInfo pSendReq = pollCbasRequest();
                    if (pSendReq == null) {
                        return;
                    }
                    sendRequestInfo(pSendReq, false, SESSION_CBAS);
                }
                break;
            default:
                break;

        }
    }

    /**
     * 是否网络变化
     *
     * @return
     */
    public boolean isNetworkChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106493, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String currentNetName = this.currentNetName;
        // True only when the names differ. A null current name counts as unchanged.
        return currentNetName != null && !currentNetName.equals(lastNetName);
    }

    public void setBizProcessHandle(BizProcessHandle bizProcessHandle) {
        this.bizProcessHandle = bizProcessHandle;
    }

    /**
     * 添加请求到请求缓冲区
     * frameid 与当前frameid不同时（65520除外），先清空缓冲区
     * @param frameid
     * @param pageid
     * @param instanceid
     * @param requestText
     */
    public void addRequestToBuffer(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid, requestText}, this, changeQuickRedirect, false, 106501, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switching to another frame (except 0xFFF0), or having no frame yet, empties the
        // registered page requests before the new one is stored.
        if (currentFrameId == -1 || (currentFrameId != frameid && frameid != 0xFFF0)) {
            clearRequestStructs();
        }
        currentFrameId = frameid;

        if (frameid != -1) {
            // Accepted when pageid is a real page (neither -1 nor -2), or when instanceid is -1.
            // With an instance of -1, removeRequestStructByPage drops every request of that page
            // before the new one is added.
            if (!(pageid == -2 || pageid == -1) || instanceid == -1) {
                removeRequestStructByPage(pageid, instanceid);
                RequestStruct reqStruct = new RequestStruct(frameid, pageid, instanceid, requestText);
                //已存在相同请求时只替换instanceid，否则压入队列
                if (shouldAddRequest(reqStruct)) {
                    addRequestStruct(reqStruct);
                }
            } else {
                Log.warn(logTag, "| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameid + "   pageid = " + pageid + "  instanceid = " + instanceid);
            }
        } else {
            Log.warn(logTag, "| addRequestToBuffer | (frameid error) frameid = " + frameid + "   pageid = " + pageid);

        }
    }

    /**
     * 设置cbas连接标志，并通知UserBehaviorAnalysis
     *
     * @param state
     */
    public void setCbasConnectState(boolean state) {
        if (PatchProxy.proxy(new Object[]{state ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106546, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("UserBehaviorAnalysisInterface", "++++++++++++m_bConnectToCbasServer=" + state);
        Session session = getCbasSession();
        if (session != null) {
            // The flag is set first so the CBAS flush below sees the new state.
            session.setConnected(state);
        }
        sendBufferedRequests(SESSION_CBAS);
        UserBehaviorAnalysisInterface ubai = ModuleManager.getUserBehaviorAnalysis();
        // With the new CBAS logic, connecting flushes queued events and disconnecting calls
        // onSessionStart. The old logic calls onSessionEnd while the session is still connected.
        if (CBASUtil.useNewCbasSendLogic) {
            if(ubai!=null){
                if(state){
                    ubai.flushEvents();
                }else{
                    ubai.onSessionStart();
                }
            }
        }else{
            if (isSessionConnected(SESSION_CBAS)) {
                if (ubai != null)
                    ubai.onSessionEnd();
            }
        }
    }

    Session getCbasSession() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106547, new Class[]{}, Session.class);
        if (result.isSupported) {
            return (Session) result.result;
        }
        return sessions.get(SESSION_CBAS);
    }

    // Written by the quote-session auth reply: whether the session's user passed auth, and the
    // server flag the reply carries.
    private volatile boolean hqAuthValid = false;
    private short serverFlag;

    public void setHqAuthValid(boolean hqAuthValid) {
        this.hqAuthValid = hqAuthValid;
    }

    public void setServerFlag(short serverFlag) {
        this.serverFlag = serverFlag;
    }

    public void setCbasOpenSessionId(String cbasOpenSessionId) {
        this.cbasOpenSessionId = cbasOpenSessionId;
    }

    /**
     * 网络断开连接
     */
    @Override
    public void onDisconnected(final String networkTypeName) {
        if (PatchProxy.proxy(new Object[]{networkTypeName}, this, changeQuickRedirect, false, 106569, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer networkInfo = new StringBuffer();
        appendNetworkInfo(networkInfo);
        // Newlines become commas, so the whole report fits on one log line.
        String networkInfoMsg = networkInfo.toString().replace('\n', ',');

        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.onNetWorkDisConnedted(): call disconnect(), networkInfoMsg = " + networkInfoMsg);

        // Buffered requests are kept for the next connection, and listeners get status 1.
        disconnect(false);
        notifyStatus(SESSION_HANGQING, 1);
        Log.verbose("sendlog", "onNetWorkDisConnedted " + networkInfoMsg);

    }

    public void notifyNetWorkStatus(final int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 106602, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NetWorkStatusObservable.getInstance().notifyObservers(status);
    }

    /**
     * 处理连接服务器成功的结果
     *
     * @param connSucc
     * @param sessionType
     */
    public void handleCbasConnectResult(boolean connSucc, int sessionType) {
        if (PatchProxy.proxy(new Object[]{connSucc ? (byte) 1 : (byte) 0, sessionType}, this, changeQuickRedirect, false, 106548, new Class[]{boolean.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only success is handled: status 11 for a special server, else 4. The auth timeout is
        // cancelled and the session is marked connected and idle.
        if (connSucc) {
            if (serverManager.isCurrentServerSpecial()) {
                notifyStatus(sessionType, 11);
            } else {
                notifyStatus(sessionType, 4);
            }
            //连接成功
            cancelAuthTimeout();
            Session session = getSession(sessionType);
            if (session != null) {
                session.setConnected(true);
                session.onIdle();
            }
        }
    }

    /**
     * 网络连接成功
     */
    @Override
    public void onConnected(String networkTypeName) {
        if (PatchProxy.proxy(new Object[]{networkTypeName}, this, changeQuickRedirect, false, 106570, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        CommunicationServiceInterface cs = ModuleManager.getCommunicationService();

        // No communication service, or a service in state 3, 4 or 5, means nothing is reconnected
        // here.
        if (cs == null || cs.getCommunicationState() == 3
                || cs.getCommunicationState() == 4
                || cs.getCommunicationState() == 5) {
            Log.info("sendlog",
                    "onNetworkConnected "
                            + (cs == null ? "service == null" : cs.getCommunicationState()));
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.onNetworkConnected(): netTypeName = " + networkTypeName + ", service status = " + (cs != null ? cs.getCommunicationState() : "service == null"));
            return;
        }

        StringBuffer log = new StringBuffer();

        log.append("onNetworkConnected,");
        boolean needReconnect = false;
        int connectStatus = getConnectStatus();
        // Reconnects when idle, closing or timed out, or when connected but the network name
        // changed. Connecting, DNS lookup and any other state wait.
        switch (connectStatus) {
            case SessionConnector.STATE_IDLE:
                log.append("disconnect");
                needReconnect = true;
                break;
            case SessionConnector.STATE_CONNECTING:
                log.append("connecting");
                break;
            case SessionConnector.STATE_CONNECTED:
                log.append("connected");
                if (networkTypeName != null && networkTypeName.equals(currentNetName))
                    needReconnect = false;
                else
                    needReconnect = true;
                break;
            case SessionConnector.STATE_CLOSING:
                log.append("disconnecting");
                needReconnect = true;
                break;
            case SessionConnector.STATE_TIMEOUT:
                needReconnect = true;
                break;
            default:
                log.append("unknown");
                needReconnect = false;
                break;
        }
        // The name is updated before the reconnect, so isNetworkChanged reports the change when
        // CBAS servers are prepared.
        updateNetType(networkTypeName);
        log.append(",");
        log.append("isNeedReconnect=");
        log.append(needReconnect);
        log.append(",");
        log.append(lastNetName);
        log.append("->");
        log.append(currentNetName);
        appendNetworkInfo(log);
        String ret = log.toString().replace('\n', ',');

        // cs is non-null here, because the null case returned above.
        Log.verbose("sendlog", ret + ",phase=" + cs.getCommunicationState());
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.onNetworkConnected(): msg = " + ret);

        if (needReconnect) {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.onNetworkConnected(): isNeedReconnect is true, call disconnect() and initConnect()");
            disconnect(false);
            // A full restart: drop the session but keep the buffer, then rerun the network check
            // and the server start.
            initConnect2();
        }

    }

    /**
     * 获取CBAS session id
     *
     * @return
     */
    public String getCbasOpenSessionId() {
        return cbasOpenSessionId;
    }

    public void notifyAuthListener(int sessionType) {
        if (PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106586, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HangqingAuthListener authListener = this.authListener;
        // Without an auth listener, no auth timeout is scheduled.
        if (authListener != null) {
            authListener.onAuthSuccess(sessionType);
            if (sessionType == SESSION_HANGQING) {
                scheduleAuthTimeout();
            }
        }
    }

    /**
     * 竞速连接成功，保存session并通知认证监听
     */
    @Override
    public void onSessionConnected(int serverType, Session session) {
        if (PatchProxy.proxy(new Object[]{serverType, session}, this, changeQuickRedirect, false, 106620, new Class[]{Integer.TYPE, Session.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(logTag, "竞速连接成功 serverType == " + serverType);
        // The raced session is adopted: its handlers are set and it is stored under its type,
        // replacing any earlier entry.
        session.setDataHandler(this);
        session.setStatusListener(this);
        sessions.put(serverType, session);
        if (serverType == SESSION_HANGQING) {
            usedServer = session.getIp();
            Log.info(logTag, "CommunicationManager_connectSuccess(): session connected.");
            setConnectStatus(SessionConnector.STATE_CONNECTED);
            notifyAuthListener(SESSION_HANGQING);
        } else if (serverType == SESSION_CBAS) {
            Log.info(logTag, "CommunicationManager_connectSuccess(): CBAS session连接成功");
            notifyAuthListener(SESSION_CBAS);
        }


    }

    public void setFenshiPackId(int fenshiPackid) {

        // allocateSequence reads this back for priority 0, and buildRequestInfo resets it to -1
        // when the k-line text changes.
        fenshiPackId = fenshiPackid;
    }

    /**
     * session客户端 数据状态 发送 接收
     */
    @Override
    public void onSessionEvent(int sessionType, int status, Session session) {
        if (PatchProxy.proxy(new Object[]{sessionType, status, session}, this, changeQuickRedirect, false, 106557, new Class[]{Integer.TYPE, Integer.TYPE, Session.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other session types are ignored.
        if (sessionType == SESSION_HANGQING) {
            onHangqingDataStatus(SESSION_HANGQING, status);
        } else if (sessionType == SESSION_CBAS) {
            onCbasDataStatus(SESSION_CBAS, status, session);
        }
    }

    public String getHangqingServerIp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106579, new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Session session = getSession(SESSION_HANGQING);
        // null without a quote session.
        return session != null ? session.getIp() : null;
    }

    /**
     * session 数据包处理，转交给PackageDeliverer
     */
    @Override
    public void onPacketReceived(byte[] buffer, int offset, int length, int packageid, int instanceid, int sessionIndex, int sessionId, byte[] miniHead) {
        if (PatchProxy.proxy(new Object[]{buffer, offset, length, packageid, instanceid, sessionIndex, sessionId, miniHead}, this, changeQuickRedirect, false, 106568, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        PackageDeliverer packageDeliverer = this.packageDeliverer;
        // Without a deliverer, the packet is dropped.
        if (packageDeliverer != null) {
            packageDeliverer.enqueuePackage(buffer, offset, length, packageid, instanceid, sessionIndex, sessionId, miniHead);
        }
    }

    public int getHangqingPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106581, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Session session = getSession(SESSION_HANGQING);
        // 0 unless the quote session is a Socket.
        return session instanceof Socket ? ((Socket) session).getPort() : 0;
    }

    public void setPackageDeliverer(PackageDeliverer packageDeliverer) {
        this.packageDeliverer = packageDeliverer;
    }

    /**
     * 实现SessionStatusListener接口，session的状态发生变化
     *
     * @param session
     * @param status  ref {@link #onHangqingSessionState(Session, int)},
     *                {@link #onCbasSessionState(Session, int)}
     */
    @Override
    public void onStatusChanged(Session session, int status) {
        if (PatchProxy.proxy(new Object[]{session, status}, this, changeQuickRedirect, false, 106560, new Class[]{Session.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The session's own type decides the handler, not its key in the map.
        if (session.getSessionType() == SESSION_HANGQING) {
            onHangqingSessionState(session, status);
        } else if (session.getSessionType() == SESSION_CBAS) {
            onCbasSessionState(session, status);
        }
    }

    public int getServerType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106580, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int type = 0;
        ServerInfo serverInfo = currentServerInfo;
        if (serverInfo != null) {
            // Net values 1, 2 and 3 are returned as they are; any other value is looked up from
            // the quote server's IP. The result is 0 without a current server.
            type = serverInfo.getNet();
            if (type != 1 && type != 3 && type != 2) {
                type = serverManager.getOperatorOfIp(getHangqingServerIp());
            }
        }
        return type;

    }

    public void resetAndReconnect() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106549, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The operator type is reset to -1 before reconnecting.
        cancelAuthTimeout();
        ModuleManager.setOperatorType(-1);
        disconnect(false);
        initConnect2();
    }

    /**
     * Overrides the quote counter, so the next ordinary quote request gets this value plus one.
     */
    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getConnectStatus() {
        synchronized (statusLock) {
            // Only the four state bits are returned.
            return connectStatus & 0xf;
        }
    }

    public void setPackageInfoCallBack(RequestPackageInfoCallBack packageInfoCallBack) {
        this.packageInfoCallBack = packageInfoCallBack;
    }

    public void setSessionRandom(int ramdom) {
        if (PatchProxy.proxy(new Object[]{ramdom}, this, changeQuickRedirect, false, 106576, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Session session = getHangqingSession();
        if (session != null) {
            // The random is kept on the quote session. getSessionRandom reads it back for key
            // wrapping and packet encryption, where 0 stops the send.
            session.setRandom(ramdom);
        }
    }

    public String[] getServerAddresses() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106574, new Class[]{}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return serverManager.getDnsIps();
    }

    public void sendMergedRequest(@Nonnull RequestParams reqParam) {
        if (PatchProxy.proxy(new Object[]{reqParam}, this, changeQuickRedirect, false, 106507, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Needs a current frame with registered page requests; otherwise nothing is sent.
        if (currentFrameId != -1 && requestStructs.size() > 0) {
            synchronized (requestStructs) {
                StringBuffer reqBuffer = new StringBuffer();
                RequestTextBuilder.appendFrameHeader(reqBuffer, currentFrameId);
                RequestTextBuilder.appendPageList(reqBuffer, requestStructs, true, currentFrameId);
                Vector<Integer> reqPages = new Vector<Integer>();
                pageCount = RequestTextBuilder.appendPageRequests(reqBuffer, requestStructs, reqPages);
                if (reqParam.frameId == -1) {
                    reqParam.frameId = currentFrameId != -1 ? currentFrameId : 0;
                }

                // A pageId of -1 appends the caller's raw page text to the frame text and sends
                // under defaultPageId.
                if (reqParam.pageId == -1) {
                    reqBuffer.append(reqParam.pageRequestText);
                    reqParam.pageId = defaultPageId;
                }

                // The frame text replaces the request text only when merging or replacing is
                // requested.
                if (reqParam.mergeFrameText || reqParam.replaceFrameText) {
                    reqParam.setRequestText(reqBuffer.toString());
                }
                sendRequestWithParams(reqParam);
            }
        }

    }

    public void setSerSessionId(String sessionIdValue) {
        if (PatchProxy.proxy(new Object[]{sessionIdValue}, this, changeQuickRedirect, false, 106612, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under the quote key and shown to the frame monitor as the session id, an
        // underscore and the server IP.
        sessionIdMap.put(SESSION_HANGQING, sessionIdValue);
        HawkEyeManager.Companion.getInstance().setSessionAndServer(sessionIdValue + "_" + getHangqingServerIp());
    }

    public void sendFrameStructRequest(@Nonnull RequestParams param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 106508, new Class[]{RequestParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null) {
            synchronized (requestStructs) {
                if (param.frameId == -1) {
                    param.frameId = currentFrameId != -1 ? currentFrameId : 0;
                }

                int[] instanceids = null;
                StringBuffer reqBuffer = new StringBuffer();
                RequestTextBuilder.appendFrameHeader(reqBuffer, param.frameId);
                // Same instance rule as buildRequestBytes: for the current frame, all registered
                // instances are listed, with the caller's instance replaced by a matching one or
                // appended.
                if (currentFrameId == param.frameId) {
                    boolean complexScreen = false;
                    for (RequestStruct reqStruct : requestStructs) {
                        if (reqStruct == null) {
                            continue;
                        }
                        if (reqStruct.instanceId == param.instanceId || QueueManagement.isSameInstance(reqStruct.instanceId, param.instanceId)) {
                            complexScreen = true;
                            param.instanceId = reqStruct.instanceId; //替换instanceid
                            break;
                        }
                    }
                    if (complexScreen) {
                        instanceids = new int[requestStructs.size()];
                        for (int i = 0; i < requestStructs.size(); i++) {
                            instanceids[i] = requestStructs.get(i).instanceId;
                        }
                    } else {
                        instanceids = new int[requestStructs.size() + 1];
                        for (int i = 0; i < requestStructs.size(); i++) {
                            instanceids[i] = requestStructs.get(i).instanceId;
                        }
                        instanceids[requestStructs.size()] = param.instanceId;
                    }
                } else {
                    instanceids = new int[]{param.instanceId};
                    // For another frame, the caller's instance list is used as is when it already
                    // holds the instance; otherwise concatIntArrays joins the single instance with
                    // that list.
                    if (param.instanceIds != null && param.instanceIds.length > 0) {
                        boolean replace = false;
                        for (int insid : param.instanceIds) {
                            if (insid == param.instanceId) {
                                replace = true;
                                break;
                            }
                        }

                        if (!replace) {
                            instanceids = CommonUtils.concatIntArrays(instanceids, param.instanceIds);
                        } else {
                            instanceids = param.instanceIds;
                        }
                    }

                }
                RequestTextBuilder.appendInstanceList(reqBuffer, instanceids, false, currentFrameId);
                if (param.pageId == -1) {
                    reqBuffer.append(param.pageRequestText);
                    param.pageId = defaultPageId;
                } else {
                    // the builders set the page's text as the request text; a page request goes out in its frame
                    RequestTextBuilder.appendPageRequest(reqBuffer, param.pageId, param.instanceId, param.requestText, param.getExtParams());
                    // A page-specific request always sends the whole frame text, because
                    // replaceFrameText is set here.
                    param.replaceFrameText = true;
                }
                if (param.getComponentPageids() == null) {
                    param.setComponentPageids(new Vector<Integer>());
                }
                // The page id joins the component page ids, and an empty list is created first
                // when none was given.
                param.getComponentPageids().add(param.pageId);
                if (param.mergeFrameText || param.replaceFrameText) {
                    param.setRequestText(reqBuffer.toString());
                }
                sendRequestWithParams(param);
            }
        }
    }

    public void setServerInfoForce(ServerInfo serverInfoForce) {
        if (PatchProxy.proxy(new Object[]{serverInfoForce}, this, changeQuickRedirect, false, 106603, new Class[]{ServerInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (serverInfoForce != null) {
            ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager: setServerInfoForce: " + serverInfoForce.toString());
        }
        this.serverInfoForce = serverInfoForce;
    }

    @Override
    public void onServerTypeChanged(int serverType) {
        if (PatchProxy.proxy(new Object[]{serverType}, this, changeQuickRedirect, false, 106621, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.verbose(logTag, "竞速连接失败 serverType == " + serverType);
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.connectFail, serverType = " + serverType);

        // A lost quote race drops the session and keeps the buffer. A lost CBAS race drops only
        // the CBAS session.
        if (serverType == SESSION_HANGQING) {
            Log.warn(logTag,
                    "CommunicationManager_connectFail(): session connect faild or timeout.");
            disconnect(false);
        } else if (serverType == SESSION_CBAS) {
            //cbas连接失败时不断开行情
            Log.debug(logTag, "CommunicationManager_connectFail(): CBAS session连接失败");
            destroyCbasSession();

        }
    }

    public int getFenshiPackId() {
        return fenshiPackId;
    }

    public void reConnectAllServer(int noticeType) {
        if (PatchProxy.proxy(new Object[]{noticeType}, this, changeQuickRedirect, false, 106495, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(logTag, "reConnectAllServer==noticeType==>" + noticeType);
        if (Log.isAnyLogEnabled()) {
            Log.recordOperation("changer_server", -1, -1, -1,
                    "Communication_reConnectAllServer::noticeType=" + noticeType);
        }
        int statusTemp = getConnectStatus();
        ElkLogUploadManager.logDebug("AM_NET", "CommunicationManager.reConnectAllServer(): statusTemp = " + statusTemp + ", noticeType = " +noticeType);
        Log.info(logTag, "Comm reConnectAllServer statusTemp=" + statusTemp);
        // Does nothing while a connect, a connection or a DNS lookup is under way.
        if (statusTemp != SessionConnector.STATE_CONNECTING
                && statusTemp != SessionConnector.STATE_CONNECTED
                && statusTemp != SessionConnector.STATE_DNSING) {
            disconnect(false);
            ServerManager serverManager = this.serverManager;
            if (serverManager != null)
                serverManager.resetServerIndex();
            // Until initConnect2 has reached a server, a full init runs. After that, the caller's
            // status is sent and connectNext tries a server from the rewound index.
            if (!hasInitConnected) {
                initConnect2();
            } else {
                notifyStatus(SESSION_HANGQING, noticeType);
                connectNext();
            }
        } else {
            Log.info(logTag,
                    "Communication_reConnectAllServer--statusTemp connecting CONNECTED DNSING" + statusTemp);
        }
    }

    public HXNetworkManager getNetworkManager() {
        return networkManager;
    }

    /**
     * 断开当前连接，切换运营商类型后重新连接
     */
    public void reConnectIndicatedServer(int operatorType, boolean needNotifyStatus, boolean isByMan) {
        if (PatchProxy.proxy(new Object[]{operatorType, needNotifyStatus ? (byte) 1 : (byte) 0, isByMan ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106497, new Class[]{Integer.TYPE, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (needNotifyStatus) {
            notifyStatus(SESSION_HANGQING, 10);
        }
        disconnect(false);
        // Selects servers of the given operator type, then tries the next one.
        serverManager.selectServerType(operatorType);
        notifyStatus(SESSION_HANGQING, 7);
        Log.info("sendlog", "Comm reConnectIndicatedServer " + operatorType
                + ",isByMan=" + isByMan);
        connectNext();

    }

    /**
     * 使用远端下发的服务器信息重新连接
     */
    public void reconnectServerFromRemote(ServerInfo serverInfo, com.evtanix.ifind.tool.data.List serverList) {
        if (PatchProxy.proxy(new Object[]{serverInfo, serverList}, this, changeQuickRedirect, false, 106610, new Class[]{ServerInfo.class, com.evtanix.ifind.tool.data.List.class}, Void.TYPE).isSupported) {
            return;
        }
        ElkLogUploadManager.logDebug("AM_NET",
                "CommunicationManager." + "reconnectServerFromRemote:  we need disconnect and reinitial net.");
        android.util.Log.i("CommunicationManager", "reconnectServerFromRemote:  we need disconnect and reinitial net.");
        cancelAuthTimeout();
        disconnect(false);
        // The remote IPv6 server info replaces the list before the network starts over.
        serverManager.updateIpv6Servers(serverInfo, serverList);
        initConnect2();
    }

    /**
     * 启动认证超时计时，超时后连接下一个服务器
     */
    public void scheduleAuthTimeout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106587, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps at most one timeout pending. A rejected schedule is logged and leaves none
        // pending.
        cancelAuthTimeout();
        try {
            authTimeoutFuture = HexinThreadPool.getScheduler().schedule(connectNextTask, authTimeout, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    public void cancelAuthTimeout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106588, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        ScheduledFuture<?> authTimeoutFuture = this.authTimeoutFuture;
        if (authTimeoutFuture != null) {
            // Cancels with interruption allowed, so a task that has already started may be
            // interrupted.
            HexinThreadPool.cancelFuture(authTimeoutFuture, true);
            this.authTimeoutFuture = null;
        }
    }

    /**
     * 获取当前网络 名称
     *
     * @return
     */
    public String getCurrentNetName() {
        return currentNetName;
    }

    /**
     * 获取网络 类型
     *
     * @return 未初始化networkManager时返回 -1
     */
    public int getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106575, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // -1 before init has set a network manager.
        int transType = -1;
        HXNetworkManager networkManager = this.networkManager;
        if (networkManager != null) {
            transType = networkManager.getNetworkType();
        }
        return transType;
    }

    public void setAuthListener(HangqingAuthListener authListener) {
        this.authListener = authListener;
    }

    /**
     * 清除认证监听
     */
    public void clearAuthListener() {
        this.authListener = null;
    }

    public void appendNetworkInfo(final StringBuffer networkInfo) {
        if (PatchProxy.proxy(new Object[]{networkInfo}, this, changeQuickRedirect, false, 106578, new Class[]{StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        networkInfo.append("\nserver=").append(getHangqingServerIp());
        networkInfo.append("\nport=").append(getHangqingPort());
        networkInfo.append("\nusedserver=").append(usedServer);
        networkInfo.append("\nnettype=").append(HXNetworkManager.getNetworkTypeName());
        networkInfo.append("\noperatortype=").append(getOperatorType());
        networkInfo.append("\napntype=").append(getApnType());
        networkInfo.append("\ncommname=").append(getCommName());
        networkInfo.append("\ndns=").append(HXNetworkManager.getSystemProperty("net.dns1"));
        networkInfo.append("\ncbasConnect=").append(isSessionConnected(SESSION_CBAS));
        Map<Integer, Session> sessions = this.sessions;
        if (null != sessions) {
            Session session = sessions.get(SESSION_CBAS);
            if (session != null) {
                networkInfo.append("\ncbasServer=").append(session.getIp());
                networkInfo.append("\ncbasPort=").append(getCbasPort());
            } else {
                networkInfo.append("\ncbasServer=null");
                networkInfo.append("\ncbasPort=null");
            }

        }
    }

    public void registerConnectionListener(ConnectionStatusListener connectionListener) {
        if (PatchProxy.proxy(new Object[]{connectionListener}, this, changeQuickRedirect, false, 106618, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(connectionListener!=null){
            // Adding the listener to both managers creates them if needed. A listener registered
            // after a connection gets onSessionConnected at once for each manager already in
            // status 3.
            getHqConnectionManager().addStatusListener(connectionListener);
            getCbasConnectionManager().addStatusListener(connectionListener);
            //已连接时立即回调连接成功
            if (getHqConnectionManager().getStatus() == 3) {
                connectionListener.onSessionConnected(SESSION_HANGQING, getHangqingSession());
            }
            if (getCbasConnectionManager().getStatus() == 3) {
                connectionListener.onSessionConnected(SESSION_CBAS, getSession(SESSION_CBAS));
            }
        }
    }

    public void unregisterConnectionListener(ConnectionStatusListener connectionListener) {
        if (PatchProxy.proxy(new Object[]{connectionListener}, this, changeQuickRedirect, false, 106619, new Class[]{ConnectionStatusListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Managers that were never built have nothing to remove.
        if(connectionListener!=null){
            if (hqConnectionManager != null) {
                hqConnectionManager.removeStatusListener(connectionListener);
            }
            if (cbasConnectionManager != null) {
                cbasConnectionManager.removeStatusListener(connectionListener);
            }
        }
    }

    /**
     * 获取网络类型
     *
     * @return 1：wifi 2：移动网络 0：其他
     */
    public int getNetTypeCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106494, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int type = 0;
        // wifi in any case gives 1, a name containing mobile gives 2, and anything else 0.
        if (currentNetName != null && currentNetName.equalsIgnoreCase("wifi")) {
            type = 1;
        } else if (currentNetName != null && currentNetName.toLowerCase().indexOf("mobile") >= 0) {
            type = 2;
        }
        return type;
    }

    public void setSendNotifyListener(CommunicationDataSendNotifyListener sendNotifyListener) {
        this.sendNotifyListener = sendNotifyListener;
    }

    public void clearSendNotifyListener() {
        this.sendNotifyListener = null;
    }

    public PackageDeliverer getPackageDeliverer() {
        return packageDeliverer;
    }

    /**
     * 设置DNS拦截
     *
     * @param dnsInterception
     */
    public void setDnsInterception(final OnDnsInterception dnsInterception) {
        if (PatchProxy.proxy(new Object[]{dnsInterception}, this, changeQuickRedirect, false, 106485, new Class[]{OnDnsInterception.class}, Void.TYPE).isSupported) {
            return;
        }
        ServerManager serverManager = this.serverManager;
        if (serverManager != null) {
            serverManager.setDnsInterception(dnsInterception);
        }
    }

    public void unregisterStatusListener(CommunicationStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 106590, new Class[]{CommunicationStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<CommunicationStatusChangeListener> statusChangeListeners = this.statusChangeListeners;
        if (statusChangeListeners != null) {
            // Removal happens under the list lock that the notifiers also hold.
            synchronized (statusChangeListeners) {
                this.statusChangeListeners.remove(listener);
            }
        }
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void registerStatusListener(CommunicationStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 106589, new Class[]{CommunicationStatusChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A listener already in the list is ignored, including the status replay.
        if (listener != null) {
            if (statusChangeListeners == null)
                statusChangeListeners = new ArrayList<CommunicationStatusChangeListener>();
            if (!statusChangeListeners.contains(listener)) {
                synchronized (statusChangeListeners) {
                    statusChangeListeners.add(listener);
                }
                Log.debug(logTag, "registerStatusChangeListener and notify last status:" + lastStatus);
                // A new listener hears the last quote status: nothing for 5, a replay for 4, 7 and
                // 11, while any other value, the start value -1 included, calls
                // reConnectAllServer(7).
                switch (lastStatus) {
                    case 5:
                        return;
                    case 4:
                    case 7:
                    case 11:
                        listener.onStatusChange(SESSION_HANGQING, lastStatus);
                        break;
                    default:
                        Log.info(logTag, "registerStatusChangeListener reConnectAllServer");
                        reConnectAllServer(7);
                        break;
                }

            }
        }
    }

    public int getSessionRandom(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106577, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The random always comes from the quote session; it is 0 without one.
        int random = 0;
        Session session = getHangqingSession();
        if (session != null) {
            random = session.getRandom();
        }
        return random;
    }

    /**
     * 删除指定实例id的请求
     *
     * @param instanceid
     *            组件id
     */
    public void removeRequestStructByInstance(int instanceid) {
        if (PatchProxy.proxy(new Object[]{instanceid}, this, changeQuickRedirect, false, 106503, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null && requestStructs.size() > 0) {
            synchronized (requestStructs) {
                RequestStruct temp = null;
                // Removes only the first struct with that instance id.
                for (RequestStruct req : requestStructs) {
                    if (req.instanceId == instanceid) {
                        temp = req;
                        break;
                    }
                }
                if (temp != null) {
                    requestStructs.remove(temp);
                }

            }
        }
    }

    /**
     * 添加请求到请求缓冲区，并打印instanceid
     */
    public void addRequestToBufferLogged(int frameid, int pageid, int instanceid, String requestText) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid, requestText}, this, changeQuickRedirect, false, 106500, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentFrameId == -1 || (currentFrameId != frameid && frameid != 0xFFF0)) {
            clearRequestStructs();
        }
        currentFrameId = frameid;

        if (frameid != -1) {
            if (!(pageid == -2 || pageid == -1) || instanceid == -1) {
                removeRequestStructByPage(pageid, instanceid);
                // Same as addRequestToBuffer apart from logging the instance id.
                Log.info("devtag", "" + instanceid);
                RequestStruct reqStruct = new RequestStruct(frameid, pageid, instanceid, requestText);
                //已存在相同请求时只替换instanceid，否则压入队列
                if (shouldAddRequest(reqStruct)) {
                    addRequestStruct(reqStruct);
                }
            } else {
                Log.warn(logTag, "| addRequestToBuffer | (pageid or instanceid error) frameid = " + frameid + "   pageid = " + pageid + "  instanceid = " + instanceid);
            }
        } else {
            Log.warn(logTag, "| addRequestToBuffer | (frameid error) frameid = " + frameid + "   pageid = " + pageid);

        }
    }

    public void removeRequestStructExact(int frameid, int pageid, int instanceid) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid}, this, changeQuickRedirect, false, 106502, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (requestStructs != null && requestStructs.size() > 0) {
            synchronized (requestStructs) {
                RequestStruct temp = null;
                for (RequestStruct req : requestStructs) {
                    if (req.instanceId == instanceid && req.frameId == frameid && req.pageId == pageid) {
                        temp = req;
                        break;
                    }
                }
                if (temp != null) {
                    requestStructs.remove(temp);
                } else {
                    // When nothing matches, instanceid becomes -1, so QueueManagement keeps its
                    // client.
                    instanceid = -1;
                }
            }
            if (instanceid != -1) {
                QueueManagement.removeClient(instanceid);
            }
        }
    }

    /**
     * 合并当前页面的请求后发送
     *
     * @param frameid             功能id
     * @param pageid              实例页面id
     * @param instanceid          实例id
     * @param reqType             请求类型
     * @param pszBuffer           文本请求包
     * @param requestInBackground 是否后台请求
     * @param autoReq             是否自动发包
     * @param waitResult          是否需要等待应答
     * @param extParams           拓展参数
     */
    public void sendFrameRequestWithExtras(int frameid, int pageid, int instanceid, int reqType, String pszBuffer,
                                           boolean requestInBackground, boolean autoReq, boolean waitResult, Map<String, Object> extParams) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, instanceid, reqType, pszBuffer, requestInBackground ? (byte) 1 : (byte) 0, autoReq ? (byte) 1 : (byte) 0, waitResult ? (byte) 1 : (byte) 0, extParams}, this, changeQuickRedirect, false, 106509, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, boolean.class, boolean.class, boolean.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Vector<RequestStruct> requestStructs = this.requestStructs;
        if (requestStructs != null) {
            synchronized (requestStructs) {
                // 拼接多条订阅消息
                frameid = frameid == -1 ? (currentFrameId != -1 ? currentFrameId : 0) : frameid;
                int[] allInstanceIds = null;
                StringBuffer reqBuffer = new StringBuffer();

                RequestTextBuilder.appendFrameHeader(reqBuffer, frameid);
                // Same instance rule as buildRequestBytes: for the current frame the list covers
                // all registered instances, with this instance replaced by a matching one or
                // appended; any other frame lists only this instance.
                if (currentFrameId == frameid) {
                    boolean complexScreen = false;
                    for (RequestStruct reqStruct : this.requestStructs) {
                        if (reqStruct == null) {
                            continue;
                        }
                        if (reqStruct.instanceId == instanceid || QueueManagement.isSameInstance(reqStruct.instanceId, instanceid)) {
                            complexScreen = true;
                            instanceid = reqStruct.instanceId; //replace instance
                            break;
                        }
                    }
                    if (complexScreen) {
                        allInstanceIds = new int[this.requestStructs.size()];
                        for (int i = 0; i < this.requestStructs.size(); i++) {
                            allInstanceIds[i] = this.requestStructs.get(i).instanceId;
                        }
                    } else {
                        allInstanceIds = new int[this.requestStructs.size() + 1];
                        for (int i = 0; i < this.requestStructs.size(); i++) {
                            allInstanceIds[i] = this.requestStructs.get(i).instanceId;
                        }
                        allInstanceIds[this.requestStructs.size()] = instanceid;
                    }
                } else {
                    allInstanceIds = new int[]{instanceid};
                }
                RequestTextBuilder.appendInstanceList(reqBuffer, allInstanceIds, false, frameid);
                // A pageid of -1 sends the caller's text raw under defaultPageId; otherwise the
                // builder wraps it as a page block.
                if (pageid == -1) {
                    reqBuffer.append(pszBuffer);
                    pageid = defaultPageId;
                } else {
                    RequestTextBuilder.appendPageRequest(reqBuffer, pageid, instanceid, pszBuffer, extParams);
                }
                final Vector<Integer> reqPages = new Vector<Integer>();
                reqPages.add(pageid);

                pszBuffer = reqBuffer.toString();
                // Sent as a priority-4 quote request with pageCount 1 and the resolved instance
                // id.
                buildAndSendRequest(frameid, reqPages, reqType, pszBuffer, null, 0, 0, 4,
                        defaultPageId, requestInBackground, 1, autoReq, waitResult, 0, extParams, instanceid);
            }
        }
    }

    /**
     * 获取session id
     *
     * @param sessionType
     * @return
     */
    public String getSessionId(int sessionType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sessionType}, this, changeQuickRedirect, false, 106613, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // null for any type that setSerSessionId never stored.
        return sessionIdMap.get(sessionType);
    }

    public void sendRequestBytes(int frameid, int pageid, int reqType, byte[] dataBuffer, int dataBufferOffset,
                                 int dataBufferLength, boolean requestInBackground, boolean autoReq, boolean waitResult) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, reqType, dataBuffer, dataBufferOffset, dataBufferLength, requestInBackground ? (byte) 1 : (byte) 0, autoReq ? (byte) 1 : (byte) 0, waitResult ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 106510, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, boolean.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always uses the quote session.
        sendRequestBytesWithSession(frameid, pageid, reqType, dataBuffer, dataBufferOffset, dataBufferLength,
                requestInBackground, autoReq, waitResult, 0);
    }

    public void resetConnection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 106567, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        disconnect(false);
    }

    public ServerInfo getCurrentServerInfo() {
        return currentServerInfo;
    }

    public void sendRequestBytesWithSession(int frameid, int pageid, int reqType, byte[] dataBuffer, int dataBufferOffset,
                                            int dataBufferLength, boolean requestInBackground, boolean autoReq, boolean waitResult, int sessionType) {
        if (PatchProxy.proxy(new Object[]{frameid, pageid, reqType, dataBuffer, dataBufferOffset, dataBufferLength, requestInBackground ? (byte) 1 : (byte) 0, autoReq ? (byte) 1 : (byte) 0, waitResult ? (byte) 1 : (byte) 0, sessionType}, this, changeQuickRedirect, false, 106511, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, byte[].class, Integer.TYPE, Integer.TYPE, boolean.class, boolean.class, boolean.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Vector<Integer> reqPages = new Vector<Integer>();
        reqPages.add(pageid);
        // A binary-only request with no text, one page and priority 4.
        sendLegacyRequest(frameid, reqPages, reqType, null,
                dataBuffer, dataBufferOffset, dataBufferLength, 4,
                defaultPageId, requestInBackground, 1, autoReq, waitResult, sessionType, null);
    }

    private boolean isHangqingSessionType(int sessionType) {
        return sessionType == SESSION_HANGQING;
    }

    private boolean isSpecialFrame(int frameid) {
        // Frames 2601–2699 and 2012–2019, except 2016. For example 2015 qualifies and 2016 does
        // not.
        return ((frameid >= 2601 && frameid <= 2699)
                || (frameid >= 2012 && frameid <= 2019)) && frameid != 2016;
    }

    /**
     * Receives each request header as transformToBytes builds it, together with its request.
     */
    public interface RequestPackageInfoCallBack {
        public void notifyPackageInfo(int sessionType, MiniDataHead head, RequestInfo info);
    }

    /**
     * Business rules consulted per frame: encryption, compression by frame and type, preprocessing
     * of params, and whether text and data are sent split.
     */
    public static interface BizProcessHandle {

        boolean needsEncryption(int frameid);

        boolean needsCompression(int frameid, int type);

        void preprocessParams(RequestParams params);

        boolean isSplitRequired(int frameId, RequestInfo requestInfo);
    }

    /**
     * 行情认证监听
     */
    public interface HangqingAuthListener {
        /**
         * 连接断开或失败时回调
         */
        void onAuthDisconnected();

        /**
         * 连接成功时回调
         *
         * @param sessionType
         */
        void onAuthSuccess(int sessionType);
    }

    /**
     * 连接状态
     */
    public class SessionConnector {

        /**
         * Width of the state field. setConnectStatus and getConnectStatus mask with 0xf, which
         * equals this value.
         */
        public static final int STATE_LIMIT = 0xf;

        public static final int STATE_IDLE = 1;

        public static final int STATE_CONNECTING = 2;

        public static final int STATE_CONNECTED = 3;

        public static final int STATE_CLOSING = 4;

        /**
         * Timeout and DNS-lookup states are visible only inside the package, and isSessionUsable
         * treats both as unusable.
         */
        static final int STATE_TIMEOUT = 5;

        static final int STATE_DNSING = 6;

        public static final int STATE_NONE = -1;
    }

    /**
     * 请求缓冲区中的请求结构
     */
    public class RequestStruct {

        /**
         * frameId, pageId and requestBuffer together identify a duplicate in shouldAddRequest.
         * instanceId is the value the instance lists carry.
         */
        int frameId;

        int pageId;

        int instanceId;

        String requestBuffer;

        public RequestStruct(int frameId, int pageId, int instanceId,
                             String pszBuffer) {

            this.frameId = frameId;
            this.pageId = pageId;
            this.instanceId = instanceId;
            this.requestBuffer = pszBuffer;
        }
    }
}
