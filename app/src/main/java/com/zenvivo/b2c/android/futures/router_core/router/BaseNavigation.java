/*
 * Builds navigation arguments in a Bundle through chained with* calls and leaves the actual
 * navigation to subclasses through navigate. Each with* call first makes sure the Bundle exists,
 * writes one key and returns this so calls can be chained. Writing a key that is already present
 * replaces its value.
 */
package com.zenvivo.b2c.android.futures.router_core.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public abstract class BaseNavigation {

    /**
     * Stays null until the first with* call, so a subclass that reads it must handle null when no
     * arguments were added.
     */
    protected Bundle bundle;

    /**
     * Creates the Bundle lazily; every setter calls this before writing, so the field is non-null
     * at each put.
     */
    private void ensureBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
    }

    public BaseNavigation withDouble(String name, double value) {
        ensureBundle();
        bundle.putDouble(name, value);
        return this;
    }

    public BaseNavigation withFloat(String name, float value) {
        ensureBundle();
        bundle.putFloat(name, value);
        return this;
    }

    public BaseNavigation withInt(String name, int value) {
        ensureBundle();
        bundle.putInt(name, value);
        return this;
    }

    public BaseNavigation withLong(String name, long value) {
        ensureBundle();
        bundle.putLong(name, value);
        return this;
    }

    public BaseNavigation withParcelable(String name, Parcelable parcelable) {
        ensureBundle();
        bundle.putParcelable(name, parcelable);
        return this;
    }

    public BaseNavigation withParcelableArray(String name, Parcelable[] parcelables) {
        ensureBundle();
        bundle.putParcelableArray(name, parcelables);
        return this;
    }

    public BaseNavigation withParcelableArrayList(String name, ArrayList<? extends Parcelable> parcelables) {
        ensureBundle();
        bundle.putParcelableArrayList(name, parcelables);
        return this;
    }

    public BaseNavigation withString(String name, String value) {
        ensureBundle();
        bundle.putString(name, value);
        return this;
    }

    public abstract void navigate();
}
