/*
 * Handles web-page events that ask to call a phone number. It reads phoneNumber from the JSON
 * message, opens the dialer with that number filled in, and then notifies the Browser's JS
 * callback listeners with the raw message. All of this happens only when the WebView is a Browser;
 * any other view gets only the parent's handling.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TelephoneJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView view, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{view, callbackId, message}, this, changeQuickRedirect,
                false, 38016, new Class[]{WebView.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        super.onEventAction(view, callbackId, message);
        Log.info("report", "onEventAction message=" + message);
        if (view instanceof Browser) {
            Browser browser = (Browser) view;
            // The protocol string is set before any listener is notified, so listeners see
            // "telephone" as the current protocol.
            browser.setJsProtocolStr("telephone");
            String phoneNumber = null;
            try {
                JSONObject obj = new JSONObject(message);
                phoneNumber = obj.optString("phoneNumber");
                // optString gives "" for a missing key, so this check catches both absent and
                // empty numbers. For example, {"phoneNumber":"12345"} opens the dialer with
                // tel:12345.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    startPhoneCallActivity(view.getContext(), phoneNumber);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This call sits outside the try block, so listeners are notified even when the
            // message is not valid JSON.
            if (browser.notifyAllJSCallBackListeners(message)) {
            }

        }
    }

    public void startPhoneCallActivity(Context context, String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber}, this, changeQuickRedirect,
                false, 38017, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // ACTION_DIAL only fills in the dialer and places no call. Exceptions from startActivity,
        // such as when no app handles the intent, are printed rather than thrown.
        if (context != null && phoneNumber != null) {
            try {
                Intent intent = new Intent("android.intent.action.DIAL",
                        Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
