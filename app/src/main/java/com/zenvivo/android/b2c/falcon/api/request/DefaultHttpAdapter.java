/*
 * Carries out the network calls behind the JS APIs. Plain requests go to the Hummer HTTP adapter.
 * Downloads and uploads build OkHttp requests and pass through enqueue, which turns each outcome
 * into an HttpResponse, fills its data with a per-call BodyReader and hands it to deliver for the
 * main thread. Every started call is stored in the shared call field that cancel reads, so only
 * the most recently started call can be cancelled.
 */
package com.zenvivo.android.b2c.falcon.api.request;

import android.os.Handler;
import android.os.Looper;

import com.didi.hummer.adapter.http.HttpCallback;
import com.didi.hummer.adapter.http.HttpResponse;
import com.didi.hummer.core.util.HMGsonUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 默认的网络请求适配器：请求交给 Hummer 的 DefaultHttpAdapter，下载与上传直接走 OkHttp；
 * 结果都回到主线程
 */
public class DefaultHttpAdapter implements IHttpAdapter {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so every result reaches the callback on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final com.didi.hummer.adapter.http.impl.DefaultHttpAdapter hummerAdapter =
            new com.didi.hummer.adapter.http.impl.DefaultHttpAdapter();

    /**
     * Written by request and enqueue and read by cancel, possibly on another thread; volatile
     * makes the newest assignment visible there.
     */
    private volatile Call call;

    @Override
    public String resolveUrl(String url) {
        return url;
    }

    @Override
    public <T> void request(String url, String method, int timeoutMillis, Map<String, Object> headers,
                            Map<String, Object> params, HttpCallback<T> callback, Type dataType) {
        // The returned Call is stored so that cancel can stop this request as well.
        call = hummerAdapter.b(url, method, timeoutMillis, headers, params, callback, dataType);
    }

    @Override
    public <T> void download(String filePath, String url, String method, int timeoutMillis,
                             Map<String, Object> headers, Map<String, Object> params,
                             HttpCallback<T> callback, Type dataType) {
        // A null method means GET, and other methods are upper-cased: "post" becomes POST and
        // sends params as a JSON body, while GET sends no body.
        String m = method == null ? "GET" : method.toUpperCase();
        RequestBody body = "GET".equals(m) ? null : jsonBody(params);
        enqueue(newRequest(url, headers).method(m, body), timeoutMillis, callback, response -> {
            File file = new File(filePath);
            File parent = file.getParentFile();
            // Missing parent directories are created before the body is streamed into the file,
            // and an existing file is overwritten.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (response.body() != null) {
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
            }
            // A finished download carries no data, so the callback learns only the status and
            // headers.
            return null;
        });
    }

    @Override
    public <T> void upload(String filePath, String url, String method, int timeoutMillis,
                           Map<String, Object> headers, Map<String, Object> params,
                           HttpCallback<T> callback, Type dataType) {
        File file = new File(filePath);
        // The file always goes under the form field named file and is typed as raw bytes.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // Each extra param becomes a text field; for example, a value of 3 is sent as "3".
                form.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        String m = method == null ? "POST" : method.toUpperCase();
        enqueue(newRequest(url, headers).method(m, form.build()), timeoutMillis, callback, response -> {
            String text = response.body() == null ? null : response.body().string();
            // The body is returned as text when dataType is null or String; otherwise it is parsed
            // as JSON into dataType.
            return text == null || dataType == null || dataType == String.class
                    ? text : HMGsonUtil.fromJson(text, dataType);
        });
    }

    @Override
    public void cancel() {
        // Read once into a local so that the null check and the cancel act on the same call even
        // if another request replaces the field.
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private static RequestBody jsonBody(Map<String, Object> params) {
        // Null params send an empty JSON object.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params == null ? "{}" : HMGsonUtil.toJson(params));
    }

    private static Request.Builder newRequest(String url, Map<String, Object> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, Object> e : headers.entrySet()) {
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder;
    }

    private interface BodyReader {
        Object read(Response response) throws IOException;
    }

    private <T> void enqueue(Request.Builder request, int timeoutMillis, HttpCallback<T> callback,
                             BodyReader reader) {
        // A timeout of 0 or less keeps the shared client's defaults. A timeout of 5000, for
        // example, builds a client whose whole call must finish within five seconds.
        OkHttpClient client = timeoutMillis > 0
                ? CLIENT.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build() : CLIENT;
        call = client.newCall(request.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                HttpResponse<T> response = new HttpResponse<>();
                // Transport failures use error code -1 and leave status unset.
                response.error = new HttpResponse.Error(-1, String.valueOf(e.getMessage()));
                response.message = e.getMessage();
                deliver(callback, response);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call c, Response r) {
                HttpResponse<T> response = new HttpResponse<>();
                response.status = r.code();
                response.message = r.message();
                response.header = r.headers().toMultimap();
                try {
                    // Status and headers are filled first, so a failed body read still reports
                    // them, with status forced to -1 and error code -2.
                    response.data = (T) reader.read(r);
                } catch (IOException | RuntimeException e) {
                    response.status = -1;
                    response.message = e.getMessage();
                    response.error = new HttpResponse.Error(-2, String.valueOf(e.getMessage()));
                } finally {
                    // Closing in finally releases the response whether or not the reader consumed
                    // the body.
                    r.close();
                }
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(HttpCallback<T> callback, HttpResponse<T> response) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(response));
        }
    }
}
