/*
 * Converts a cached request (CacheRequest) to and from a plain object that Gson can map, with
 * fixed JSON key names for each field. The HttpRequest is stored as its URL, method and
 * parameters, and the cached Result is stored as its raw meta text plus its validity window. Going
 * back, the request is rebuilt through HttpRequest's copy methods and the meta text is parsed
 * again.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

class JsonCacheRequest {

    /**
     * Required when converting back: toCacheRequest fails if this is null.
     */
    @SerializedName("httpRequest")
    @Nullable
    private JsonHttpRequest httpRequest;

    @SerializedName("cacheDurationMillis")
    private long cacheDurationMillis;

    @SerializedName("response")
    @Nullable
    private JsonResponse response;

    public JsonCacheRequest() {
    }

    @NonNull
    public CacheRequest toCacheRequest() {
        // The stored response is optional, so a request without a cached result gets a null
        // CacheResult.
        final HttpRequest request = Objects.requireNonNull(this.httpRequest).toHttpRequest();
        final CacheResult result = this.response == null ? null : this.response.toCacheResult();
        return new CacheRequest(request, this.cacheDurationMillis, result);
    }

    public JsonCacheRequest(@NonNull CacheRequest request) {
        this.httpRequest = new JsonHttpRequest(request.getRequest());
        this.cacheDurationMillis = request.getCacheDurationMillis();
        final CacheResult result = request.getCachedResult();
        this.response = result == null ? null : new JsonResponse(result);
    }

    static class JsonResponse {

        @Nullable
        @SerializedName("meta")
        private String meta;

        @SerializedName("start")
        private Long start;

        @SerializedName("end")
        private Long end;

        public JsonResponse() {
        }

        @NonNull
        public CacheResult toCacheResult() {
            final HttpRequest.Result result;
            try {
                // Parses the stored meta text again, so that status, message and data are derived
                // the same way as for a live response.
                result = new HttpRequest.Result(this.meta);
            } catch (JSONException e) {
                // Becomes an unchecked exception so that callers do not have to handle
                // JSONException.
                throw new IllegalStateException("Unexpected meta:" + this.meta);
            }
            return new CacheResult(
                    result,
                    TimeBucket.of(this.start, this.end)
            );
        }

        public JsonResponse(@NonNull CacheResult result) {
            // Only the raw meta text is stored; the parsed fields are rebuilt from it when
            // reading.
            this.meta = result.getResult().getMeta();
            final TimeBucket validity = result.getValidity();
            if (validity != null) {
                this.start = validity.getStart();
                this.end = validity.getEnd();
            }
        }
    }

    static class JsonHttpRequest {

        @Nullable
        @SerializedName("url")
        private String url;

        @NonNull
        @SerializedName("method")
        private HttpRequest.Method method;

        @NonNull
        @SerializedName("params")
        private Map<String, String> params;

        /**
         * Gson calls this no-argument constructor, so a stored object that lacks method or params
         * keeps GET and an empty map.
         */
        public JsonHttpRequest() {
            this.method = HttpRequest.Method.GET;
            this.params = Collections.emptyMap();
        }

        @NonNull
        public HttpRequest toHttpRequest() {
            // Rebuilds the request through withParams, which removes null-valued parameters again,
            // and requires a URL.
            return HttpRequest.create(Objects.requireNonNull(this.url))
                    .withMethod(this.method)
                    .withParams(this.params);
        }

        public JsonHttpRequest(@NonNull HttpRequest request) {
            this.url = request.getUrl();
            this.method = request.getMethod();
            this.params = request.getParams();
        }
    }
}
