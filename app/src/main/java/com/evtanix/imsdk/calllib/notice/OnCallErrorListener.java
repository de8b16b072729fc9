package com.evtanix.imsdk.calllib.notice;

import com.zendanex.sdk.listener.ConnectionStateListener;

/**
 * Reports media connection failures by the state that caused them.
 */
public interface OnCallErrorListener {
    /**
     * state comes from the zendanex connection listener.
     */
    void onCallError(ConnectionStateListener.ConnectionState state);
}
