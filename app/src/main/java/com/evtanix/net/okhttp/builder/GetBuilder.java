/*
 * Builds GET calls: the params are added to the url's query string, and the request made here
 * carries no body.
 */
package com.evtanix.net.okhttp.builder;

import android.net.Uri;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.OkHttpRequest;
import com.evtanix.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * GET request; the params go into the url's query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Keeps the map passed in, replacing any params set before, so a later addParams puts into
        // that same map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            // LinkedHashMap keeps insertion order, so query parameters appear in the order added;
            // adding a key again replaces its value.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build(IOkhttpTcpDnsService tcpDnsService) {
        String fullUrl = url;
        if (url != null && params != null && !params.isEmpty()) {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            fullUrl = uri.build().toString();
        }
        return new OkHttpRequest(fullUrl, tag, params, headers, id, tcpDnsService) {
            @Override
            protected RequestBody buildRequestBody() {
                return null;
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                // generateRequest has already put url, tag and headers on builder, so only the GET
                // method is set here.
                return builder.get().build();
            }
        }.build();
    }
}
