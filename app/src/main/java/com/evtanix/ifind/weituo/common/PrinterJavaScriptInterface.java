/*
 * A JavaScript bridge for web views that hands each event and callback to BaseJavaScriptInterface
 * and then passes the event value to printJsMsg. printJsMsg acts only on an empty or null value:
 * it scans JavaScriptInterfaceFactory's shared registry for the entry whose value is this object's
 * runtime class name and stops at the first match. SonicJavaScriptInterface extends it and
 * inherits this routing.
 */
package com.evtanix.ifind.weituo.common;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.android.webviewjsinterface.JavaScriptInterfaceFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Deprecated
public class PrinterJavaScriptInterface extends BaseJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void printJsMsg(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 88544, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Non-empty messages skip the lookup altogether, so the registry is scanned only for empty
        // values.
        if (TextUtils.isEmpty(msg)) {
            // getClass() gives the runtime subclass, so a subclass instance is matched under its
            // own registration rather than this class's.
            String className = getClass().getName();
            for (Map.Entry<String, String> entry : JavaScriptInterfaceFactory.mJavaScriptInterfaces.entrySet()) {
                if (entry.getValue().equals(className)) {
                    String msgType = entry.getKey();
                    break;
                }
            }
        }
    }

    @Override
    public void onEventAction(final WebView webView, final String mcFunc, String value) {
        if (PatchProxy.proxy(new Object[]{webView, mcFunc, value}, this, changeQuickRedirect, false, 88542, new Class[]{WebView.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The base handling runs before printJsMsg, in both overloads.
        super.onEventAction(webView, mcFunc, value);
        printJsMsg(value);
    }

    @Override
    public void onEventAction(WebView webView, String mcFunc, final String action, String value) {
        if (PatchProxy.proxy(new Object[]{webView, mcFunc, action, value}, this, changeQuickRedirect, false, 88543, new Class[]{WebView.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(webView, mcFunc, action, value);
        printJsMsg(value);
    }

    @Override
    public void onActionCallBack(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 88545, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        super.onActionCallBack(data);
    }
}
