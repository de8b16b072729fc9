/*
 * Keeps at most one SocketSession per integer session type in a SparseArray and acts as each
 * session's data and status listener. startSession tells the event listeners about status 6, then
 * createSession stops any old session of that type and opens a new one; only type 0 produces a
 * session, a SpeechSession. Bytes a session receives go to the PackageDeliverer2 given by
 * setDeliverer. Status events 3, 5 and 6 become onStart or onStop on the SessionCallback
 * registered for that type. Every stop also clears the session manager's waiting-for-token flag.
 */
package com.zenvivo.customSynthesize.library.session;

import android.util.SparseArray;

import com.zenvivo.customSynthesize.library.SdkBootstrap;
import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.session.listener.SessionCallback;
import com.zenvivo.customSynthesize.library.session.listener.SessionStatusListener2;
import com.zenvivo.customSynthesize.library.session.listener.SynthesisEventListener;
import com.zenvivo.customSynthesize.library.session.deliver.DataListener;
import com.zenvivo.customSynthesize.library.session.deliver.PackageDeliverer2;

import java.util.ArrayList;
import java.util.List;

public class CommunicationManager2 implements DataListener, SessionStatusListener2 {

    /**
     * Created lazily by addListener; while null, notifyListeners does nothing.
     */
    private List<SynthesisEventListener> listeners;

    private SparseArray<SocketSession> sessions;
    private SparseArray<SessionCallback> callbacks;
    private PackageDeliverer2 deliverer;


    public CommunicationManager2() {
        sessions = new SparseArray<>();
        callbacks = new SparseArray<>();
    }

    /**
     * 事件通知
     *
     * @param sessionType Session 类型
     * @param status      会话状态
     */
    private void notifyListeners(int sessionType, int status) {
        if (null != listeners) {
            synchronized (listeners) {
                for (SynthesisEventListener listener : listeners) {
                    listener.onStatusChanged(sessionType, status);
                }
            }
        }
    }

    public void closeSession(int sessionType) {
        SocketSession session = getSession(sessionType);
        stopSession(session);
    }

    private void stopSession(SocketSession session) {
        // Cleared on every call, even when the session is null or is left open.
        SynthesizeSessionManager.getInstance().setWaitingForToken(false);
        // A session whose status is 4 is neither closed nor removed from the map.
        if (session != null && session.getStatus() != 4) {
            session.closeSession();
            removeSession(session);
        }
    }


    public SocketSession getSession(int sessionType) {
        return sessions.get(sessionType);
    }

    public void addCallback(int sessionType, SessionCallback callback) {
        // put replaces any callback already stored for the type.
        callbacks.put(sessionType, callback);
    }


    public void setDeliverer(PackageDeliverer2 deliverer) {
        this.deliverer = deliverer;
    }

    public void addListener(SynthesisEventListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void startSession(int sessionType) {
        notifyListeners(sessionType, 6);
        createSession(sessionType);
    }

    public void sendData(final byte[] headerBytes, final byte[] dataBytes, int sessionType) {
        SocketSession session = getSession(sessionType);
        // Data for a type with no session is dropped silently.
        if (session != null) {
            session.send(headerBytes, dataBytes);
        }
    }

    @Override
    public void onDataReceived(final byte[] header, final byte[] body, final int length, final int size, final int byteOrder) {
        if (null != deliverer) {
            deliverer.onBytesReceived(header, body, length, size, byteOrder);
        } else {
            // Without a deliverer the packet is lost; CommunicationService sets one in onCreate.
            SdkBootstrap.logError("dataReceived", "dataReceived", "packageDeliverer == null");
        }
    }


    private void createSession(int sessionType) {
        // Stopping the existing session first keeps at most one session per type.
        stopSession(getSession(sessionType));
        SocketSession session = null;
        switch (sessionType) {
            case 0:
                session = new SpeechSession(sessionType);
                break;
            default:
                break;
        }

        if (null == session) {
            return;
        }

        // The session is stored and given both listeners before openSession, so status events
        // raised while opening reach this manager and find the session in the map.
        sessions.put(sessionType, session);
        session.setDataListener(this);
        session.setStatusListener(this);
        session.openSession();
    }


    private void removeSession(SocketSession session) {
        int i = sessions.indexOfValue(session);
        sessions.remove(i);
    }


    /**
     * 事件监听，可以监听当前服务的 Session 的状态变化
     */
    @Override
    public void onStatusChanged(SocketSession session, int event) {
        handleSessionStatusChange(session, event);
    }

    private void handleSessionStatusChange(SocketSession session, int event) {
        DebugLog.log("handleSessionStatusChange -->" + event);
        int type = session.getSessionType();
        SdkBootstrap.logInfo("CommunicationManager",
                "CommunicationManager",
                "handleSessionStatusChange status=" + event);
        // Event 3 calls onStart. Events 5 and 6 stop the session first and then call onStop, so
        // the callback runs after the close. Other events are only logged.
        switch (event) {
            case 3:
                if (null != callbacks) {
                    SessionCallback callback = callbacks.get(type);
                    if (null != callback) {
                        callback.onStart();
                    }
                }
                break;
            case 5:
            case 6:
                stopSession(session);
                if (null != callbacks) {
                    SessionCallback callback = callbacks.get(type);
                    if (null != callback) {
                        callback.onStop();
                    }
                }
                break;
            default:
                break;
        }

    }
}
