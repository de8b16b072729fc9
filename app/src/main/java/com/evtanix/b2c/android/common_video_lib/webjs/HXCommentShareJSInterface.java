/*
 * Forwards comment-area image-share messages from the page to the hosting BaseWebView under the
 * fixed name "commentShareByImage". The four-argument onEventAction passes only its last argument
 * on, and the two ids go only to the superclass. handleEvent parses the text as JSON and
 * dispatchJsMethod delivers it.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc    :  评论区图片分享
 * </pre>
 */
public class HXCommentShareJSInterface extends BaseJavaScriptInterface {
    
    private static final String TAG = "HXCommentShareJSInterface";
    @Override
    public void onEventAction(WebView webView, String saleChannelId, String userId, String message){
        super.onEventAction(webView,saleChannelId,userId,message);
        // There is no null check here because TextUtils.isEmpty in handleEvent treats null and ""
        // alike, so both are ignored.
        handleEvent(webView,message);
    }

    private void handleEvent(WebView webView, String message) {
        VLog.getLogger().i(TAG, "onEventAction(): message = {}", message);
        if (!TextUtils.isEmpty(message)) {
            JSONObject objValue = null;
            try {
                objValue = new JSONObject(message);
            } catch (JSONException e) {
                VLog.logThrowable(e);
            }

            // This is reached even when parsing failed, and in that case the handler receives a
            // null object.
            dispatchJsMethod(webView, "commentShareByImage",objValue);
        }
    }

    private void dispatchJsMethod(@NonNull WebView webView, String name, JSONObject objValue) {
        if(webView instanceof BaseWebView){
            ((BaseWebView) webView).onJsMethodCalled(name, objValue);
        }
    }

}
