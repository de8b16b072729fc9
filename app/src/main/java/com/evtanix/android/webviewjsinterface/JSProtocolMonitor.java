package com.evtanix.android.webviewjsinterface;

import android.util.Log;
import android.webkit.WebView;

/**
 * Records each js protocol call (method and the page that made it) in the debug log.
 */
class JSProtocolMonitor {
    private static final String TAG = "JSProtocolMonitor";
    private static final JSProtocolMonitor INSTANCE = new JSProtocolMonitor();

    static JSProtocolMonitor getInstance() {
        return INSTANCE;
    }

    void register(WebViewJavaScriptBridgePlus.MessageStruct message, WebView webView) {
        if (message != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message.methodName + " from " + (webView != null ? webView.getUrl() : null));
        }
    }
}
