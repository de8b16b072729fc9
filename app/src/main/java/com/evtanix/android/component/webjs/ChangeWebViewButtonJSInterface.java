/*
 * Lets a page drive the native title-bar button and receive its clicks. A message carrying
 * buttonID or maiDianUrl is forwarded to the first WebTitleButtonUpdateListener found within three
 * ancestors of the WebView. Each event also stores this instance in a static field. Later,
 * notifyWebClickEvent sends {"clickButton": id} back through that instance's callback. Removal
 * clears the field only if it still points here.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.webjs.listener.WebTitleButtonUpdateListener;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeWebViewButtonJSInterface extends PrinterJavaScriptInterface {
    private static final String KEY_BUTTON_ID = "buttonID";
    private static final String KEY_CLICK_BUTTON = "clickButton";
    private static final String KEY_MAIDIAN_URL = "maiDianUrl";
    private static final int MAX_TOP_LEVEL = 3;
    private static final String TAG = "ChangeWebViewButtonJSInterface";
    static final String VALUE_BUTTON_GQZY_SHARE = "native_share";
    public static final String VALUE_BUTTON_ID_DEFAULT = "0";
    public static final String VALUE_BUTTON_ID_HTTL = "2";
    public static final String VALUE_BUTTON_ID_XJB = "1";
    public static final String VALUE_BUTTON_XJB_INSTRUCTION = "xjb_instruction";
    public static final String VALUE_BUTTON_XJB_RECORD = "xjb_record";

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the instance that most recently received an event, across all pages. It is the only
     * target for notifyWebClickEvent, and it is null until an event arrives or after that instance
     * is removed.
     */
    private static ChangeWebViewButtonJSInterface mInterface;

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Dropping the static reference stops clicks from going to a removed page and avoids
        // keeping it alive; another page's instance stays the target.
        if (mInterface == this) {
            mInterface = null;
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, message}, this, changeQuickRedirect, false, 37535, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, message);
        // Both super overloads run on this path, since the three-argument method also calls its
        // super before handling the message.
        onEventAction(webView, callbackId, message);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37533, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        // Set before validation, so even a blank message makes this page the click target.
        mInterface = this;
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        com.evtanix.util.Log.info(TAG, "ChangeWebViewTitleJSInterface onEventAction message=" + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String buttonId = jsonObject.optString(KEY_BUTTON_ID);
            String statUrl = jsonObject.optString(KEY_MAIDIAN_URL);
            // Example: if the listener is the third parent (WebView, then container, then title
            // layout), it is found; if it sits at the fourth parent, the result is null.
            WebTitleButtonUpdateListener listener = pickWebTitleButtonUpdateListener(webView, 3);
            if (listener != null) {
                // The two fields are independent, so a message may update the button, send the
                // stat URL, both, or neither.
                if (!TextUtils.isEmpty(buttonId)) {
                    listener.updateTitleButton(buttonId);
                }
                if (!TextUtils.isEmpty(statUrl)) {
                    listener.sendWebStat(statUrl);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    public static void notifyWebClickEvent(String buttonId) {
        JSONObject returnMessage;
        // Returns quietly when no instance is registered or the id is empty, so clicks before any
        // page event are dropped.
        if (PatchProxy.proxy(new Object[]{buttonId}, null, changeQuickRedirect, true, 37536, new Class[]{String.class}, Void.TYPE).isSupported || mInterface == null || (returnMessage = buildReturnMessage(buttonId)) == null) {
            return;
        }
        mInterface.onActionCallBack(returnMessage);
    }

    private static JSONObject buildReturnMessage(String buttonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buttonId}, null, changeQuickRedirect, true, 37537, new Class[]{String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        if (TextUtils.isEmpty(buttonId)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CLICK_BUTTON, buttonId);
            return jsonObject;
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        }
    }

    private WebTitleButtonUpdateListener pickWebTitleButtonUpdateListener(View subView, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{subView, new Integer(level)}, this, changeQuickRedirect, false, 37538, new Class[]{View.class, Integer.TYPE}, WebTitleButtonUpdateListener.class);
        if (result.isSupported) {
            return (WebTitleButtonUpdateListener) result.result;
        }
        // A null view or a non-positive level returns null without walking. The loop checks the
        // view's parent, then each further ancestor, and stops early at the top of the tree.
        if (subView == null || level <= 0) {
            return null;
        }
        ViewParent parent = subView.getParent();
        for (int i = 0; i < level; i++) {
            if (parent instanceof WebTitleButtonUpdateListener) {
                return (WebTitleButtonUpdateListener) parent;
            }
            if (parent == null) {
                return null;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
