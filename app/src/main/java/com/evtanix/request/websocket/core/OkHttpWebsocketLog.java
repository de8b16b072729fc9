/*
 * Callback that receives tagged log lines from the websocket client classes.
 */
package com.evtanix.request.websocket.core;

public interface OkHttpWebsocketLog {
    public void log(String tag, String log);
}
