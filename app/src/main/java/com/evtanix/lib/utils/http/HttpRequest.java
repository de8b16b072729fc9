/*
 * Holds the settings of one outgoing HTTP request: the URL, a map of query parameters, a map of
 * headers and two timeouts. The timeout setters reject negatives, and buildQueryString hands the
 * parameter map to HttpUtils to render it. Header, timeout and query methods route through
 * Robust's PatchProxy first, returning its result when supported.
 */
package com.evtanix.lib.utils.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int connectTimeout;
    private Map<String, String> headers;
    private Map<String, String> params;
    private int readTimeout;
    private String url;

    /**
     * With this constructor params stays null until setParams is called.
     */
    public HttpRequest(String url) {
        this.url = url;
        // -1 marks a timeout that was never set; the setters reject negatives, so -1 can only come
        // from construction.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap();
    }

    public HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap();
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public String buildQueryString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 104822, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes the map as stored, which is null when the one-argument constructor was used and
        // setParams was never called.
        return HttpUtils.buildQueryString(this.params);
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public int getReadTimeout() {
        return this.readTimeout;
    }

    /**
     * Returns the map itself, so entries put through it become part of this request.
     */
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getHeader(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 104824, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Exact-key HashMap lookup: "user-agent" does not find a value stored under "User-Agent".
        return this.headers.get(key);
    }

    public String getUrl() {
        return this.url;
    }

    public void setConnectTimeout(int connectTimeout) {
        if (PatchProxy.proxy(new Object[]{new Integer(connectTimeout)}, this, changeQuickRedirect, false, 104820, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Zero is accepted; only values below zero throw.
        if (connectTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.connectTimeout = connectTimeout;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setReadTimeout(int readTimeout) {
        if (PatchProxy.proxy(new Object[]{new Integer(readTimeout)}, this, changeQuickRedirect, false, 104821, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (readTimeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }
        this.readTimeout = readTimeout;
    }

    /**
     * Replaces the map wholesale; getHeader, addHeader and setUserAgent then dereference the new
     * one, so they need it to be non-null.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void addHeader(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 104823, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.headers.put(key, value);
    }

    public void setUserAgent(String userAgent) {
        if (PatchProxy.proxy(new Object[]{userAgent}, this, changeQuickRedirect, false, 104825, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under the exact key "User-Agent", overwriting any earlier value under that key.
        this.headers.put("User-Agent", userAgent);
    }
}
