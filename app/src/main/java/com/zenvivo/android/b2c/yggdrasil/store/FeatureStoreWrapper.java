/*
 * Base for stores that forward both reads to a wrapped store which setWrapped can replace, so
 * holders of the wrapper follow the new target on later calls.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zenvivo.android.b2c.yggdrasil.feature.Feature;

abstract class FeatureStoreWrapper extends FeatureStore {
    @NonNull
    protected FeatureStore wrapped;

    protected FeatureStoreWrapper(@NonNull FeatureStore wrapped) {
        this.wrapped = wrapped;
    }

    @AnyThread
    @NonNull
    @Override
    public Feature getFeature(@NonNull String featureKey) {
        return wrapped.getFeature(featureKey);
    }

    @AnyThread
    @NonNull
    @Override
    public LiveData<Feature> getFeatureLiveData(@NonNull String featureKey) {
        return wrapped.getFeatureLiveData(featureKey);
    }

    /**
     * Entries that subclasses already cached from the previous target are not cleared here.
     */
    protected void setWrapped(@NonNull FeatureStore wrapped) {
        this.wrapped = wrapped;
    }
}
