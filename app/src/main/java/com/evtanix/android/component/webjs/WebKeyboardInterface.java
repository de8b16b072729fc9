/*
 * Connects a page's custom-keyboard requests to a native keyboard and sends user input back to the
 * page. A show or hide message is passed to an OnWebKeyboardHandler, found once from the WebView
 * or its nearest ancestors and then kept for later events. Before each message is handled, this
 * object registers itself with that handler as the callback. Key presses and the shown keyboard's
 * height come back through onKey and onKeyboardShow. Both are sent to the page through
 * onActionCallBack as JSON with an action and a result.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.webjs.listener.OnWebKeyboardHandler;
import com.evtanix.android.component.webjs.listener.WebKeyboardCallback;
import com.evtanix.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述：
 * 用于支持自定义键盘，由交互页面通过message传来键盘需求，client端拦截处理并调用本地键盘，用户操作回调给js页面
 */
public class WebKeyboardInterface extends PrinterJavaScriptInterface implements WebKeyboardCallback {

    private static final String ACTION_SHOW = "show";
    private static final String ACTION_HIDE = "hide";
    private static final String ACTION_INPUT = "input";
    private static final String TYPE_NUMBER = "1";
    private static final String VALUE_SURE = "sure";
    private static final String VALUE_DEL = "del";
    private static final String VALUE_CLOSE = "close";
    private static final String IME_SURE_STRING = "确定";
    /**
     * Limits how many ancestors of the WebView pickOnWebKeyboardHandler checks.
     */
    private static final int MAX_TOP_LEVEL = 3;
    private OnWebKeyboardHandler onWebKeyboardHandler;

    /**
     * Only show with params.type "1" opens the keyboard, and hide closes it; other actions or
     * types are ignored, and a message that is not JSON is only logged.
     */
    private void handlerKeyboardAction(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String action = json.optString("action");
            String type = "";
            JSONObject params = json.optJSONObject("params");
            if (params != null) {
                type = params.optString("type");
            }
            if (ACTION_SHOW.equals(action)) {
                if (TYPE_NUMBER.equals(type)) {
                    onWebKeyboardHandler.showKeyboard(11, IME_SURE_STRING);
                }
            } else if (ACTION_HIDE.equals(action)) {
                onWebKeyboardHandler.hideKeyboard();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String message) {
        super.onEventAction(webView, callbackId, handlerName, message);
        preHandlerEventAction(webView, message);
    }

    private void preHandlerEventAction(WebView webView, String message) {
        // The handler is looked up only once and then kept, even if later events come from another
        // WebView; if none is found, messages are dropped.
        if (onWebKeyboardHandler == null) {
            onWebKeyboardHandler = pickOnWebKeyboardHandler(webView, MAX_TOP_LEVEL);
        }
        if (onWebKeyboardHandler != null) {
            onWebKeyboardHandler.registerWebKeyboardCallback(this);
            handlerKeyboardAction(message);
        }
    }

    /**
     * 键盘输入结果回调
     *
     * @param value
     */
    private void onInputCallBack(String value) {
        // Empty values are not sent to the page.
        if(TextUtils.isEmpty(value)){
            return ;
        }
        try {
            JSONObject backJson = new JSONObject();
            JSONObject result = new JSONObject();
            result.put("value", value);
            backJson.put("action", ACTION_INPUT);
            backJson.put("result", result);
            onActionCallBack(backJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onKey(int keyCode) {
        // -101, -3 and -5 send sure, close and del; any other code is sent as the character with
        // that value, so keyCode 55 sends "7".
        switch (keyCode) {
            // confirm key
            case -101:
                onInputCallBack(VALUE_SURE);
                break;
            // cancel key
            case -3:
                onInputCallBack(VALUE_CLOSE);
                break;
            // delete key
            case -5:
                onInputCallBack(VALUE_DEL);
                break;
            default:
                onInputCallBack(Character.toString((char) keyCode));
        }
    }

    /**
     * 浮层显示状态回调，只返回show结果
     *
     * @param heightPx
     */
    @Override
    public void onKeyboardShow(int heightPx) {
        try {
            JSONObject backJson = new JSONObject();
            JSONObject result = new JSONObject();
            result.put("height", heightPx);
            // safe is always sent as false.
            result.put("safe", false);
            backJson.put("action", ACTION_SHOW);
            backJson.put("result", result);
            onActionCallBack(backJson);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Checks subView itself first, then up to maxTopLevel parents; with 3 it stops at the
     * great-grandparent. A null view, or a maxTopLevel of zero or less, returns null without
     * checking anything.
     */
    public static OnWebKeyboardHandler pickOnWebKeyboardHandler(View subView, int maxTopLevel) {

        if(subView == null || maxTopLevel <= 0){
            return null;
        }

        if(subView instanceof OnWebKeyboardHandler){
            return (OnWebKeyboardHandler) subView;
        }

        ViewParent parentView = subView.getParent();
        for (int i = 0; i < maxTopLevel; i++) {
            if(parentView instanceof OnWebKeyboardHandler){
                return (OnWebKeyboardHandler) parentView;
            }else{
                // The top of the view tree was reached before any handler was found.
                if(parentView == null){
                    return null;
                }else{
                    parentView = parentView.getParent();
                }
            }
        }

        return null;
    }
}
