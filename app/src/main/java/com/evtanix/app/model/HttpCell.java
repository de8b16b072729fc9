/*
 * HttpCell holds one request's settings in public fields that are filled before use. It runs the
 * request either on a shared thread pool (startRequest, with callbacks posted to the main thread)
 * or on the caller's thread (requestSync, which returns a bean). Both paths go through execute,
 * which builds the call with buildRequest and buildBody, reads the whole body as a string and lets
 * the notify's onParse turn it into data. Both paths end with release(), which hands the cell back
 * to httpManager. cancel() can stop the call from another thread, and reset() clears every field
 * so the cell can be used again.
 */
package com.evtanix.app.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evtanix.ifind.net.R;
import com.evtanix.ifind.tool.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * 一次HTTP请求：EQHttpManager填好字段后异步(startRequest)或同步(requestSync)执行，
 * 结束后从管理器注销并回到连接池
 */
public class HttpCell {
    private static final String TAG = "HttpCell";
    /**
     * Each request calls newBuilder() on this client, so requests share OkHttp's connection pool
     * and dispatcher while getting their own timeouts.
     */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /**
     * A cached pool creates threads as concurrent requests need them and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Used for the finish callbacks and the timeout toast, which must run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public EQHttpManager httpManager;
    /**
     * Used as the request id in callbacks, in onParse and getRequestParams calls, and in log
     * lines.
     */
    public int index = -1;
    public String url;
    public HttpMethod method;
    public List<NameValuePair> params;
    public Map<String, String> headers;
    public HttpEntity entity;
    public String stringEntity;
    public String mediaType;
    public RequestBody requestBody;
    public String cookie;
    public String contentType;
    public Context context;
    /**
     * Timeouts are in milliseconds. A value of zero or less keeps the base client's default.
     */
    public int connTimeout;
    public int soTimeout;
    public int alertTime;
    public boolean handleTimeoutToast;
    public IHttpNofity notify;
    public IHttpNotifyWithResponse notifyWithResponse;
    public FutureTask<Object> futureTask;
    /**
     * Volatile because cancel() sets it from the caller's thread while the worker thread reads it.
     */
    private volatile boolean canceled;
    /**
     * Written by the worker in execute and read by cancel() on another thread.
     */
    private volatile Call call;

    /**
     * 清空上一次请求留下的内容
     */
    public void reset() {
        // The cell must be reset before reuse, or a leftover canceled flag would suppress the next
        // request's callbacks.
        httpManager = null;
        index = -1;
        url = null;
        method = null;
        params = null;
        headers = null;
        entity = null;
        stringEntity = null;
        mediaType = null;
        requestBody = null;
        cookie = null;
        contentType = null;
        context = null;
        connTimeout = 0;
        soTimeout = 0;
        alertTime = 0;
        handleTimeoutToast = false;
        notify = null;
        notifyWithResponse = null;
        futureTask = null;
        canceled = false;
        call = null;
    }

    /**
     * 取消后不再回调
     */
    public void cancel() {
        canceled = true;
        // Reads the field once, so the null check and cancel() act on the same call even if the
        // worker replaces it.
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * 在线程池中执行，结果在主线程回调notify和notifyWithResponse
     */
    public void startRequest() {
        // The fields are copied because release() runs right after the result is posted and hands
        // the cell back to httpManager. The posted runnable then reads only these copies, never
        // fields that may change later.
        final IHttpNofity taskNotify = notify;
        final IHttpNotifyWithResponse taskNotifyWithResponse = notifyWithResponse;
        final Context taskContext = context;
        final boolean toastOnTimeout = handleTimeoutToast;
        final int requestId = index;
        futureTask = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() {
                final Result result = execute(taskNotify);
                // A canceled request posts no callbacks at all, but it still falls through to
                // release().
                if (!canceled) {
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            // A toast only appears for a real timeout. A cancel leaves
                            // result.timeout false.
                            if (result.timeout && toastOnTimeout && taskContext != null) {
                                Toast.makeText(taskContext, R.string.network_time_out_retry_message, Toast.LENGTH_SHORT).show();
                            }
                            if (taskNotify != null) {
                                taskNotify.NotifyHttpFinish(requestId, result.data, result.status);
                            }
                            if (taskNotifyWithResponse != null) {
                                taskNotifyWithResponse.onHttpFinish(requestId, result.response, result.status);
                            }
                        }
                    });
                }
                release();
                return result.data;
            }
        });
        // futureTask stays in the field, so its result can be awaited and it can be cancelled from
        // outside.
        EXECUTOR.execute(futureTask);
    }

    /**
     * 在当前线程执行并直接返回结果
     */
    public EQHttpRequestResultBean requestSync() {
        // notify is used only for onParse and getRequestParams here. NotifyHttpFinish is never
        // called, and the caller reads the bean instead.
        Result result = execute(notify);
        EQHttpRequestResultBean bean = new EQHttpRequestResultBean();
        bean.requestId = index;
        bean.resultCode = result.status;
        bean.resultData = result.data;
        // The toast is posted because requestSync may run on a background thread.
        if (result.timeout && handleTimeoutToast && context != null) {
            final Context toastContext = context;
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(toastContext, R.string.network_time_out_retry_message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        release();
        return bean;
    }

    private void release() {
        if (httpManager != null) {
            httpManager.releaseCell(this, true);
        }
    }

    /**
     * execute does not throw. Every failure becomes STATUS_ERROR, and data stays null.
     */
    private Result execute(IHttpNofity parser) {
        Result result = new Result();
        try {
            OkHttpClient.Builder builder = BASE_CLIENT.newBuilder();
            if (connTimeout > 0) {
                builder.connectTimeout(connTimeout, TimeUnit.MILLISECONDS);
            }
            if (soTimeout > 0) {
                builder.readTimeout(soTimeout, TimeUnit.MILLISECONDS);
            }
            // The call is stored before it runs, so cancel() can abort it. The check below covers
            // a cancel that arrived before this assignment, so execute() fails instead of sending
            // the request.
            call = builder.build().newCall(buildRequest(parser));
            if (canceled) {
                call.cancel();
            }
            // try-with-resources closes the response. The body is read fully into a string first,
            // and the rebuilt response carries that string, so it can still be read after the
            // close.
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                result.status = response.code();
                result.body = body != null ? body.string() : null;
                // the response itself (headers, a body that can be read again) for notifyWithResponse
                result.response = response.newBuilder().body(ResponseBody.create(body != null ? body.contentType() : null,
                        result.body != null ? result.body : "")).build();
            }
            // For any other status, status holds the code and data stays null.
            if (result.status == IHttpNofity.STATUS_OK) {
                // a notify whose onParse gives nothing (HttpRequest, most pages) gets the body itself
                Object parsed = parser != null ? parser.onParse(index, result.body) : null;
                result.data = parsed != null ? parsed : result.body;
            }
        } catch (InterruptedIOException e) {
            Log.e(TAG, "request timeout or canceled, index=" + index + " " + e);
            result.status = IHttpNofity.STATUS_ERROR;
            result.timeout = !canceled;
        } catch (Exception e) {
            Log.e(TAG, "request error, index=" + index + " " + e);
            result.status = IHttpNofity.STATUS_ERROR;
        }
        return result;
    }

    /**
     * Headers with a null key or value are skipped. Because header() replaces earlier values, a
     * non-empty cookie overrides any Cookie entry in headers.
     */
    private Request buildRequest(IHttpNofity parser) throws IOException {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        if (cookie != null && cookie.length() > 0) {
            builder.header("Cookie", cookie);
        }
        // Only GET puts params into the query string. Any other method, including a null one, is
        // sent as a POST.
        if (method == HttpMethod.GET) {
            // A URL that will not parse throws here, and execute turns that into STATUS_ERROR.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IOException("bad url: " + url);
            }
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        return builder.url(url).post(buildBody(parser)).build();
    }

    /**
     * The first available body wins: requestBody, then stringEntity, then entity or the parser's
     * getRequestParams, then a form built from params. For example, stringEntity with mediaType
     * null and contentType "application/json" is sent with the JSON type.
     */
    private RequestBody buildBody(IHttpNofity parser) throws IOException {
        if (requestBody != null) {
            return requestBody;
        }
        if (stringEntity != null) {
            String type = mediaType != null ? mediaType : contentType;
            return RequestBody.create(type != null ? MediaType.parse(type) : null, stringEntity);
        }
        HttpEntity httpEntity = entity;
        if (httpEntity == null && parser != null) {
            httpEntity = parser.getRequestParams(index);
        }
        if (httpEntity != null) {
            // The entity is written fully into memory before sending.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            httpEntity.writeTo(out);
            // The entity's own content type takes precedence over the contentType field.
            String type = httpEntity.getContentType() != null ? httpEntity.getContentType().getValue() : contentType;
            return RequestBody.create(type != null ? MediaType.parse(type) : null, out.toByteArray());
        }
        // Pairs with a null name or value are dropped. With no params, an empty form body is sent.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.getName() != null && pair.getValue() != null) {
                    form.add(pair.getName(), pair.getValue());
                }
            }
        }
        return form.build();
    }

    /**
     * Only successful requests set data. response stays null when the request threw, and timeout
     * marks timeouts only.
     */
    private static class Result {
        int status;
        String body;
        Response response;
        Object data;
        boolean timeout;
    }
}
