/*
 * Bridges media-page actions such as payment, the gift board and closing dialogs between the page
 * and the app. Messages from any onEventAction overload are parsed in handleEvent and dispatched
 * by their "method" field to the hosting BaseWebView. A dispatch records this object as the static
 * instance, which notifyPaySuccess later uses to push a result back to the page.
 * onInterfaceRemoved clears that reference when it still points here.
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
 * js 接口
 */
public class MediaJsInterface extends BaseJavaScriptInterface {

    // 支付成功
    public static final String PAY_SUCCESS = "paySuccess";
    // 支付成功 webview 服务端交互
    public static final String PAY_SUCCESS_SERVER = "paySuccessServer";
    // 呼起礼物面板
    public static final String CALL_GIF_BOARD = "callGifBoard";
    // 初始化
    public static final String INIT = "init";
    // 关闭弹窗
    public static final String CLOSE_WEB_DIALOG = "closeWebDialog";
    // 展示个人信息
    public static final String SHOW_USER_INFO = "showUserInfo";


    public static final String KEY_METHOD = "method";
    public static final String KEY_PAY_URL = "pay_url";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_PARAMS = "params";

    /**
     * This is set only in dispatchJsMethod, so it stays null until a message with a non-empty
     * method arrives. Until then notifyPaySuccess only logs a warning and returns.
     */
    private static MediaJsInterface instance;

    private static final String TAG = "MediaJsInterface";

    /**
     * 通知网页支付成功
     *
     * @param resultObj 支付地址
     */
    public static void notifyPaySuccess(@NonNull String resultObj) {
        VLog.getLogger().d(TAG, "notifyPaySuccess");
        BaseJavaScriptInterface interfaces = instance;
        if (interfaces == null) {
            VLog.getLogger().w(TAG, "notifyPlayProgress(): interface is null.");
            return;
        }

        // The payload has the shape {"method":"paySuccess","params":{"pay_url":resultObj}}. For
        // example, a url "u" produces {"method":"paySuccess","params":{"pay_url":"u"}}.
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_METHOD, PAY_SUCCESS);
            JSONObject params = new JSONObject();
            params.put(KEY_PAY_URL, resultObj);
            object.put(KEY_PARAMS, params);
        } catch (JSONException e) {
            VLog.logThrowable(e);
        }
        interfaces.onActionCallBack(object);
    }

    @Override
    public void onEventAction(WebView webView, String paramString,
                              String paramString2, String paramString3, String paramString4) {
        super.onEventAction(webView, paramString, paramString2, paramString3, paramString4);

        // In every overload the last argument carries the JSON message, and the others go only to
        // the superclass.
        handleEvent(webView, paramString4);
    }

    @Override
    public void onEventAction(WebView webView, String paramString,
                              String paramString2, String paramString3) {
        super.onEventAction(webView, paramString, paramString2, paramString3);

        handleEvent(webView, paramString3);
    }

    @Override
    public void onEventAction(WebView webView, String paramString,
                              String paramString2) {
        super.onEventAction(webView, paramString, paramString2);

        handleEvent(webView, paramString2);
    }



    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        VLog.getLogger().i(TAG, "onInterfaceRemoved()");

        // The identity check leaves in place a newer instance that has since handled an event.
        if (instance == this) {
            instance = null;
        }
    }

    private void handleEvent(final WebView webView, String message) {
        VLog.getLogger().i(TAG, "onEventAction(): message = {}", message);

        if (!TextUtils.isEmpty(message)) {
            JSONObject msgObj = null;
            try {
                msgObj = new JSONObject(message);
            } catch (JSONException e) {
                VLog.logThrowable(e);
            }

            String method = "";
            if (msgObj != null) {
                method = msgObj.optString(KEY_METHOD);
            }
            // For example, '{"method":"closeWebDialog"}' dispatches "closeWebDialog". Text that
            // fails to parse or lacks "method" is logged and dropped.
            if (!TextUtils.isEmpty(method)) {
                dispatchJsMethod(webView, method, msgObj);
            } else {
                VLog.getLogger().w(TAG, "onEventAction(): method name empty !!!");
            }
        }
    }

    private void dispatchJsMethod(@NonNull WebView webView, String name, JSONObject objValue) {
        // This is recorded before the instanceof check, so this object becomes the callback target
        // even if the WebView is not a BaseWebView.
        instance = this;
        if (webView instanceof BaseWebView) {
            ((BaseWebView) webView).onJsMethodCalled(name, objValue);
        }
    }

}
