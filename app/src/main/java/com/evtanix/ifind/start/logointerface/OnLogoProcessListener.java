/*
 * Listener told when logo processing ends, which also supplies a Handler for posting work.
 */
package com.evtanix.ifind.start.logointerface;

import android.os.Handler;

public interface OnLogoProcessListener {

    void onLogoProcessFinished();

    Handler getHandler();
}
