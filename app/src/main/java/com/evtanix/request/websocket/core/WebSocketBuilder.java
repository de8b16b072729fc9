/*
 * Holds the settings that WebSocketOkHttp reads in its configure step to build its OkHttp client
 * and its connection request. Each setter stores one value and returns the same builder, so calls
 * can be chained. Client settings are read only once, but connect() rereads the URL, headers and
 * listener on every call, so changes to those three still take effect later.
 */
package com.evtanix.request.websocket.core;

import com.meituan.robust.ChangeQuickRedirect;

import okhttp3.Headers;
import okhttp3.WebSocketListener;
import okhttp3.logging.HttpLoggingInterceptor;

public class WebSocketBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to OkHttp's retryOnConnectionFailure; true unless it is changed.
     */
    private boolean retryOnConnectionFailure = true;
    /**
     * configure() reads the write, read and connect timeouts as seconds; if they are left at 0
     * they reach OkHttp as 0, which OkHttp treats as no timeout.
     */
    private int writeTimeout;
    private int readTimeout;
    private int connectTimeout;
    private int callTimeout;
    /**
     * Seconds between pings. configure() replaces 0 or a negative value with DEFAULT_RETRY_COUNT,
     * which is 3 seconds.
     */
    private int pingInterval;
    /**
     * Applied to WebSocketOkHttp's logging interceptor; the default NONE keeps HTTP logging off.
     */
    private volatile HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
    /**
     * A null or empty URL makes WebSocketOkHttp fall back to its default client, and connect()
     * then returns -1.
     */
    private String url;
    private WebSocketListener listener;
    private Headers headers;
    /**
     * Optional; when it is null, log lines go only to the platform log.
     */
    private OkHttpWebsocketLog log;

    public WebSocketBuilder setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
        return this;
    }

    public WebSocketBuilder setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public Headers getHeaders() {
        return headers;
    }

    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }

    public OkHttpWebsocketLog getLog() {
        return log;
    }

    public int getPingInterval() {
        return pingInterval;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getUrl() {
        return url;
    }

    public WebSocketListener getListener() {
        return listener;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public WebSocketBuilder setHeaders(Headers headers) {
        this.headers = headers;
        return this;
    }

    public boolean isRetryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    public WebSocketBuilder setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public WebSocketBuilder setLog(OkHttpWebsocketLog log) {
        this.log = log;
        return this;
    }

    public WebSocketBuilder setPingInterval(int pingInterval) {
        this.pingInterval = pingInterval;
        return this;
    }

    public WebSocketBuilder setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public WebSocketBuilder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        this.retryOnConnectionFailure = retryOnConnectionFailure;
        return this;
    }

    public WebSocketBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebSocketBuilder setListener(WebSocketListener listener) {
        this.listener = listener;
        return this;
    }

    public WebSocketBuilder setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }
}
