/*
 * Handles page messages of type gotoMiddle or download by passing url, and for download also
 * title, to the container of the current page. No answer goes back to the page, and other types
 * are ignored.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.android.component.datareminder.DataReminderView;
import com.evtanix.android.component.datareminder.DataReminderViewJump;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReminderDownloadJSInterface extends BaseJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG = "DataReminderDownloadJSInterface";

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        String url = "";
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37585, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info(this.TAG, "DataReminderJSInterface-message:" + message);
        String title = "";
        String type = "";
        // getString throws on a missing key and the exception is only printed, so values not yet
        // read stay empty, and a missing type means no action.
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.getString("type");
            title = jsonObject.getString("title");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // gotoMiddle expects the current page's container to be a DataReminderView and loads url
        // there; with no UI manager or no current page nothing happens.
        if (type.equals("gotoMiddle")) {
            Log.info(this.TAG, "DataReminderJSInterface-type-" + type);
            AbstractUIManager manager = MiddlewareProxy.getUiManager();
            Page currentPage = manager != null ? manager.getCurrentPage() : null;
            if (currentPage != null) {
                ((DataReminderView) currentPage.getComponentContainer()).loadUrl(url);
            }
        }
        // download expects a DataReminderViewJump container and passes url and title to
        // downloadFile. The two checks are separate ifs, but a single type matches at most one of
        // them.
        if (type.equals("download")) {
            Log.info(this.TAG, "DataReminderJSInterface-type-" + type);
            AbstractUIManager manager = MiddlewareProxy.getUiManager();
            Page currentPage = manager != null ? manager.getCurrentPage() : null;
            if (currentPage != null) {
                ((DataReminderViewJump) currentPage.getComponentContainer()).downloadFile(url, title);
            }
        }
    }
}
