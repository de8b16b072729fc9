package com.evtanix.net.okhttp;

import com.evtanix.net.HxOkHttp3;
import com.evtanix.net.okhttp.builder.GetBuilder;
import com.evtanix.net.okhttp.builder.PostBytesBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.net.okhttp.builder.PostStringBuilder;
import com.evtanix.net.okhttp.interceptor.UAInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry of the http requests: get(), post(), postString() and postBytes() give the builders; the
 * calls run on the shared client (HxOkHttp3's once it is set up), or on a copy of it with other
 * timeouts.
 */
public class OkHttpUtils {
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private OkHttpClient defaultClient;
    private OkHttpClient mReqClient;
    private OkHttpClient appClient;

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostBytesBuilder postBytes() {
        return new PostBytesBuilder();
    }

    /**
     * The client the app set up at start (ApplicationManager's, with its DNS and interceptor), for
     * the requests made through this class.
     */
    public static void setClient(OkHttpClient client) {
        synchronized (INSTANCE) {
            INSTANCE.appClient = client;
        }
    }

    /**
     * The shared client: the one set with setClient, else HxOkHttp3's once it is set up, else one
     * made here.
     */
    public synchronized OkHttpClient getClient() {
        if (appClient != null) {
            return appClient;
        }
        OkHttpClient client = HxOkHttp3.getClient();
        if (client != null) {
            return client;
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder()
                    .connectTimeout(6000L, TimeUnit.MILLISECONDS)
                    .readTimeout(6000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(6000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new UAInterceptor())
                    .build();
        }
        return defaultClient;
    }

    /** The client last made for requests with their own timeouts. */
    public synchronized OkHttpClient getmReqClient() {
        return mReqClient;
    }

    public synchronized void setmReqClient(OkHttpClient client) {
        mReqClient = client;
    }

    /** Connections held by the shared client's pool. */
    public int getCurrentPoolSize() {
        return getClient().connectionPool().connectionCount();
    }

    /** Cancels the queued and running calls made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (OkHttpClient client : new OkHttpClient[]{getClient(), getmReqClient()}) {
            if (client == null) {
                continue;
            }
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
