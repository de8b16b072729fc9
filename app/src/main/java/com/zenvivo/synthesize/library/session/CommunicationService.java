/*
 * Android service that owns the SessionManager and PacketHandler for the synthesis connection and
 * exposes them through a static instance. onCreate builds or reuses both objects, adds a
 * StatusDisplay as status listener and wires the handler into the manager, so packets from a
 * session reach the callbacks set here. Connecting is started either by a start intent that
 * carries the connect flag or by a direct connectSynthesize() call. SynthesisManager sets the
 * callbacks before doing either.
 */
package com.zenvivo.synthesize.library.session;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zenvivo.synthesize.library.callback.DataCallback2;
import com.zenvivo.synthesize.library.callback.PlaybackCallback;
import com.zenvivo.synthesize.library.session.packet.PacketHandler;
import com.zenvivo.synthesize.library.session.status.SessionLifecycle;
import com.zenvivo.synthesize.library.session.status.StatusDisplay;
import com.zenvivo.synthesize.library.util.SynthesizeLog;

public class CommunicationService extends Service {

    private static CommunicationService instance;
    private SessionManager sessionManager;
    private PacketHandler packetRouter;

    /**
     * 获取CommunicationService实例对象
     *
     * @return CommunicationService实例对象
     */
    public static CommunicationService getInstance() {
        // Null until onCreate has run, which is why callers check for null before use.
        return instance;
    }

    /**
     * 关闭合成session
     *
     * @param sessionId sessionId
     */
    public void closeSession(int sessionId) {
        sessionManager.closeSession(sessionId);
    }

    /**
     * 设置合成监听者
     */
    public void setSynthesisCallback(PlaybackCallback synthesisProcess) {
        packetRouter.setStatusCallback(synthesisProcess);
    }

    /**
     * 设置数据回调通知
     */
    public void setDataCallback(DataCallback2 resultDataHandler) {
        packetRouter.setResultListener(resultDataHandler);
    }

    /**
     * 设置建立连接成功回调通知
     */
    public void setConnectionCallback(SessionLifecycle connectionCallback) {
        // Always stored under key 0, the only key for which SessionManager builds a session; a
        // later call replaces the earlier callback.
        sessionManager.putConnectionCallback(0, connectionCallback);
    }

    /**
     * 发送数据
     *
     * @param header     数据包头
     * @param content    数据内容
     * @param sessionKey 会话键值
     */
    public void sendPacket(byte[] header, byte[] content, int sessionKey) {
        sessionManager.sendPacket(header, content, sessionKey);
    }

    /**
     * 重新建立合成通讯通道
     */
    public void connectSynthesize() {
        SynthesizeLog.debug("initConnect synthesize");
        // Notifies status listeners of a disconnect on session 0, then closes any open session 0
        // and opens a new one.
        sessionManager.reconnect(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SynthesizeLog.debug("onCreate");
        // When the service is created again while an older instance is still referenced, its
        // manager and handler are taken over, so existing sessions and callbacks carry on.
        if (null != instance) {
            sessionManager = instance.sessionManager;
            packetRouter = instance.packetRouter;
            SynthesizeLog.error("onCreate communicationService != null");
        }
        instance = this;
        SynthesizeLog.error("communicationManager == null -> " + (sessionManager == null));
        if (null == sessionManager) {
            sessionManager = new SessionManager();
            StatusDisplay resultDataHandler = new StatusDisplay(this);
            sessionManager.addDataCallback(resultDataHandler);
        }

        if (null == packetRouter) {
            packetRouter = new PacketHandler();
        }

        sessionManager.setPacketRouter(packetRouter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SynthesizeLog.error("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int type;
        // For target SDK 26 or later the system is not asked to restart the service after it is
        // killed; older targets get a sticky restart.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            type = START_NOT_STICKY;
            SynthesizeLog.debug("onStartCommand START_NOT_STICKY");
        } else {
            type = START_STICKY;
        }
        // A sticky restart delivers a null intent, which must not start a connection.
        if (null == intent) {
            return type;
        }
        if ("connect_synthesize_flag".equals(intent.getStringExtra("connect_synthesize_key"))) {
            SynthesizeLog.debug("onStartCommand synthesize");
            connectSynthesize();
        }
        return type;
    }
}
