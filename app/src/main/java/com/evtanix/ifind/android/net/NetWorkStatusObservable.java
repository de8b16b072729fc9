/*
 * Process-wide hub that keeps two independent lists. Status observers get every value passed to
 * notifyObservers, while connect listeners are told of a network type only when updateNetType
 * receives a value different from the last one. Both add methods ignore null and skip entries
 * already present by equals, and callbacks run on the caller's thread in registration order.
 */
package com.evtanix.ifind.android.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 */
public class NetWorkStatusObservable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily inside getInstance under the class lock.
     */
    private static NetWorkStatusObservable instance;

    /**
     * Starts at -2, which matches none of the NET_TYPE constants 0, 1 and -1, so the first
     * updateNetType always notifies.
     */
    private int networkType = -2;

    private List<NetWorkStatusObserver> observers = new ArrayList<NetWorkStatusObserver>();

    private List<NetWorkConnectListener> connectListeners = new ArrayList<NetWorkConnectListener>();

    public static NetWorkStatusObservable getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 61111, new Class[0], NetWorkStatusObservable.class);
        if (result.isSupported) {
            return (NetWorkStatusObservable) result.result;
        }
        // The lock ensures that concurrent first calls create only one instance.
        synchronized (NetWorkStatusObservable.class) {
            if (instance == null) {
                instance = new NetWorkStatusObservable();
            }
            return instance;
        }
    }

    /**
     * Private, so every caller goes through getInstance and shares one set of lists.
     */
    private NetWorkStatusObservable() {

    }

    /**
     * Compares with equals, so an observer that overrides equals counts as a duplicate of any
     * equal registered one.
     */
    private boolean hasObserver(NetWorkStatusObserver observerNew) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{observerNew}, this, changeQuickRedirect, false, 61108, new Class[]{NetWorkStatusObserver.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (NetWorkStatusObserver observer : observers) {
            if (observer.equals(observerNew)) {
                return true;
            }
        }
        return false;
    }

    public void addConnectListener(NetWorkConnectListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 61106, new Class[]{NetWorkConnectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    /**
     * No change check here: every call reaches every registered observer, even when the value
     * repeats.
     */
    public void notifyObservers(int arg) {
        if (PatchProxy.proxy(new Object[]{new Integer(arg)}, this, changeQuickRedirect, false, 61109, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (NetWorkStatusObserver ob : observers) {
            ob.notifiedNetWorkStatus(arg);
        }
    }

    public void updateNetType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 61110, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, calling updateNetType(1) twice notifies once, while a sequence of 1, -1, 1
        // notifies three times.
        if (networkType != type) {
            networkType = type;
            for (NetWorkConnectListener l : connectListeners) {
                l.notifyNetTypeChanged(type);
            }
        }
    }

    public void addObserver(NetWorkStatusObserver ob) {
        if (PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 61104, new Class[]{NetWorkStatusObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ob != null && !hasObserver(ob)) {
            observers.add(ob);
        }
    }

    public void removeConnectListener(NetWorkConnectListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 61107, new Class[]{NetWorkConnectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only the first equal entry; since additions skip duplicates, that is the only
        // one.
        if (listener != null && connectListeners.contains(listener)) {
            connectListeners.remove(listener);
        }
    }

    public void removeObserver(NetWorkStatusObserver ob) {
        if (PatchProxy.proxy(new Object[]{ob}, this, changeQuickRedirect, false, 61105, new Class[]{NetWorkStatusObserver.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or an unregistered observer leaves the list unchanged.
        observers.remove(ob);
    }

}
