/*
 * Receives page load-finished and JavaScript interface-removed notifications.
 */
package com.evtanix.b2c.android.voiceplayercomponent.webjs;

public interface WebStatusListener {
    void onWebLoadFinish();
    void onInterfaceRemoved();
}
