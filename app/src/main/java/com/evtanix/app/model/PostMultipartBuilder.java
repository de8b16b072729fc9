/*
 * Collects request settings and a caller-supplied body, then turns them into a POST call through
 * PostMultipartRequest; setRequestBody must come before build(ps), since the body is read only
 * when the request is built.
 */
package com.evtanix.app.model;

import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.RequestCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.RequestBody;

public class PostMultipartBuilder extends OkHttpRequestBuilder<PostMultipartBuilder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestBody requestBody;

    PostMultipartBuilder()
    {
    }


    @Override
    public RequestCall build(IOkhttpTcpDnsService ps) {
        // When a hotfix patch claims this method, its RequestCall is returned and the body below
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ps}, this, changeQuickRedirect, false, 46694, new Class[]{IOkhttpTcpDnsService.class}, RequestCall.class);
        if (result.isSupported) {
            return (RequestCall) result.result;
        }
        // requestBody is still null here if setRequestBody was never called.
        return new PostMultipartRequest(url, tag, params, headers, requestBody, id, ps).build();
    }

    public OkHttpRequestBuilder setRequestBody(RequestBody requestBody){
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        return null;
    }

}
