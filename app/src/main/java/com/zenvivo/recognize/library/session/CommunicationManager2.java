/*
 * Keeps at most one socket session per session type and sits between those sessions and the rest
 * of the library. startSession reports status 6 to the status listeners, closes any existing
 * session of that type and connects a new one; only type 0 yields a session. Incoming packets go
 * unchanged to the ResponseHandler2. Session events 3, 5 and 6 become onStart or onStop on the
 * ConnectionCallback stored for that type.
 */
package com.zenvivo.recognize.library.session;

import android.util.SparseArray;

import com.zenvivo.recognize.library.session.handler.PacketListener;
import com.zenvivo.recognize.library.session.handler.ResponseHandler2;
import com.zenvivo.recognize.library.session.listener.ConnectionCallback;
import com.zenvivo.recognize.library.session.listener.SessionEventListener;
import com.zenvivo.recognize.library.session.listener.StatusListener;

import java.util.ArrayList;
import java.util.List;

public class CommunicationManager2 implements PacketListener, SessionEventListener {

    // 会话池
    private SparseArray<SocketSession> sessions = new SparseArray<>();
    /**
     * Looked up when each event arrives, so a callback can be set before its session starts.
     */
    private SparseArray<ConnectionCallback> sessionCallbacks = new SparseArray<>();
    private ResponseHandler2 packageDispatcher;
    private List<StatusListener> statusListeners;

    /**
     * Calls each status listener while holding the list's lock. Nothing happens until
     * addStatusListener has created the list.
     */
    private void notifyStatus(int sessionType, int status) {
        if (statusListeners != null) {
            synchronized (statusListeners) {
                for (StatusListener listener : statusListeners) {
                    listener.onStatusChanged(sessionType, status);
                }
            }
        }
    }

    /**
     * 关闭会话实例
     */
    private void closeSessionInstance(SocketSession session) {
        // 4: 已断开
        if (session != null && session.getState() != 4) {
            // Sessions already in state 4 are left alone, so closing twice does nothing. Otherwise
            // close() fires state 4 back through onSessionEvent, which handleSessionState ignores,
            // before the session is removed.
            session.close();
            removeSession(session);
        }
    }

    /**
     * 从列表中删除会话
     */
    private void removeSession(SocketSession session) {
        sessions.remove(sessions.indexOfValue(session));
    }

    @Override
    public void onSessionEvent(SocketSession session, int event) {
        handleSessionState( session, event);
    }

    @Override
    public void onData(byte[] head, byte[] body, int offset, int length, int sessionType) {
        if (packageDispatcher != null) {
            packageDispatcher.handleData(head, body, offset, length, sessionType);
        }
    }

    private void handleSessionState(SocketSession session, int state) {
        int sessionType = session.getSessionId();
        switch (state) {
            case 3:
                if (sessionCallbacks != null) {
                    ConnectionCallback callback = sessionCallbacks.get(sessionType);
                    if (callback != null) {
                        callback.onStart();
                    }
                }
                break;
            // 5 is the connect timeout and 6 a connect or send failure. The session is closed and
            // removed before onStop runs.
            case 5:
            case 6:
                closeSessionInstance(session);
                if (sessionCallbacks != null) {
                    ConnectionCallback callback = sessionCallbacks.get(sessionType);
                    if (callback != null) {
                        callback.onStop();
                    }
                }
                break;
        }
    }

    private void openSession(int sessionType) {
        closeSessionInstance(getSession(sessionType));
        SocketSession session = null;
        switch (sessionType) {
            case 0:
                session = new SpeechSession(sessionType);
                break;
        }
        // Types other than 0 get no session, and nothing is registered.
        if (session == null) {
            return;
        }
        sessions.put(sessionType, session);
        // Listeners are attached before connect() so the first state event from the new session
        // reaches this manager.
        session.setPacketListener(this);
        session.setStateListener(this);
        session.connect();
    }

    public synchronized void startSession(int sessionType) {
        notifyStatus(sessionType, 6);
        openSession(sessionType);
    }

    public void setSessionCallback(int sessionType, ConnectionCallback callback) {
        sessionCallbacks.put(sessionType, callback);
    }

    public void setPackageDispatcher(ResponseHandler2 packageDispatcher) {
        this.packageDispatcher = packageDispatcher;
    }

    public void addStatusListener(StatusListener listener) {
        if (statusListeners == null) {
            statusListeners = new ArrayList<>();
        }
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void sendPacket(byte[] head, byte[] body, int sessionType) {
        SocketSession session = getSession(sessionType);
        if (session != null) {
            // With no session for this type, the packet is dropped silently.
            session.enqueuePacket(head, body);
        }
    }

    public SocketSession getSession(int sessionType) {
        return sessions.get(sessionType);
    }

    public void closeSession(int sessionType) {
        closeSessionInstance(getSession(sessionType));
    }
}
