package com.evtanix.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.evtanix.router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A routing request: the uri to open, the context it is opened from, and named fields that
 * interceptors and handlers read and write on the way.
 */
public class UriRequest {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    /** Field holding the Bundle of extras handed to the page that is opened. */
    public static final String FIELD_INTENT_EXTRA = "com.evtanix.router.activity.intent_extra";
    /** Field holding the Intent flags (Integer) used when an Activity is started. */
    public static final String FIELD_INTENT_FLAGS = "com.evtanix.router.activity.flags";

    private final Context context;
    private Uri uri;
    private final Map<String, Object> fields = new HashMap<>();
    private final List<OnCompleteListener> listeners = new ArrayList<>();

    public UriRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    public <T> T getField(Class<T> type, String key) {
        return getField(type, key, null);
    }

    public <T> T getField(Class<T> type, String key, T defaultValue) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public String getStringField(String key, String defaultValue) {
        return getField(String.class, key, defaultValue);
    }

    /** The extras for the opened page, or null when none were put. */
    public Bundle getExtras() {
        return getField(Bundle.class, FIELD_INTENT_EXTRA);
    }

    public UriRequest addOnCompleteListener(OnCompleteListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /** Sends the request through the router's root handler. */
    public void start() {
        Router.startUri(this);
    }

    /** Tells the listeners how the request ended: a success code or an error code. */
    public void complete(int resultCode) {
        for (OnCompleteListener listener : new ArrayList<>(listeners)) {
            if (resultCode == CODE_SUCCESS) {
                listener.onComplete(this);
            } else {
                listener.onError(this, resultCode);
            }
        }
    }

    @Override
    public String toString() {
        return "UriRequest{" + uri + "}";
    }
}
