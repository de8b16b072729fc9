/*
 * Wraps the request, download and upload paths of a DefaultHttpAdapter. Each path first merges
 * signature headers into the caller's header map through one shared helper and then hands all
 * arguments to the parent unchanged.
 */
package com.evtanix.android.dsl.hummer.core.http;

import com.didi.hummer.adapter.http.HttpCallback;
import com.evtanix.ifind.android.HSNative;
import com.zenvivo.android.b2c.falcon.api.request.DefaultHttpAdapter;

import java.lang.reflect.Type;
import java.util.Map;

// 通讯系统默认携带签名的headers
public class FalconHttpAdapter extends DefaultHttpAdapter {

    /**
     * Edits the given map in place. It is skipped when the map is null or already holds "hs-sign",
     * so headers the caller signed itself are left untouched.
     */
    private void addSignHeader(Map<String, Object> headers) {
        if (headers != null && !headers.containsKey("hs-sign")) {
            headers.putAll(HSNative.getInstance().getSignHeaders());
        }
    }

    @Override
    public <T> void request(String url, String method, int timeoutMillis, Map<String, Object> headers, Map<String, Object> params, final HttpCallback<T> callback, Type dataType) {
        addSignHeader(headers);
        super.request(url, method, timeoutMillis, headers, params, callback, dataType);
    }


    @Override
    public <T> void download(final String id, final String url, final String method, int timeoutMillis, Map<String, Object> headers, Map<String, Object> params, final HttpCallback<T> callback, Type dataType) {
        // Runs the same signing step as request before the download goes to the parent.
        addSignHeader(headers);
        super.download(id, url, method, timeoutMillis, headers, params, callback, dataType);
    }

    @Override
    public <T> void upload(final String id, final String url, final String method, final int timeoutMillis, final Map<String, Object> headers, final Map<String, Object> params, final HttpCallback<T> callback, Type dataType) {
        addSignHeader(headers);
        super.upload(id, url, method, timeoutMillis, headers, params, callback, dataType);
    }
}
