/*
 * Process-wide singleton around androidx LocalBroadcastManager for broadcasts that stay inside the
 * app. Receivers register for one or more actions, and senders pass a full Intent or just an
 * action name.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;

public class LocalBroadcastMgr {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile LocalBroadcastMgr instance;

    private final LocalBroadcastManager localBroadcastManager;

    private LocalBroadcastMgr(Context context) {
        // Uses the application context so the singleton holds no activity; a null context falls
        // back to Utils.getApp().
        localBroadcastManager = LocalBroadcastManager.getInstance(context == null ? Utils.getApp() : context.getApplicationContext());
    }

    /**
     * The context is only used on the first call; later calls ignore it.
     */
    public static LocalBroadcastMgr getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalBroadcastMgr.class) {
                if (instance == null) {
                    instance = new LocalBroadcastMgr(context);
                }
            }
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver broadcastReceiver, String... actionList) {
        // A null receiver or an empty action list registers nothing.
        if (broadcastReceiver == null || actionList.length <= 0) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();

        for (String action : actionList) {
            intentFilter.addAction(action);
        }

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Returns true when at least one registered receiver matched the intent.
     */
    public boolean sendBroadcast(@NonNull Intent intent) {
        return localBroadcastManager.sendBroadcast(intent);
    }

    public boolean sendAction(String action) {
        return localBroadcastManager.sendBroadcast(new Intent(action));
    }

    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
    }
}
