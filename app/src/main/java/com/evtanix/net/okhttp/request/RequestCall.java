/*
 * Wraps one OkHttpRequest together with its own connect, read and write timeouts, and turns it
 * into an okhttp Call that runs either blocking or queued. Timeouts are in milliseconds and
 * default to 6000 each. They are read only in buildCall, so the chainable setters must run before
 * execute or enqueue. buildCall uses the shared client from OkHttpUtils when its timeouts already
 * match. Otherwise it uses the stored request client if that one matches, or else builds a new
 * client from the shared one and stores it. execute returns null on an IOException, and the String
 * and JSONObject variants also pass that through a translater, which returns null for that and
 * other failures.
 */
package com.evtanix.net.okhttp.request;

import android.util.Log;

import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.translater.ITranslater;
import com.evtanix.net.okhttp.translater.JsonObjTranslater;
import com.evtanix.net.okhttp.translater.TextTranslater;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RequestCall {
    /**
     * Left null by this class. PatchProxy reads it at the top of each proxied method; when a
     * loaded patch supports that method, the patch's result is returned instead of running the
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private OkHttpRequest okHttpRequest;
    /**
     * Both the request and the call are overwritten by every buildCall, so they hold only the most
     * recent attempt.
     */
    private Request request;
    private Call call;

    /**
     * Values stay positive because every setter ignores zero or negative input. For example,
     * setConnectTimeout(0) keeps 6000.
     */
    private long connectTimeout = 6 * 1000;
    private long readTimeout = 6 * 1000;
    private long writeTimeout = 6 * 1000;

    /**
     * Package-private, so only code in this package can create one.
     */
    RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall setWriteTimeout(long writeTimeout) {
        if (writeTimeout > 0) {
            this.writeTimeout = writeTimeout;
        }
        return this;
    }

    /**
     * Builds a new Call on every invocation, so the same RequestCall can be enqueued again with
     * its current timeouts.
     */
    public void enqueue(Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 106874, new Class[]{Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        call = buildCall();
        call.enqueue(callback);
    }

    public RequestCall setConnectTimeout(long connectTimeout) {
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
        return this;
    }

    /**
     * Blocks the calling thread until the response arrives. The caller owns the returned Response
     * and must close it, or read its body fully, to release the connection.
     */
    public Response execute() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106873, new Class[0], Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }
        call = buildCall();
        try {
            Log.i("okhttp", "req()...");
            // okhttp does not throw for HTTP error codes, so a 404 or 500 response is returned
            // here rather than null.
            return call.execute();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("okhttp", "req()...e=" + e);
            return null;
        }
    }

    /**
     * Returns null when execute gives null or the translater rejects the response. The translater
     * reads the body with string(), which also closes the response.
     */
    public JSONObject executeForJsonObject() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106876, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        ITranslater<JSONObject> translater = new JsonObjTranslater();
        try {
            // An IOException here comes from reading the body, since execute already catches its
            // own.
            return translater.translate(execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same flow as executeForJsonObject, but an empty successful body gives an empty string
     * instead of null.
     */
    public String executeForString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106875, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        ITranslater<String> translater = new TextTranslater();
        try {
            return translater.translate(execute());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public RequestCall setReadTimeout(long readTimeout) {
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
        return this;
    }

    /**
     * Sets the connect, read and write timeouts to one value; a later single setter overrides its
     * own. Zero or negative is ignored, as in the setters.
     */
    public RequestCall timeout(long timeout) {
        setConnectTimeout(timeout);
        setReadTimeout(timeout);
        return setWriteTimeout(timeout);
    }

    /**
     * Alias of setConnectTimeout, with the same rule for zero or negative values.
     */
    public RequestCall connTimeOut(long connTimeOut) {
        return setConnectTimeout(connTimeOut);
    }

    public RequestCall readTimeOut(long readTimeOut) {
        return setReadTimeout(readTimeOut);
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        return setWriteTimeout(writeTimeOut);
    }

    /**
     * Asynchronous, like enqueue: the callback hears the answer on okhttp's thread.
     */
    public void execute(Callback callback) {
        enqueue(callback);
    }

    private Call buildCall() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106870, new Class[0], Call.class);
        if (proxyResult.isSupported) {
            return (Call) proxyResult.result;
        }
        OkHttpClient client = OkHttpUtils.getInstance().getClient();
        // Example: a shared client with a 10000 ms connect timeout and this call at 6000 counts as
        // changed, so the stored request client is checked next.
        if (isTimeoutChanged(client)) {
            client = OkHttpUtils.getInstance().getmReqClient();
            if (isTimeoutChanged(client)) {
                // newBuilder keeps the shared client's interceptors, connection pool and
                // dispatcher, so only the timeouts differ.
                OkHttpClient.Builder newBuilder = OkHttpUtils.getInstance().getClient().newBuilder();
                client = newBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                        .build();

            }
            // Stored even when the existing request client matched, so later calls with the same
            // timeouts reuse it instead of building another.
            OkHttpUtils.getInstance().setmReqClient(client);
        }
        Log.i("okhttp", "buildCall: pool size = " + OkHttpUtils.getInstance().getCurrentPoolSize());
        // The request is regenerated from okHttpRequest for each call rather than reused.
        request = buildRequest();
        return client.newCall(request);
    }

    /**
     * Treats a null client as changed, so a missing request client leads to building one.
     * Otherwise it compares each positive field with the client's value in milliseconds. Example:
     * fields 6000/6000/15000 against a client at 6000/6000/10000 differ on write, so the result is
     * true.
     */
    private boolean isTimeoutChanged(OkHttpClient cClient) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cClient}, this, changeQuickRedirect, false, 106871, new Class[]{OkHttpClient.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (null == cClient) {
            return true;
        }
        if (connectTimeout > 0 || readTimeout > 0 || writeTimeout > 0) {
            boolean connectTimeoutChanged = connectTimeout > 0 && connectTimeout != cClient.connectTimeoutMillis();
            boolean readTimeoutChanged = readTimeout > 0 && readTimeout != cClient.readTimeoutMillis();
            boolean writeTimeoutChanged = writeTimeout > 0 && writeTimeout != cClient.writeTimeoutMillis();
            if (connectTimeoutChanged || readTimeoutChanged || writeTimeoutChanged) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Delegates entirely to OkHttpRequest.generateRequest.
     */
    private Request buildRequest() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 106872, new Class[0], Request.class);
        if (proxyResult.isSupported) {
            return (Request) proxyResult.result;
        }
        return okHttpRequest.generateRequest();
    }


    private Call getCall() {
        return call;
    }

    private Request getRequest() {
        return request;
    }

    private OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
