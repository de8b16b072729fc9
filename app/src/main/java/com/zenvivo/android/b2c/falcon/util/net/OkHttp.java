package com.zenvivo.android.b2c.falcon.util.net;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds one shared OkHttpClient for the process; get, execute and the default client all go
 * through it.
 */
public final class OkHttp {

    private static OkHttp instance;

    private OkHttpClient client;

    private OkHttp() {
        createClient();
    }

    /**
     * Lazy singleton with no synchronization, so two threads calling this at the same time may
     * each build an instance.
     */
    public static OkHttp getInstance() {
        if (instance == null) {
            instance = new OkHttp();
        }
        return instance;
    }

    private void createClient() {
        client = new OkHttpClient.Builder().build();
    }

    /**
     * Returns null when the response has no body; any other status, including errors, still
     * returns the body text.
     */
    public String get(String url, Map<String, String> header) throws IOException {
        Response response = execute(url, header);
        if (response.body() == null) {
            return null;
        }
        return response.body().string();
    }

    /**
     * Uses the given client in place of the shared one, e.g. one with a different timeout or
     * interceptors.
     */
    public String getWithClient(OkHttpClient client, String url, Map<String, String> header) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.get().build();
        Response response = client.newCall(request).execute();
        if (response.body() == null) {
            return null;
        }
        return response.body().string();
    }

    /**
     * The caller owns the returned Response and must close it or read its body to release the
     * connection.
     */
    @NonNull
    public Response execute(String url, Map<String, String> header) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.get().build();
        return client.newCall(request).execute();
    }
}
