/*
 * Lets a data-browser web page control its native host. onEventAction reads type, title, indicator
 * and url from the JSON message and dispatches on type. hideBar and showBar post a UI-handler
 * message with what 1 and the type under the bundle key bar. shareData calls the current
 * FindDataBrowser's gotoOnMainThread with indicator and url, and refreshEdit calls its
 * refreshEditView with title. Unknown or empty types do nothing, and no branch replies to the
 * page.
 */
package com.evtanix.android.component.webjs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.evtanix.android.component.finddata.FindDataBrowser;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class FindDataJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37632, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        String type = "";
        String title = "";
        String indicator = "";
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws on a missing key, so reading stops at the first absent field and
            // the rest keep their empty defaults. For example, a message without title still
            // dispatches on type but passes an empty indicator and url.
            type = jsonObject.getString("type");
            title = jsonObject.getString("title");
            indicator = jsonObject.getString("indicator");
            url = jsonObject.getString("url");
            jsonObject.getString("tag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type.equals("hideBar")) {
            // With no UI handler registered, the request is dropped without any reply.
            if (MiddlewareProxy.getUiHandler() != null) {
                Handler handler = MiddlewareProxy.getUiHandler();
                Message obtain = Message.obtain();
                obtain.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("bar", type);
                obtain.setData(bundle);
                handler.sendMessage(obtain);
                return;
            }
            return;
        }
        if (type.equals("showBar")) {
            if (MiddlewareProxy.getUiHandler() != null) {
                Handler handler2 = MiddlewareProxy.getUiHandler();
                Message obtain2 = Message.obtain();
                obtain2.what = 1;
                Bundle bundle2 = new Bundle();
                bundle2.putString("bar", type);
                obtain2.setData(bundle2);
                handler2.sendMessage(obtain2);
                return;
            }
            return;
        }
        if (type.equals("shareData")) {
            AbstractUIManager uiManager = MiddlewareProxy.getUiManager();
            Page page = uiManager != null ? uiManager.getCurrentPage() : null;
            // The cast below requires the current page's component to be a FindDataBrowser; any
            // other component throws ClassCastException.
            if (page != null) {
                ((FindDataBrowser) page.getComponent()).gotoOnMainThread(indicator, url);
                return;
            }
            return;
        }
        if (type.equals("refreshEdit")) {
            AbstractUIManager uiManager2 = MiddlewareProxy.getUiManager();
            Page page2 = uiManager2 != null ? uiManager2.getCurrentPage() : null;
            if (page2 != null) {
                ((FindDataBrowser) page2.getComponent()).refreshEditView(title);
            }
        }
    }
}
