/*
 * Keeps at most one BaseSession per id in a SparseArray and acts as both its data listener and its
 * status listener. startSession notifies StatusListeners, closes any open session with that id,
 * then creates and connects a new one; only id 0 gets a session, a SpeechSession. Received packets
 * go straight to the ResponseHandler2. State changes become SessionCallback results: an error or
 * timeout closes the session and calls onFailure, while recognizing calls onSuccess.
 */
package com.zenvivo.voiceCollection.mylibrary.session;

import android.util.SparseArray;

import com.zenvivo.voiceCollection.mylibrary.session.response.DataListener;
import com.zenvivo.voiceCollection.mylibrary.session.response.ResponseHandler2;
import com.zenvivo.voiceCollection.mylibrary.session.status.SessionCallback;
import com.zenvivo.voiceCollection.mylibrary.session.status.SessionEventListener;
import com.zenvivo.voiceCollection.mylibrary.session.status.StatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理会话,包括会话的打开，关闭，以及数据的发送和接收
 */
public class SessionManager implements DataListener, SessionEventListener {
    private ResponseHandler2 dispatcher;

    private SparseArray<BaseSession> sessions = new SparseArray<>();

    private List<StatusListener> listeners;


    private SparseArray<SessionCallback> resultListeners = new SparseArray<>();


    private void notifyStateChanged(int sessionId, int state) {
        if (listeners != null) {
            synchronized (listeners) {
                for (StatusListener statusListener : listeners) {
                    statusListener.onStatusChanged(sessionId, state);
                }
            }
        }
    }


    /**
     * Does nothing for a null session or one already CLOSED. Otherwise close reports CLOSED back
     * through onStateChanged before the session is removed, and handleStatus ignores that state.
     */
    private void closeSession(BaseSession session) {
        if (session != null && session.getState() != BaseSession.STATE_CLOSED) {
            session.close();
            removeSession(session);
        }
    }

    private void removeSession(BaseSession session) {
        // SparseArray.indexOfValue compares by reference, so the entry is found by identity.
        sessions.remove(sessions.indexOfValue(session));
    }


    /**
     * 根据状态码回调对应的结果监听
     */
    private void handleStatus(BaseSession session, int state) {
        int sessionId = session.getSessionId();
        switch (state) {
            case BaseSession.STATE_ERROR:
            case BaseSession.STATE_TIMEOUT: {
                // The session is closed and removed before onFailure runs, so the callback sees no
                // live session for that id.
                closeSession(session);

                if (resultListeners != null) {
                    SessionCallback callback = resultListeners.get(sessionId);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
                break;
            }
            case BaseSession.STATE_RECOGNIZING: {
                if (resultListeners != null) {
                    SessionCallback callback = resultListeners.get(sessionId);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                break;
            }
        }
    }

    private void openSession(int id) {
        BaseSession session = getSession(id);

        closeSession(session);

        session = null;

        // Only id 0 maps to a session type; any other id closes the old session and leaves nothing
        // in its place.
        if (id == 0) {
            session = new SpeechSession(id);
        }
        if (session == null) {
            return;
        }
        sessions.put(id, session);
        session.setDataCallback(this);
        session.setStatusListener(this);
        // Both listeners are set before connect starts its thread, so no state change is missed.
        session.connect();
    }

    @Override
    public void onDataReceived(byte[] head, byte[] buffer, int offset, int length, int sessionId) {
        if (dispatcher != null) {
            dispatcher.dispatchData(head, buffer, offset, length, sessionId);
        }
    }

    @Override
    public void onStateChanged(BaseSession session, int state) {
        handleStatus(session, state);
    }

    public BaseSession getSession(int sessionId) {
        return sessions.get(sessionId);
    }

    public synchronized void startSession(int sessionId) {
        notifyStateChanged(sessionId, 6);
        openSession(sessionId);
    }

    public void setResultListener(int sessionId, SessionCallback resultListener) {
        resultListeners.put(sessionId, resultListener);
    }


    public void setResponseHandler(ResponseHandler2 dispatcher) {
        this.dispatcher = dispatcher;
    }


    /**
     * Duplicates, compared with equals, are not added twice.
     */
    public void addStatusListener(StatusListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void send(byte[] requestHead, byte[] voiceData, int sessionId) {
        BaseSession session = getSession(sessionId);
        // Data for an id with no open session is dropped without notice.
        if (session != null) {
            session.enqueue(requestHead, voiceData);
        }
    }

    public void stopSession(int sessionId) {
        BaseSession session = getSession(sessionId);
        closeSession(session);
    }
}
