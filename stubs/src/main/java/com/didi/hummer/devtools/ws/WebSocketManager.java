/*
 * Stand-in for the Hummer SDK (didi; no registry serves it). The dev tools socket talks to a
 * developer's debug server, which is not part of this build: it is never connected, so messages
 * are dropped and requests are answered with null.
 */
package com.didi.hummer.devtools.ws;

public class WebSocketManager {

    private static final WebSocketManager INSTANCE = new WebSocketManager();

    public interface WSMsgListener {
        void onMsg(String response);
    }

    public static WebSocketManager i() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return false;
    }

    /** Sends a message. */
    public void n(String msg) {
    }

    /** Sends a request; the listener gets the answer (null: not connected). */
    public void g(String msg, WSMsgListener listener) {
        if (listener != null) {
            listener.onMsg(null);
        }
    }
}
