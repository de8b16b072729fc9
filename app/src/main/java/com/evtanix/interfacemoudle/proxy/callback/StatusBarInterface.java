/*
 * Supplies a status bar view and a way to refresh it.
 */
package com.evtanix.interfacemoudle.proxy.callback;

import android.view.View;

public interface StatusBarInterface {

    public View getStatusBarView();

    public void refreshStatusBar();
}
