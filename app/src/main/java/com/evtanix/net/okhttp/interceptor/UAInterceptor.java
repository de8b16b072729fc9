package com.evtanix.net.okhttp.interceptor;

import android.text.TextUtils;

import com.evtanix.net.HxOkHttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the app's User-Agent, from HxOkHttp3's supplier, on every request that goes out.
 */
public class UAInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        String userAgent = HxOkHttp3.getUserAgent();
        if (TextUtils.isEmpty(userAgent)) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
