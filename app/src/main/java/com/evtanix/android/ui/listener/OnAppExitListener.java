/*
 * Single no-argument callback for reacting when the app exits.
 */
package com.evtanix.android.ui.listener;

public interface OnAppExitListener {
    void onAppExit();
}
