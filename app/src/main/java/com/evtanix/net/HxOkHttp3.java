package com.evtanix.net;

import android.app.Application;
import android.content.Context;

import com.evtanix.net.okhttp.interceptor.UAInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;

/**
 * The app's shared okhttp client, made once the Application is known; its requests carry the
 * User-Agent that the supplier gives.
 */
public class HxOkHttp3 {
    private static HxOkHttp3 instance;
    private static Supplier<String> userAgentSupplier;

    private final Application application;
    private final OkHttpClient client;

    private HxOkHttp3(Application application) {
        this.application = application;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                .readTimeout(6000L, TimeUnit.MILLISECONDS)
                .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new UAInterceptor())
                .build();
    }

    /** Makes the shared client; later calls keep the first one. */
    public static synchronized void init(Application application) {
        if (instance == null && application != null) {
            instance = new HxOkHttp3(application);
        }
    }

    /** Null until init is called. */
    public static HxOkHttp3 getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance == null ? null : instance.application;
    }

    public static Context getContext() {
        return getApplication();
    }

    /** Null until init is called. */
    public static OkHttpClient getClient() {
        return instance == null ? null : instance.client;
    }

    public static void setUserAgentSupplier(Supplier<String> supplier) {
        userAgentSupplier = supplier;
    }

    public static String getUserAgent() {
        return userAgentSupplier == null ? null : userAgentSupplier.get();
    }
}
