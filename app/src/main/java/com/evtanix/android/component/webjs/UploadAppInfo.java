/*
 * Answers a web page's request for application info. After logging the message, it builds a JSON
 * object of app info from the WebView's context. It then re-parses that object's text with
 * GsonUtil and hands the result to onActionCallBack as the reply.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * js调用，回传应用信息
 */
public class UploadAppInfo extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38061, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        Log.i("HXJSInterface", "protocol name: getAppInfo");
        Log.i("HXJSInterface", "UploadAppInfo onEventAction message=" + message);
        // With no WebView, or when no info object is built, the page gets no callback at all.
        if(webView != null){
            JSONObject devicesInfo = MiddlewareProxy.buildAppInfoJson(webView.getContext());
            if(devicesInfo != null){
                onActionCallBack(GsonUtil.parseJson(devicesInfo.toString()));
            }

        }
    }
}
