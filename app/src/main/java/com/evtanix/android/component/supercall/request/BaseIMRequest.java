/*
 * Sends form posts and multipart uploads to an IM server with OkHttp, then turns each reply into a
 * typed bean or an error for an OnRequestFinishListener. A constructor fixes two things: the
 * target url, either resolved from a key through SupercallCommonMethod or taken directly as a
 * host, and the class that Gson decodes replies into. All instances share one static OkHttpClient.
 * After setCustomTimeout, getClient can rebuild that client once with a custom connect and write
 * timeout, and it goes back to the defaults on the next call. Every listener callback is posted to
 * the main looper, so listeners run on the UI thread.
 */
package com.evtanix.android.component.supercall.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evtanix.android.component.supercall.SupercallCommonMethod;
import com.evtanix.android.component.supercall.im.ImSdkInit;
import com.evtanix.android.component.supercall.model.BaseImBean;
import com.evtanix.android.component.supercall.model.BaseImBean2;
import com.evtanix.android.component.supercall.util.HexinUtils;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.app.domain.DomainManager;
import com.evtanix.commonservice.provider.AppProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BaseIMRequest<T extends BaseImBean> {
    /**
     * Public and mutable, so the third constructor compares its flag with whatever value this
     * holds at that moment; it starts at 1.
     */
    public static int keyType = 1;
    /**
     * Status given to the listener when a call fails and was not canceled; CANCELED marks a
     * failure on a canceled call. Decoded replies use the HTTP status or its negation instead,
     * e.g. 200 or -200.
     */
    public static final int FAILED = -1;
    public static final int CANCELED = -2;
    private static final String DEFAULT_CODE = "10000";

    /**
     * Shared by every instance and replaced by getClient, so a request may use a client that
     * another instance's call built.
     */
    private static OkHttpClient client;
    private String url;
    private Class<T> responseClass;
    private Map<String, String> headers;
    /**
     * Seconds for connect and write on the next custom-timeout request; -1 means none is pending.
     * It is static, so a value set through any instance applies to whichever instance asks next.
     */
    private static int customTimeout = -1;
    /**
     * True after a custom client was built, which tells the next getClient call to rebuild the
     * default client.
     */
    private static boolean timeoutApplied = false;

    public BaseIMRequest(String key, Class<T> retClass) {
        this(key, retClass, false);
    }

    public BaseIMRequest(String key, Class<T> retClass, boolean isNewRoadshow) {
        // With the domain switch on, the key resolves to a complete address; otherwise a base
        // server chosen by ImSdkInit.serverEnv is joined with the key's path.
        if (DomainManager.Companion.getInstance().isDomainSwitchOn()) {
            url = SupercallCommonMethod.getParamValue(key);
        } else {
            // Default base, kept when serverEnv is not 1, 2 or 3.
            String server = SupercallCommonMethod.getServerAddress("server_base_im");
            if (ImSdkInit.serverEnv == 1) {
                server = SupercallCommonMethod.getServerAddress("server_base_im_79");
            } else if (ImSdkInit.serverEnv == 2) {
                // Only in env 2 does isNewRoadshow pick between two bases; the other environments
                // ignore it.
                if (isNewRoadshow)
                    server = SupercallCommonMethod.getServerAddress("server_base_im_talk");
                else
                    server = SupercallCommonMethod.getServerAddress("server_base_im_ft");
            } else if (ImSdkInit.serverEnv == 3) {
                server = SupercallCommonMethod.getServerAddress("server_base_im_yfb");
            }
            // Plain concatenation: no separator is added between the base and the path.
            url = server + SupercallCommonMethod.getNameValue(key);
        }
        responseClass = retClass;
    }

    public BaseIMRequest(String host, Class<T> retClass, int flag) {
        // 仅当 flag 等于 keyType 时直接使用传入的地址
        if (flag == keyType) {
            this.url = host;
            this.responseClass = retClass;
        }
    }

    public static OkHttpClient getDefaultClient() {
        // Builds the default client (16 s connect, 7 s write, 30 s read, plus the app interceptor)
        // only when none exists. It does not check timeoutApplied, so it returns whatever client
        // getClient last left, including one with a custom timeout.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(16L, TimeUnit.SECONDS)
                    .writeTimeout(7L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(AppProvider.instance.getHsInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * 可以设置自定义的超时时间
     */
    public static OkHttpClient getClient(boolean isNeedCustomSetting) {
        // Custom path, taken only when the caller asks for it and a timeout is pending. Example:
        // after setCustomTimeout(5), getClient(true) builds a client with 5 s connect and write
        // and 30 s read, clears the pending value and sets timeoutApplied. The next
        // getClient(false) sees the flag and rebuilds the 16/7/30 default.
        if (isNeedCustomSetting && customTimeout != -1) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(customTimeout, TimeUnit.SECONDS)
                    .writeTimeout(customTimeout, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(AppProvider.instance.getHsInterceptor())
                    .build();
            customTimeout = -1;//重置自定义超时设置
            timeoutApplied = true;//标记已应用过自定义超时，下次需要重置避免影响后续请求
        } else if (client == null || timeoutApplied) {
            timeoutApplied = false;//重置标记
            client = new OkHttpClient.Builder()
                    .connectTimeout(16L, TimeUnit.SECONDS)
                    .writeTimeout(7L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .addInterceptor(AppProvider.instance.getHsInterceptor())
                    .build();
        }
        return client;
    }

    /**
     * Reads -1 once a custom client has been built, because getClient clears the value.
     */
    public int getCustomTimeout() {
        return customTimeout;
    }

    /**
     * Sends with the default timeouts and leaves any pending custom timeout in place.
     */
    public Call postForm(Map<String, String> params, final OnRequestFinishListener listener) {
        return postFormWithTimeout(params, listener, false);
    }

    public Call postFormWithTimeout(Map<String, String> params, final OnRequestFinishListener listener, boolean isNeedCustomSettingTimeout) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with a null key or value are dropped rather than sent; a null or empty map gives
        // an empty form body.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entrySet : params.entrySet()) {
                if (entrySet != null && entrySet.getKey() != null && entrySet.getValue() != null) {
                    builder.add(entrySet.getKey(), entrySet.getValue());
                }
            }
        }
        FormBody body = builder.build();

        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        // Headers come from setHeaders and apply to every later postForm on this instance;
        // uploadFile does not add them.
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entrySet : headers.entrySet()) {
                if (entrySet != null && entrySet.getKey() != null && entrySet.getValue() != null) {
                    requestBuilder.addHeader(entrySet.getKey(), entrySet.getValue());
                }
            }
        }
        okhttp3.Request request = requestBuilder.url(url).post(body).build();
        // The client is chosen here, so setCustomTimeout must be called before this method for the
        // timeout to apply.
        Call call = getClient(isNeedCustomSettingTimeout).newCall(request);
        // enqueue returns at once. The callbacks below run on an OkHttp worker thread and hop to
        // the main thread before they touch the listener.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            int canceled = BaseIMRequest.FAILED;
                            // A canceled call also lands in onFailure; isCanceled is what
                            // separates it from other failures.
                            if (call != null && call.isCanceled()) {
                                canceled = BaseIMRequest.CANCELED;
                            }
                            if (call != null)
                                listener.onRequestFinish(call.toString(), e, canceled);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final int statusCode = response.code();
                // The body can be read only once, so the text is kept in resultStr for every later
                // branch.
                final String resultStr = response.body().string();

                Log.d("BaseIMRequest", "url is " + url);
                Log.d("BaseIMRequest", "result is " + (resultStr == null ? "" : resultStr));
                // Only an HTTP 200 is decoded; any other status passes the raw Response and its
                // positive status code, e.g. 404.
                if (resultStr != null && statusCode == 200) {
                    try {
                        final T bean = HexinUtils.getGson().fromJson(resultStr, responseClass);
                        // A 200 reply counts as success only when the decoded errno is 0.
                        // Otherwise the status is negated to -200, which lets the listener tell a
                        // server-side error from success.
                        if (bean != null && bean.getErrno() == 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onRequestFinish(call.toString(), bean, statusCode);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // Error text order: the raw reply by default, replaced by
                                        // errmsg when that is non-empty. For a BaseImBean2 it is
                                        // replaced again by getError, or by the raw reply when
                                        // getError is empty, so errmsg never reaches the listener
                                        // for that type.
                                        String errorStr = resultStr;
                                        if (bean != null && !TextUtils.isEmpty(bean.getErrmsg())) {
                                            errorStr = bean.getErrmsg();
                                        }
                                        if (bean instanceof BaseImBean2) {
                                            BaseImBean2 bean2 = (BaseImBean2) bean;
                                            errorStr = TextUtils.isEmpty(bean2.getError()) ? resultStr : bean2.getError();
                                        }
                                        listener.onRequestFinish(call.toString(), errorStr, -statusCode);
                                    }
                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Decoding failures end here and report the raw text with -200, the same
                        // code as a server-side error.
                        Log.e("BaseIMRequest", "ERROR : " + resultStr + "   \n\r\n CALL: " + call.toString());
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRequestFinish(call.toString(), resultStr, -statusCode);
                                }
                            }
                        });
                        e.printStackTrace();

                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestFinish(call.toString(), response, statusCode);
                            }
                        }
                    });
                }
            }
        });
        return call;
    }

    public Call uploadFile(Map<String, String> params, String fileKey, File file, final OnRequestFinishListener listener) {
        // Unlike postForm, this uses the default client with no custom timeout and sends no
        // headers.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entrySet : params.entrySet()) {
                if (entrySet != null && entrySet.getKey() != null && entrySet.getValue() != null) {
                    builder.addFormDataPart(entrySet.getKey(), entrySet.getValue());
                }
            }
        }
        // A null or missing file is skipped without notice and the request carries only the text
        // fields. The part is labeled image/png whatever the file holds.
        if (file != null && file.exists()) {
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        MultipartBody body = builder.build();

        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body).build();
        Call call = getDefaultClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRequestFinish(call.toString(), e, BaseIMRequest.FAILED);
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final int statusCode = response.code();
                final String resultStr = response.body().string();

                if (resultStr != null && statusCode == 200) {
                    try {
                        final T bean = HexinUtils.getGson().fromJson(resultStr, responseClass);
                        // Unlike postForm, a null bean throws here. The exception is caught below,
                        // and the listener receives the raw text with the negated status.
                        if (bean.getErrno() == 0) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onRequestFinish(call.toString(), bean, statusCode);
                                }
                            });
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        // The raw reply text is passed as is, without the errmsg
                                        // extraction that postForm does.
                                        listener.onRequestFinish(call.toString(), resultStr, -statusCode);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onRequestFinish(call.toString(), resultStr, -statusCode);
                                }
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onRequestFinish(call.toString(), response, statusCode);
                            }
                        }
                    });
                }
            }
        });
        return call;
    }

    public void setCustomTimeout(int timeOut) {
        // Only stores the value; it takes effect on the next postFormWithTimeout call with the
        // flag set, from any instance.
        customTimeout = timeOut;
    }

    public void setHeaders(Map<String, String> header) {
        // Stores the caller's map reference, so later changes to that map show up in later
        // postForm requests.
        headers = header;
    }
}
