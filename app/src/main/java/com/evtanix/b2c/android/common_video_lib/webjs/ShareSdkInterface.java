/*
 * Passes share requests from the page to the hosting BaseWebView by their "method" field and
 * returns results to the page. Each event makes this object the static instance that
 * notifyWebResult and responseToWeb reply through. The four-argument overload also records it per
 * WebView, keyed by the view's hashCode, so instanceForView can find the interface for a given
 * page. onInterfaceRemoved undoes both registrations for this object.
 */
package com.evtanix.b2c.android.common_video_lib.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.common_video_lib.widget.BaseWebView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSdkInterface extends BaseJavaScriptInterface {

    public static final String TAG = "ShareSdkInterface";

    public static final String IS_ENABLED = "isEnabled";

    @Deprecated
    public static final String INFORM = "inform";

    /**
     * Holds the most recent instance to receive an event from either overload. Every static reply
     * goes to it, regardless of which page asked.
     */
    private static ShareSdkInterface instance;

    /**
     * Keyed by WebView.hashCode() rather than the view itself, and filled only by the
     * four-argument onEventAction.
     */
    private static ConcurrentHashMap<Integer, ShareSdkInterface> instancesByView = new ConcurrentHashMap<>();

    public static ShareSdkInterface instanceForView(WebView webView) {
        if (webView == null) {
            return null;
        } else {
            // Returns null for a view that never sent a four-argument event or whose interface was
            // removed.
            return instancesByView.get(webView.hashCode());
        }
    }

    /**
     * h5传递过来的Json字符串
     */
    @Override
    public void onEventAction(WebView webView, String paramString, String message) {
        super.onEventAction(webView, paramString, message);
        instance = this;
        handleEvent(webView, message);
    }

    private void handleEvent(WebView webView, String message) {
        VLog.getLogger().i(TAG, "onEventAction(): message = {}", message);
        if (!TextUtils.isEmpty(message)) {
            JSONObject objValue = null;
            try {
                objValue = new JSONObject(message);
            } catch (JSONException e) {
                // Parse errors are logged at info level with just their message. objValue stays
                // null, so method stays empty and the warning below follows.
                VLog.getLogger().i(TAG, "e = {}", e.getMessage());
            }

            String method = "";
            if (objValue != null) {
                method = objValue.optString("method");
            }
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

    @Override
    public void onEventAction(WebView webView, String paramString, String typename, String message) {
        super.onEventAction(webView, paramString, typename, message);

        instance = this;

        handleEvent(webView, message);
        if (webView != null) {
            // Registration happens after dispatch, so the handler runs before instanceForView can
            // find this object for the view.
            instancesByView.put(webView.hashCode(), this);
        }
    }

    /**
     * 将处理结果回传给网页
     */
    public static void notifyWebResult(int isForward) {
        BaseJavaScriptInterface interfaces = instance;
        if (interfaces == null) {
            return;
        }
        // The int is boxed to Integer before being passed on, and nothing happens when no instance
        // is set.
        interfaces.onActionCallBack(isForward);
    }


    public static void responseToWeb(Object object) {
        // A null result is ignored, and so is any result sent before an instance exists.
        if (object != null) {
            BaseJavaScriptInterface interfaces = ShareSdkInterface.instance;
            if (interfaces != null) {
                interfaces.onActionCallBack(object);
            }
        }
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        if (instance == this) {
            instance = null;
        }
        // Removes every entry that points to this object, since one instance may have been
        // registered for several views.
        removeMapKey(instancesByView, this);
    }

    private void removeMapKey(Map map, Object obj) {
        // Removing while iterating works with the map passed here because ConcurrentHashMap
        // iterators are weakly consistent and do not throw ConcurrentModificationException.
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (obj != null && obj.equals(entry.getValue())) {
                map.remove(entry.getKey());
            }
        }
    }
}
