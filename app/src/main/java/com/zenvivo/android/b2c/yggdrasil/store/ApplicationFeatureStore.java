/*
 * A static feature store that also holds the Application it was built with; feature reads go
 * through StaticFeatureStore's per-key snapshots of the wrapped store.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import android.app.Application;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

final class ApplicationFeatureStore extends StaticFeatureStore {
    @NonNull
    private final Application application;

    @AnyThread
    public ApplicationFeatureStore(@NonNull Application application,
                                   @NonNull FeatureStore wrapped) {
        super(wrapped);
        this.application = application;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }
}
