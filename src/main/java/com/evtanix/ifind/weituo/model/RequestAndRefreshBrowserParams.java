/*
 * Bundles a browser entity with a DwSessionkeyNetworkClient so both can be passed as one argument.
 * Both fields are public, set by the constructor and open to reassignment.
 */
package com.evtanix.ifind.weituo.model;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.weituo.hkustrade.DwSessionkeyNetworkClient;

public class RequestAndRefreshBrowserParams {

    public CommonBrowserEnity browserEntity;
    public DwSessionkeyNetworkClient client;

    public RequestAndRefreshBrowserParams(CommonBrowserEnity browserEntity, DwSessionkeyNetworkClient client) {
        this.browserEntity = browserEntity;
        this.client = client;
    }
}
