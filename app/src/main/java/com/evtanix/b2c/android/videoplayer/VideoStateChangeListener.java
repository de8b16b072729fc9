/*
 * Callback taking two ControlsHandler.State values that describe a state change.
 */
package com.evtanix.b2c.android.videoplayer;

public interface VideoStateChangeListener {
    void onStateChanged(ControlsHandler.State state, ControlsHandler.State state2);
}
