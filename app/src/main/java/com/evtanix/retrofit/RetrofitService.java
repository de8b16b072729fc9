/*
 * Builds the shared Retrofit and OkHttp setup for HTTP calls. getRetrofit lazily creates one
 * Retrofit bound to BASE_URL through createRetrofit. createRetrofit combines a Gson converter from
 * getGson, an RxJava2 call adapter and the client from getHttpClient. The client is created on
 * first use and then reused, so every Retrofit built here shares its cookie jar, its 30-second
 * connect, read and write timeouts, and the URL-rewriting interceptor.
 */
package com.evtanix.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evtanix.retrofit.bean.MessageResponse;
import com.evtanix.retrofit.json.BooleanJsonDeserializer;
import com.evtanix.retrofit.json.IntegerJsonDeserializer;
import com.evtanix.retrofit.json.MessageResponseJsonDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * http方式的service
 */
public class RetrofitService {
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int READ_TIMEOUT_SECONDS = 30;
    private static final int WRITE_TIMEOUT_SECONDS = 30;
    private static final String BASE_URL = "http://api.example";
    private static Retrofit retrofit;
    private static OkHttpClient httpClient;

    /**
     * Builds a new Gson on each call. The Integer and Boolean deserializers are registered for
     * exactly those types. The MessageResponse deserializer is registered for the type hierarchy,
     * so subclasses of MessageResponse are parsed through it too.
     */
    public static Gson getGson() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerJsonDeserializer())
                .registerTypeAdapter(Boolean.class, new BooleanJsonDeserializer())
                .registerTypeHierarchyAdapter(MessageResponse.class, new MessageResponseJsonDeserializer())
                .create();
        return gson;
    }

    /**
     * The Gson converter and the RxJava2 adapter together let API interface methods return an
     * Observable of the parsed response body.
     */
    public static Retrofit createRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getHttpClient())
                .build();
    }

    /**
     * Created on the first call; later calls return that same instance.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient().newBuilder()
                    .cookieJar(LocalCookieManager.getInstance())
                    .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new UrlTransformerInterceptor())
                    .build();
        }
        return httpClient;
    }

    /**
     * The second null check inside the lock means that two threads racing on the first call still
     * create only one Retrofit.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RetrofitService.class) {
                if (retrofit == null) {
                    retrofit = createRetrofit(BASE_URL);
                }
            }
        }
        return retrofit;
    }
}
