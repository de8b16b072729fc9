/*
 * Callbacks that NetworkStatusReceiver calls when connectivity is gained or lost.
 */
package com.zenvivo.customSynthesize.library.network;

public interface NetworkListener {

    void onConnected();

    void onDisconnected();

}
