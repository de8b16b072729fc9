/*
 * Freezes features of a wrapped store per key. getFeature stores a live data holding the wrapped
 * store's feature at first read and returns that value on later calls. getFeatureLiveData stores a
 * SourceData that takes the wrapped store's live data and keeps only the first value it delivers.
 * Both share one concurrent map, so whichever call creates a key's entry decides its kind.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenvivo.android.b2c.lifecycle.LiveObjects;
import com.zenvivo.android.b2c.util.ConcurrentMap;
import com.zenvivo.android.b2c.util.ForwardingMap;
import com.zenvivo.android.b2c.yggdrasil.feature.Feature;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

abstract class StaticFeatureStore extends FeatureStoreWrapper {

    @NonNull
    private final ConcurrentMap<String, LiveData<Feature>> features;

    StaticFeatureStore(@NonNull FeatureStore wrapped) {
        super(wrapped);
        features = ForwardingMap.wrap(new ConcurrentHashMap<>());
    }

    @AnyThread
    @NonNull
    private LiveData<Feature> loadFeatureLiveData(@Nullable String key) {
        // super.getFeature reads the wrapped store directly; the key comes from the map function
        // and must be non-null.
        return LiveObjects.of(super.getFeature(Objects.requireNonNull(key)));
    }

    private LiveData<Feature> createSourceData(String key,
                                               @SuppressWarnings("unused") String absent) {
        // Uses super so the source is the wrapped store's live data rather than this store's map.
        return new SourceData<>(super.getFeatureLiveData(key));
    }

    @Override
    @AnyThread
    @NonNull
    public Feature getFeature(@NonNull String featureKey) {
        // If getFeatureLiveData made the entry first, it holds a SourceData that may still have no
        // value, and the wrapped store is then read directly.
        final Feature feature =
                (Feature) features.computeIfAbsent(featureKey, new StaticFeatureValueFunction(this))
                        .getValue();
        return feature != null ? feature : Objects.requireNonNull(super.getFeature(featureKey));
    }

    @Override
    @AnyThread
    @NonNull
    public LiveData<Feature> getFeatureLiveData(@NonNull String featureKey) {
        return features.computeIfAbsent(
                featureKey,
                new StaticSourceDataFunction(this, featureKey)
        );
    }

    // entry points for the map functions
    public static LiveData<Feature> getStoreLiveFeature(StaticFeatureStore store, String key) {
        return store.loadFeatureLiveData(key);
    }

    public LiveData<Feature> createSourceLiveData(String key, String absent) {
        return createSourceData(key, absent);
    }

    /**
     * Follows a source live data only until the first value it delivers, then detaches and keeps
     * that value; when the source already holds a value, observeForever delivers it at once after
     * activation.
     */
    @VisibleForTesting
    static final class SourceData<T> extends LiveData<T> {
        @Nullable
        private LiveData<T> source;
        @Nullable
        private Observer<T> observer;

        public SourceData(@NonNull LiveData<T> source) {
            this.source = Objects.requireNonNull(source);
        }


        private void onSourceChanged(T data) {
            Objects
                    .requireNonNull(source)
                    .removeObserver(Objects.requireNonNull(observer));
            // Dropping the source makes later onActive and onInactive calls skip it, so the value
            // stays frozen.
            source = null;
            setValue(data);
        }

        @Override
        protected void onActive() {
            super.onActive();
            final LiveData<T> dataSource = source;
            if (dataSource != null) {
                observer = this::onSourceChanged;
                dataSource.observeForever(observer);
            }
        }

        @Override
        protected void onInactive() {
            super.onInactive();
            final LiveData<T> dataSource = source;
            if (dataSource != null) {
                final Observer<T> obs = observer;
                if (obs != null) {
                    dataSource.removeObserver(obs);
                }
            }
        }
    }
}
