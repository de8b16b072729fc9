/*
 * Holds the settings for opening a web socket: target URL, optional proxy, a connection-lost
 * timeout that defaults to 60, and an array of request strings, all exposed through unvalidated
 * getters and setters.
 */
package com.evtanix.request.model;

import com.evtanix.request.inter.IRequestModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.net.Proxy;

/**
 * websocket 请求
 */
public class WebSocketRequestModel implements IRequestModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private Proxy proxy;
    private int connectionLostTimeout = 60;

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public String[] getRequestBuffers() {
        return requestBuffers;
    }

    public String getUrl() {
        return url;
    }

    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void setRequestBuffers(String[] requestBuffers) {
        this.requestBuffers = requestBuffers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Declared after the accessors and null until setRequestBuffers runs.
     */
    private String[] requestBuffers;


    /**
     * Always null, so these requests never get a cache key.
     */
    @Override
    public String createCacheKey() {
        return null;
    }
}
