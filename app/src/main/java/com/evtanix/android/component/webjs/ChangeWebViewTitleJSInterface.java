/*
 * Sets the native title from a page's title and url fields. When the WebView's direct parent is a
 * SimpleBrowser, that container's title changes at once on the calling thread. Otherwise
 * changeTitle posts to the WebView's queue, updates the activity's TitleBar and, for a Browser,
 * records the url-to-title mapping. An empty or missing title leaves everything unchanged.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.istrategymodule.view.SimpleBrowser;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeWebViewTitleJSInterface extends PrinterJavaScriptInterface {
    private static final String TITLE = "title";
    private static final String URL = "url";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37543, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info("HXJSInterface", "protocol name: changeWebViewTitle");
        Log.info("HXJSInterface", "ChangeWebViewTitleJSInterface onEventAction message=" + message);
        // A null view or blank message returns after the protocol logs, so those two log lines
        // appear even for rejected calls.
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        Log.info("AM_SHARE", "ChangeWebViewTitleJSInterface onEventAction message=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String title = jsonObject.optString("title");
            // url is optional: optString gives "" when it is absent, and only the mapping uses it.
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(title)) {
                // Only the direct parent is checked, so a SimpleBrowser higher up the tree falls
                // through to the posted TitleBar path.
                if (webView.getParent() instanceof SimpleBrowser) {
                    ((SimpleBrowser) webView.getParent()).changeTitle(title);
                } else {
                    changeTitle(title, url, webView);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    private void changeTitle(final String newTitle, final String url, final WebView webView) {
        if (PatchProxy.proxy(new Object[]{newTitle, url, webView}, this, changeQuickRedirect, false, 37544, new Class[]{String.class, String.class, WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        webView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37545, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The TitleBar is looked up from the WebView's context at run time; if there is
                // none, neither the title nor the mapping is set.
                TitleBar titleBar = MiddlewareProxy.getTitleBar(webView.getContext());
                if (titleBar != null) {
                    titleBar.setTitle(newTitle);
                    titleBar.setTitle(newTitle);
                    WebView view = webView;
                    // The mapping lets the Browser show this title again for the url, but only for
                    // com.evtanix.android.component.Browser WebViews.
                    if (view instanceof Browser) {
                        ((Browser) view).setUrlTitleMapping(url, newTitle);
                    }
                }
            }
        });
    }
}
