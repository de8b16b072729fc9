/*
 * Callback given the new load progress and a slideless flag.
 */
package com.evtanix.interfacemoudle.proxy.callback.browser;

public interface onBrowserProgressCallBack {
    void onProgressChanged(int newProgress, boolean slideless);
}
