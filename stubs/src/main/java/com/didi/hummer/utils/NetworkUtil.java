/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.utils;

import com.didi.hummer.adapter.http.HttpCallback;
import com.didi.hummer.adapter.http.impl.DefaultHttpAdapter;

/** c: fetches the text at a URL with GET; the callback gets the response. */
public class NetworkUtil {

    public static void c(String url, HttpCallback<String> callback) {
        new DefaultHttpAdapter().b(url, "GET", 10000, null, null, callback, String.class);
    }
}
