/*
 * Connects a WebView's JavaScript to native handlers. An object named "android" receives JSON from
 * the page, and each message in a queue is parsed into a MessageStruct, resolved to a
 * JavaScriptInterface and dispatched to one of its onEventAction overloads. Handlers are cached in
 * three maps: by onlineId, by callbackId or method name, and plugins supplied by the host. Page
 * lifecycle callbacks inject the bridge script from assets once per page load and send
 * onShow/onHide to the page, dropping a repeat of the last action sent. onWebViewPageStarted must
 * run at each new page so the next progress or finish callback injects again.
 */
package com.evtanix.android.webviewjsinterface;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods first call PatchProxy.proxy; when the result reports isSupported, the method skips
 * its own body and returns early, or returns the proxy's result.
 */
public class WebViewJavaScriptBridgePlus extends JavaScriptInterfaceFactory {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in the outer class; the anonymous
     * interface object has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One entry of a parsed message queue. Whether onlineId is null decides which cache holds the
     * handler and which onEventAction overload is called.
     */
    public static class MessageStruct {
        public String methodName;
        public String messageData;
        public String callbackID;
        public String onlineId;
    }

    private static final String TAG = "WebJavaScriptBridgePlus";

    public static final String ACTION_ON_HIDE = "onHide";
    public static final String ACTION_ON_SHOW = "onShow";
    /**
     * Progress strictly above this value starts injection, so 10 does not inject and 11 does,
     * usually before the page has finished loading.
     */
    public static final int LOAD_PAGE_PROGRESS_LIMIT = 10;

    public static final String JS_FILE_NAME = "WebViewJavascriptBridge.js";
    /**
     * Static, so the asset is read once and shared by all bridge instances; it is read again only
     * while it is still empty.
     */
    private static String mJavaScript;

    /**
     * Handlers for messages without onlineId, keyed by callbackId, or by method name when
     * callbackId is empty; emptied on each injection and on page removal.
     */
    private Map<String, JavaScriptInterface> mJSInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();
    /**
     * Handlers for messages that carry an onlineId, keyed by that id; the page can clear entries
     * through onClearOnlineCache.
     */
    private Map<String, JavaScriptInterface> mOnlineInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();
    /**
     * Host-supplied handlers keyed by handler name, used only as a fallback when no built-in class
     * resolves; page lifecycle never clears this map.
     */
    private Map<String, JavaScriptInterface> mPluginInterfaceMappingCache = new ConcurrentHashMap<String, JavaScriptInterface>();

    private WebView mWebView = null;
    /**
     * Guards injection so it happens once per page load; mIsOnShow tracks host visibility and
     * mNowAction holds the last action sent to the page.
     */
    private boolean mHasRegisterJavaScriptBridge = false;
    private boolean mIsOnShow = false;
    private String mNowAction = null;

    public WebViewJavaScriptBridgePlus(WebView webView) {
        this.mWebView = webView;
        // Registering in the constructor puts the "android" object in place before any page loads.
        addJavascriptInterface();
    }

    private void addJavascriptInterface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45862, new Class[0], Void.TYPE).isSupported || mWebView == null)
            return;
        // Only these two annotated methods are callable from JavaScript; each forwards to the
        // outer method of the same name, which does the work.
        mWebView.addJavascriptInterface(new Object() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @JavascriptInterface
            public void onActionEvent(String param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 45878, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                WebViewJavaScriptBridgePlus.this.onActionEvent(param);
            }

            @JavascriptInterface
            public void onClearOnlineCache(String param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 45879, new Class[]{String.class}, Void.TYPE).isSupported)
                    return;
                WebViewJavaScriptBridgePlus.this.onClearOnlineCache(param);
            }
        }, "android");
    }

    private void clearInterfaces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45855, new Class[0], Void.TYPE).isSupported)
            return;
        // Each handler gets onInterfaceRemoved before the map is emptied, while it is still
        // reachable through the map.
        if (mJSInterfaceMappingCache != null && !mJSInterfaceMappingCache.isEmpty()) {
            for (String key : mJSInterfaceMappingCache.keySet()) {
                JavaScriptInterface jsInterface = mJSInterfaceMappingCache.get(key);
                if (jsInterface != null) {
                    jsInterface.onInterfaceRemoved();
                }
            }
            mJSInterfaceMappingCache.clear();
        }
    }

    /**
     * Lookup order: the caches via getJsInterface, then a new instance of the class named in
     * JavaScriptInterfaceFactory.mJavaScriptInterfaces, then the plugin map. A handler found in
     * the second or third step is cached under the message's key, so later messages with the same
     * key reuse it.
     */
    private JavaScriptInterface getJavaScriptInterface(MessageStruct bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 45858, new Class[]{MessageStruct.class}, JavaScriptInterface.class);
        if (proxyResult.isSupported)  return (JavaScriptInterface) proxyResult.result;
        if (bean == null) {
            return null;
        }
        JavaScriptInterface jsInterface = getJsInterface(bean.onlineId, bean.methodName, bean.callbackID);
        if (jsInterface != null) {//先从缓存中查找，找到则直接返回
            return jsInterface;
        }
        Class clazz = null;
        String fullClassName = "";
        try {
            // If the handler name has no mapping, fullClassName is null and Class.forName throws
            // NullPointerException; the generic catch swallows it and the plugin fallback below
            // runs.
            fullClassName = JavaScriptInterfaceFactory.mJavaScriptInterfaces.get(bean.methodName);
            clazz = Class.forName(fullClassName);//先找内部实现的WebBridge
            jsInterface = (JavaScriptInterface) clazz.newInstance();
        } catch (ClassNotFoundException e) {//再找外部插件注册的WebBridge
            // A plugin found here is cached under the message's key and returned directly,
            // skipping the code after the catches.
            JavaScriptInterface pluginJSInterface = (JavaScriptInterface) mPluginInterfaceMappingCache.get(bean.methodName);
            e.printStackTrace();
            if (pluginJSInterface == null) {
                return null;
            }
            putJsInterface(bean.onlineId, bean.methodName, bean.callbackID, pluginJSInterface);
            return pluginJSInterface;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }

        if (jsInterface == null) {//兜底，jsInterface为空的时候从第三方队列中查找一次
            jsInterface = (JavaScriptInterface) mPluginInterfaceMappingCache.get(bean.methodName);
            if (jsInterface == null) {
                return null;
            }

        }
        putJsInterface(bean.onlineId, bean.methodName, bean.callbackID, jsInterface);
        return jsInterface;
    }

    /**
     * Key priority: a non-null onlineId, even an empty one, consults only the online map with no
     * fall-through; otherwise a non-empty callbackId; otherwise a non-empty methodName. All null
     * or empty gives null.
     */
    private JavaScriptInterface getJsInterface(String onlineId, String methodName, String callbackId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{onlineId, methodName, callbackId}, this, changeQuickRedirect, false, 45860, new Class[]{String.class, String.class, String.class}, JavaScriptInterface.class);
        if (proxyResult.isSupported) return (JavaScriptInterface) proxyResult.result;
        if (onlineId != null)
            return mOnlineInterfaceMappingCache.get(onlineId);
        if (!TextUtils.isEmpty(callbackId))
            return mJSInterfaceMappingCache.get(callbackId);
        if (!TextUtils.isEmpty(methodName))
            return mJSInterfaceMappingCache.get(methodName);

        return null;
    }

    /**
     * If the asset cannot be read, the method returns before clearing anything. Otherwise the
     * non-plugin handler caches are cleared before the script runs, so handlers from the previous
     * page are not reused.
     */
    private void injectClientJavaScript() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45869, new Class[0], Void.TYPE).isSupported || mWebView == null) return;
        Context context = mWebView.getContext();
        if (TextUtils.isEmpty(mJavaScript)) {
            try (InputStream inputStream = context.getAssets().open(JS_FILE_NAME)) {
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                mJavaScript = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(mJavaScript)) {
            return;
        }
        clearInterfaces();
        removeOnlineCache();
        evaluateJavascript(mJavaScript);
    }

    /**
     * Expects a JSON array of objects with handlerName, callbackId, data and an optional onlineId;
     * optString turns missing strings into "". Example: [{"handlerName":"a","callbackId":"c1"}]
     * gives methodName "a", callbackID "c1", messageData "", onlineId null. A null queue returns
     * null; a JSONException keeps the entries parsed before it.
     */
    private ArrayList<MessageStruct> parseMessageQueue(String queue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{queue}, this, changeQuickRedirect, false, 45857, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) return (ArrayList) proxyResult.result;
        if (queue == null) {
            return null;
        }
        ArrayList<MessageStruct> messageList = new ArrayList<MessageStruct>();
        try {
            JSONArray ja = new JSONArray(queue);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                if (jsonObject != null) {
                    MessageStruct messageStruct = new MessageStruct();
                    messageStruct.methodName = jsonObject.optString("handlerName");
                    messageStruct.callbackID = jsonObject.optString("callbackId");
                    messageStruct.messageData = jsonObject.optString("data");
                    if (jsonObject.has("onlineId"))
                        messageStruct.onlineId = jsonObject.optString("onlineId");
                    if (messageStruct.methodName != null)
                        messageList.add(messageStruct);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    /**
     * Expects an object such as {"onlineId":["x","y"]}, which yields ["x","y"]. Empty input, a
     * missing array or bad JSON give an empty list, never null.
     */
    private List<String> parseOnlineId(String param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 45877, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) return (List) proxyResult.result;
        List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                JSONArray array = json.optJSONArray("onlineId");
                for (int i = 0; array != null && i < array.length(); i++) {
                    ids.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    /**
     * Uses the same key priority as getJsInterface, so a later get with the same three values
     * finds this entry; if all three are null or empty, nothing is stored.
     */
    private void putJsInterface(String onlineId, String methodName, String callbackId, JavaScriptInterface jsInterface) {
        if (PatchProxy.proxy(new Object[]{onlineId, methodName, callbackId, jsInterface}, this, changeQuickRedirect, false, 45859, new Class[]{String.class, String.class, String.class, JavaScriptInterface.class}, Void.TYPE).isSupported)
            return;
        if (onlineId != null)
            mOnlineInterfaceMappingCache.put(onlineId, jsInterface);
        else if (!TextUtils.isEmpty(callbackId))
            mJSInterfaceMappingCache.put(callbackId, jsInterface);
        else if (!TextUtils.isEmpty(methodName))
            mJSInterfaceMappingCache.put(methodName, jsInterface);
    }

    /**
     * Removes only from the callback map, without calling onInterfaceRemoved; an empty or null id
     * is ignored.
     */
    private void removeJsInterface(String callbackId) {
        if (PatchProxy.proxy(new Object[]{callbackId}, this, changeQuickRedirect, false, 45861, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(callbackId)) {
            mJSInterfaceMappingCache.remove(callbackId);
        }
    }

    private void removeOnlineCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45856, new Class[0], Void.TYPE).isSupported)
            return;
        if (mOnlineInterfaceMappingCache != null && !mOnlineInterfaceMappingCache.isEmpty()) {
            for (String key : mOnlineInterfaceMappingCache.keySet()) {
                JavaScriptInterface jsInterface = mOnlineInterfaceMappingCache.get(key);
                if (jsInterface != null) {
                    jsInterface.onInterfaceRemoved();
                }
            }
            mOnlineInterfaceMappingCache.clear();
        }
    }

    /**
     * Builds a call to window.WebViewJavascriptBridge._handleActionEventFromObjC with both values
     * in single quotes; a null data is concatenated as the text null, so "onShow" gives
     * ('onShow','null'). The result callback is null.
     */
    public static void sendClientEventToWeb(WebView webView, final String action, String data) {
        if (PatchProxy.proxy(new Object[]{webView, action, data}, null, changeQuickRedirect, true, 45872, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        if (webView != null && !TextUtils.isEmpty(action)) {
            webView.evaluateJavascript("javascript:" + "window.WebViewJavascriptBridge._handleActionEventFromObjC('" + action + "','" + data + "')", null);
        } else {
            Log.e(TAG, "sendClientEventToWeb --> webView == null || TextUtils.isEmpty(action)");
        }
    }

    /**
     * Copies every entry into the plugin map, overwriting same-named keys; ConcurrentHashMap
     * rejects null keys and values with NullPointerException.
     */
    public void addPluginInterfacesCache(Map<String, JavaScriptInterface> pluginInterfaces) {
        if (PatchProxy.proxy(new Object[]{pluginInterfaces}, this, changeQuickRedirect, false, 45873, new Class[]{Map.class}, Void.TYPE).isSupported)
            return;
        for (String key : pluginInterfaces.keySet()) {
            JavaScriptInterface jsInterface = pluginInterfaces.get(key);
            mPluginInterfaceMappingCache.put(key, jsInterface);
        }
    }

    public void clearPluginInterfacesCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45874, new Class[0], Void.TYPE).isSupported)
            return;
        mPluginInterfaceMappingCache.clear();
    }

    /**
     * WebView.evaluateJavascript exists from API 19, so older devices run the script through a
     * javascript: URL. mWebView is dereferenced directly, so it must still be set.
     */
    public void evaluateJavascript(String script) {
        if (PatchProxy.proxy(new Object[]{script}, this, changeQuickRedirect, false, 45870, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (Build.VERSION.SDK_INT < 19) {
            mWebView.loadUrl("javascript:" + script);
        } else {
            mWebView.evaluateJavascript(script, null);
        }
    }

    public boolean isHasRegisterJavaScriptBridge() {
        return mHasRegisterJavaScriptBridge;
    }

    /**
     * Parses the queue and handles each message in order. It returns before dispatch when the
     * queue is null or yields no messages, or once onWebViewPageRemove has cleared mWebView.
     */
    @JavascriptInterface
    public void onActionEvent(String queue) {
        if (PatchProxy.proxy(new Object[]{queue}, this, changeQuickRedirect, false, 45875, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (queue == null) {
            return;
        }
        ArrayList<MessageStruct> messages = parseMessageQueue(queue);

        if (messages == null || messages.size() == 0) {
            return;
        }

        if (mWebView == null) {
            return;
        }

        for (int index = 0; index < messages.size(); index++) {
            final MessageStruct messageStruct = messages.get(index);
            // Registers every parsed message with the monitor, including those that resolve to no
            // handler.
            JSProtocolMonitor.getInstance().register(messageStruct, mWebView);
            JavaScriptInterface jsInterface = getJavaScriptInterface(messageStruct);
            if (jsInterface == null) continue;
            // A handler returning true from onInterceptEventAction takes the message itself, and
            // no onEventAction overload is called.
            if (jsInterface.onInterceptEventAction(mWebView, messageStruct.callbackID)) {
                continue;
            }
            // Overload choice: with onlineId, the five-argument form; with empty callbackID, the
            // form with method name and data, followed by removeJsInterface; otherwise callbackID
            // and data only. Example: {"handlerName":"share","data":"{}"} takes the second form.
            if (messageStruct.onlineId != null)
                jsInterface.onEventAction(mWebView, messageStruct.onlineId, messageStruct.callbackID, messageStruct.methodName, messageStruct.messageData);
            else if (TextUtils.isEmpty(messageStruct.callbackID)) {
                jsInterface.onEventAction(mWebView, messageStruct.callbackID, messageStruct.methodName, messageStruct.messageData);
                removeJsInterface(messageStruct.callbackID);
            } else {
                jsInterface.onEventAction(mWebView, messageStruct.callbackID, messageStruct.messageData);
            }
        }
    }

    /**
     * Removes onlineId handlers named by the page, calling onInterfaceRemoved on each one removed.
     */
    @JavascriptInterface
    public void onClearOnlineCache(String param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 45876, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (param == null) {
            return;
        }
        List<String> ids = parseOnlineId(param);
        if (ids.isEmpty()) return;
        // "all" anywhere in the list wins, so ["a","all"] clears the whole online map.
        if (ids.contains("all")) {//全清
            removeOnlineCache();
        } else {
            JavaScriptInterface jsInterface;
            // Ids with no cached handler are skipped silently.
            for (String key : ids) {
                jsInterface = mOnlineInterfaceMappingCache.get(key);
                if (jsInterface != null) {
                    jsInterface.onInterfaceRemoved();
                    mOnlineInterfaceMappingCache.remove(key);
                }
            }
        }
    }

    /**
     * The flag is set even when injectClientJavaScript returned early, so a failed asset read is
     * not retried until the flag is reset. mNowAction is set to onShow, and a hidden host then
     * gets onHide; for example, hidden during load: mIsOnShow false, onHide differs from onShow,
     * so it is sent and recorded.
     */
    public void onClientInjectJavaScript() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45868, new Class[0], Void.TYPE).isSupported)
            return;
        if (!mHasRegisterJavaScriptBridge) {
            injectClientJavaScript();
            mHasRegisterJavaScriptBridge = true;
            mNowAction = WebViewJavaScriptBridgePlus.ACTION_ON_SHOW;
            if (!mIsOnShow) {
                onClientPageEvent(WebViewJavaScriptBridgePlus.ACTION_ON_HIDE, null);
            }
        }
    }

    /**
     * Sends only when action differs from the last one sent, so two onShow calls in a row reach
     * the page once; mNowAction starts null, so the first event always goes through.
     */
    public void onClientPageEvent(String action, String data) {
        if (PatchProxy.proxy(new Object[]{action, data}, this, changeQuickRedirect, false, 45871, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.equals(action, mNowAction) && mWebView != null) {
            sendClientEventToWeb(mWebView, action, data);
            mNowAction = action;
        }
    }

    /**
     * Also injects on finish; the flag prevents a second injection after an earlier progress
     * callback.
     */
    public void onWebViewPageFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45866, new Class[0], Void.TYPE).isSupported)
            return;
        onClientInjectJavaScript();
    }

    public void onWebViewPageHided() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45864, new Class[0], Void.TYPE).isSupported)
            return;
        mIsOnShow = false;
        onClientPageEvent(WebViewJavaScriptBridgePlus.ACTION_ON_HIDE, null);
    }

    /**
     * Example: progress 5 does nothing, 50 injects once, and later values are ignored by the flag
     * until the next page start.
     */
    public void onWebViewPageProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 45867, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (newProgress > WebViewJavaScriptBridgePlus.LOAD_PAGE_PROGRESS_LIMIT) {
            onClientInjectJavaScript();
        }
    }

    /**
     * Notifies and drops all non-plugin handlers, then clears mWebView. Afterwards onActionEvent
     * returns after parsing and onClientPageEvent sends nothing.
     */
    public void onWebViewPageRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45865, new Class[0], Void.TYPE).isSupported)
            return;
        clearInterfaces();
        removeOnlineCache();
        mWebView = null;
    }

    /**
     * mIsOnShow is set before the event so a later injection does not send onHide.
     */
    public void onWebViewPageShowed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45863, new Class[0], Void.TYPE).isSupported)
            return;
        mIsOnShow = true;
        onClientPageEvent(WebViewJavaScriptBridgePlus.ACTION_ON_SHOW, null);
    }

    /**
     * Not routed through PatchProxy. Resetting the flag makes the next progress above the limit,
     * or the finish callback, inject again, which also empties the handler caches.
     */
    public void onWebViewPageStarted() {
        mHasRegisterJavaScriptBridge = false;
    }

    /**
     * Setting true suppresses injection for the current page; setting false allows it again.
     */
    public void setHasRegisterJavaScriptBridge(boolean hasRegisterJavaScriptBridge) {
        this.mHasRegisterJavaScriptBridge = hasRegisterJavaScriptBridge;
    }
}
