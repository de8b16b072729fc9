/*
 * Asks the hosting BaseWebView to start login whenever the page sends an event through any of the
 * three onEventAction overloads. The message and type arguments go only to the superclass. The
 * dispatch always uses the name "login" with a new empty JSONObject.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.BaseWebView;

import org.json.JSONObject;

/**
 * <pre>
 *     desc    :  用户登录事件
 * </pre>
 */
public class LoginInterface extends BaseJavaScriptInterface {

    private static final String TAG = "TAG";

    @Override
    public void onEventAction(WebView webView, String type, String message) {
        super.onEventAction(webView, type, message);
        dispatchLogin(webView);
    }

    @Override
    public void onEventAction(WebView webView, String type1, String type2, String message) {
        super.onEventAction(webView, type1, type2, message);
        dispatchLogin(webView);
    }

    @Override
    public void onEventAction(WebView webView, String type1, String type2,
                              String type3, String message) {
        super.onEventAction(webView, type1, type2, type3, message);
        dispatchLogin(webView);
    }

    /**
     * A null webView fails the instanceof test, so it is ignored like any WebView that is not a
     * BaseWebView.
     */
    private void dispatchLogin(WebView webView) {
        VLog.getLogger().i(TAG, "onEventAction()");

        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).onJsMethodCalled("login",new JSONObject());
        }
    }
}
