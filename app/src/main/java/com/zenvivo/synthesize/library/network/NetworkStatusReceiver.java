/*
 * Single shared broadcast receiver that watches connectivity changes and fans each one out to the
 * registered NetworkListener objects as a connected or disconnected call. On each broadcast it
 * reads the state again from SynthesizeUtils instead of from the intent, and it drops the first
 * broadcast after registering.
 */
package com.zenvivo.synthesize.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenvivo.synthesize.library.util.SynthesizeLog;
import com.zenvivo.synthesize.library.util.SynthesizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式监听网络状态
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    private List<NetworkListener> listeners = new ArrayList<>();
    /**
     * Only ever cleared, so a later register() call does not skip another broadcast.
     */
    private boolean skipFirstEvent = true; // 注册广播后跳过收到的第一次回调
    private static NetworkStatusReceiver instance;

    private NetworkStatusReceiver() {
    }

    public synchronized static NetworkStatusReceiver getInstance() {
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
        // Registers the singleton rather than this object, so listeners added through
        // getInstance() receive the events.
        context.registerReceiver(getInstance(), intentFilter);
    }

    public synchronized void addListener(NetworkListener listener) {
        // Duplicates are detected with equals(), so a listener added twice is notified once per
        // change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (skipFirstEvent) {
            skipFirstEvent = false;
            return;
        }
        if (SynthesizeUtils.isNetworkConnected(context)) {
            SynthesizeLog.info("网络已连接");
            notifyConnected();
        } else {
            SynthesizeLog.error("网络已断开");
            notifyDisconnected();
        }
    }

}
