/*
 * Stand-in for Huawei HMS push / AGConnect (no registry serves them). Push needs HMS Core on the
 * device and Huawei's servers; it is not rebuilt: no token is issued and no message arrives.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/** Receives tokens and messages from the push service (none arrive here). */
public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
