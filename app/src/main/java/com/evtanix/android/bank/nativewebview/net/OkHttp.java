/*
 * Singleton that lazily creates one OkHttpClient with default settings and uses it for blocking
 * GET requests that return the response body as text. syncGetRequest blocks the calling thread
 * until the whole response arrives, so on Android it must not run on the main thread.
 */
package com.evtanix.android.bank.nativewebview.net;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttp {

    private static OkHttp mInstance;

    private OkHttpClient mOkHttpClient;

    private OkHttp() {
        init();
    }

    public static OkHttp getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttp();
        }
        return mInstance;
    }

    private void init() {
        mOkHttpClient = new OkHttpClient.Builder().build();
    }

    public String syncGetRequest(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (headers != null) {
            // Each map entry becomes one request header, and a null map sends the request with no
            // extra headers.
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                builder.addHeader(item.getKey(), item.getValue());
            }
        }

        final Request request = builder.get().build();

        // The HTTP status is not checked, so an error page's body is returned like any other body,
        // and IOException comes only from the call itself.
        final Response response = mOkHttpClient.newCall(request).execute();
        if (response.body() == null) {
            return null;
        }
        // string() reads the entire body into memory and closes it.
        return response.body().string();
    }
}
