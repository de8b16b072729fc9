/*
 * Callbacks that receive session events and parsed packets; EVENT_RESET, EVENT_TIMEOUT and
 * EVENT_ABORTED match Session's status values 9 to 11.
 */
package com.evtanix.middleware.session;

public interface SessionDataHandler {
    void onSessionEvent(int sessionType, int event, Session session);

    void onPacketReceived(byte[] data, int offset, int len, int sessionID, int frameID
        , int packType, int frameType, byte[] stockData);

    int EVENT_RESET = 9;

    int EVENT_TIMEOUT = 10;

    int EVENT_ABORTED = 11;
    /**
     * 发送超时
     */
    int EVENT_SEND_TIMEOUT = 12;

    int EVENT_DISCONNECTED = 13;
}
