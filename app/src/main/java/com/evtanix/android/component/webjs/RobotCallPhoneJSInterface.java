/*
 * Starts a phone call for a page. The number comes from the message JSON. It falls back to the
 * hotline number from GlobalAppInfoManager when the key is absent or its value is empty.
 * ApplicationLayerInvoker.submitMobile then runs on the webview's handler or on the main looper. A
 * null webview, a null message or malformed JSON ends the request without a call.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.component.login.ApplicationLayerInvoker;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5页面通过js回调native的方法，调用拨打电话
 */
public class RobotCallPhoneJSInterface extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String obj, String jsonStr) {
        if (PatchProxy.proxy(new Object[]{webView, obj, jsonStr}, this, changeQuickRedirect, false, 37968,
                new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, obj, jsonStr);
        if (webView == null || jsonStr == null){
            return;
        }
        String number = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            //如果这里为空，说明配置表没有配数据紧急情况，
            // 直接从常量热线电话里面拿常量热线电话
            number = jsonObject.optString("number",GlobalAppInfoManager.Companion.getInstance().getHotlineCall());
            // optString uses its fallback only when the key is missing, so an empty string value
            // needs this second check.
            if (TextUtils.isEmpty(number)) {
                number = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final String finalNumber = number;
        // getHandler() is null when the view is not attached, so the main looper is used then.
        Handler handler = webView.getHandler() != null ? webView.getHandler() : new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37969,
                        new Class[]{}, Void.TYPE).isSupported){
                    return;
                }
                // The number is fixed before posting, so the task uses the value parsed when the
                // request arrived.
                ApplicationLayerInvoker.submitMobile(finalNumber);
            }

        });
    }
}
