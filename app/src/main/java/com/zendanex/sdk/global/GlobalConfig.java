/*
 * Mutable settings holder for media, debug and server address, configured by chaining the setters,
 * since each one returns the same instance. Reads are plain getters except the server address,
 * which substitutes a built-in default.
 */
package com.zendanex.sdk.global;

import android.text.TextUtils;

public class GlobalConfig {

    public static final String DEFAULT_SERVER_ADDRESS = "media.example/server-zendanex";
    private boolean mediaEnabled;
    private boolean debugEnabled;
    private String serverAddress;

    /**
     * Both null and empty strings fall back to DEFAULT_SERVER_ADDRESS, so setServerAddress("")
     * restores the default.
     */
    public String getServerAddress() {
        if (TextUtils.isEmpty(serverAddress)) {
            return DEFAULT_SERVER_ADDRESS;
        }
        return serverAddress;
    }

    public boolean isMediaEnabled() {
        return mediaEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public GlobalConfig setMediaEnabled(boolean mediaEnabled) {
        this.mediaEnabled = mediaEnabled;
        return this;
    }

    public GlobalConfig setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
        return this;
    }

    public GlobalConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }
}
