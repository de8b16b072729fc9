/*
 * Lets a page open an introduction screen. onEventAction reads the text field from the JSON
 * message. It then posts a task that builds a goto-frame action carrying that text and runs it
 * against the activity behind the WebView. Nothing is sent back to the page.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GotoIntroductionJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void goIntroducePage(WebView webView, String text) {
        if (PatchProxy.proxy(new Object[]{webView, text}, this, changeQuickRedirect, false, 37698, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text travels to frame 6036 as the value of an EQParam of type 169.
        EQParam param = new EQParam(169, text);
        EQAction action = new EQGotoFrameAction(1, 6036);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(webView.getContext()), action);
    }

    @Override
    public void onEventAction(final WebView webView, String callbackId, String message) {
        String optString;
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37697, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.info("report", "onEventAction message=" + message);
        // Only Browser instances are handled; for any other WebView the request is logged and
        // dropped.
        if (webView instanceof Browser) {
            ((Browser) webView).setJsProtocolStr("gotoIntroduction");
            // An empty, null or unparseable message, or one without a text field, gives an empty
            // text, and the page is still opened.
            if (TextUtils.isEmpty(message)) {
                optString = "";
            } else {
                try {
                    optString = new JSONObject(message).optString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                    optString = "";
                }
            }
            final String text = optString;
            // The frame switch runs later through GlobalHandler instead of inside the JavaScript
            // call; text is copied to a final local so the Runnable can capture it.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37699, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    GotoIntroductionJSInterface.this.goIntroducePage(webView, text);
                }
            });
        }
    }
}
