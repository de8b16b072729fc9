/*
 * Describes one HTTP call as an immutable value (URL, GET or POST, and string parameters), runs it
 * asynchronously and returns a parsed Result on the thread that started it. Each withMethod or
 * withParams call returns a changed copy. enqueue asks the request's Method to build a call, then
 * checks the status, reads the body, parses it into a Result and posts either onResult or onError
 * through the caller's Handler. Result splits the JSON envelope into status_code, status_msg and
 * data, and treats the status code "0" as success.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.net.okhttp.request.RequestCall;
import com.zenvivo.android.b2c.util.Callback;
import com.zenvivo.android.b2c.util.Callbacks;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class HttpRequest {

    private static final String TAG = "HttpRequest";

    /**
     * Result.isSuccess compares the parsed status_code against this value, so only the exact
     * string "0" counts as success.
     */
    @NonNull
    public static final String SUCCESS_CODE = "0";

    @NonNull
    private String url;

    @NonNull
    private Method method;

    /**
     * Either Collections.emptyMap or the unmodifiable map built by withParams, so copies can share
     * this reference and none of them can change it.
     */
    @NonNull
    private Map<String, String> params;

    /**
     * New requests start as GET with no parameters; use withMethod and withParams to change that.
     */
    private HttpRequest(@NonNull String url) {
        this.method = Method.GET;
        this.params = Collections.emptyMap();
        this.url = url;
    }

    /**
     * Closes the body before throwing, because the caller never reads an unsuccessful response.
     * The thrown HttpException keeps the HTTP status, for example 404 with its reason message.
     */
    private static void throwIfUnsuccessful(@NonNull Response response) throws HttpException {
        if (!response.isSuccessful()) {
            final ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            throw new HttpException(response.message(), response.code());
        }
    }

    /**
     * The try-with-resources closes the body after reading it. Any failure, including a missing
     * body rejected by requireNonNull, becomes an unchecked exception that names the response.
     */
    @VisibleForTesting
    @NonNull
    static String readBody(@NonNull Response response) {
        try (ResponseBody body = Objects.requireNonNull(response.body())) {
            return body.string();
        } catch (Exception e) {
            throw new UnsupportedOperationException(
                    "Fail to parse json response from: " + response, e);
        }
    }

    /**
     * Formats the text for the debug line that both Method.newCall implementations log.
     */
    @NonNull
    private static String describeCall(
            @Nullable String url,
            @Nullable String method,
            @Nullable Map<String, String> params) {
        return "RequestCall{url=" + url + ", method=" + method + ", params=" + params + "}";
    }

    @NonNull
    public static HttpRequest create(@NonNull String url) {
        return new HttpRequest(url);
    }

    @NonNull
    private Method getNonNullMethod() {
        return Objects.requireNonNull(method);
    }

    @NonNull
    private String getNonNullUrl() {
        return Objects.requireNonNull(url);
    }

    /**
     * The callback may be null. It always runs through the Handler taken here, never on the
     * network thread.
     */
    @MainThread
    public void enqueue(@Nullable Callback<Result> callback) {
        // getHandler keeps one Handler per thread, so this is the calling thread's Handler, and
        // every callback is posted back to it.
        final Handler handler = Repositories.getHandler();
        getNonNullMethod().newCall(this).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Transport failures such as a timeout or a lost connection arrive here without
                // any response.
                Repositories.getLogger().warn(TAG, "Fail to complete call: " + call, e);
                handler.post(() -> Callbacks.orEmpty(callback).onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                Repositories.getLogger().debug(TAG, "Success to receive response: " + response);
                Result result;
                // Checks the status, then reads the body, then parses it. Any exception from these
                // steps goes to onError and returns early, so the callback gets exactly one of
                // onError or onResult.
                try {
                    throwIfUnsuccessful(response);
                    final String body = readBody(response);
                    try {
                        result = new Result(body);
                    } catch (JSONException e) {
                        // Wraps the parse error so that the log and the callback show the raw body
                        // that failed.
                        throw new IllegalArgumentException("Unexpected body:" + body, e);
                    }
                } catch (Exception e) {
                    Repositories.getLogger().warn(TAG, e);
                    handler.post(() -> Callbacks.orEmpty(callback).onError(e));
                    return;
                }
                Repositories.getLogger().debug(TAG, "Success to parse result: " + result);
                handler.post(() -> Callbacks.orEmpty(callback).onResult(result));
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HttpRequest request = (HttpRequest) o;
        // Two requests are equal when URL, method and the filtered parameters all match, and
        // hashCode uses the same three fields.
        return url.equals(request.url) &&
                method == request.method &&
                params.equals(request.params);
    }

    @NonNull
    public Method getMethod() {
        return method;
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, method, params);
    }

    @NonNull
    public Map<String, String> getParams() {
        return params;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Copies the request and changes only the method, so the receiver stays unchanged.
     */
    @NonNull
    public HttpRequest withMethod(@NonNull Method method) {
        final HttpRequest request = new HttpRequest(this);
        request.method = method;
        return request;
    }

    /**
     * Copies the given map, removes entries with null values and stores the result as
     * unmodifiable. For example, {a=1, b=null} becomes {a=1}.
     */
    @NonNull
    public HttpRequest withParams(@NonNull Map<String, String> params) {
        final HttpRequest request = new HttpRequest(this);
        final Map<String, String> cleaned = new HashMap<>(params);
        // The null-valued keys are collected first and removed after the loop, so the map is not
        // changed while it is being iterated.
        final Set<String> nullKeys = new HashSet<>();
        for (Map.Entry<String, String> entry : cleaned.entrySet()) {
            if (entry.getValue() == null) {
                nullKeys.add(entry.getKey());
            }
        }
        cleaned.keySet().removeAll(nullKeys);
        request.params = Collections.unmodifiableMap(cleaned);
        return request;
    }

    @Override
    public String toString() {
        return "HttpRequest{" +
                "url='" + url + '\'' +
                ", method=" + method +
                ", params=" + params +
                '}';
    }

    /**
     * Shares the params reference, which works because the map cannot be modified through this
     * object.
     */
    private HttpRequest(@NonNull HttpRequest request) {
        this.url = request.url;
        this.method = request.method;
        this.params = request.params;
    }

    /**
     * Holds the raw JSON text (meta) together with the fields parsed from it. For example,
     * {"status_code":"0","status_msg":"ok","data":{}} gives isSuccess true.
     */
    public static final class Result {

        @NonNull
        private final String meta;

        @NonNull
        private final String statusCode;

        @NonNull
        private final String statusMessage;

        @NonNull
        private final JSONObject data;

        Result(@NonNull String meta) throws JSONException {
            this.meta = meta;
            final JSONObject metaJson = new JSONObject(meta);
            this.statusCode = Objects.requireNonNull(metaJson.optString("status_code"));
            this.statusMessage = Objects.requireNonNull(metaJson.optString("status_msg"));
            // If data is missing or is not an object, an empty JSONObject is used instead, so data
            // is never null.
            final JSONObject data = metaJson.optJSONObject("data");
            this.data = data == null ? new JSONObject() : data;
        }

        @NonNull
        public String getStatusCode() {
            return statusCode;
        }

        @NonNull
        public JSONObject getData() {
            // Data is only given out for successful results. Otherwise this throws with the code
            // and message, so check isSuccess first.
            if (!isSuccess()) {
                throw new IllegalStateException(
                        "Bad result with code=" + statusCode + " and message=" + statusMessage);
            }
            return data;
        }

        @NonNull
        public String getStatusMessage() {
            return statusMessage;
        }

        @NonNull
        public String getMeta() {
            return meta;
        }

        public boolean isSuccess() {
            return statusCode.equals(SUCCESS_CODE);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Result result = (Result) o;
            // Equality depends only on the raw meta text, because all other fields are parsed from
            // it.
            return meta.equals(result.meta);
        }

        @Override
        public int hashCode() {
            return Objects.hash(meta);
        }

        @Override
        public String toString() {
            return "Result{meta='" + meta + "'}";
        }
    }

    /**
     * Each constant builds the request call for its HTTP method. The two bodies differ only in
     * which builder they get from OkHttpUtils.
     */
    public enum Method {
        GET {
            @Override
            @NonNull
            RequestCall newCall(@NonNull HttpRequest request) {
                GetBuilder builder = OkHttpUtils.get();
                final String url = request.getNonNullUrl();
                final Map<String, String> params = request.params;
                builder.url(url);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    // withParams already removes null values, but a null key can survive in the
                    // HashMap, so both are skipped here.
                    if (key != null && value != null) {
                        builder.addParams(key, value);
                    }
                }
                final RequestCall call = builder.build(null);
                Repositories.getLogger()
                        .debug(TAG, "Build a request call: " + describeCall(url, name(), params));
                return call;
            }
        },

        POST {
            @Override
            @NonNull
            RequestCall newCall(@NonNull HttpRequest request) {
                // Uses the same parameter loop as GET, but with a POST form builder.
                PostFormBuilder builder = OkHttpUtils.post();
                final String url = request.getNonNullUrl();
                final Map<String, String> params = request.params;
                builder.url(url);
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    if (key != null && value != null) {
                        builder.addParams(key, value);
                    }
                }
                RequestCall call = builder.build(null);
                Repositories.getLogger()
                        .debug(TAG, "Build a request call: " + describeCall(url, name(), params));
                return call;
            }
        };

        @NonNull
        abstract RequestCall newCall(@NonNull HttpRequest request);
    }
}
