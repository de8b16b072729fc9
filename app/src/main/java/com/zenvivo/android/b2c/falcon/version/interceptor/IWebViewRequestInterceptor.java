/*
 * Contract for intercepting WebView resource requests from either a raw URL or a
 * WebResourceRequest; the second overload is marked for Lollipop, the API level that introduced
 * WebResourceRequest.
 */
package com.zenvivo.android.b2c.falcon.version.interceptor;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * 类的用途：请求拦截器
 * 用于拦截H5请求
 */

public interface IWebViewRequestInterceptor {


    WebResourceResponse interceptRequest(String url);

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    WebResourceResponse interceptRequest(WebResourceRequest webResourceRequest);
}
