/*
 * Turns a message from the page into a "displayImageThumbnail" call on the hosting BaseWebView.
 * onEventAction drops null or empty text, handleEvent parses the rest as JSON and logs any parse
 * error, and dispatchJsMethod forwards the result. The method name is fixed, so any JSON content
 * reaches the same handler, and a message that fails to parse is still forwarded with a null
 * object.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc    :  收到webview显示消息，告知android端该去显示什么页面
 * </pre>
 */
public class DisplayImageInterface extends BaseJavaScriptInterface {

    private static final String TAG = "DisplayImageInterface";

    private static final String THUMBNAIL_METHOD = "displayImageThumbnail";


    @Override
    public void onEventAction(WebView webview, String paramString, String message) {
        super.onEventAction(webview, paramString, message);
        if (message != null && !message.equals("")) {
            handleEvent(webview, message);
        }
    }

    private void handleEvent(WebView webview, String message) {
        VLog.getLogger().i(TAG, "onEventAction(): message = {}", message);
        if (!TextUtils.isEmpty(message)) {
            JSONObject msgObj = null;
            try {
                msgObj = new JSONObject(message);
            } catch (JSONException e) {
                VLog.logThrowable(e);
            }

            dispatchJsMethod(webview, msgObj);
        }

    }


    private void dispatchJsMethod(WebView webView, JSONObject objValue) {
        // Only a BaseWebView can receive the call. For any other WebView, or for null, which fails
        // instanceof, the message is dropped without a log.
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).onJsMethodCalled(THUMBNAIL_METHOD, objValue);
        }
    }




}
