/*
 * Receives follow-state data from a strategy page. The message is first offered to the Browser's
 * registered JS callback listeners. Only if none of them handles it is the message parsed for
 * isFollowed and ifindId, which are pushed into the nearest ancestor IStrategyViewDetailContainer.
 * The four-argument overload drops the handler name and reuses the same path.
 */
package com.evtanix.android.component.webjs;

import android.view.View;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.istrategymodule.component.personalHome.IStrategyViewDetailContainer;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthControlJSInterface extends PrinterJavaScriptInterface {
    private static final String TAG = "AuthControlJSInterface";

    public static ChangeQuickRedirect changeQuickRedirect;
    private WebView webview;

    @Override
    public void onEventAction(final WebView webView, String callbackId, String message) {
        boolean handled;
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37495, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        // Stored before validation, so even a rejected call records the last caller's view.
        this.webview = webView;
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        com.evtanix.util.Log.info(TAG, TAG + " onEventAction message=" + message);
        if (webView instanceof Browser) {
            Browser browser = (Browser) webView;
            browser.setJsProtocolStr("authControl");
            // A true result means a listener consumed the message, and the container is left
            // untouched. Plain WebViews always fall through to the container path.
            handled = browser.notifyAllJSCallBackListeners(message);
        } else {
            handled = false;
        }
        if (!handled) {
            String isFollowed = "";
            String ifindId = "";
            // On malformed JSON both values stay empty strings and are still passed to the
            // container.
            try {
                JSONObject jsonObject = new JSONObject(message);
                isFollowed = jsonObject.optString("isFollowed");
                ifindId = jsonObject.optString("ifindId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            IStrategyViewDetailContainer container = findIStrategyViewDetailContainer(webView);
            if (container != null) {
                container.setIsFollowed(isFollowed);
                container.setIfindId(ifindId);
            }
        }
    }

    /**
     * Walks up the view tree one parent at a time, recursing until a parent implements
     * IStrategyViewDetailContainer. It returns null once the parent is null or not a View, as at
     * the view root, so a detached WebView yields null.
     */
    private IStrategyViewDetailContainer findIStrategyViewDetailContainer(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37496, new Class[]{View.class}, IStrategyViewDetailContainer.class);
        if (result.isSupported) {
            return (IStrategyViewDetailContainer) result.result;
        }
        if (view == null || view.getParent() == null || !(view.getParent() instanceof View)) {
            return null;
        }
        View parent = (View) view.getParent();
        if (parent instanceof IStrategyViewDetailContainer) {
            return (IStrategyViewDetailContainer) parent;
        }
        return findIStrategyViewDetailContainer(parent);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37497, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        onEventAction(webView, callbackId, message);
    }
}
