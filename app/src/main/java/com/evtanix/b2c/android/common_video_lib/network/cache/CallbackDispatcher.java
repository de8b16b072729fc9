/*
 * Fans out the result of one OkHttp call to every callback that registered under the same cache
 * key in the shared ClientRunningQueue. Each outcome first takes and removes the key's waiting
 * list, so a later request for that key starts a new group. Callbacks whose weak reference is
 * already cleared are skipped. A failure reaches every live waiter. A response passes straight
 * through when only one waiter is queued, and when there are several the body is read once and
 * each waiter gets its own copy.
 */
package com.evtanix.b2c.android.common_video_lib.network.cache;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CallbackDispatcher implements Callback {

    public CallbackDispatcher(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    private final String cacheKey;

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        List<WeakReference<Callback>> list = ClientRunningQueue.getInstance().takeCallbacks(cacheKey);
        if (null == list || list.isEmpty()) return;
        for (WeakReference<Callback> ref : list) {
            if (null != ref && null != ref.get()) {
                ref.get().onFailure(call, e);
                ref.clear();
            }
        }
        list.clear();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // A response without a body is reported to the waiters as a failure instead of being
        // handed on.
        if (null == response.body()) {
            onFailure(call, new IOException("ResponseBody is null!!!"));
            return;
        }
        List<WeakReference<Callback>> list = ClientRunningQueue.getInstance().takeCallbacks(cacheKey);
        // Nobody is waiting any more, so the response is closed here to release it.
        if (null == list || list.isEmpty()) {
            response.close();
            return;
        }

        // A single waiter receives the original response unchanged and is left to consume it.
        if (list.size() == 1) {
            WeakReference<Callback> ref = list.get(0);
            if (null != ref && null != ref.get()) {
                ref.get().onResponse(call, response);
                ref.clear();
            } else {
                response.close();
            }
            return;
        }
        dispatchToWaiters(list, call, response);
    }

    /**
     * 分发到等待该请求的回调, 每个回调得到一份独立的响应体
     */
    private void dispatchToWaiters(@NonNull List<WeakReference<Callback>> list, @NonNull Call call,
                                   @NonNull Response response) throws IOException {
        if (null == response.body()) {
            onFailure(call, new IOException("ResponseBody is null!!!"));
            return;
        }
        MediaType contentType = response.body().contentType();
        // A body can be read only once, so it is buffered as a string. Each waiter gets a new body
        // built from that string with the original content type, so three waiters get three
        // separate bodies with the same text.
        String responseData = response.body().string();
        for (WeakReference<Callback> ref : list) {
            if (null != ref && null != ref.get()) {
                ref.get().onResponse(call, response.newBuilder().body(ResponseBody.create(contentType, responseData)).build());
                ref.clear();
            }
        }

        list.clear();
    }
}
