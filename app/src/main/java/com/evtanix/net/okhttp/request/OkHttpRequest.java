package com.evtanix.net.okhttp.request;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request of the builders: url, tag, params, headers and id, turned into an okhttp Request by
 * the subclass's body. With a tcp dns service the url is rewritten and the original host is kept
 * in the Host header.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;
    protected IOkhttpTcpDnsService tcpDnsService;
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this(url, tag, params, headers, id, null);
    }

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id,
                            IOkhttpTcpDnsService tcpDnsService) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        this.tcpDnsService = tcpDnsService;
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The okhttp request: url (rewritten by the dns service if any), tag, headers and body. */
    public Request generateRequest() {
        String target = url;
        String host = Uri.parse(url).getHost();
        if (tcpDnsService != null && !TextUtils.isEmpty(host)) {
            String rewritten = tcpDnsService.rewriteUrl(url, host);
            if (!TextUtils.isEmpty(rewritten) && !rewritten.equals(url)) {
                target = rewritten;
                builder.header("Host", host);
            }
        }
        builder.url(target).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
