/*
 * Callbacks for one HTTP request: progress text, error or timeout with an argument and message,
 * success bytes, and the raw Apache response.
 */
package com.evtanix.netmodule.inter;

import org.apache.http.HttpResponse;

public interface HttpRequestListener {

    void onProgress(String progress);
    void onError(Object arg, String errorMessage);
    void onTimeout(Object arg, String errorMessage);
    void onSuccess(byte[] content, String url, String encode);
    void onResponse(HttpResponse response);

}
