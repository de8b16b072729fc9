/*
 * Process-wide receiver for connectivity-change broadcasts that turns each one into onConnected or
 * onDisconnected calls on every registered NetworkListener. register attaches the singleton to a
 * context. onReceive then reads the current connection state through SynthesizeTextUtils instead
 * of the intent, and the instance drops the first broadcast it gets. Adding listeners and
 * notifying them share the instance's lock.
 */
package com.zenvivo.customSynthesize.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenvivo.customSynthesize.library.data.DebugLog;
import com.zenvivo.customSynthesize.library.data.DebugLog2;
import com.zenvivo.customSynthesize.library.data.SynthesizeTextUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkStatusReceiver extends BroadcastReceiver {

    private static NetworkStatusReceiver instance;

    private List<NetworkListener> listeners;

    // 是否跳过一次
    private boolean skipFirst = true;

    private NetworkStatusReceiver() {
        listeners = new ArrayList<>();
    }

    public static synchronized NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }

        return instance;
    }

    private synchronized void notifyConnected() {
        for (NetworkListener listener : listeners) {
            listener.onConnected();
        }
    }

    private synchronized void notifyDisconnected() {
        for (NetworkListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the singleton, so every context feeds the same listener list and skip flag.
        context.registerReceiver(getInstance(), intentFilter);
    }

    public synchronized void addListener(NetworkListener listener) {
        // contains uses equals, so a listener added twice is still notified once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (skipFirst) {
            skipFirst = false;
            return;
        }
        DebugLog.log("onReceive--> " + SynthesizeTextUtils.isNetworkConnected(context));
        if (SynthesizeTextUtils.isNetworkConnected(context)) {
            DebugLog2.info("网络已连接");
            notifyConnected();
        } else {
            DebugLog2.debug("网络已断开");
            notifyDisconnected();
        }
    }

}
