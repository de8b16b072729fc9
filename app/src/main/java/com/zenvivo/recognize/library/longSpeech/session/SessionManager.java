/*
 * Keeps one session per integer type, relays incoming packets to a deliverer, and turns status
 * changes into success or failure callbacks. startSession reports status 6 to connection
 * listeners, then opens a session. It creates one only for type 0 and hooks itself in as data and
 * status listener before connecting. A ready status (3) fires the type's callback onSuccess; a
 * timeout or connect failure (5 or 6) closes the session before onFailure. Sending, querying and
 * closing all look the session up by type.
 */
package com.zenvivo.recognize.library.longSpeech.session;

import android.util.SparseArray;

import com.zenvivo.recognize.library.longSpeech.session.packet.PacketCallback;
import com.zenvivo.recognize.library.longSpeech.session.packet.PacketDeliverer;
import com.zenvivo.recognize.library.longSpeech.session.status.ConnectionStatusListener2;
import com.zenvivo.recognize.library.longSpeech.session.status.SessionCallback;
import com.zenvivo.recognize.library.longSpeech.session.status.SessionStateListener;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SessionManager implements PacketCallback, SessionStateListener {

    /**
     * Keyed by session type; getStatus reports a type without an entry as closed (4).
     */
    private SparseArray<BaseSession> sessionMap = new SparseArray<>();
    /**
     * One callback per type; registering again replaces the previous one.
     */
    private SparseArray<SessionCallback> callbackMap = new SparseArray<>();
    private PacketDeliverer packageDeliverer;
    private List<ConnectionStatusListener2> listeners;
    private void notifyStatusListeners(int type, int status) {
        if (listeners != null) {
            synchronized (listeners) {
                for (ConnectionStatusListener2 listener : listeners) {
                    listener.onStatusChanged(type, status);
                }
            }
        }
    }

    private void closeSession(BaseSession session) {
        // status 4: closed
        if (session == null || session.getStatus() == 4) {
            return;
        }
        Logger2.error("closeSession");
        session.close();
        removeSession(session);
    }

    private void openSession(int sessionType) {
        BaseSession session = getSession(sessionType);
        // Only type 0 is created on demand; other types connect only if a session of that type is
        // already stored, otherwise nothing happens.
        if ((sessionType == 0) && session == null) {
            Logger2.error("session = new RecognizeSocket(sessionType);");
            session = new DefaultSession(sessionType);
        }
        if (session == null) {
            return;
        }
        sessionMap.put(sessionType, session);
        Logger2.error("sessionMap.put(sessionType, session);");
        // Listeners are set before connect, so status changes raised during connect reach this
        // manager.
        session.setDataListener(this);
        session.setStatusListener(this);
        session.connect();
    }

    private void removeSession(BaseSession session) {
        sessionMap.remove(sessionMap.indexOfValue(session));
        Logger2.error("delSession -> sessionMap.remove(sessionMap.indexOfValue(session));");
    }

    private void handleSessionStatusChange(BaseSession session, int status) {
        int sessionType = session.getType();
        Logger2.error("handleSessionStatusChange status -> " + status);
        switch (status) {
            // ready
            case 3:
                if (callbackMap != null) {
                    SessionCallback callback = callbackMap.get(sessionType);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
                break;
            // timeout or connect failure
            case 5:
            case 6:
                Logger2.info("handleSessionStatusChange closeSession -> " + status);
                // Example: a type-0 connect timeout (5) closes that session and then calls
                // onFailure on the callback registered for type 0.
                closeSession(session);
                if (callbackMap != null) {
                    SessionCallback callback = callbackMap.get(sessionType);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
                break;
            default:
                break;
        }
    }

    private int getStatusOf(BaseSession session) {
        if (session == null) {
            // A missing session counts as closed, so callers of getStatus need no null check.
            return 4;
        }
        return session.getStatus();
    }

    @Override
    public void onPacketReceived(byte[] packetHead, byte[] packetBody, int bodyLen, int totalPackets, int type) {
        // Packets arriving before a deliverer is set are dropped.
        if (packageDeliverer != null) {
            packageDeliverer.deliverPacket(packetHead, packetBody, bodyLen, totalPackets, type);
        }
    }

    @Override
    public void onSessionStatusChange(BaseSession session, int status) {
        handleSessionStatusChange(session, status);
    }

    public void closeSessionByType(int type) {
        closeSession(getSession(type));
    }

    public void registerCallback(int type, SessionCallback callback) {
        callbackMap.put(type, callback);
    }

    public void setPackageDeliverer(PacketDeliverer deliverer) {
        packageDeliverer = deliverer;
    }

    public void addListener(ConnectionStatusListener2 listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void sendData(byte[] head, byte[] body, int type) {
        BaseSession session = getSession(type);
        if (session != null) {
            Logger2.debug("session != null & send");
            // Data is queued on the session, not written here; with no session for the type, it is
            // discarded after logging.
            session.enqueue(head, body);
        } else {
            Logger2.debug("session == null 无法发送");
        }
    }

    public BaseSession getSession(int type) {
        return sessionMap.get(type);
    }

    public int getStatus(int type) {
        return getStatusOf(getSession(type));
    }

    /**
     * Synchronized so concurrent starts run lookup, creation and connect one at a time.
     */
    public synchronized void startSession(int type) {
        notifyStatusListeners(type, 6);
        openSession(type);
    }
}
