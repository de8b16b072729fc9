/*
 * Broadcasts each request package being sent and each reply being received to registered
 * listeners. Callers add listeners, then notifySent and notifyReceived call every listener in
 * registration order. getInstance creates the single instance lazily with a double-checked lock.
 */
package com.evtanix.middleware.session;

import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.protocol.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public class RequestPackageManager {
    public static RequestPackageManager instance;

    private List<IRequestPackageInfoListener> listeners;

    private RequestPackageManager() {
    }

    public static RequestPackageManager getInstance() {
        if (instance == null) {
            synchronized (RequestPackageManager.class) {
                if (instance == null) {
                    instance = new RequestPackageManager();
                }
            }
        }
        return instance;
    }

    public void addListener(IRequestPackageInfoListener l) {
        if (listeners == null) {
            // The list is created on the first add, so notifications before any add do nothing.
            listeners = new ArrayList<>();
        }
        // Null listeners, and listeners already registered (compared by equals), are ignored.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(IRequestPackageInfoListener l) {
        if (listeners != null && l != null) {
            listeners.remove(l);
        }
    }

    public void notifySent(int sessionType, MiniDataHead head, RequestInfo requestinfo) {
        if (listeners != null) {
            // Adding or removing a listener from inside a callback changes the ArrayList during
            // iteration and throws ConcurrentModificationException.
            for (IRequestPackageInfoListener l : listeners) {
                l.onRequestInfo(sessionType, head, requestinfo);
            }
        }
    }

    public void notifyReceived(MiniDataHead head, StuffBaseStruct stuff) {
        if (listeners != null) {
            for (IRequestPackageInfoListener l : listeners) {
                l.onPackageData(head, stuff);
            }
        }
    }
}
