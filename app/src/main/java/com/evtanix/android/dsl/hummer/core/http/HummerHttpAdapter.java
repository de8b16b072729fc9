/*
 * Overrides b of the Hummer DefaultHttpAdapter. Signature headers are merged into the header map,
 * and then the Call that the parent returns is passed back.
 */
package com.evtanix.android.dsl.hummer.core.http;

import com.didi.hummer.adapter.http.HttpCallback;
import com.didi.hummer.adapter.http.impl.DefaultHttpAdapter;
import com.evtanix.ifind.android.HSNative;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

public class HummerHttpAdapter extends DefaultHttpAdapter {
    @Override
    public <T> Call b(String link, String method, int timeout, Map<String, Object> headers,
                      Map<String, Object> params, HttpCallback<T> callback, Type dataType) {
        // 添加签名
        if (headers != null && !headers.containsKey("hs-sign")) {
            // Runs only for a non-null map that lacks "hs-sign", and it changes the caller's map
            // directly.
            headers.putAll(HSNative.getInstance().getSignHeaders());
        }
        return super.b(link, method, timeout, headers, params, callback, dataType);
    }
}
