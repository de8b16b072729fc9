/*
 * Collects a URL, query parameters, headers and an optional JSON body for a DELETE call, then
 * turns them into a RequestCall. At build time the parameters are encoded into the URL's query
 * string, and a DeleteRequest is created from the merged URL and the JSON body. Setters return the
 * builder so calls can be chained, and both build overloads end in the same request creation.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository.delete;

import android.net.Uri;

import com.evtanix.net.okhttp.builder.HasParamsable;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.RequestCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeleteRequestBuilder extends OkHttpRequestBuilder<DeleteRequestBuilder> implements HasParamsable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JSONObject jsonBody;

    /**
     * Appends each entry as an encoded query parameter after any query the URL already has. For
     * example, base "/quote/del?x=1" with params {id=7, name=a b} gives
     * "/quote/del?x=1&id=7&name=a%20b". A key that is already in the URL's query is not replaced,
     * so it ends up appearing twice.
     */
    private String buildUrlWithParams(String url, Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 15592, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder buildUpon = Uri.parse(url).buildUpon();
        // Query order follows the map's iteration order; addParams uses LinkedHashMap so insertion
        // order is kept.
        for (String key : params.keySet()) {
            buildUpon.appendQueryParameter(key, params.get(key));
        }
        return buildUpon.build().toString();
    }

    private RequestCall buildRequestCall() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15591, new Class[0], RequestCall.class);
        if (proxy.isSupported) {
            return (RequestCall) proxy.result;
        }
        // The merged URL is kept local, so this.url stays the base URL across repeated builds.
        Map<String, String> currentParams = this.params;
        String requestUrl = this.url;
        // With no parameter map the base URL is used as it is.
        if (currentParams != null) {
            requestUrl = buildUrlWithParams(this.url, currentParams);
        }
        // The same parameter map is handed to the request as well as being folded into the URL.
        return new DeleteRequest(requestUrl, this.tag, this.jsonBody, this.params, this.headers, this.id).build();
    }

    @Override // com.evtanix.net.okhttp.builder.OkHttpRequestBuilder
    public RequestCall build() {
        // Both build overloads go through the patch proxy and then reach buildRequestCall.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15589, new Class[0], RequestCall.class);
        return proxy.isSupported ? (RequestCall) proxy.result : buildRequestCall();
    }

    @Override // com.evtanix.net.okhttp.builder.HasParamsable
    public DeleteRequestBuilder addParams(String key, String val) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, val}, this, changeQuickRedirect, false, 15590, new Class[]{String.class, String.class}, DeleteRequestBuilder.class);
        if (proxy.isSupported) {
            return (DeleteRequestBuilder) proxy.result;
        }
        // Created lazily as a LinkedHashMap so parameters keep the order they were added in; a
        // repeated key overwrites its value but keeps its first position.
        if (this.params == null) {
            this.params = new LinkedHashMap<>();
        }
        this.params.put(key, val);
        return this;
    }

    public DeleteRequestBuilder setJsonBody(JSONObject body) {
        // A null body means the DELETE is sent without a body.
        this.jsonBody = body;
        return this;
    }

    @Override // com.evtanix.net.okhttp.builder.OkHttpRequestBuilder, com.evtanix.net.okhttp.builder.HasParamsable
    public DeleteRequestBuilder params(Map<String, String> params) {
        // Keeps the caller's map by reference and discards anything added before, so later
        // addParams calls write into that map; passing null clears the parameters.
        this.params = params;
        return this;
    }

    @Override // com.evtanix.net.okhttp.builder.OkHttpRequestBuilder
    public RequestCall build(IOkhttpTcpDnsService tcpDnsService) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcpDnsService}, this, changeQuickRedirect, false, 15588, new Class[]{IOkhttpTcpDnsService.class}, RequestCall.class);
        return proxy.isSupported ? (RequestCall) proxy.result : buildRequestCall();
    }
}
