/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.didi.hummer.adapter.http.HttpCallback;
import com.didi.hummer.adapter.http.HttpResponse;
import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.core.util.HMGsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The network of scripts over OkHttp. GET sends the params in the query, other methods as a JSON
 * body. The result is posted to the main thread; the body is parsed into dataType (text for
 * String or no type).
 */
public class DefaultHttpAdapter implements IHttpAdapter {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public <T> Call b(String url, String method, int timeoutMillis, Map<String, Object> headers,
            Map<String, Object> params, HttpCallback<T> callback, Type dataType) {
        String m = method == null ? "GET" : method.toUpperCase();
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            HttpResponse<T> response = new HttpResponse<>();
            response.error = new HttpResponse.Error(-1, "bad url: " + url);
            deliver(callback, response);
            return null;
        }
        Request.Builder builder = new Request.Builder();
        if ("GET".equals(m)) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            builder.url(ub.build()).get();
        } else {
            builder.url(httpUrl).method(m, RequestBody.create(JSON, params == null ? "{}" : HMGsonUtil.toJson(params)));
        }
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        OkHttpClient client = timeoutMillis > 0 ? CLIENT.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build() : CLIENT;
        Call call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                HttpResponse<T> response = new HttpResponse<>();
                response.error = new HttpResponse.Error(-1, String.valueOf(e.getMessage()));
                response.message = e.getMessage();
                deliver(callback, response);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call c, Response r) throws IOException {
                HttpResponse<T> response = new HttpResponse<>();
                response.status = r.code();
                response.message = r.message();
                response.header = r.headers().toMultimap();
                String text = r.body() == null ? null : r.body().string();
                try {
                    response.data = text == null || dataType == null || dataType == String.class
                            ? (T) text : HMGsonUtil.fromJson(text, dataType);
                } catch (RuntimeException e) {
                    response.error = new HttpResponse.Error(-2, String.valueOf(e.getMessage()));
                }
                deliver(callback, response);
            }
        });
        return call;
    }

    private static <T> void deliver(HttpCallback<T> callback, HttpResponse<T> response) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(response));
        }
    }
}
