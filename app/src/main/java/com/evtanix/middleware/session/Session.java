/*
 * Abstract base for one network connection; subclasses supply connect, disconnect, send, receive
 * handling and a name. The base holds the status, connection flag, address and a last-activity
 * time used for a 60-second idle timeout. setStatus stores the status, reports a connect log
 * through TCPLogMonitorHolder and then notifies the status listener. While reporting, CONNECTED
 * records a start time and ERROR, REFUSED or TIMEOUT record an end time, and their difference is
 * the reported cost. Access to the data handler is guarded by a shared lock.
 */
package com.evtanix.middleware.session;

import android.text.TextUtils;

import com.evtanix.android.connection.bootstrap.ConnectionInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.tcpmonitor.ITCPLogMonitor;
import com.evtanix.tcpmonitor.TCPConnectLogInfo;
import com.evtanix.tcpmonitor.TCPLogMonitorHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 抽象Session.只是负责发送和接收
 */
public abstract class Session {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * STATUS_RESET, STATUS_TIMEOUT_CODE and STATUS_ABORTED share the values 9, 10 and 11 with
     * EVENT_RESET, EVENT_TIMEOUT and EVENT_ABORTED in SessionDataHandler.
     */
    public final static int STATUS_CONNECTED = 1;
    public final static int STATUS_SENT = 3;
    public final static int STATUS_ERROR = 4;
    public final static int STATUS_CLOSED = 6;
    public final static int STATUS_RETRY = 7;
    public final static int STATUS_REFUSED = 8;
    public final static int STATUS_RESET = 9;
    public final static int STATUS_TIMEOUT_CODE = 10;
    public final static int STATUS_ABORTED = 11;
    /**
     * Server端请求
     */
    public final static int TYPE_MAIN = 0;
    public final static int TYPE_PUSH = 1;
    public final static int TYPE_BACKUP = 2;
    /**
     * 此Session是否是启用赛跑方式生成的，赛跑方式为true
     */
    private final boolean raceMode;

    /**
     * 距上次活动超过该时长则视为超时
     */
    public static final int CONNECT_TIMEOUT_MS = 60 * 1000;
    /**
     * A static counter across all subclasses; it is incremented on each construction and never
     * decremented here, so it counts sessions created, not sessions alive.
     */
    protected static int instanceCount = 0;

    /**
     * 底层默认请求超时时间设置为5s
     */
    public final static int DEFAULT_TIMEOUT = 5 * 1000;

    /**
     * StartupPacketFlag
     */
    public final static char HEAD_FLAG = 0xFD;
    public final static char NULL_CHAR = 0;
    public final static int HEAD_FIELD_SIZE = 4;
    /**
     * 4 << 1, which is 8.
     */
    public final static int LONG_FIELD_SIZE = HEAD_FIELD_SIZE << 1;
    public final static char ZERO_CHAR = '0';

    /**
     * 响应包最小长度
     */
    public final static int RSP_HEAD_MIN = 13;
    /**
     * 响应包干净长度
     */
    public final static int RSP_HEAD_LENGTH = 24;

    /**
     * 请求包干净头部长度
     */
    public final static int REQ_HEAD_LENGTH = 12;

    /**
     * 服务器索引index
     */
    protected int serverIndex;
    /**
     * 当前Session的类型，Server端请求、Push、Backup
     */
    private int sessionType = TYPE_MAIN;

    protected boolean connecting = false;

    protected int retryLimit = 0;
    protected int retryCount = 0;
    /**
     * Volatile, so a value written by setRandom is visible to other threads reading getRandom.
     */
    protected volatile int random = 0;

    protected int status;
    protected boolean connected = false;
    /**
     * Stays 0 until updateActiveTime runs, so isTimeout returns true before the first update,
     * because the current time minus 0 exceeds 60000.
     */
    private long lastActiveTime = 0;
    protected SessionStatusListener statusListener;

    protected SessionDataHandler dataHandler;
    /**
     * Guards both setDataHandler and the handler call in notifyDataHandler.
     */
    protected final Object lock = new Object();
    private String ip;
    private int port;
    //buffer
    protected byte[] buffer;

    protected ConnectionInfo connectionInfo;

    /**
     * 启用赛跑方式生成的Session
     */
    public Session(int sessionType, boolean isRaceMode) {
        instanceCount++;
        this.sessionType = sessionType;
        // The initial status is set directly rather than through setStatus, so no log is reported
        // and no listener is called.
        this.status = STATUS_RETRY;
        raceMode = isRaceMode;
    }

    /**
     * Maps a status code to a log result and records timing as a side effect. CONNECTED marks the
     * start and yields null. ERROR yields "Y" only for TYPE_MAIN, REFUSED yields "N" and TIMEOUT
     * yields "TIMEOUT", each marking the end. Every other code yields null.
     */
    private String toResultText(int code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 106742, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String resultText = null;
            switch (code) {
                case STATUS_CONNECTED:
                    markStartTime();
                    break;
                case STATUS_ERROR:
                    markEndTime();
                    if (this.sessionType == TYPE_MAIN) {
                        resultText = "Y";
                    }
                    break;
                case STATUS_REFUSED:
                    markEndTime();
                    resultText = "N";
                    break;
                case STATUS_TIMEOUT_CODE:
                    markEndTime();
                    resultText = "TIMEOUT";
                    break;
                default:
            }
            return resultText;
        }
    }


    private void reportConnectLog(int code) {
        if (!PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 106741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String resultText = toResultText(code);
            ITCPLogMonitor<TCPConnectLogInfo> tcpConnectMonitor = TCPLogMonitorHolder.getTcpConnectMonitor();
            // A report is sent only when no final report has been sent, the result text is
            // non-empty and a monitor is registered, so CONNECTED and unmapped codes never report.
            if (!reported && !TextUtils.isEmpty(resultText) && tcpConnectMonitor != null) {
                TCPConnectLogInfo connectLogInfo = new TCPConnectLogInfo();
                connectLogInfo.setResult(resultText);
                connectLogInfo.setServer(connectionInfo != null ? connectionInfo.getServerIp() : ip);
                connectLogInfo.setCost(getCost());
                // The type is 1 for race-mode sessions and 0 otherwise.
                connectLogInfo.setType(this.raceMode?1:0);
                connectLogInfo.setServerType(this.sessionType);
                connectLogInfo.setErrorcode(code);
                tcpConnectMonitor.report(connectLogInfo);
                // A "Y" result does not set reported, so a main session can report repeated
                // errors, while "N" or "TIMEOUT" ends all further reports.
                if (!"Y".equals(resultText)){
                    reported = true;
                }
            }
        }
    }

    /**
     * 连接成功后的时间
     */
    private long startTime;
    /**
     * 收到响应或者失败的时刻
     */
    private long endTime;
    private boolean reported;

    private void markEndTime() {
        // The end time is written only while it is still 0, so the first failure keeps its
        // timestamp.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106736, new Class[0], Void.TYPE).isSupported && endTime <= 0) {
            endTime = System.currentTimeMillis();
        }
    }

    private void markStartTime() {
        // The start time is likewise kept from the first CONNECTED status only.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106735, new Class[0], Void.TYPE).isSupported && startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
    }

    public abstract void onDataReceived(byte[] data);

    public abstract void connect();

    public abstract void disconnect();

    public abstract void send(byte[] data, int off, int len);

    public abstract String getName();

    /**
     * An empty hook that subclasses may override.
     */
    public void onIdle() {

    }


    public void setRandom(int atomicRandom) {
        random = atomicRandom;
    }

    public void setDataHandler(SessionDataHandler sessionDataListener) {
        synchronized (lock) {
            this.dataHandler = sessionDataListener;
        }
    }

    public void setStatus(int status) {
        if (!PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 106739, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The status is stored before logging and notifying, so a listener calling getStatus
            // sees the new value.
            this.status = status;
            reportConnectLog(status);
            if (statusListener != null) {
                statusListener.onStatusChanged(this, status);
            }
        }
    }

    public void setStatusListener(SessionStatusListener sessionStatusListener) {
        this.statusListener = sessionStatusListener;
    }

    public void setSessionType(int type) {
        this.sessionType = type;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getRandom() {
        return random;
    }

    public SessionDataHandler getDataHandler() {
        return dataHandler;
    }

    public int getInstanceCount() {
        return instanceCount;
    }

    public int getStatus() {
        return status;
    }

    public int getSessionType() {
        return sessionType;
    }

    /**
     * 获取连接耗时多少时间
     */
    public long getCost() {
        long rs = 0;
        // Cost is 0 unless a start was recorded and the end is later. For example, start 1000 and
        // end 1350 give 350, while a failure before any connection gives 0.
        if (endTime > startTime && startTime > 0) {
            rs = endTime - startTime;
        }
        return rs;

    }

    public boolean isTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106737, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean timeOut = false;
        // For example, a last activity 61000 ms ago exceeds 60000, so the session is timed out; at
        // exactly 60000 it is not.
        long time = System.currentTimeMillis() - lastActiveTime;
        if (time > CONNECT_TIMEOUT_MS) {
            timeOut = true;
            Log.i("AM_NET", "session is time out");
        }
        return timeOut;
    }

    public void updateActiveTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106738, new Class[0], Void.TYPE).isSupported) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    public void setConnected(boolean status) {
        this.connected = status;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void notifyDataHandler(int event, Session session) {
        if (PatchProxy.proxy(new Object[]{new Integer(event), session}, this, changeQuickRedirect, false, 106740, new Class[]{Integer.TYPE, Session.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler is checked without the lock and again inside it. The callback runs while
        // holding the lock, so setDataHandler waits until the callback returns.
        if (dataHandler != null) {
            synchronized (lock) {
                if (dataHandler != null) {
                    dataHandler.onSessionEvent(getSessionType(), event, session);
                }
            }
        }
    }
}
