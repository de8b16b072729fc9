package com.zenvivo.android.b2c.logger.lognetcore.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    public static final int CONNECT_TIMEOUT = 15 * 1000;
    public static final int WRITE_TIMEOUT = 30 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    /**
     * Built lazily and shared, so every caller uses the same connection pool and timeouts.
     */
    private static OkHttpClient client;

    /**
     * Timeouts in milliseconds: 15 s connect, 30 s write, 30 s read.
     */
    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Double-checked locking; the field is not volatile, so the lock is what makes the second
     * check see a single build.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = buildClient();
                }
            }
        }
        return client;
    }
}
