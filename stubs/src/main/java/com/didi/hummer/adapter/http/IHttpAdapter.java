/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.http;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

/** The network of scripts: b sends one request and hands back its call. */
public interface IHttpAdapter {

    <T> Call b(String url, String method, int timeoutMillis, Map<String, Object> headers,
            Map<String, Object> params, HttpCallback<T> callback, Type dataType);
}
