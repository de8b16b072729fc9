/*
 * Bridges an asynchronous OkHttp call into an RxJava ObservableEmitter. Transport failures,
 * responses other than 200 or without a body, empty bodies, null parse results and results the
 * supplied Callback rejects all end the stream with onError. A valid result is emitted once with
 * onNext and then onComplete. Parsing and validation are delegated to the nested Callback, so one
 * class serves any result type T.
 */
package com.evtanix.android.biz_quote.charts.curve.tech;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseCallback<T> implements okhttp3.Callback {
    public static final String emptyDataMessage = "request data is empty";
    public static final String parseNullMessage = "parse result is null\n";
    public static final String requestErrorMessage = "request is error \n";
    /**
     * Robust patch hook: when a loaded patch reports isSupported for a method, that method returns
     * the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String parseErrorMessage = "parse is error \n";

    @NotNull
    private ObservableEmitter<T> emitter;

    private Callback<T> callback;

    public BaseCallback(@NotNull ObservableEmitter<T> emitter, @NotNull Callback<T> callback) {
        this.emitter = emitter;
        this.callback = callback;
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 7535, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
            return;
        }
        emitter.onError(new Exception(e));
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 7536, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // The body is read before the status check so the error text for a failed status can
        // include it; OkHttp's string() consumes the body, so it is read only this once.
        String body;
        try {
            body = getResponseBody(response);
        } catch (IOException e) {
            emitter.onError(new Exception(e));
            return;
        }
        // A null body already came back as "" from getResponseBody, so this branch reports it
        // together with the response line.
        if (response.code() != HttpURLConnection.HTTP_OK || response.body() == null) {
            emitter.onError(new Exception(requestErrorMessage + response.toString() + "\n" + body));
            return;
        }
        // isEmpty treats both null and "" as empty, so a 200 response with a zero-length body ends
        // here.
        if (TextUtils.isEmpty(body)) {
            emitter.onError(new Exception(emptyDataMessage));
            return;
        }
        T result = callback.parse(body);
        if (result == null) {
            emitter.onError(new Exception(parseNullMessage + body));
            return;
        }
        // The stream completes only when parse returned non-null and isValid accepted it; any
        // other outcome emits exactly one error.
        if (callback.isValid(result)) {
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            emitter.onError(new Exception(parseErrorMessage + response.toString() + "\n" + body));
        }
    }

    private String getResponseBody(@NotNull Response response) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7537, new Class[]{Response.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (response.body() == null) {
            return "";
        }
        return response.body().string();
    }

    /**
     * parse signals failure by returning null; isValid is called only with a non-null parsed
     * value.
     */
    public interface Callback<T> {
        @Nullable
        T parse(String string);

        boolean isValid(@NotNull T t);
    }

}
