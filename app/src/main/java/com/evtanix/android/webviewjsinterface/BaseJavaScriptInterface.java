/*
 * Default JavaScriptInterface: it never intercepts a call and ignores message, and it remembers
 * the WebView, callback id and method name of the latest onEventAction call. onActionCallBack
 * reads those fields and answers the page by running a script on window.WebViewJavascriptBridge,
 * so it only reaches a page after some onEventAction has run.
 */
package com.evtanix.android.webviewjsinterface;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * JavaScriptInterface 的基础实现：记住本次调用的页面、回调 id 和方法名，onActionCallBack 把结果回传给网页。
 */
public class BaseJavaScriptInterface implements JavaScriptInterface {
    /**
     * Weak, so this interface does not keep a closed page alive; once the page is collected, the
     * one-argument onActionCallBack sends nothing.
     */
    private WeakReference<WebView> webViewRef;
    /**
     * Overwritten by each call, so when calls overlap, a late answer uses the newest call's id and
     * name.
     */
    private String callbackId;
    private String methodName;

    @Override
    public boolean onInterceptEventAction(WebView webView, String callbackId) {
        return false;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        remember(webView, callbackId, null);
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String methodName, String message) {
        remember(webView, callbackId, methodName);
    }

    @Override
    public void onEventAction(WebView webView, String onlineId, String callbackId, String methodName, String message) {
        // onlineId is not kept.
        remember(webView, callbackId, methodName);
    }

    private void remember(WebView webView, String callbackId, String methodName) {
        this.webViewRef = new WeakReference<>(webView);
        this.callbackId = callbackId;
        this.methodName = methodName;
    }

    @Override
    public void onInterfaceRemoved() {
    }

    /**
     * Answers the page's last call with data.
     */
    public void onActionCallBack(Object data) {
        onActionCallBack(webViewRef != null ? webViewRef.get() : null, data, false);
    }

    /**
     * @param forceHandlerName send data as an event named after the called method instead of as
     *                         the answer to its callback id; calls without a callback id are
     *                         answered that way too
     */
    public void onActionCallBack(WebView webView, Object data, boolean forceHandlerName) {
        if (webView == null) {
            return;
        }
        // The event path sends data as text, and null becomes "".
        String value = data == null ? "" : data.toString();
        String script;
        // Example: callbackId null, methodName "getVolume" gives an event named "getVolume";
        // callbackId "cb_3" with the flag off gives a response to "cb_3".
        if (forceHandlerName || TextUtils.isEmpty(callbackId)) {
            if (TextUtils.isEmpty(methodName)) {
                return;
            }
            // JSONObject.quote turns both values into quoted, escaped JavaScript string literals.
            script = "window.WebViewJavascriptBridge._handleActionEventFromObjC(" + JSONObject.quote(methodName) + "," + JSONObject.quote(value) + ")";
        } else {
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                // The data object is put in as it is, so a JSONObject or number keeps its type
                // inside responseData, unlike on the event path.
                response.put("responseData", data == null ? "" : data);
            } catch (JSONException e) {
                return;
            }
            // The whole response goes in as one quoted JSON string for the page to parse.
            script = "window.WebViewJavascriptBridge._handleMessageFromObjC(" + JSONObject.quote(response.toString()) + ")";
        }
        // WebView calls such as evaluateJavascript must run on the WebView's UI thread.
        webView.evaluateJavascript(script, null);
    }
}
