/*
 * A static feature store that also carries the YggdrasilContext it was built for, freezing each
 * feature of the wrapped store on first read through StaticFeatureStore.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.yggdrasil.YggdrasilContext;

final class ContextFeatureStore extends StaticFeatureStore {
    @NonNull
    private final YggdrasilContext context;

    @AnyThread
    public ContextFeatureStore(@NonNull YggdrasilContext context,
                               @NonNull FeatureStore wrapped) {
        super(wrapped);
        this.context = context;
    }

    @NonNull
    public YggdrasilContext getContext() {
        return context;
    }
}
