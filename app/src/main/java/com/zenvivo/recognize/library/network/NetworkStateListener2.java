/*
 * Listener that is told when the device network connects or disconnects.
 */
package com.zenvivo.recognize.library.network;

public interface NetworkStateListener2 {
    void onNetworkConnected();
    void onNetworkDisconnected();
}
