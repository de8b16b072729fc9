/*
 * Base for single-endpoint clients that send a GET, a form POST or a string-body POST through the
 * OkHttp wrapper and deliver a typed result to a RequestCallback on the main thread. A request
 * goes from requestWithParams or requestWithBody to execute. There MockManager may answer it;
 * otherwise execute builds the call with the cookie, content type, transformed URL and timeouts.
 * Every reply returns through responseCallback into onReceive, which reports transport errors or
 * runs the subclass's parseResult and then parseData via TParse. Set the callback, the toast flag
 * and the combine flag before sending; most methods first let the Robust PatchProxy substitute a
 * patched result.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.evtanix.b2c.android.voiceplayercomponent.VoicePlayerManager;
import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.mock.MockManager;
import com.evtanix.b2c.android.voiceplayercomponent.network.cache.CallbackDispatcher;
import com.evtanix.b2c.android.voiceplayercomponent.network.cache.ClientRunningQueue;
import com.evtanix.b2c.android.voiceplayercomponent.network.results.Result;
import com.evtanix.b2c.android.voiceplayercomponent.utils.NetHelper;
import com.evtanix.hxutils.GlobalHandler;
import com.evtanix.net.HxOkHttp3;
import com.evtanix.net.okhttp.OkHttpUtils;
import com.evtanix.net.okhttp.builder.OkHttpRequestBuilder;
import com.evtanix.net.okhttp.builder.PostFormBuilder;
import com.evtanix.net.okhttp.builder.PostStringBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

public abstract class AbsHttpClient<DATA> implements HttpClient<DATA> {
    /**
     * Robust hot-patch redirect: when a patch is loaded, PatchProxy.proxy reports isSupported and
     * the guarded method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected static final String CONTENT_TYPE_JSON = "application/json";
    protected static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    private static final String TAG = "AbsHttpClient";
    /**
     * Raw endpoint: getRequestUrl passes it through transformUrl for the real call, while the mock
     * check in execute uses it untransformed.
     */
    protected String url;
    /**
     * Checked once before posting to the main thread and again inside each notify method, so it
     * may be cleared or replaced between the two.
     */
    @Nullable
    protected RequestCallback<DATA> callback;
    /**
     * When true, notifyFailure also shows a toast: a no-network string if the device is offline,
     * otherwise the failure message if it is non-empty.
     */
    private boolean showErrorToast;

    /**
     * Envelope from the latest parseResult call; null until a response body is first parsed, and
     * it keeps its previous value if parseResult throws.
     */
    private Result lastResult;

    /**
     * Off by default; when on, execute merges requests whose serialized builders match into one
     * network call.
     */
    private boolean combineEnabled = false;

    public AbsHttpClient(@NonNull String url) {
        this.url = url;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public void setCombineEnabled(boolean combineEnabled) {
        this.combineEnabled = combineEnabled;
    }

    /**
     * Removes entries with a null key or value in place and returns the same map, so the caller's
     * map changes too; for example {a=1, b=null} becomes {a=1}, and a null map comes back as null.
     */
    private Map<String, String> removeNullEntries(Map<String, String> map) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 49156, new Class[]{Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (map != null) {
            Iterator<Map.Entry<String, String>> it2 = map.entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry<String, String> entry = it2.next();
                if (entry.getKey() == null || entry.getValue() == null) {
                    it2.remove();
                }
            }
        }
        return map;
    }

    /**
     * transform url to final request url
     */
    public String transformUrl(String url) {
        return url;
    }

    /**
     * Recomputed on every call, so a setUrl or a subclass's transformUrl takes effect for the next
     * request and for the log lines.
     */
    public final String getRequestUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49153, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return transformUrl(url);
    }

    /**
     * http request
     */
    @Override
    public void requestWithBody(int method, String string) {
        if (PatchProxy.proxy(new Object[]{new Integer(method), string}, this, changeQuickRedirect, false, 49154, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i("AbsHttpClient requestPostString", "url = {}, content = {}", getRequestUrl(), string);
        // Only POST is accepted: the string becomes the raw body with the media type from
        // getContentType, and METHOD_GET throws IllegalArgumentException.
        switch (method) {
            case METHOD_POST:
                PostStringBuilder postStringBuilder = OkHttpUtils.postString();
                postStringBuilder.content(string);
                postStringBuilder.mediaType(MediaType.parse(getContentType()));
                execute(postStringBuilder);
                break;
            default:
                throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    @Override
    public void requestWithParams(int method, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(method), params}, this, changeQuickRedirect, false, 49155, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i(TAG, "request url = {} ", getRequestUrl());
        // GET never reads params, so query values must already be in the URL returned by
        // transformUrl; POST sends params as a form after removeNullEntries.
        switch (method) {
            case METHOD_GET:
                execute(OkHttpUtils.get());
                break;
            case METHOD_POST:
                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                Map<String, String> postData = removeNullEntries(params);
                VoiceLog.get().i(TAG, "postData = {} ", GsonUtils.toJson(postData));
                postFormBuilder.params(postData);
                execute(postFormBuilder);
                break;
            default:
                throw new IllegalArgumentException("method type is illegal -> " + method);
        }
    }

    /**
     * If MockManager.asyncMock returns true, it has taken the request and reports through
     * responseCallback, so no network call is made. Otherwise the Cookie header is added only when
     * non-empty, before Content-Type, the transformed URL and the three timeouts.
     */
    private void execute(@NonNull final OkHttpRequestBuilder<?> builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 49159, new Class[]{OkHttpRequestBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MockManager.getInstance().asyncMock(url, responseCallback)) {
            return;
        }
        String cookie = getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        builder.addHeader("Content-Type", getContentType()).url(getRequestUrl());

        if (!isCombineEnabled()) {
            builder.build(null)
                    .connTimeOut(getDefaultTimeout())
                    .readTimeOut(getReadTimeout())
                    .writeTimeOut(getWriteTimeout())
                    .execute(responseCallback);
        } else {
            // identical requests share one call while it is running
            String callId = "id" + Arrays.hashCode(new Object[]{AbsHttpClient.class, GsonUtils.toJson(builder)});
            VoiceLog.get().d(TAG, "SupportCombineClient callId={},isRunning={}", callId, ClientRunningQueue.getInstance().isActive(callId));
            // A call with this id is already running, so this client only queues its callback to
            // receive that call's outcome.
            if (ClientRunningQueue.getInstance().isActive(callId)) {
                ClientRunningQueue.getInstance().addCallback(callId, responseCallback);
            } else {
                // The first requester registers its callback before starting the call, and the
                // CallbackDispatcher for this id, not responseCallback, receives the OkHttp
                // result.
                ClientRunningQueue.getInstance().addCallback(callId, responseCallback);
                builder.build(null)
                        .connTimeOut(getDefaultTimeout())
                        .readTimeOut(getReadTimeout())
                        .writeTimeOut(getWriteTimeout())
                        .execute(new CallbackDispatcher(callId));
            }
        }
    }

    /**
     * One callback per client instance, also handed to MockManager and the running queue; it turns
     * each outcome into a single onReceive call.
     */
    @NonNull
    private final Callback responseCallback = new Callback() {
        @Override
        public void onFailure(@Nullable Call call, @Nullable IOException e) {
            if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 49170, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                return;
            }
            // Transport failures carry code -1, which reaches the callback as errno; a null
            // exception gets a fixed message.
            String msg = e != null ? e.getMessage() : "request failed";
            onReceive(false, msg, -1);
        }

        @Override
        public void onResponse(@Nullable Call call, @NonNull Response response) throws IOException {
            if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 49171, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // A non-2xx status or a missing body counts as failure with the status text and code,
            // e.g. a 404 becomes onReceive(false, message, 404); the unread body is closed first.
            if (!response.isSuccessful() || response.body() == null) {
                if (response.body() != null) {
                    response.body().close();
                }
                onReceive(false, response.message(), response.code());
                return;
            }
            // string() reads and consumes the whole body, so it cannot be read again later.
            String body = response.body().string();
            onReceive(true, body, response.code());
        }
    };

    /**
     * Runs on the thread that delivered the response, so parsing happens here and only callback
     * calls go to the main thread. On a transport failure the callback gets onFailure and then
     * onSuccess(null), posted in that order.
     */
    public void onReceive(boolean success, String msg, int code) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), msg, new Integer(code)}, this, changeQuickRedirect, false, 49160, new Class[]{Boolean.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().i(TAG, "receive(): success = {}, code = {}, url = {}", success, code, getRequestUrl());
        VoiceLog.get().i(TAG, "receive(): msg = {}", msg);
        if (!success) {
            notifyRequestError(code, msg);
            if (callback != null) {
                GlobalHandler.postToMain(this::notifyEmpty);
            }
        } else {
            // Null here means either a failing envelope, which has already posted onFailure, or a
            // parse exception; in both cases the callback still gets onSuccess(null).
            DATA data = processBody(msg);
            if (callback != null) {
                GlobalHandler.postToMain(() -> notifySuccess(data));
            }
        }
    }

    /**
     * A failing envelope reports its own code and message as an error. Any exception, including a
     * null returned by parseResult, is printed and yields null.
     */
    @Nullable
    private DATA processBody(String body) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 49161, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return (DATA) proxyResult.result;
        }
        DATA data = null;
        try {
            lastResult = parseResult(body);
            if (lastResult.isSuccess()) {
                data = parseData(lastResult);
            } else {
                notifyRequestError(lastResult.getCode(), lastResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Posts notifyFailure only if a callback is set at this moment, so without a callback the
     * error toast is skipped as well.
     */
    public synchronized void notifyRequestError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 49162, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VoiceLog.get().d(TAG, "notifyRequestError(): code ={} msg = {}", code, message);
        if (callback != null) {
            GlobalHandler.postToMain(() -> notifyFailure(code, message));
        }
    }

    /**
     * Runs on the main thread; the toast does not depend on whether the callback is still set
     * here.
     */
    private void notifyFailure(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 49167, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            callback.onFailure(code, msg);
        }
        if (showErrorToast) {
            if (!NetHelper.isNetworkAvailable(HxOkHttp3.getContext())) {
                ToastUtils.showShort(R.string.network_not_connected);
            } else if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
        }
    }

    private void notifySuccess(DATA data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 49168, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            callback.onSuccess(data);
        }
    }

    /**
     * Delivers onSuccess with null data; onReceive posts it right after a transport failure's
     * onFailure.
     */
    private void notifyEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != callback) {
            callback.onSuccess(null);
        }
    }

    /**
     * Must return a non-null envelope, because processBody reads isSuccess, getCode and getMessage
     * from it, and parseData reads data.
     */
    @NonNull
    public abstract Result parseResult(String str);

    /**
     * Passes the runtime subclass so TParse can find the declared DATA type; it checks isSuccess
     * itself, so direct callers get null for a failing envelope.
     */
    public DATA parseData(@NonNull Result result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 49166, new Class[]{Result.class}, Object.class);
        if (proxyResult.isSupported) {
            return (DATA) proxyResult.result;
        }
        if (result.isSuccess()) {
            DATA data = TParse.parse(result.data(), getClass());
            VoiceLog.get().d(TAG, "parseData={}", data);
            return data;
        } else {
            return null;
        }
    }

    /**
     * Null when the settings provider is unset, in which case execute sends no Cookie header.
     */
    public String getCookie() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49165, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return VoicePlayerManager.instance().getSettingsProvider() == null ? null : VoicePlayerManager.instance().getSettingsProvider().getCookie();
    }

    /**
     * Used for the Content-Type header and the media type of string bodies; subclasses override
     * it, e.g. with CONTENT_TYPE_JSON.
     */
    public String getContentType() {
        return CONTENT_TYPE_FORM;
    }

    /**
     * Falls back to getDefaultTimeout, as getWriteTimeout does, so overriding that one value
     * changes all three timeouts unless these are overridden too.
     */
    public long getReadTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49163, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return getDefaultTimeout();
    }

    public long getDefaultTimeout() {
        return 6000L;
    }

    public long getWriteTimeout() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49164, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        return getDefaultTimeout();
    }

    public void requestGet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestWithParams(METHOD_GET, null);
    }

    /**
     * Sends a null params map; removeNullEntries returns it unchanged and the null goes to the
     * form builder.
     */
    public void requestPost() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestWithParams(METHOD_POST, null);
    }

    /**
     * Pending posted notifications use whatever callback is set when they run, not the one set
     * when the request started.
     */
    @Override
    public void setCallback(@Nullable RequestCallback<DATA> callback) {
        this.callback = callback;
    }

    public final void setUrl(@NonNull String url) {
        this.url = url;
    }

    /**
     * Lets callers read the envelope's code or message, e.g. after onSuccess received null.
     */
    public Result getLastResult() {
        return lastResult;
    }

    public boolean isCombineEnabled() {
        return combineEnabled;
    }
}
