/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.http;

/** Told of the result of one request. */
public interface HttpCallback<T> {
    void onResult(HttpResponse<T> response);
}
