package com.evtanix.net.okhttp.builder;

import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService;
import com.evtanix.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of the request builders: url, tag, headers, params and id.
 *
 * @param <T> the builder itself, so that chained calls keep its type
 */
@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public RequestCall build() {
        return build(null);
    }

    /** Builds the call; a non-null tcpDnsService resolves the host through the app's dns. */
    public abstract RequestCall build(IOkhttpTcpDnsService tcpDnsService);
}
