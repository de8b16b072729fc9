/*
 * Listens to events from a web page, reads the "action" field from each JSON message, and asks for
 * the phone-state permission on the current activity when that action is jumpSystemNotify. Both
 * onEventAction overloads let the parent class handle the event first, then run parseMessage and
 * handleEventAction in that order.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.PermissionRequestManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收网页消息中的action，收到跳转系统通知的action时申请读取手机状态权限
 */
public class SystemPageInterface extends PrinterJavaScriptInterface {

    public static final String TAG = "SystemPageInterface";
    public static final String ACTION_JUMP_NOFITY = "jumpSystemNotify";
    public static ChangeQuickRedirect changeQuickRedirect;

    private void handleEventAction(String action) {
        // When an installed Robust patch reports the call as supported, the patched code has
        // already run and this body is skipped; every method here starts with the same guard.
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 38014,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Messages that fail to parse reach here as "", which never equals the constant, so they
        // request nothing.
        if (ACTION_JUMP_NOFITY.equals(action)) {
            // No result callback is passed, so the grant or denial is not reported back to the
            // page.
            PermissionRequestManager.getInstance().requestPermission(MiddlewareProxy.getCurrentActivity(),
                    "android.permission.READ_PHONE_STATE", null);
        }
    }

    private String parseMessage(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect,
                false, 38015, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Starts empty so that malformed JSON yields "" rather than null. optString also returns
        // "" when the key is absent, for example for {"type":1}.
        String action = "";
        try {
            JSONObject obj = new JSONObject(message);
            action = obj.optString("action");
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return action;
    }

    @Override
    public void onEventAction(WebView view, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, message}, this, changeQuickRedirect,
                false, 38012, new Class[]{WebView.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        // The parent sees the raw message before it is inspected here, so the parent's own
        // handling does not depend on the action.
        super.onEventAction(view, callbackId, message);
        handleEventAction(parseMessage(message));
    }

    @Override
    public void onEventAction(WebView view, String callbackId, String handlerName, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, handlerName, message},
                this, changeQuickRedirect, false, 38013, new Class[]{WebView.class,
                        String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onEventAction(view, callbackId, handlerName, message);
        handleEventAction(parseMessage(message));
    }

}
