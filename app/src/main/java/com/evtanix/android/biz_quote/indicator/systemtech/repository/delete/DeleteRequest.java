/*
 * Builds an HTTP DELETE request whose optional body is a JSON object sent as UTF-8 JSON text. The
 * JSON object is taken at construction and turned into a request body on demand, and buildRequest
 * sends whatever body it receives with the DELETE method. Each method first lets the patch proxy
 * handle the call and skips its own logic when a patch reports it as supported.
 */
package com.evtanix.android.biz_quote.indicator.systemtech.repository.delete;

import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DeleteRequest extends OkHttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance; the charset in this content type is the one used to encode the
     * JSON string into bytes.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    private JSONObject jsonBody;

    public DeleteRequest(String url, Object tag, JSONObject bodyContent, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.jsonBody = bodyContent;
    }

    @Override // com.evtanix.net.okhttp.request.OkHttpRequest
    public Request buildRequest(RequestBody requestBody) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestBody}, this, changeQuickRedirect, false, 15587, new Class[]{RequestBody.class}, Request.class);
        return proxy.isSupported ? (Request) proxy.result : builder.delete(requestBody).build();
    }

    @Override // com.evtanix.net.okhttp.request.OkHttpRequest
    public RequestBody buildRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15586, new Class[0], RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        // With no JSON object the result is null and the DELETE goes out without a body; a body of
        // {"id":3} is sent as exactly that compact text.
        JSONObject body = this.jsonBody;
        if (body != null) {
            return RequestBody.create(jsonMediaType, body.toString());
        }
        return null;
    }
}
