/*
 * Serves bundled CSS and JavaScript from the app's assets to an embedded WebView when a request
 * uses the sjcgls scheme, so those resources come from the APK instead of being fetched. The
 * static getSchemaResponse maps the URL to an asset path and wraps the opened stream in a
 * WebResourceResponse. Any other scheme, or an asset that can't be opened, yields null.
 */
package com.evtanix.hexinuilib.component.webview;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 用来处理内嵌webview中schema方式仍然嵌入本地js和css资源加速页面加载
 */
public class WebViewSchemaManager {
    public static final String SCHEME = "sjcgls";
    public static final String TAG = "WEBVIEW_SCHEMA";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static WebResourceResponse getSchemaResponse(String url) {
        WebResourceResponse response = null;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 57466, new Class[]{String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme().equals(SCHEME)) {
            String result = uri.getHost() + uri.getPath();
            Log.debug(TAG, "result path: " + result);
            try {
                // Css files are typed as UTF-8 text/css; every other hit is typed as UTF-8 JavaScript.
                response = new WebResourceResponse(result.endsWith(".css") ? "text/css" : "text/javascript", "utf-8",
                        HXCommonContext.getAppContext().getAssets().open(result));
            } catch (IOException e) {
                // A missing or unreadable asset is only logged, so the method falls through and
                // returns null.
                Log.printStackTrace(e);
            }
        }
        return response;
    }
}
