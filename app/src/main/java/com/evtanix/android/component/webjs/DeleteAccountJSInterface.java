/*
 * Handles a web page's account deletion action by opening the phone dialer on a number the page
 * supplies. onEventAction logs the message. Only when the WebView is a Browser does it set the
 * protocol name "DeleteAccount" and post deleteAccount to GlobalHandler. deleteAccount then sends
 * a jump event through MiddlewareProxy and builds the dial intent. No reply is sent back to the
 * page.
 */
package com.evtanix.android.component.webjs;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 注销账号js交互
 *
 */
public class DeleteAccountJSInterface extends PrinterJavaScriptInterface {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Expects JSON such as {"data":{"phoneNumber":"..."}}. An empty message returns before the
     * jump event is sent. A message without a "data" object still sends the event but dials
     * nothing. A missing phoneNumber gives the URI "tel:" because optString returns "". Any
     * exception, including a parse error or a failed activity start, is caught and printed.
     */
    private void deleteAccount(String message){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 37590,new Class[]{String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        if(TextUtils.isEmpty(message)){
            return;
        }
        MiddlewareProxy.sendCbasJump("zxzh.qd",-1);
        try {
            JSONObject obj = new JSONObject(message);
            JSONObject dataObject = obj.optJSONObject("data");
            if(dataObject != null){
                String phone = dataObject.optString("phoneNumber");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // Required because startActivity is called on the context from getAppContext
                // rather than on an activity known to be in front.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // getAppContext() falls back to the application context when no activity is at
                // hand; any failure here is caught below and only printed.
                MiddlewareProxy.getAppContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventAction(WebView view, String eventId, final String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, eventId, message}, this, changeQuickRedirect, false, 37589, new Class[]{WebView.class, String.class, String.class}, void.class);
        if (result.isSupported) {
            return;
        }
        super.onEventAction(view, eventId, message);
        Log.info("report", "onEventAction message=" + message);
        // Views that are not Browser instances are ignored, so nothing is dialed for them.
        if (view instanceof Browser) {
            ((Browser) view).setJsProtocolStr("DeleteAccount");
            // deleteAccount runs later on the handler's thread. message is declared final so this
            // Runnable can capture it.
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The anonymous Runnable has its own patch hook, separate from the enclosing
                    // methods.
                    PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,37591,new Class[]{},void.class);
                    if(result.isSupported){
                        return;
                    }
                    deleteAccount(message);
                }
            });
        }
    }
}
