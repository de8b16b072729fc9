/*
 * Handles a publish request from a page. The message is read as JSON with type, title and url.
 * When type is gotoMiddle and url has an http or https scheme, that url is loaded into the
 * component container of the current page. Any other type, or a missing UI manager or current
 * page, does nothing.
 */
package com.evtanix.android.component.webjs;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.datareminder.DataReminderView;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.AbstractUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 观点发布
 *
 */
public class OpinionJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    String TAG ="OpinionJSInterface";

    @Override
    public void onEventAction(WebView webview, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webview, callbackId, message}, this, changeQuickRedirect, false, 37943, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webview, callbackId, message);
        Log.info("dev","OpinionJSInterface-message:"+message);
        // The empty defaults survive a parse failure. getString throws on a missing key, so a
        // missing type skips the branch. A missing title or url also leaves url empty, because url
        // is read after title.
        String type = "";
        String url="";
        try {
            JSONObject jsonObject = new JSONObject(message);
            type = jsonObject.getString("type");
            jsonObject.getString("title");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(type.equals("gotoMiddle")){
            Log.info(TAG,"DataReminderJSInterface-type-"+type);
            AbstractUIManager abstractUIManager = MiddlewareProxy.getUiManager();
            Page currPage = null;
            if (abstractUIManager != null) {
                currPage = MiddlewareProxy.getUiManager().getCurrentPage();
            }
            // Only http and https urls are loaded. Anything else, including the empty url left by
            // a parse failure, is ignored.
            if (currPage != null && isWebUrl(url)){
                DataReminderView dataReminderView = (DataReminderView) currPage.getComponentContainer();
                dataReminderView.loadUrl(url);
            }

        }
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
