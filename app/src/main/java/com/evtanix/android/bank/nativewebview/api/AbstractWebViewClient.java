/*
 * Serves WebView resource requests from local package files instead of the network when the native
 * web engine is enabled. Both shouldInterceptRequest overloads first check, through
 * isNativeWebEnable, that the subclass's engine has an enabled manager. They then ask the
 * manager's request interceptor, and if it gives nothing they fall back to getWebResourceResponse.
 * That fallback uses the subclass's needIntercept and getResourceLocalDir to load a file from a
 * local directory. A null at any step lets the WebView fetch the URL itself, and each method first
 * lets an installed Robust patch replace it through PatchProxy.
 */
package com.evtanix.android.bank.nativewebview.api;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.bank.nativewebview.common.LocalWebViewLogger;
import com.evtanix.android.bank.nativewebview.engine.INativeWebEngine;
import com.evtanix.android.bank.nativewebview.manager.NwWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbstractWebViewClient extends WebViewClient {
    /**
     * Hook read by PatchProxy in every method below; when a loaded patch covers the method, its
     * result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when provideEngine() is non-null, its manager is non-null and manager.isEnable()
     * holds; each missing piece is logged as an error and yields false. provideEngine() is called
     * twice here, once for the null check and once for the manager.
     */
    private boolean isNativeWebEnable() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (provideEngine() == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "needIntercept:=>provideEngine() == null");
            return false;
        }

        NwWebViewManager manager = provideEngine().provideWebViewManager();
        if (manager == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "needIntercept:=> manager == null");
            return false;
        }
        return manager.isEnable();
    }

    /**
     * Overload used on API 21 and later, where the request object carries the URL; the String
     * overload below covers older levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, request}, this, changeQuickRedirect, false, 2430, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        // Returning null tells the WebView to load the request over the network as usual.
        if (!isNativeWebEnable()){
            LocalWebViewLogger.i("IFundNativeWebClient", "走线上 !isNativeWebEnable:" + request.getUrl());
            return null;
        }
        INativeWebEngine engine = provideEngine();
        // The manager is fetched again rather than reused from isNativeWebEnable, so it is
        // null-checked again; the engine itself was already proven non-null there.
        NwWebViewManager manager = engine.provideWebViewManager();
        if (manager == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "走线上 manager == null:" + request.getUrl());
            return null;
        }


        // The interceptor's answer wins; only a null from it falls through to the per-URL local
        // file lookup.
        WebResourceResponse webResourceResponse = manager.getWebViewRequestInterceptor().interceptRequest(request);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        // Converting to a string lets both overloads share the same fallback path.
        return getWebResourceResponse(request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2431, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        if (!isNativeWebEnable()){
            LocalWebViewLogger.i("IFundNativeWebClient", "走线上 !isNativeWebEnable API < 21:=" + url);
            return null;
        }
        INativeWebEngine engine = provideEngine();
        NwWebViewManager manager = engine.provideWebViewManager();
        if (manager == null) {
            LocalWebViewLogger.e("IFundNativeWebClient", "走线上 manager == null:" + url);
            return null;
        }

        WebResourceResponse webResourceResponse = manager.getWebViewRequestInterceptor().interceptRequest(url);
        if (webResourceResponse != null) {
            return webResourceResponse;
        }
        return getWebResourceResponse(url);
    }


    /**
     * Does not check isNativeWebEnable itself and relies on both callers having done so. It
     * returns null when the subclass declines the URL, when the manager is missing, or when no
     * local file is found.
     */
    private WebResourceResponse getWebResourceResponse(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2432, new Class[]{String.class}, WebResourceResponse.class);
        if (result.isSupported) {
            return (WebResourceResponse) result.result;
        }
        WebResourceResponse webResourceResponse;
        if (!needIntercept(url)) {
            return null;
        }
        INativeWebEngine engine = provideEngine();
        NwWebViewManager manager = engine.provideWebViewManager();
        if (manager == null) {
            return null;
        }
        // Looks up the file for url under the directory the subclass returns for that same URL; a
        // null result is logged and passed on, so the URL loads from the network.
        webResourceResponse = manager.getWebViewRequestInterceptor().getResourceResponseFormPath(url, getResourceLocalDir(url));
        if (webResourceResponse == null) {
            LocalWebViewLogger.i("IFundNativeWebClient", "走线上地址" + url);
        }
        return webResourceResponse;
    }

    /**
     * May return null, which turns all interception off for this client.
     */
    public abstract INativeWebEngine provideEngine();

    /**
     * Consulted only after the manager's interceptor returned null, to decide whether to try a
     * local file for this URL.
     */
    public abstract boolean needIntercept(String url);

    /**
     * Directory handed to the interceptor's path lookup for the given URL.
     */
    public abstract String getResourceLocalDir(String url);
}
