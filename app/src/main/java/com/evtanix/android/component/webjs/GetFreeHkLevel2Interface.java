/*
 * JavaScript-bridge handler with two onEventAction overloads, one taking a callback number and one
 * not. Each overload first lets a Robust patch take over; otherwise it runs the base
 * PrinterJavaScriptInterface handling and then calls startGetFreeHkLevel2 with the same WebView.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetFreeHkLevel2Interface extends PrinterJavaScriptInterface {
    /**
     * PatchProxy checks this field at the top of every method; when a patch redirect is installed
     * here, the patched code runs and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetFreeHkLevel2Interface() {
    }

    @Override // com.evtanix.android.component.webjs.PrinterJavaScriptInterface
    public void onEventAction(WebView view, String protocolStr, String callBackNo, String jsonData) {
        if (PatchProxy.proxy(new Object[]{view, protocolStr, callBackNo, jsonData}, this, changeQuickRedirect, false, 37645, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, protocolStr, callBackNo, jsonData);
        startGetFreeHkLevel2(view);
    }
    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37646, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        startGetFreeHkLevel2(view);
    }

    private void startGetFreeHkLevel2(final WebView view) {
    }
}
