/*
 * Retries a connection attempt when the rest of the chain throws an IOException. intercept()
 * resolves the request URL again through HXDomainManager and rebuilds the request with that URL
 * and the original headers. It then calls proceed up to MAX_RETRIES + 1 times, sleeping
 * RETRY_DELAY_MS between attempts. log() writes progress to the optional log and to the platform
 * log.
 */
package com.evtanix.request.websocket.core;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

public class WebsocketRetryInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 109530, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Response response = null;
        Request request = chain.request();
        // A null request or URL skips both resolution and retries and is passed straight down the
        // chain.
        if (request == null) {
            log(TAG, "WebsocketRetryInterceptor request == null");
            return chain.proceed(request);
        }
        HttpUrl httpUrl = request.url();
        Headers headers = request.headers();

        Request builder;
        if (httpUrl == null) {
            log(TAG, "WebsocketRetryInterceptor url == null");
            return chain.proceed(request);
        }
        final String resolvedUrl = HXDomainManager.resolveDomain(httpUrl.toString());
        // The rebuilt request carries the resolved URL and the original headers, and every attempt
        // below sends this same request.
        builder = new Request.Builder().url(resolvedUrl).headers(headers).build();

        int tryCount = 0;
        while (true) {
            try {
                // Any response that fails the check below leaves the loop through break and is
                // returned as is, whatever its status code.
                response = chain.proceed(builder);

                // Check if WebSocket connection is successful
                if (response.code() == HTTP_SWITCHING_PROTOCOLS &&
                        response.body() != null &&
                        response.body().contentType() != null && response.body().contentType().equals("websocket")) {
                    log(TAG, "WebsocketRetryInterceptor intercept WebSocket connection successful");
                    WebSocket webSocket = response.request().tag(WebSocket.class);
                    // Repeat the normal close request until the socket accepts it
                    while (webSocket != null && !webSocket.close(NORMAL_CLOSURE_CODE, null)) {
                        log(TAG, "WebsocketRetryInterceptor intercept Wait for WebSocket to close ,waiting for DELAY_MS");
                        Thread.sleep(RETRY_DELAY_MS);
                    }
                    // Start over with a fresh retry budget
                    tryCount = 0;
                    continue;
                }
                break;
            } catch (IOException e) {
                // tryCount counts failures. The first three failures raise it to 1, 2 and 3 and
                // are retried after 3000 ms each. The fourth makes it 4, above MAX_RETRIES, so
                // four attempts run before the exception escapes.
                if (++tryCount <= MAX_RETRIES) {
                    log(TAG, "WebsocketRetryInterceptor intercept exception catch ,waiting for DELAY_MS");
                    try {
                        Thread.sleep(RETRY_DELAY_MS);
                    } catch (InterruptedException interruptedException) {
                        log(TAG, "WebsocketRetryInterceptor intercept exception InterruptedException catch ,retry over");
                        // Restores the interrupt flag before rethrowing the I/O failure, so
                        // callers further up can still see the interruption.
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                    continue;
                } else {
                    log(TAG, "WebsocketRetryInterceptor intercept Connection error - retry up to max retries");
                    // Give up and rethrow the last failure
                    throw e;
                }
            } catch (InterruptedException e) {
                log(TAG, "WebsocketRetryInterceptor intercept exception InterruptedException catch ,retry over1");
            }
        }
        return response;
    }

    static final int NORMAL_CLOSURE_CODE = 1000;
    static final int HTTP_SWITCHING_PROTOCOLS = 101;
    /**
     * Milliseconds slept between attempts, and between close requests in the success branch.
     */
    static final long RETRY_DELAY_MS = 3000;
    /**
     * Retries allowed after the first attempt, for at most four calls to proceed in a run of
     * failures.
     */
    static final int MAX_RETRIES = 3;
    static final String TAG = "WebsocketRetryInterceptor";
    public static ChangeQuickRedirect changeQuickRedirect;
    private OkHttpWebsocketLog log;

    /**
     * The log may be null, as it is for WebSocketOkHttp's default client; log() then writes only
     * to the platform log.
     */
    WebsocketRetryInterceptor(OkHttpWebsocketLog log) {
        this.log = log;
    }

    /**
     * Synchronized on the interceptor, which one client shares across its calls. With a custom log
     * set, each line goes both to that log and to the platform log.
     */
    public void log(String tag, String log) {
        synchronized (this) {
            if (PatchProxy.proxy(new Object[]{tag, log}, this, changeQuickRedirect, false, 109529, new Class[]{String.class, String.class}, void.class).isSupported) {
                return;
            }
            if (this.log != null) {
                this.log.log(tag, log);
                Log.i(tag, log);
            } else {
                Log.i(tag, log);
            }
        }

    }
}
