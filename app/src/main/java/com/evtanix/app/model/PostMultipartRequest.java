/*
 * Wraps a prepared RequestBody as a POST request: the constructor passes url, tag, params,
 * headers, id and the DNS service on to OkHttpRequest and keeps the body, which buildRequestBody
 * hands back unchanged.
 */
package com.evtanix.app.model;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostMultipartRequest extends OkHttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RequestBody requestBody;

    public PostMultipartRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, RequestBody requestBody, int id, IOkhttpTcpDnsService ps)
    {
        super(url, tag, params, headers, id,ps);
        this.requestBody = requestBody;
    }
    
    @Override
    public Request buildRequest(RequestBody reqBody)
    {
        // A registered patch may supply the Request instead of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reqBody}, this, changeQuickRedirect, false, 46695, new Class[]{RequestBody.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        // Posts the body passed in, not the stored field, using the builder inherited from
        // OkHttpRequest.
        return builder.post(reqBody).build();
    }

    @Override
    public RequestBody buildRequestBody() {
        return requestBody;
    }
}
