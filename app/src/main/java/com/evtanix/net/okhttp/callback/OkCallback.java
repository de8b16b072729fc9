package com.evtanix.net.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import com.evtanix.net.okhttp.parser.OkBaseParser;
import com.evtanix.net.okhttp.parser.OkGsonParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback that parses the response body into T. The parsed result, or the parse error, is
 * delivered on the main thread; a failed call arrives in onFailure on okhttp's thread.
 *
 * @param <T> the type the body is parsed into
 */
public abstract class OkCallback<T> implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkBaseParser parser;
    private final Type type;

    public OkCallback(Class<T> clazz) {
        this(new OkGsonParser(new Gson()), clazz);
    }

    public OkCallback(OkBaseParser parser, Type type) {
        this.parser = parser;
        this.type = type;
    }

    public abstract void onSuccess(Call call, T result);

    /** The body could not be read or parsed, or the server answered with an error code. */
    public void onParseError(Exception e) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(final Call call, Response response) {
        T result = null;
        Exception error = null;
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                error = new IOException("HTTP " + response.code() + " " + response.message());
            } else {
                result = parser.parse(body.string(), type);
            }
        } catch (Exception e) {
            error = e;
        }
        final T parsed = result;
        final Exception parseError = error;
        MAIN.post(() -> {
            if (parseError != null) {
                onParseError(parseError);
            } else {
                onSuccess(call, parsed);
            }
        });
    }
}
