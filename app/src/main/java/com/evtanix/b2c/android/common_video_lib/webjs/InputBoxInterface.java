/*
 * Routes input-box messages from the page to the hosting BaseWebView by the name in their "method"
 * field. It keeps the most recently active instance in a static field so native code can answer
 * through sendReplyToWeb. Both onEventAction overloads funnel into handleEvent. The static
 * reference is refreshed on every event and every callback, and it is cleared only when that same
 * instance is removed.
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
 * js接口
 */
public class InputBoxInterface extends BaseJavaScriptInterface {

    private static final String TAG = "InputBoxInterface";
    /**
     * 输入框事件
     */
    public static final String REPLY_BOX = "replyBox";
    /**
     * 删除草稿事件
     */
    public static final String DELETE_DRAFT = "deleteDraft";

    /**
     * Shared across all pages, this holds whichever instance last handled an event or sent a
     * callback, so replies go to the most recent one.
     */
    private static InputBoxInterface instance;

    @Override
    public void onEventAction(WebView webView, String type1, String type2, String message) {
        super.onEventAction(webView, type1, type2, message);
        handleEvent(webView, message);
    }

    @Override
    public void onEventAction(WebView webView, String type, String message) {
        super.onEventAction(webView, type, message);
        handleEvent(webView, message);
    }


    private void handleEvent(WebView webView, String message) {
        // This is set before the empty check, so even an empty message makes this object the reply
        // target.
        instance = this;
        VLog.getLogger().i(TAG, "onEventAction(): message = {}", message);
        if (!TextUtils.isEmpty(message)) {
            JSONObject objValue = null;
            try {
                objValue = new JSONObject(message);
            } catch (JSONException e) {
                VLog.logThrowable(e);
            }

            String method = "";
            if (objValue != null) {
                method = objValue.optString("method");
            }
            // For example, '{"method":"replyBox"}' is dispatched as "replyBox". Unparsable text or
            // a missing "method" leaves method empty and only logs a warning.
            if (!TextUtils.isEmpty(method)) {
                dispatchJsMethod(webView, method, objValue);
            } else {
                VLog.getLogger().w(TAG, "onEventAction(): method name empty !!!");
            }
        }
    }

    private void dispatchJsMethod(@NonNull WebView webView, String name, JSONObject objValue) {
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).onJsMethodCalled(name, objValue);
        }
    }


    /**
     * Does nothing when obj is null or when no instance has yet handled an event.
     */
    public static void sendReplyToWeb(JSONObject obj) {
        if (null != obj && null != instance) {
            instance.onActionCallBack(obj);
        }
    }

    @Override
    public void onActionCallBack(Object resultObj) {
        super.onActionCallBack(resultObj);
        instance = this;
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // The identity check keeps a newer instance registered if an older one is removed later.
        if (instance == this) {
            instance = null;
        }
    }


}
