/*
 * Bridges the page's reply, comment and discussion boxes with native code. Incoming messages
 * shaped as {"method": ..., "params": {...}} are parsed into a ModelFromWeb, with the method in
 * its url field and every param as a string. The model is handed to the WebDataBackListener that
 * NotifyWebHandleEvent finds with depth 3 from the WebView. The static mInterface remembers the
 * instance that last received an event or callback, so the static sendContentToWeb and
 * sendReplyToWeb can push results back through onActionCallBack. Until some instance has
 * registered, or after it is removed, those sends are dropped.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.interfacemoudle.proxy.callback.browser.WebDataBackListener;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调回回复框的协议接口
 */

public class InputBoxInterface extends PrinterJavaScriptInterface {

    /**
     * Top-level keys of both incoming and outgoing messages: the action name and its parameter
     * object.
     */
    private static final String KEY_METHOD = "method";
    private static final String KEY_PARAMS = "params";
    /**
     * 数据key，调起评论框/回复框的名称
     */
    public static final String DATA_KEY_NAME = "replyname";

    /**
     * 数据key，调起评论框/回复框的动作
     */
    public static final String DATA_KEY_ACTION = "action";

    /**
     * 调起评论框的动作，调用方法
     */
    public static final String METHOD_SHOW_REPLY_BOX = "replyBox";

    /**
     * 调起讨论框的动作，调用方法
     */
    public static final String METHOD_SHOW_DISCUSS_BOX = "discussBox";

    /**
     * 调起讨论框的动作，回调方法
     */
    public static final String METHOD_SEND_CONTENT = "discussBox";

    /**
     * web 调删除草稿的动作 回调方法
     */
    public static final String METHOD_DELETE_DRAFT = "deleteDraft";

    /**
     * web 调分享收藏面板的动作 回调方法
     */
    public static final String METHOD_SHARE = "shareBox";

    /**
     * 数据key，状态
     */
    public static final String DATA_KEY_STATUS = "status";
    /**
     * 状态-成功
     */
    public static final String DATA_VALUE_STATUS_SEND = "1";
    /**
     * Integer form of DATA_VALUE_STATUS_SEND.
     */
    public static final int STATUS_SEND = 1;
    /**
     * 状态-取消
     */
    public static final String DATA_VALUE_STATUS_CANCEL = "0";

    public static final String DATA_KEY_CONTENT = "content";

    /**
     *  缓存回复框的实例，便于回调操作
     */
    private static InputBoxInterface mInterface;

    public static ChangeQuickRedirect changeQuickRedirect;


    private WebDataBackListener.ModelFromWeb parseData(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 37825, new Class[]{String.class}, WebDataBackListener.ModelFromWeb.class);
        if (patchProxyResult.isSupported) {
            return (WebDataBackListener.ModelFromWeb) patchProxyResult.result;
        }
        // Returns null for null, empty or invalid JSON; a missing or non-object params yields an
        // empty map rather than null.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                WebDataBackListener.ModelFromWeb modelFromWeb = new WebDataBackListener.ModelFromWeb();
                modelFromWeb.url = jsonObject.optString(KEY_METHOD);
                modelFromWeb.params = parseParams(jsonObject.optJSONObject(KEY_PARAMS));
                return modelFromWeb;
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return null;
    }

    private HashMap<String, String> parseParams(JSONObject params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 37826, new Class[]{JSONObject.class}, HashMap.class);
        if (patchProxyResult.isSupported) {
            return (HashMap) patchProxyResult.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Every value is stored through optString, so {"count":5} becomes "count" to "5"; a null
        // params object gives an empty map.
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hashMap.put(key, params.optString(key));
            }
        }
        return hashMap;
    }


    /**
     * Builds {"method": method, "params": {"status": status, "content": content}}, where putOpt
     * leaves out null values. For example, ("replyBox", "1", "hi") gives
     * {"method":"replyBox","params":{"status":"1","content":"hi"}}.
     */
    private static JSONObject buildData(String method,
                                        String status, String content) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{method, status, content}, null, changeQuickRedirect, true, 37829, new Class[]{String.class, String.class, String.class}, JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject object = new JSONObject();
        try {
            object.putOpt(KEY_METHOD, method);
            JSONObject params = new JSONObject();
            params.putOpt(DATA_KEY_STATUS, status);
            params.putOpt(DATA_KEY_CONTENT, content);
            object.putOpt(KEY_PARAMS, params);
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return object;
    }

    /**
     * 回复或者评论后，通知web更新动作
     *
     * @param url
     * @param status  调起的回复框抽屉是否状态是否为 {@value InputBoxInterface#DATA_VALUE_STATUS_CANCEL}
     * @param content
     */
    public static void sendContentToWeb(String url, String status, String content) {
        if (PatchProxy.proxy(new Object[]{url, status, content}, null, changeQuickRedirect, true, 37827, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The url argument becomes the method name of the message; if any of the three arguments
        // is null or empty, the call does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Nothing is sent while no instance has registered itself.
        if (null != mInterface) {
            JSONObject data = buildData(url, status, content);
            mInterface.onActionCallBack(data);
        }
    }

    /**
     * 回复或者评论后，通知web更新动作
     */
    public static void sendReplyToWeb(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 37828, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The object is forwarded as is, so the caller must build the method and params shape
        // itself.
        if (jsonObject != null && mInterface != null) {
            mInterface.onActionCallBack(jsonObject);
        }
    }

    @Override
    public void onActionCallBack(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 37823, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActionCallBack(obj);
        // Any callback through this instance, including the static sends, makes it the target of
        // later static sends.
        mInterface = this;
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String content) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, handlerName, content}, this, changeQuickRedirect, false, 37821, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, handlerName, content);
        // Registered before the null checks, so even a null message makes this instance the target
        // of later sends.
        mInterface = this;
        if (null != webView && null != content) {
            WebDataBackListener.ModelFromWeb data = parseData(content);
            if (null != data) {
                // When no listener is found within depth 3, the parsed data is discarded.
                WebDataBackListener backListener = NotifyWebHandleEvent.pickWebDataBackListener(webView, 3);
                if (null != backListener) {
                    backListener.callback(data);
                }
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Clears the static target only when this instance is the one registered last.
        if (mInterface == this) {
            mInterface = null;
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37822, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        mInterface = this;
        // Forwards with an empty handler name, so both the three- and four-argument superclass
        // handlers run for this one message.
        onEventAction(webView, callbackId, "", message);
    }
}
