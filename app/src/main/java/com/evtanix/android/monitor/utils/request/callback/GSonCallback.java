package com.evtanix.android.monitor.utils.request.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp callback that parses the response body as JSON into T, the type argument of the
 * subclass, and hands the result (null for an empty body) to onResponse. A failed call, a
 * non-2xx status or an unparseable body goes to onFailure.
 */
public abstract class GSonCallback<T> implements Callback {

    private static final Gson GSON = new Gson();

    public abstract void onFailure(Exception e);

    public abstract void onResponse(T response);

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        T result;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("response code " + response.code());
            }
            String json = body == null ? null : body.string();
            result = json == null || json.isEmpty() ? null : GSON.<T>fromJson(json, resultType());
        } catch (Exception e) {
            onFailure(e);
            return;
        }
        onResponse(result);
    }

    private Type resultType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
