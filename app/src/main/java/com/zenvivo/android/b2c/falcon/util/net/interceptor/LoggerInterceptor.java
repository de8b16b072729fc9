/*
 * OkHttp interceptor that logs each request's URL, connection and headers, then the response URL,
 * up to 1 MiB of its body, the elapsed time in milliseconds and the response headers.
 */
package com.zenvivo.android.b2c.falcon.util.net.interceptor;

import android.annotation.SuppressLint;

import com.zenvivo.android.b2c.falcon.util.LocalFalconLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggerInterceptor implements Interceptor {
    private static final String TAG = "LoggerInterceptor";

    private static final long MAX_BODY_BYTES = 1024 * 1024;

    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The timing covers chain.proceed only, so the body read by peekBody afterwards is not
        // counted; for example, 2,500,000 ns divided by 1e6 prints 2.5ms.
        long startNs = System.nanoTime();
        LocalFalconLogger.logDebug(TAG, String.format("发送请求 %s on %s%n%s", request.url(), chain.connection(), request.headers()));
        Response response = chain.proceed(request);
        long endNs = System.nanoTime();
        // peekBody buffers a copy of at most MAX_BODY_BYTES and leaves the original body unread
        // for whoever receives the returned response.
        ResponseBody responseBodyCopy = response.peekBody(MAX_BODY_BYTES);
        LocalFalconLogger.logDebug(TAG, String.format("接收响应: [%s] %n返回json:【%s】 %.1fms%n%s", response
                .request().url(), responseBodyCopy.string(), (endNs - startNs) / 1e6d, response
                .headers()));
        return response;
    }
}
