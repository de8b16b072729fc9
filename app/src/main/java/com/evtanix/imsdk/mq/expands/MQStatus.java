/*
 * Connection states with predicates that group them; both success states count as connected and
 * both in-progress states as connecting.
 */
package com.evtanix.imsdk.mq.expands;

import com.meituan.robust.ChangeQuickRedirect;

public enum MQStatus {
    CONNECT_ING,
    CONNECT_SUCCESS,
    CONNECT_ERROR,
    CONNECT_CLOSED,
    RECONNECT_ING,
    RECONNECT_SUCCESS,
    DISCONNECTED,
    NONE;

    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isClosed() {
        return this == CONNECT_CLOSED;
    }

    public boolean isConnectError() {
        return this == CONNECT_ERROR;
    }

    public boolean isConnected() {
        return this == CONNECT_SUCCESS || this == RECONNECT_SUCCESS;
    }

    public boolean isConnecting() {
        return this == CONNECT_ING || this == RECONNECT_ING;
    }

    /**
     * CONNECT_ERROR matches only isConnectError, so it is neither connected, connecting nor
     * disconnected; CONNECT_CLOSED matches both isClosed and this check.
     */
    public boolean isDisconnected() {
        return this == CONNECT_CLOSED || this == DISCONNECTED || this == NONE;
    }
}
