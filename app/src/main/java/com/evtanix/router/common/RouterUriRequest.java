/*
 * A fluent builder over UriRequest: each setter stores a value in the request's named fields and
 * returns this so that calls chain.
 */
package com.evtanix.router.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.evtanix.router.core.UriRequest;

/**
 * A request for a router path, with the Intent flags and extras the opened page gets.
 */
public class RouterUriRequest extends UriRequest {

    public RouterUriRequest(Context context, String uri) {
        super(context, uri);
    }

    /**
     * Returns this same object, so changes made after build still reach the request.
     */
    public UriRequest build() {
        return this;
    }

    public RouterUriRequest setIntentFlags(int flags) {
        putField(FIELD_INTENT_FLAGS, flags);
        return this;
    }

    public RouterUriRequest putExtra(String key, Parcelable value) {
        extras().putParcelable(key, value);
        return this;
    }

    public RouterUriRequest putStringExtra(String key, String value) {
        extras().putString(key, value);
        return this;
    }

    public RouterUriRequest putBooleanExtra(String key, boolean value) {
        extras().putBoolean(key, value);
        return this;
    }

    /**
     * Reuses the Bundle stored under FIELD_INTENT_EXTRA and creates and stores one only when the
     * first extra is put, so getExtras stays null until then.
     */
    private Bundle extras() {
        Bundle extras = getExtras();
        if (extras == null) {
            extras = new Bundle();
            putField(FIELD_INTENT_EXTRA, extras);
        }
        return extras;
    }
}
