package com.zenvivo.android.b2c.http.domain.request;

/**
 * Where an HttpRequest goes and how long it may wait, in milliseconds, to connect and to read.
 */
public class HttpRequestConfig {
    private final String url;
    private final int timeout;

    public HttpRequestConfig(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeout() {
        return timeout;
    }
}
