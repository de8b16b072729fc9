/*
 * Rewrites OkHttp requests that carry the header "Url-Transformer: enable" into a webrpc URL on
 * the same protocol, host and port; other requests keep their URL. intercept drives the path:
 * resolveRouterPath picks the router, then buildWebRpcUrl assembles the new URL. buildWebRpcUrl
 * calls buildRequestParams to pack the original path and query into a JSON-like array string in
 * the params query parameter. Every request, rewritten or not, gets a User-Agent header added
 * before the chain proceeds.
 */
package com.evtanix.retrofit;

import android.text.TextUtils;

import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 带解析的拦截器
 * 添加请求头“Url-Transformer: enable”来开启，不添加默认走原始url流程
 * 添加请求头“Router-Path: /a/b/c”来定义路由，不添加默认为"/api/b2cweb/chargeidea"
 */
public class UrlTransformerInterceptor implements Interceptor {
    private static final String TAG = "UrlTransformerInterceptor";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static final String URL_TRANSFORMER_HEADER = "Url-Transformer";
    private static final String ROUTER_PATH_HEADER = "Router-Path";
    private static final String ENABLE_VALUE = "enable";
    private static final String WEBRPC_PATH = "/webrpc?";

    private static final String DEFAULT_ROUTER_PATH = "/api/b2cweb/chargeidea";

    /**
     * Returns the Router-Path header, or the default path when the header is absent or empty.
     */
    private String resolveRouterPath(Request request) {
        String value = request.header(ROUTER_PATH_HEADER);
        if (TextUtils.isEmpty(value)) {
            value = DEFAULT_ROUTER_PATH;
        }
        return value;
    }

    private String buildRequestParams(String method, String params) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append("[{");

        // no separator is needed before the first entry
        boolean firstEntry = true;
        //reqtype判断
        if (!TextUtils.isEmpty(method) && !TextUtils.equals(method, "/")) {
            // Setting firstEntry to false here makes the first query pair below start with a
            // comma.
            firstEntry = false;
            urlBuffer.append("\"");
            urlBuffer.append("@reqtype");
            urlBuffer.append("\"");
            urlBuffer.append(":");
            urlBuffer.append("\"");
            urlBuffer.append(method);
            urlBuffer.append("\"");
        }

        if (!TextUtils.isEmpty(params)) {
            String[] paramValues = params.split("&");
            if (paramValues != null && paramValues.length > 0) {
                for (String str : paramValues) {
                    // String.split drops trailing empty strings, so "a=" yields only ["a"] and
                    // that pair is skipped below. "a=b=c" keeps only "a" and "b".
                    String[] values = str.split("=");
                    if (values != null && values.length >= 2) {
                        if (firstEntry) {
                            firstEntry = false;
                        } else {
                            urlBuffer.append(",");
                        }
                        urlBuffer.append("\"");
                        urlBuffer.append(values[0]);
                        urlBuffer.append("\"");
                        urlBuffer.append(":");
                        urlBuffer.append("\"");
                        urlBuffer.append(values[1]);
                        urlBuffer.append("\"");
                    }
                }
            }
        }
        urlBuffer.append("}]");
        return urlBuffer.toString();
    }

    private String buildWebRpcUrl(URL originUrl, String routerPath) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(originUrl.getProtocol());
        urlBuffer.append("://");
        urlBuffer.append(originUrl.getHost());
        if (originUrl.getPort() != -1) {
            urlBuffer.append(":");
            urlBuffer.append(originUrl.getPort());
        }
        urlBuffer.append(WEBRPC_PATH);
        urlBuffer.append("appid=");
        urlBuffer.append(APP_ID);
        urlBuffer.append("&method=send");
        urlBuffer.append("&router=");
        urlBuffer.append(routerPath);
        urlBuffer.append("&params=");
        urlBuffer.append(buildRequestParams(originUrl.getPath(), originUrl.getQuery()));
        Log.debug(TAG, urlBuffer.toString());
        return urlBuffer.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        URL originUrl = originRequest.url().url();
        // TextUtils.equals accepts null, so a missing header yields false. Only the exact value
        // "enable" turns rewriting on.
        boolean enable = TextUtils.equals(originRequest.header(URL_TRANSFORMER_HEADER), ENABLE_VALUE);
        Request newRequest = originRequest;
        if (enable) {
            String newUrl = buildWebRpcUrl(originUrl, resolveRouterPath(originRequest));
            // Only the URL changes. Headers (including the Url-Transformer and Router-Path
            // markers), method, body and tag are copied from the original request.
            newRequest = new Request.Builder()
                    .headers(originRequest.headers())
                    .url(newUrl)
                    .method(originRequest.method(), originRequest.body())
                    .tag(originRequest.tag()).build();
        }
        String ua = HexinUtils.getUserAgent(HexinApplication.getHxApplication());
        // addHeader appends rather than replaces, so a User-Agent already set on the request stays
        // alongside this one.
        newRequest = newRequest.newBuilder().addHeader("User-Agent", ua).build();
        return chain.proceed(newRequest);
    }
}
