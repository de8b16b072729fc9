/*
 * Lets a page open a new frame from the data reminder view. When the web view is a Browser, its JS
 * callback listeners see the message first, and only unhandled messages are parsed here. A
 * gotoMiddle message becomes an EQGotoFrameAction that carries a NewsParamsStruct of type, title
 * and url and is passed to the current page's DataReminderView.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.datareminder.DataReminderView;
import com.evtanix.android.component.datareminder.NewsParamsStruct;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReminderJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG = "DataReminderJSInterface";

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37586, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info(this.TAG, "DataReminderJSInterface-message:" + message);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            // The protocol string is set before the listeners are notified, and parsing stops when
            // notifyAllJSCallBackListeners returns true.
            browser.setJsProtocolStr("ifindCommand");
            if (browser.notifyAllJSCallBackListeners(message)) {
                return;
            }
        }
        NewsParamsStruct newsParamsStruct = null;
        String type = "";
        // If title or url is missing, getString throws after type may already have been read, so a
        // gotoMiddle message can go on with a null NewsParamsStruct.
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.getString("type");
            newsParamsStruct = new NewsParamsStruct(type, jsonObject.getString("title"), jsonObject.getString("url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type.equals("gotoMiddle")) {
            Log.info(this.TAG, "DataReminderJSInterface-type-" + type);
            // The action and its EQParam wrapping the struct are built before the page check, so
            // they are discarded when there is no UI manager or no current page.
            EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 2915);
            eqGotoFrameAction.setParam(new EQParam(48, newsParamsStruct));
            AbstractUIManager manager = MiddlewareProxy.getUiManager();
            Page currentPage = manager != null ? manager.getCurrentPage() : null;
            if (currentPage != null) {
                ((DataReminderView) currentPage.getComponentContainer()).loadNewPage(eqGotoFrameAction);
            }
        }
    }
}
