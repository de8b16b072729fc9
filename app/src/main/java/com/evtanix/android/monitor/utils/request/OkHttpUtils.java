/*
 * Lazily builds one OkHttp client with 15-second connect, read and write timeouts, and both
 * getters return that same instance.
 */
package com.evtanix.android.monitor.utils.request;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that the monitor's own requests (strategy, base info, uploads) share.
 */
public final class OkHttpUtils {

    private static final long TIMEOUT_SECONDS = 15;

    /**
     * Volatile, so the double-checked lock hands other threads a fully built client.
     */
    private static volatile OkHttpClient client;

    private OkHttpUtils() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static OkHttpClient getOkHttpClient() {
        return getClient();
    }
}
