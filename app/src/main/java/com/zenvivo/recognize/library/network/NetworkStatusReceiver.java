/*
 * Process-wide broadcast receiver that watches connectivity changes and passes them to registered
 * listeners as connected or disconnected. NetUtil reads the current network state on each
 * broadcast. register subscribes the singleton to connectivity broadcasts. Every listener added
 * with addListener is called on each broadcast after the first.
 */
package com.zenvivo.recognize.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenvivo.recognize.library.util.Logger2;
import com.zenvivo.recognize.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatusReceiver extends BroadcastReceiver {
    private List<NetworkStateListener2> listeners = new ArrayList<>();
    /**
     * Kept per instance, so only the first broadcast after the singleton is created gets skipped.
     */
    private boolean ignoreFirstBroadcast = true;

    private static NetworkStatusReceiver instance;

    public static synchronized NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }
        return instance;
    }

    private NetworkStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ignoreFirstBroadcast) { // 注册完监听就会收到广播，忽略第一次
            ignoreFirstBroadcast = false;
            return;
        }
        if (NetUtil.isNetworkConnected(context)) {
            Logger2.info("网络已连接");
            notifyConnected();
        } else {
            Logger2.error("网络已断开");
            notifyDisconnected();
        }
    }

    /**
     * Synchronized on the receiver, like addListener, so the list cannot change while listeners
     * are being called.
     */
    private synchronized void notifyConnected() {
        for (NetworkStateListener2 listener : listeners) {
            listener.onNetworkConnected();
        }
    }

    private synchronized void notifyDisconnected() {
        for (NetworkStateListener2 listener : listeners) {
            listener.onNetworkDisconnected();
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(NetworkStatusReceiver.getInstance(), filter);
    }

    public synchronized void addListener(NetworkStateListener2 listener) {
        // Adding the same listener twice has no effect, so each listener hears each change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
