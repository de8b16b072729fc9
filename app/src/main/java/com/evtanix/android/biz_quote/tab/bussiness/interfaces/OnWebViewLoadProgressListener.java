/*
 * Re-declares the two progress-bar callbacks of the inherited browser listener within this
 * package.
 */
package com.evtanix.android.biz_quote.tab.bussiness.interfaces;

public interface OnWebViewLoadProgressListener extends com.evtanix.interfacemoudle.proxy.callback.browser.OnWebViewLoadProgressListener {
    @Override
    void notifyShowProgressBar();

    @Override
    void notifyDismissProgressBar();
}
