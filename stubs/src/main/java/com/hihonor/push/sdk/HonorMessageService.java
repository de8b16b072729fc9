/*
 * Stand-in for the Honor push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives. Requests that wait for an answer get a failure.
 */
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Receives tokens and messages from the push service (none arrive here). */
public class HonorMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String pushToken) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }
}
