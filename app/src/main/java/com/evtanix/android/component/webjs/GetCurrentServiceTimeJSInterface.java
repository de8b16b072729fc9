/*
 * Replies to a web page with the current time. Each call formats the millis from
 * DateUtil.getServiceOrLocalMillis(true) as yyyy-MM-dd HH:mm:ss, puts the result under the key
 * time in a map, and sends the map as JSON through onActionCallBack. The message is only logged.
 */
package com.evtanix.android.component.webjs;

import android.util.Log;
import android.webkit.WebView;

import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.moshi.Types;

import java.util.HashMap;
import java.util.Map;

public class GetCurrentServiceTimeJSInterface extends PrinterJavaScriptInterface {
    private static final String TIME = "time";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37635, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.i("HXJSInterface", "protocol name: GetCurrentServiceTimeJSInterface");
        Log.i("HXJSInterface", "GetCurrentServiceTimeJSInterface onEventAction message=" + message);
        // The formatted value goes into the map exactly as formatTimeOrNull returns it, so the
        // reply carries whatever that call produces for these millis.
        String formatTimeOrNull = DateUtil.formatTimeOrNull(DateUtil.getServiceOrLocalMillis(true), "yyyy-MM-dd HH:mm:ss");
        HashMap hashMap = new HashMap();
        hashMap.put("time", formatTimeOrNull);
        // Serialized with an explicit Map<String, Object> type so GsonUtil knows the raw map's key
        // and value types.
        String json = GsonUtil.toJsonType(hashMap, Types.newParameterizedType(Map.class, String.class, Object.class));
        Log.i("HXJSInterface", "GetCurrentServiceTimeJSInterface onActionCallBack:" + json);
        onActionCallBack(json);
    }
}
