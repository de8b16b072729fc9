/*
 * Answers a web page's query about whether the Aime entrance is enabled. Each call, whatever its
 * message, reads the flag from AimeEntranceSupportUtils, wraps it as {showAime: boolean} in a JSON
 * string and returns it through onActionCallBack.
 */
package com.evtanix.android.component.webjs;

import android.util.Log;
import android.webkit.WebView;

import com.evtanix.android.component.aime.AimeEntranceSupportUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.moshi.Types;

import java.util.HashMap;
import java.util.Map;

public class GetAimeSupportJSInterface extends PrinterJavaScriptInterface {
    private static final String SHOW_AIME = "showAime";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37634, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        Log.i("HXJSInterface", "protocol name: GetAimeSupportJSInterface");
        Log.i("HXJSInterface", "GetAimeSupportJSInterface onEventAction message=" + message);
        // The message is only logged; the reply depends solely on this flag.
        boolean showAime = AimeEntranceSupportUtils.isAimeEntranceEnabled();
        HashMap hashMap = new HashMap();
        hashMap.put(SHOW_AIME, Boolean.valueOf(showAime));
        // The parameterized Map<String, Object> type tells GsonUtil how to serialize the raw map.
        String json = GsonUtil.toJsonType(hashMap, Types.newParameterizedType(Map.class, String.class, Object.class));
        Log.i("HXJSInterface", "GetAimeSupportJSInterface onActionCallBack:" + json);
        onActionCallBack(json);
    }
}
