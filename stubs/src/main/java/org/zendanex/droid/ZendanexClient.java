/*
 * Stand-in for the media client library under org.zendanex.droid (a mediasoup-style WebRTC client
 * whose native part no registry serves). The native engine is not rebuilt: initialising only
 * keeps the application context, and no transport, producer or consumer is ever created.
 */
package org.zendanex.droid;

import android.content.Context;

public class ZendanexClient {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context;
    }
}
