/*
 * Base for clients that send one HTTP request and turn the reply into a typed DATA value. Requests
 * are built with OkHttpUtils builders: GET, form POST with optional files, or JSON string POST.
 * executeRequest then adds the cookie and Content-Type, checks the mock manager, and either sends
 * the request directly or merges it with an identical running request through ClientRunningQueue.
 * Replies arrive at okHttpCallback and pass through receive2, preParse and parseBody (TParse by
 * default), and the value is posted to the main thread for the RequestCallback. Failures resend
 * the stored builder until maxRetries is used up, then go to handleError, which may toast and
 * always calls handleResult; upload is a separate multipart path with its own OkHttpClient and
 * progress reporting.
 */
package com.evtanix.b2c.android.common_video_lib.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonParseException;
import com.evtanix.b2c.android.common_video_lib.network.cache.CallbackDispatcher;
import com.evtanix.b2c.android.common_video_lib.network.cache.ClientRunningQueue;
import com.evtanix.b2c.android.common_video_lib.network.mock.MockManager;
import com.evtanix.b2c.android.common_video_lib.network.results.Result;
import com.evtanix.b2c.android.common_video_lib.network.results.SimpleResult;
import com.evtanix.b2c.android.common_video_lib.utils.JsonUtils;
import com.evtanix.b2c.android.common_video_lib.utils.NetHelper;
import com.evtanix.b2c.android.common_video_lib.utils.StringUtils;
import com.evtanix.b2c.android.common_video_lib.utils.SystemToastUtils;
import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.evtanix.b2c.android.videocommonlib.R;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.net.HxOkHttp3;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.net.okhttp.builder.PostStringBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.evtanix.b2c.android.common_video_lib.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Subclasses must supply handleResult and may override getContentType, the timeouts,
 * shouldCombineRequests, preParse, parseBody and getCookie3. State of the latest request (builder,
 * retry count, last Result, form map) lives in fields, and each new request overwrites it.
 */
public abstract class AbsHttpClient<DATA> implements HttpClient<DATA> {
    private static final String TAG = "AbsHttpClient";
    /**
     * Robust patch hook: each guarded method first asks PatchProxy, and when a patch reports
     * isSupported the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";
    protected static final String JSON_CONTENT_TYPE = "application/json";
    protected static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";
    /**
     * Marks a transport or parse failure instead of an HTTP status; handleError never shows a
     * server-message toast for it, and receive2 drops the response when it sees it.
     */
    private static final int FAILURE_CODE = -1;
    public static final String HEADER_CONTENT_DISPOSITION = "Content-Disposition";
    /**
     * Completed in upload with the key and a closing quote, so key uid yields the header value
     * form-data; name="uid".
     */
    public static final String FORM_DATA_PREFIX = "form-data; name=\"";
    public static final String HEADER_COOKIE = "Cookie";

    /**
     * Off by default; when false, handleError never toasts but still calls handleResult.
     */
    private boolean showErrorToast = false;
    private String url;
    @Nullable
    private RequestCallback<DATA> callback;
    /**
     * Number of extra attempts after a failure; zero disables retrying. Both this and retryCount
     * are reset to zero on any successful reply, so a value set with setMaxRetries covers only the
     * request in flight and must be set again for the next one.
     */
    private int maxRetries;
    private int retryCount;
    /**
     * Last builder handed to executeRequest; handleFailure resends this same object, so a retry
     * repeats the latest request.
     */
    private OkHttpRequestBuilder<?> requestBuilder;
    /**
     * When null, executeRequest asks getCookie3(); a non-null value, even an empty string, is used
     * as it stands.
     */
    private String cookie;
    @NonNull
    private final Callback okHttpCallback = new Callback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFailure(@Nullable Call call, @Nullable IOException e) {
            // 当OkHttp抛出异常时，例如：java.net.SocketTimeoutException，直接调用本类的失败回调。
            if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 47100, new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                return;
            }
            String errorMsg = e != null ? e.getMessage() : "request failed";
            handleFailure(errorMsg);
        }

        @Override
        public void onResponse(@Nullable Call call, @NonNull Response response) throws IOException {
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 47101, new Class[]{Call.class, Response.class}, void.class).isSupported) {
                return;
            }
            String result;
            // Only a 2xx status with a body counts as success; retry state is cleared first so a
            // later failure starts counting from zero.
            if (response.isSuccessful() && response.body() != null) {
                maxRetries = 0;
                retryCount = 0;
                // string() reads the whole body and closes it, so it can be consumed only once;
                // the HTTP status such as 200 then goes to receive2 and never equals FAILURE_CODE.
                result = response.body().string();
                receive2(response.code(), null, result);
            } else {
                // The body of a non-2xx reply is never read, so the response is closed here to
                // release the connection before retrying or reporting the status message.
                if (response.body() != null) {
                    response.close();
                }
                handleFailure(response.message());
            }


        }
    };
    /**
     * Result of the latest preParse, overwritten on every parsed reply; parseBody reads this
     * field, and getResult exposes it.
     */
    private Result result;
    /**
     * Holds the form parameter map of the latest form POST after null filtering, which is the same
     * map object the caller passed, not HTTP headers; it stays null until a form POST and is left
     * unchanged by GET or JSON requests.
     */
    private Map<String, String> headers;

    public interface FileUploadProgressListener {
        void onProgress(int progress);
    }

    public AbsHttpClient(@NonNull String url) {
        this.url = url;
    }

    public AbsHttpClient(@NonNull String url, @Nullable String cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    /**
     * Sends a POST with no parameters through requestWithParams, so getContentType decides between
     * an empty form and the JSON branch, which serializes a null map through JsonUtils.
     */
    public void post() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47089, new Class[0], void.class).isSupported) {
            return;
        }
        requestWithParams(POST_METHOD, null);
    }

    /**
     * 请求失败：仍有重试次数时重发上一次的请求，否则按失败码回调
     */
    private void handleFailure(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 47081, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Retries only when a limit was set, the limit is not yet reached and a builder exists.
        // With maxRetries 2, the first failure raises retryCount to 1 and resends, and the second
        // raises it to 2 and resends; the third sees 2 < 2 as false and reports, so there are
        // three attempts in all.
        if (maxRetries > 0 && retryCount < maxRetries && requestBuilder != null) {
            retryCount++;
            VLog.getLogger().i(TAG, "onFailure error:" + errorMsg + "; retry " + retryCount);
            // The resend runs through executeRequest again, including the mock check, the cookie
            // and header steps, and request combining.
            executeRequest(requestBuilder);
        } else {
            // No retry remains here; receive2 with FAILURE_CODE runs handleError and then delivers
            // null to the callback.
            receive2(FAILURE_CODE, "onFailure error:" + errorMsg, null);
        }
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public void setUrl(@NonNull String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 47082, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "url = {}", url);
        this.url = url;
    }

    /**
     * 提交 String
     *
     * @param method ： 请求方式，仅支持 post
     */
    @Override
    public void postString(int method, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(method), content}, this, changeQuickRedirect, false, 47083, new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "requestPostString url = {}, content = {}", url, content);
        // Only POST is accepted; the body's media type is always application/json here,
        // independent of getContentType.
        if (method == POST_METHOD) {
            PostStringBuilder postStringBuilder = OkHttpUtils.postString();
            postStringBuilder.content(content);
            postStringBuilder.mediaType(MediaType.parse(JSON_CONTENT_TYPE));
            executeRequest(postStringBuilder);
        } else {
            // Any other method value, GET included, throws IllegalArgumentException on the
            // caller's thread before anything is sent.
            throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    /**
     * @param method：    请求方式 get or post
     * @param fieldValue: 数据传递的map
     */
    @Override
    public void requestWithParams(int method, Map<String, String> fieldValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(method), fieldValue}, this, changeQuickRedirect, false, 47084, new Class[]{int.class, Map.class}, void.class).isSupported) {
            return;
        }
        // Same as requestWithFiles with no files, so all of its method and content-type rules
        // apply.
        requestWithFiles(method, fieldValue, null);
    }

    /**
     * 为Callback设置http请求监听对象
     *
     * @param callback：http请求监听对象
     */
    @Override
    public void setCallback(@Nullable RequestCallback<DATA> callback) {
        this.callback = callback;
    }

    /**
     * @param method：    请求方式 get or post
     * @param fieldValue: 数据传递的map
     * @param files:      数据传递的文件map
     */
    @Override
    public void requestWithFiles(int method, Map<String, String> fieldValue, Map<String, File> files) {
        if (PatchProxy.proxy(new Object[]{new Integer(method), fieldValue, files}, this, changeQuickRedirect, false, 47085, new Class[]{int.class, Map.class, Map.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "request  url = {}", url);
        // GET sends only the url and ignores fieldValue and files, so any query parameters must
        // already be part of the url.
        if (method == GET_METHOD) {
            executeRequest(OkHttpUtils.get());
        } else if (method == POST_METHOD) {
            // When a subclass reports JSON, the map is serialized and sent through postString, and
            // any files are dropped.
            if (TextUtils.equals(JSON_CONTENT_TYPE, getContentType())) {
                postString(method, JsonUtils.mapToJson(fieldValue).toString());
            } else {
                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                // The caller's map is filtered in place and kept in headers, so null entries
                // disappear from the caller's map as well.
                headers = removeNullEntries(fieldValue);
                postFormBuilder.params(headers);

                if (files != null) {
                    for (Map.Entry<String, File> entry : files.entrySet()) {
                        // A file entry is skipped without error when its key is empty or the file
                        // does not exist; the part's filename is the file's own name.
                        if (!TextUtils.isEmpty(entry.getKey()) && FileUtils.isFileExists(entry.getValue())) {
                            postFormBuilder.addFile(entry.getKey(), entry.getValue().getName(), entry.getValue());
                        }
                    }
                }
                executeRequest(postFormBuilder);
            }
        } else {
            // Only GET_METHOD and POST_METHOD are valid here.
            throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    /**
     * 过滤掉key或value为null的项
     */
    private Map<String, String> removeNullEntries(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 47087, new Class[]{Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // A null map passes through as null. Entries are deleted through the iterator's remove,
        // which avoids ConcurrentModificationException while iterating, so the caller's map must
        // support removal whenever it holds a null key or value.
        if (params != null) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    it.remove();
                }
            }
        }
        return params;
    }

    public void get() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47088, new Class[0], void.class).isSupported) {
            return;
        }
        requestWithParams(GET_METHOD, null);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Decides both the Content-Type header and, for POST, whether requestWithFiles sends a form or
     * a JSON body.
     */
    public String getContentType() {
        return FORM_CONTENT_TYPE;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Used as the overall timeout and, unless getConnectTimeout or getReadTimeout are overridden,
     * for those two as well.
     */
    public long getDefaultTimeout() {
        return 6000;
    }

    public long getConnectTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47094, new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return getDefaultTimeout();
    }

    public long getReadTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47095, new Class[0], long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return getDefaultTimeout();
    }

    /**
     * Returning true makes executeRequest merge identical requests that are still running instead
     * of sending each one.
     */
    public boolean shouldCombineRequests() {
        return false;
    }

    /**
     * Turns the raw reply into a Result whose isSuccess chooses between parsing and error
     * handling. The default wraps the string in a SimpleResult, and subclasses override it to read
     * their own status code and message.
     */
    @NonNull
    public Result preParse(String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 47096, new Class[]{String.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        return new SimpleResult(response);
    }

    /**
     * Returns null whenever the Result is not a success or any step throws. In both cases
     * handleError runs with the raw reply; exceptions are reported with FAILURE_CODE and the
     * exception's message.
     */
    @Nullable
    private DATA parseResponse(@NonNull String response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 47092, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (DATA) proxyResult.result;
        }
        try {
            // Stored before parseBody because the default parseBody reads this field rather than
            // its argument.
            result = preParse(response);
            if (result.isSuccess()) {
                return parseBody(response);
            } else {
                VLog.getLogger().i(TAG, "preParse result is error to show error toast");
                handleError(result.getStatusCode(), result.getStatusMsg(), response);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleError(FAILURE_CODE, e.getMessage(), response);
        }
        return null;
    }

    /**
     * The default ignores the response string and converts result.data() from the latest preParse;
     * an override that needs the raw text can parse response itself.
     */
    public DATA parseBody(@NonNull String response) throws JSONException, JsonParseException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 47097, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (DATA) proxyResult.result;
        }
        return defaultParse(result);
    }

    /**
     * 将根据 DATA 的类型直接构建对应的对象，
     * 如果DATA 是一个类，则会根据传输的 JSON串 结合 GSON 构建出来相应的对象，
     * 如果DATA是简单类型，则会直接对预解析的Result中的响应数据进行赋值。
     *
     * @param result: 预解析结果
     * @return 返回解析完成的对象
     */
    private DATA defaultParse(Result result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 47098, new Class[]{Result.class}, Object.class);
        if (proxyResult.isSupported) {
            return (DATA) proxyResult.result;
        }
        // A null or failed Result gives null, the same value the callback receives for errors.
        if (result != null && result.isSuccess()) {
            // The runtime subclass is passed so that TParse can find DATA's type through
            // GenericTypeUtil; any conversion error there yields null instead of an exception.
            DATA data = TParse.parse(result.data(), this.getClass());
            VLog.getLogger().d(TAG, "defaultParse={}", data);
            return data;
        }
        return null;
    }

    public Result getResult() {
        return result;
    }

    /**
     * 将解析结果分发给回调
     */
    private void dispatchResult(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 47099, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // callback is read when the posted task runs on the main thread, so a callback cleared
        // with setCallback(null) after the post receives nothing.
        if (null != callback) {
            callback.onData((DATA) data);
        }
    }

    /**
     * 错误回调，由子类实现
     *
     * @param code     状态码
     * @param msg      错误信息
     * @param response 响应数据
     */
    public abstract void handleResult(int code, @Nullable String msg, @Nullable String response);

    /**
     * 处理失败：按需弹出提示，然后回调 handleResult
     *
     * @param code 状态码
     * @param msg  状态信息
     */
    private void handleError(int code, @Nullable String msg, @Nullable String response) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, response}, this, changeQuickRedirect, false, 47093, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // With the flag on and no network, the generic not-connected string is shown whatever the
        // code. With network, only a server error (a code other than FAILURE_CODE) with a
        // non-empty message shows that message, so a transport failure while online shows no
        // toast.
        if(showErrorToast){
            if (!NetHelper.isNetworkAvailable(HxOkHttp3.getContext())) {
                SystemToastUtils.showShortToast(R.string.video_common_network_not_connected);
            } else if (code != FAILURE_CODE && !TextUtils.isEmpty(msg)) {
                VLog.getLogger().i(TAG, "error toast, errorMsg = {}", msg);
                SystemToastUtils.showShortToast(msg);
            }
        }
        // Runs on every error path, whether or not a toast was shown, on the same thread that
        // called receive2 rather than on the main thread.
        handleResult(code, msg, response);
    }

    /**
     * 处理请求结果：失败时先走错误处理，否则解析响应数据，最后经 GlobalHandler 分发给回调
     *
     * @param code     返回码，当http请求出现异常时，此参数为 FAILURE_CODE(-1)
     * @param errorMsg 若http请求出现异常，则此参数为异常信息。
     * @param response 接口返回的数据
     */
    public void receive2(int code, @Nullable String errorMsg, @Nullable String response) {
        if (PatchProxy.proxy(new Object[]{code,errorMsg,response}, this, changeQuickRedirect, false, 47091, new Class[]{int.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        VLog.getLogger().i(TAG, "receive():  code = {}, url = {}", code, this.url);
        VLog.getLogger().i(TAG, "receive():  errorMsg = {}, response = {}", errorMsg, response);
        DATA data = null;
        // A failure goes to handleError first and its response is dropped, so the callback still
        // fires, but with null; callers can tell errors apart only through handleResult.
        if (code == FAILURE_CODE) {
            handleError(code, errorMsg, response);
            response = null;
        }
        if (response != null) {
            // Parsing runs on the calling thread before the post, and a failed parse also gives
            // null.
            data = parseResponse(response);
        }
        // No task is posted when no callback is set at the time the reply arrives, so setCallback
        // has to come before the request.
        if (callback != null) {
            DATA finalData = data;
            // Only delivery moves to the main thread; the copy into finalData is needed because
            // the lambda cannot capture data, which is reassigned.
            GlobalHandler.postToMain(() -> {
                dispatchResult(finalData);
            });
        }
    }

    /**
     * 上传单个文件及表单参数
     *
     * @param params   上传的其他参数
     * @param key      file在传递时的key
     * @param file     文件对象
     * @param listener 上传进度回调
     */
    public void upload(Map<String, String> params, String key, File file, FileUploadProgressListener listener) {
        // Independent of executeRequest: there is no mock check, retry, request combining, custom
        // timeout or Content-Type header, and the cookie comes only from getCookie3(). Results
        // still go through receive2.
        if (PatchProxy.proxy(new Object[]{params,key,file,listener}, this, changeQuickRedirect, false, 47086, new Class[]{Map.class, String.class, File.class, FileUploadProgressListener.class}, void.class).isSupported) {
            return;
        }
        // 1 创建okhttpclient 客户端
        OkHttpClient client = new OkHttpClient();

        // 2 构造拼装Multipartbdoy的builder
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // 加入参数
        if (params != null && !params.isEmpty()) {
            for (String paramKey : params.keySet()) {
                // Each param becomes its own part with a hand-built Content-Disposition header.
                // Entries with a null value are skipped.
                if (params.get(paramKey) == null) {
                    continue;
                }
                // RequestBody.create with a null media type gives the part no Content-Type of its
                // own.
                bodyBuilder.addPart(Headers.of(HEADER_CONTENT_DISPOSITION, FORM_DATA_PREFIX + paramKey + "\""), RequestBody.create(null, params.get(paramKey)));
            }
        }

        // 加入文件
        if (file != null) {
            // The MIME type is guessed from the file name's extension through the platform's file
            // name map; an unknown extension gives null, and the file part is then sent without a
            // type.
            String mimeType = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
            // The part's filename goes through escapeNonPrintable, while the key is used as given.
            bodyBuilder.addFormDataPart(key, StringUtils.escapeNonPrintable(file.getName()), RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file));
        }

        // 构造上传include Progress监听的 RequestBody
        UploadRequestBody uploadRequestBody = new UploadRequestBody(bodyBuilder.build(), listener);

        // 构造request请求，cookie 为空时不添加
        Request.Builder requestBuilder = new Request.Builder();
        String uploadCookie = getCookie3();
        // The header is added only for a non-empty cookie; null and "" both send none.
        if (!TextUtils.isEmpty(uploadCookie)) {
            requestBuilder.addHeader(HEADER_COOKIE, uploadCookie);
        }

        requestBuilder.url(getUrl());
        // The whole multipart body is wrapped, so progress counts parameter parts and boundaries
        // as well as the file's bytes.
        requestBuilder.post(uploadRequestBody);

        // 发送请求
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 47102, new Class[]{Call.class, IOException.class}, void.class).isSupported) {
                    return;
                }
                String errorMsg = e != null ? e.getMessage() : "request failed";
                // Upload failures go straight to receive2 without any retry.
                receive2(FAILURE_CODE, "onFailure error:" + errorMsg, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 47103, new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                String result;
                if (response.isSuccessful() && response.body() != null) {
                    // Clears the retry fields shared with the main request path, as okHttpCallback
                    // does.
                    maxRetries = 0;
                    retryCount = 0;
                    result = response.body().string();
                    receive2(response.code(), null, result);
                } else {
                    if (response.body() != null) {
                        response.close();
                    }
                    // A non-2xx upload reply is reported with FAILURE_CODE and the HTTP status
                    // message, so handleResult sees FAILURE_CODE rather than the HTTP status.
                    receive2(FAILURE_CODE, "onFailure error:" + response.message(), null);
                }
            }
        });
    }

    /**
     * @param requestBuilder：要执行的请求构建器
     */
    private void executeRequest(@NonNull OkHttpRequestBuilder<?> requestBuilder) {
        if (PatchProxy.proxy(new Object[]{requestBuilder}, this, changeQuickRedirect, false, 47090, new Class[]{OkHttpRequestBuilder.class}, void.class).isSupported) {
            return;
        }
        // Saved before the mock check so that a retry, whether mocked or real, resends this
        // builder.
        this.requestBuilder = requestBuilder;
        //mock数据接口如果命中则直接返回数据
        if (MockManager.getInstance().asyncMock(url, okHttpCallback)) {
            return;
        }

        // The field wins whenever it is non-null: a cookie of "" given to the constructor sends no
        // Cookie header and never consults getCookie3(), while a null cookie falls back to it.
        String currentCookie = null == cookie ? getCookie3() : cookie;
        VLog.getLogger().i(TAG, TextUtils.isEmpty(currentCookie) ? "no cookie" : "add cookie");
        if (!TextUtils.isEmpty(currentCookie)) {
            requestBuilder.addHeader(HEADER_COOKIE, currentCookie);
        }
        // The url is read through getUrl at every send, so a setUrl call before a retry changes
        // where the resend goes.
        requestBuilder.addHeader("Content-Type", getContentType()).url(getUrl());

        if (!shouldCombineRequests()) {
            // Without combining, each request is sent on its own with the three timeouts and
            // answers okHttpCallback directly.
            requestBuilder.build(null)
                    .timeout(getDefaultTimeout())
                    .setConnectTimeout(getConnectTimeout())
                    .setReadTimeout(getReadTimeout())
                    .execute(okHttpCallback);
            return;
        }
        // 相同请求合并：以请求内容的 MD5 作为标识，只发一次，结果分发给所有登记的回调
        String callId = MD5Utils.toMd5Hex(GsonUtils.toJson(requestBuilder));
        VLog.getLogger().d(TAG, "SupportCombineClient callId={},isRunning={}",
                callId,
                ClientRunningQueue.getInstance().isActive(callId));
        // A matching request is already running, so this one only adds its callback and sends
        // nothing, and its own timeouts are not applied.
        if (ClientRunningQueue.getInstance().isActive(callId)) {
            //如果该请求已经被执行还没返回则添加callback，那么当请求返回的时候，请求返回可以透过此callback来进行callback返回
            ClientRunningQueue.getInstance().addCallback(callId, okHttpCallback);
        } else {
            // The first request registers its own callback before sending, and the network reply
            // goes to a CallbackDispatcher for callId instead of straight to okHttpCallback.
            ClientRunningQueue.getInstance().addCallback(callId, okHttpCallback);
            requestBuilder.build(null)
                    .timeout(getDefaultTimeout())
                    .setConnectTimeout(getConnectTimeout())
                    .setReadTimeout(getReadTimeout())
                    .execute(new CallbackDispatcher(callId));
        }
    }

    /**
     * 获取cookie3
     *
     * @return cookie3
     */
    @Nullable
    public String getCookie3() {
        return cookie;
    }

}
