package com.evtanix.android.component.webjs;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URISyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckAppsIsInstalled extends PrinterJavaScriptInterface {
    private static final String INSTALLED = "1";
    private static final String ISINSTALLED = "isInstall";
    private static final String PACKAGENAME = "packageName";
    private static final String SCHEME = "scheme";
    private static final String UNINSTALLED = "0";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37546, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        com.evtanix.ifind.tool.log.Log.i("HXJSInterface", "protocol name: IsAppInstalled");
        com.evtanix.ifind.tool.log.Log.i("HXJSInterface", "CheckAppsIsInstalled onEventAction message=" + message);
        if (webView == null || message == null || "".equals(message.trim())) {
            return;
        }
        JSONArray result = checkIsInstall(message, webView.getContext());
        if (result != null) {
            onActionCallBack(result);
        }
    }

    private JSONArray checkIsInstall(String message, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message, context}, this, changeQuickRedirect, false, 37547, new Class[]{String.class, Context.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        try {
            JSONArray jsonArray = new JSONArray(message);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // packageName wins when both keys are present, and an item with neither key is
                // returned unchanged, without isInstall.
                if (item.isNull(PACKAGENAME)) {
                    if (!item.isNull(SCHEME)) {
                        Intent intent = Intent.parseUri(item.getString(SCHEME) + "://", 1);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (CommonUtils.hasExportedActivity(intent, context)) {
                            item.put(ISINSTALLED, "1");
                        } else {
                            item.put(ISINSTALLED, "0");
                        }
                    }
                } else if (CommonUtils.isPackageLaunchable(context, item.getString(PACKAGENAME))) {
                    item.put(ISINSTALLED, "1");
                } else {
                    item.put(ISINSTALLED, "0");
                }
            }
            return jsonArray;
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return null;
        } catch (URISyntaxException e2) {
            Log.printStackTrace(e2);
            return null;
        }
    }
}
