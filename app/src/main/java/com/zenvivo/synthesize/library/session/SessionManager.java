/*
 * Keeps one SocketSession per integer key, builds and connects it on reconnect, and routes what
 * the session reports. Incoming packets go to the PacketHandler, and state changes go to the
 * SessionLifecycle stored under the same key: ready opens it, while disconnect or connect timeout
 * first removes the session and then closes it. Only key 0 produces a session, a SpeechSession, so
 * reconnect ignores other keys, and sendPacket and closeSession do nothing for a key without a
 * session.
 */
package com.zenvivo.synthesize.library.session;

import android.util.SparseArray;

import com.zenvivo.synthesize.library.session.packet.PacketHandler;
import com.zenvivo.synthesize.library.session.packet.PacketListener;
import com.zenvivo.synthesize.library.session.status.SessionLifecycle;
import com.zenvivo.synthesize.library.session.status.SessionResultListener;
import com.zenvivo.synthesize.library.session.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

public class SessionManager implements PacketListener, SessionResultListener {

    /**
     * Live sessions by key; an entry is added in startSession and taken out when its session is
     * disconnected.
     */
    private SparseArray<SocketSession> sessions = new SparseArray<>();
    private SparseArray<SessionLifecycle> connectionCallbacks = new SparseArray<>();
    private PacketHandler packetRouter;
    /**
     * Created on the first addDataCallback, so notifyEvent returns early until a listener is
     * added.
     */
    private List<StatusListener> dataCallbacks;

    private void notifyEvent(int sessionKey, int state) {
        if (null == dataCallbacks) {
            return;
        }
        synchronized (dataCallbacks) {
            for (StatusListener callback : dataCallbacks) {
                callback.onStatusChanged(sessionKey, state);
            }
        }
    }

    private void disconnect(SocketSession session) {
        // A session still in the idle state is left in the map untouched.
        if (null != session && session.getState() != SocketSession.STATE_IDLE) {
            session.close();
            removeSession(session);
        }
    }

    private void removeSession(SocketSession session) {
        sessions.remove(sessions.indexOfValue(session));
    }

    private void handleStateChange(SocketSession session, int state) {

        // Callbacks are looked up by the session's id; startSession builds each session with its
        // key as that id.
        int sessionKey = session.getSessionId();

        switch (state) {
            case SocketSession.STATE_READY: {
                if (null != connectionCallbacks) {
                    SessionLifecycle connectionCallback = connectionCallbacks.get(sessionKey);
                    if (connectionCallback != null) {
                        connectionCallback.onOpen();
                    }
                }
                break;
            }
            case SocketSession.STATE_DISCONNECTED:
            case SocketSession.STATE_CONNECT_TIMEOUT: {
                // The session is closed and removed before onClose runs, so the callback finds no
                // session under its key. States other than these three end up ignored.
                disconnect(session);
                if (null != connectionCallbacks) {
                    SessionLifecycle connectionCallback = connectionCallbacks.get(sessionKey);
                    if (connectionCallback != null) {
                        connectionCallback.onClose();
                    }
                }
            }
            default:
                break;
        }
    }

    private void startSession(int sessionKey) {
        // Any earlier session under the key is closed first, so one key keeps at most one
        // connection: calling reconnect(0) twice closes the first SpeechSession before the second
        // connects.
        disconnect(getSession(sessionKey));
        SocketSession session = null;
        if (sessionKey == 0) {
            session = new SpeechSession(sessionKey);
        }
        if (session == null) {
            return;
        }
        this.sessions.put(sessionKey, session);
        // Both listeners are attached before connect(), so packets and state changes reported from
        // that point on reach this manager.
        session.setPacketListener(this);
        session.setStateListener(this);
        session.connect();
    }

    @Override
    public void onPacket(byte[] header, byte[] body, int offset, int bodyLen, int sessionKey) {
        if (null != packetRouter) {
            // Packets that arrive before setPacketRouter has been called are dropped.
            packetRouter.dispatch(header, body, offset, bodyLen, sessionKey);
        }
    }

    @Override
    public void onResult(SocketSession session, int state) {
        handleStateChange(session, state);
    }

    /**
     * 建立通信通道
     *
     * @param sessionKey 会话键值
     */
    public synchronized void reconnect(int sessionKey) {
        // 先通知状态变化，再重建会话
        notifyEvent(sessionKey, SocketSession.STATE_DISCONNECTED);
        startSession(sessionKey);
    }

    public void putConnectionCallback(int sessionKey, SessionLifecycle connectionCallback) {
        this.connectionCallbacks.put(sessionKey, connectionCallback);
    }

    public void setPacketRouter(PacketHandler synthesizeCom) {
        this.packetRouter = synthesizeCom;
    }

    public void addDataCallback(StatusListener dataCallback) {
        if (null == dataCallbacks) {
            dataCallbacks = new ArrayList<>();
        }
        if (!dataCallbacks.contains(dataCallback)) {
            dataCallbacks.add(dataCallback);
        }
    }

    public void sendPacket(byte[] header, byte[] content, int sessionKey) {
        SocketSession session = getSession(sessionKey);
        if (null != session) {
            session.send(header, content);
        }
    }

    /**
     * 获取指定键值的 SocketSession
     *
     * @param sessionKey 会话键值
     * @return SocketSession
     */
    public SocketSession getSession(int sessionKey) {
        return sessions.get(sessionKey);
    }

    /**
     * 关闭session
     *
     * @param sessionKey 会话键值
     */
    public void closeSession(int sessionKey) {
        disconnect(getSession(sessionKey));
    }
}
