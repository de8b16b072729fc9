/*
 * A process-wide broadcast receiver watches connectivity broadcasts and passes each change on to
 * registered listeners. register() subscribes the singleton to connectivity changes. onReceive
 * drops the first event, then checks current connectivity and calls either the connected or the
 * disconnected method on every listener. The listener list is guarded by the instance lock, which
 * add, remove and both notify loops share.
 */
package com.zenvivo.recognize.library.longSpeech.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenvivo.recognize.library.longSpeech.util.CommonUtils2;
import com.zenvivo.recognize.library.longSpeech.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/*
 *  网络状态监听BroadcastReceiver
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    /**
     * Duplicates are rejected in addListener, so each listener is called once per event.
     */
    private List<NetworkListener> listeners = new ArrayList<>();

    private static NetworkStatusReceiver instance;

    /**
     * Cleared by the first broadcast and never set back, so only one event per instance is
     * skipped.
     */
    private boolean firstEvent = true;

    private NetworkStatusReceiver() {
    }

    public static synchronized NetworkStatusReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkStatusReceiver();
        }
        return instance;
    }

    private synchronized void notifyConnected() {
        for (NetworkListener listener : listeners) {
            listener.onNetworkConnected();
        }
    }

    private synchronized void notifyDisconnected() {
        for (NetworkListener listener : listeners) {
            listener.onNetworkDisconnected();
        }
    }

    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the singleton rather than this object, so events reach the shared listener
        // list.
        context.registerReceiver(getInstance(), intentFilter);
    }

    public synchronized void addListener(NetworkListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /*
         * 以下为判断跳过第一次事件
         * */
        if(firstEvent){
            firstEvent = false;
            return;
        }
        if (CommonUtils2.isNetworkConnected(context)) {
            Logger2.info("网络已连接");
            notifyConnected();
        } else {
            Logger2.info("网络已断开");
            notifyDisconnected();
        }
    }

}
