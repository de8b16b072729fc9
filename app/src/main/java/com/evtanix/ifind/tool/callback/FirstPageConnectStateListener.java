/*
 * Callback that receives a connected or disconnected flag whenever a connection state change is
 * reported.
 */
package com.evtanix.ifind.tool.callback;

public interface FirstPageConnectStateListener {
    void connectStateChanged(boolean connected);
}
