/*
 * Acts as the single OkHttp callback for one request key and passes its outcome on to every
 * callback that ClientRunningQueue holds under that key. Each outcome first polls the key, which
 * removes its callbacks and timestamp from the queue. Results go only to listeners whose weak
 * reference is still live, and each reference is cleared after delivery. With one listener the
 * response is handed over as is. With several, the body is read into a string and each listener
 * gets its own copy of the response.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network.cache;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * CallbackDispatcher disposes callbacks with result and errors.
 */
public class CallbackDispatcher implements Callback {

    /**
     * Must match the key used with ClientRunningQueue.addCallback, otherwise polling finds no
     * listeners.
     */
    private final String key;

    public CallbackDispatcher(String key) {
        this.key = key;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Polling detaches the list from the queue, so callbacks registered after this point start
        // a new entry instead of joining this result.
        List<WeakReference<Callback>> callbacks = ClientRunningQueue.getInstance().pollCallbacks(key);
        if (callbacks == null || callbacks.isEmpty()) {
            return;
        }

        for (WeakReference<Callback> callbackRef : callbacks) {
            if (callbackRef != null && callbackRef.get() != null) {
                callbackRef.get().onFailure(call, e);
                callbackRef.clear();
            }
        }
        callbacks.clear();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        if (response.body() == null) {
            // A missing body is reported to the waiting callbacks as an IOException failure
            // instead of a response.
            onFailure(call, new IOException("ResponseBody is null!!!"));
            return;
        }

        List<WeakReference<Callback>> callbacks = ClientRunningQueue.getInstance().pollCallbacks(key);
        if (callbacks == null || callbacks.isEmpty()) {
            // No one is waiting, so the response is closed here to release its resources.
            response.close();
            return;
        }

        // A single live listener receives the original, unread response and is then responsible
        // for closing it. If that listener has been collected, the response is closed here
        // instead.
        if (callbacks.size() == 1) {
            WeakReference<Callback> callback = callbacks.get(0);
            if (callback != null && callback.get() != null) {
                callback.get().onResponse(call, response);
                callback.clear();
            } else {
                response.close();
            }
        } else {
            dispatchToCallbacks(callbacks, call, response);
        }
    }

    private void dispatchToCallbacks(@NonNull List<WeakReference<Callback>> callbacks, @NonNull Call call, @NonNull Response response) throws IOException {
        if (response.body() == null) {
            onFailure(call, new IOException("ResponseBody is null!!!"));
            return;
        }
        // The body can only be read once, so every callback gets a copy built from its content
        MediaType type = response.body().contentType();
        // string() reads the whole body into memory and closes it. For example, three live
        // listeners receive three separate ResponseBody instances built from the same content and
        // content type.
        String content = response.body().string();
        for (WeakReference<Callback> callbackRef : callbacks) {
            if (callbackRef != null && callbackRef.get() != null) {
                Response copy = response.newBuilder()
                        .body(ResponseBody.create(type, content))
                        .build();

                callbackRef.get().onResponse(call, copy);
                callbackRef.clear();
            }
        }
        // Clearing the polled list drops the references it still held once every listener has been
        // served.
        callbacks.clear();
    }
}
