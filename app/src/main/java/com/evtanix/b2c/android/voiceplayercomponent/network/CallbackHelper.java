/*
 * Declares one static method taking a request callback, an error number and a message.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network;

public final class CallbackHelper {
    public static void notifyFailure(HttpClient.RequestCallback callback, int errno, String msg) {

    }
}
