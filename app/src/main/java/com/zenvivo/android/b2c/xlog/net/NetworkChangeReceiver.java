/*
 * Tracks connectivity changes through one shared receiver instance. Register subscribes it to
 * CONNECTIVITY_ACTION broadcasts, and each broadcast is classified by NetworkUtil.getNetworkType.
 * Observers are told only when that type differs from the last one seen. Observers are kept in a
 * list on the singleton and added or removed through static methods, and unregister acts only
 * after register has set the static flag.
 */
package com.zenvivo.android.b2c.xlog.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static boolean hasRegister = false;
    /**
     * Starts as TYPE_NONE, so a first broadcast that reports no network triggers no callback.
     */
    private int networkState = NetworkUtil.TYPE_NONE;
    private List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * Holder idiom: INSTANCE is built the first time any static method touches InstanceHolder.
     */
    private static class InstanceHolder {
        private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            notifyNetworkType(NetworkUtil.getNetworkType(context));
        }
    }

    /**
     * Example: with the state at WIFI, a broadcast classified as BOTH calls onBothConnected on
     * each observer, and a repeat of BOTH calls nothing. Any value other than MOBILE, WIFI or BOTH
     * counts as disconnected.
     */
    private void notifyNetworkType(int netWorkState) {
        if (networkState == netWorkState) {
            return;
        }
        this.networkState = netWorkState;
        if (netWorkState == NetworkUtil.TYPE_MOBILE) {
            for (NetStateChangeObserver observer : observers) {
                observer.onMobileConnected();
            }
        }else if (netWorkState == NetworkUtil.TYPE_WIFI) {
            for (NetStateChangeObserver observer : observers) {
                observer.onWifiConnected();
            }
        }else if (netWorkState == NetworkUtil.TYPE_BOTH) {
            for (NetStateChangeObserver observer : observers) {
                observer.onBothConnected();
            }
        }else {
            for (NetStateChangeObserver observer : observers) {
                observer.onDisconnected();
            }
        }
    }

    public static void addObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        // The contains check keeps the same observer from being notified twice for one change.
        if (!InstanceHolder.INSTANCE.observers.contains(observer)) {
            InstanceHolder.INSTANCE.observers.add(observer);
        }
    }

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
        // Lets unregister tell whether register was ever called.
        hasRegister = true;
    }

    public static void removeObserver(NetStateChangeObserver observer) {
        if (observer == null) {
            return;
        }
        if (InstanceHolder.INSTANCE.observers == null) {
            return;
        }
        InstanceHolder.INSTANCE.observers.remove(observer);
    }

    /**
     * hasRegister is reset after unregistering, so a second unregister call does nothing.
     */
    public static void unregister(Context context) {
        if (hasRegister) {
            context.unregisterReceiver(InstanceHolder.INSTANCE);
            hasRegister = false;
        }
    }

    public interface NetStateChangeObserver {
        void onWifiConnected();

        void onBothConnected();

        void onMobileConnected();

        void onDisconnected();
    }
}
