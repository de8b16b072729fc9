/*
 * Forwards a web page's share-info payload to the hosting Browser. After the base handling and a
 * log line, it tags the Browser with protocol "getShareInfo" and passes the raw JSON string
 * unchanged to all registered JS callback listeners. A WebView that is not a Browser gets nothing
 * beyond the base handling.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetShareInfoInBusinessPosInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetShareInfoInBusinessPosInterface() {
    }

    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37674, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        Log.info("report", "onEventAction message=" + jsonObject);
        if (view instanceof Browser) {
            Browser browser = (Browser) view;
            browser.setJsProtocolStr("getShareInfo");
            browser.notifyAllJSCallBackListeners(jsonObject);
        }
    }
}
