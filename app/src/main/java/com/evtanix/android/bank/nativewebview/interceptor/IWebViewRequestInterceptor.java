/*
 * Turns a WebView request, given either as a WebResourceRequest (API 21 and later) or as a URL
 * string, into a local WebResourceResponse.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface IWebViewRequestInterceptor {
    /**
     * 拦截请求返回对应的WebResourceResponse
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    WebResourceResponse interceptRequest(WebResourceRequest request);

    /**
     * 拦截请求返回对应的WebResourceResponse
     */
    WebResourceResponse interceptRequest(String url);

}
