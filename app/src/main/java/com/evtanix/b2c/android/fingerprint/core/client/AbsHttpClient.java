/*
 * Sends form-style GET or POST requests through OkHttpUtils, either blocking via request or queued
 * via enqueue, and turns each response body into DATA with the subclass's parse. Blocking calls
 * return the parsed value directly, or null for unsuccessful or bodiless responses. Queued calls
 * report through the shared responseCallback, which passes into receive and then the optional
 * callback field. Subclasses supply parse and may override the timeout and content-type getters,
 * which are read each time a request is built.
 */
package com.evtanix.b2c.android.fingerprint.core.client;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.PostFormBuilder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class AbsHttpClient<DATA> implements HttpClient<DATA> {

    /**
     * Shared value for the connect, read and write timeouts unless a subclass overrides a getter;
     * it is passed straight to the setters, so its unit is theirs.
     */
    private static final long defaultTimeout = 1000;

    static final String formContentType = "application/x-www-form-urlencoded";

    /**
     * Set by subclass constructors; when it is null, queued results are only logged.
     */
    protected RequestCallback<DATA> callback;

    /**
     * One instance serves every enqueued call, and both branches end in receive, with code -1 when
     * the call failed before any HTTP response arrived.
     */
    private Callback responseCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            String errorMsg = e != null ? e.getMessage() : "request failed";
            receive(false, errorMsg, -1);
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            if (response.isSuccessful() && response.body() != null) {
                // string() reads the whole body and closes it.
                String result = response.body().string();
                receive(true, result, response.code());
            } else {
                // A failed or bodiless response has its body closed so the connection is released,
                // and the status message is reported instead of content.
                if (response.body() != null) {
                    response.body().close();
                }
                receive(false, response.message(), response.code());
            }
        }
    };

    @Override
    public DATA request(String url, int method, Map<String, String> data) throws IOException {
        // Only methodGet and methodPost are accepted; GET ignores data, while POST sends it as
        // form params with the content type from getContentType.
        if (method == HttpClient.methodGet) {
            return parseResponse(
                    OkHttpUtils.get()
                            .url(url)
                            .tag(null)
                            .build()
                            .setConnectTimeout(getConnectTimeout())
                            .setReadTimeout(getReadTimeout())
                            .setWriteTimeout(getWriteTimeout())
                            .execute()
            );
        } else if (method == HttpClient.methodPost) {
            return parseResponse(
                    (((PostFormBuilder) OkHttpUtils.post())
                            .addHeader("Content-Type", getContentType())
                            .params(data)
                            .url(url)
                            .tag(null)
                            .build()
                            .setConnectTimeout(getConnectTimeout())
                            .setReadTimeout(getReadTimeout())
                            .setWriteTimeout(getWriteTimeout())
                            .execute()
                    )
            );
        } else {
            throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    @Override
    public void enqueue(String url, int method, Map<String, String> data) {
        if (method == HttpClient.methodGet) {
            OkHttpUtils.get()
                    .url(url)
                    .tag(null)
                    .build()
                    .setConnectTimeout(getConnectTimeout())
                    .setReadTimeout(getReadTimeout())
                    .setWriteTimeout(getWriteTimeout())
                    .enqueue(responseCallback);
        } else if (method == HttpClient.methodPost) {
            ((PostFormBuilder) OkHttpUtils.post())
                    .addHeader("Content-Type", getContentType())
                    .params(data)
                    .url(url)
                    .tag(null)
                    .build()
                    .setConnectTimeout(getConnectTimeout())
                    .setReadTimeout(getReadTimeout())
                    .setWriteTimeout(getWriteTimeout())
                    .enqueue(responseCallback);
        } else {
            throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    /**
     * Returns null for a null, unsuccessful or bodiless response, so callers of request cannot
     * tell these apart from a parse that yields null.
     */
    public DATA parseResponse(Response response) throws IOException {
        if (response != null && response.isSuccessful() && response.body() != null) {
            return parse(response.body().string());
        }
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return null;
    }

    /**
     * Both outcomes reach parse: on failure body holds the error message, so the callback gets
     * whatever parse makes of that text.
     */
    public void receive(boolean status, String body, int code) {
        DfLog.logInfoFormat("AbsHttpClient_receive(): success = {}, code = {} ", status, code);

        if(!status){
            DfLog.logWarning("AbsHttpClient_receive(): error message -> " + body);
        }

        // Skipped when no callback was set, as with a client built without one.
        if (callback != null) {
            callback.onResult(parse(body));
        }
    }

    public abstract DATA parse(String string);

    public long getConnectTimeout() {
        return defaultTimeout;
    }

    public String getContentType() {
        return formContentType;
    }

    public long getReadTimeout() {
        return defaultTimeout;
    }

    public long getWriteTimeout() {
        return defaultTimeout;
    }
}
