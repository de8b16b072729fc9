/*
 * Declares the action and state enums used by player controls; each enum carries its own static
 * patch-redirect field, and the interface itself declares no methods.
 */
package com.evtanix.b2c.android.videoplayer;

import com.meituan.robust.ChangeQuickRedirect;

public interface ControlsHandler {
    enum Action { PAUSE, START, RESTART;
        public static ChangeQuickRedirect changeQuickRedirect;}

    enum State {
        INIT, PREPARING, PREPARED, RESUME, SEEKING, PLAYING, PAUSED, COMPLETE, FAIL, BUFFERING;
        public static ChangeQuickRedirect changeQuickRedirect;}
}
