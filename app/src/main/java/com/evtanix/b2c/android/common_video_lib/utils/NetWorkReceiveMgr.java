/*
 * Keeps one process-wide connectivity receiver that callers attach to or detach from a Context.
 * Each connectivity broadcast logs the current type from NetHelper. The registered flag is read
 * and written only under the instance lock, so a repeated register or unregister call does
 * nothing, and the receiver is not registered twice through this class.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Listens to connectivity changes while video pages are visible (CommonVideoLifecycle registers it
 * when the first one shows and unregisters it when the last one hides) and logs each new network
 * type.
 */
public class NetWorkReceiveMgr {

    private static final String TAG = "NetWorkReceiveMgr";

    private static NetWorkReceiveMgr instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again inside the receiver, so only connectivity intents reach
            // the log.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                VLog.getLogger().d(TAG, "network changed: {}", NetHelper.getNetworkType(context));
            }
        }
    };

    private boolean registered;

    private NetWorkReceiveMgr() {
    }

    public static synchronized NetWorkReceiveMgr getInstance() {
        if (instance == null) {
            instance = new NetWorkReceiveMgr();
        }
        return instance;
    }

    public synchronized void registerReceiver(Context context) {
        if (registered || context == null) {
            return;
        }
        // Unregister with the same Context used here, because Android ties a receiver to the
        // Context that registered it. The flag does not record which Context that was.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public synchronized void unregisterReceiver(Context context) {
        if (!registered || context == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        registered = false;
    }
}
