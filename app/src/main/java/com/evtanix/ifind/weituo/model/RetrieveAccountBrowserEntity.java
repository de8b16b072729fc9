/*
 * Extends CommonBrowserEnity with an account id and the matching RetrieveAccountJavaScript and
 * RetrieveAccountWebViewClient instances, so the three travel together with the browser settings.
 */
package com.evtanix.ifind.weituo.model;

import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.ifind.weituo.component.RetrieveAccountJavaScript;
import com.evtanix.ifind.weituo.component.RetrieveAccountWebViewClient;

public class RetrieveAccountBrowserEntity extends CommonBrowserEnity {
    public String accountId;
    public RetrieveAccountJavaScript javaScript;
    public RetrieveAccountWebViewClient webViewClient;
}
