/*
 * Callbacks for the open-status request: fund code or failure.
 */
package com.evtanix.ifind.weituo.xjb;

public interface XJBOpenStatusRequestListener {
    void onXjbCodeReceived(String xJBCode);

    void onRequestFailed();
}
