/*
 * Callback pair invoked when network connectivity is gained or lost.
 */
package com.zenvivo.recognize.library.longSpeech.network;

/*
 *  网络变更回调
 */
public interface NetworkListener {
    void onNetworkConnected();

    void onNetworkDisconnected();
}
