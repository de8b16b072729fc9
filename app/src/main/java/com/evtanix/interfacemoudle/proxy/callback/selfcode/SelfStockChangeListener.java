/*
 * Callback that passes an add flag with a code, plus a sync-success notice.
 */
package com.evtanix.interfacemoudle.proxy.callback.selfcode;

public interface SelfStockChangeListener {
    void selfStockChange(boolean bAdd, String code);

    void syncSelfStockSuccess();
}
