/*
 * Serves features that follow a key-to-variant meta map held in a LiveData. The constructor seeds
 * the map synchronously from the repository cache and schedules a network refresh on the main
 * thread. Each getFeatureLiveData call schedules another refresh, and a flag keeps one request in
 * flight until its result arrives. Each key gets one mediator, created lazily in a concurrent map,
 * that starts from the current map entry and re-emits when a new map changes that key's variant.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenvivo.android.b2c.lifecycle.CompatMediatorLiveData;
import com.zenvivo.android.b2c.lifecycle.DisposableLifecycleOwner;
import com.zenvivo.android.b2c.util.Callback;
import com.zenvivo.android.b2c.util.ConcurrentMap;
import com.zenvivo.android.b2c.util.ForwardingMap;
import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;
import com.zenvivo.android.b2c.yggdrasil.YggdrasilContext;
import com.zenvivo.android.b2c.yggdrasil.feature.Feature;
import com.zenvivo.android.b2c.yggdrasil.feature.Variant;
import com.zenvivo.android.b2c.yggdrasil.idea.NetworkOperator;
import com.zenvivo.android.b2c.yggdrasil.repo.CacheRequest;
import com.zenvivo.android.b2c.yggdrasil.repo.FeatureMapAccession;
import com.zenvivo.android.b2c.yggdrasil.repo.HttpRequest;
import com.zenvivo.android.b2c.yggdrasil.repo.Repository;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

final class DynamicFeatureStore extends FeatureStore {
    @NonNull
    private static final String TAG = "DynamicFeatureStore";

    @NonNull
    private final YggdrasilContext context;

    @NonNull
    private final Repository repository;

    @NonNull
    @VisibleForTesting
    final MutableLiveData<Map<String, String>> metaMap;

    @NonNull
    @VisibleForTesting
    final ConcurrentMap<String, LiveData<Feature>> features;

    /**
     * Set while a meta map request is pending and cleared when its result or error arrives; both
     * happen on the main thread.
     */
    private boolean awaitingMetaMap;

    @AnyThread
    public DynamicFeatureStore(@NonNull YggdrasilContext context) {
        this.context = context;
        this.repository = new Repository(context);

        // Read synchronously so mediators created before the first network reply start from the
        // last cached variants, or from an empty map.
        final Map<String, String> cachedMetaMap = loadCachedMetaMap();
        this.metaMap = new MutableLiveData<>(cachedMetaMap);
        this.features = ForwardingMap.wrap(new ConcurrentHashMap<>());

        // refresh the meta map on the main thread.
        Yggdrasil.runOnMainThread(this::refreshMetaMap);
    }

    private void onMetaMapReceived(Map<String, String> result) {
        // Cleared before the null check so a failed load still lets the next refreshMetaMap start
        // a new request.
        awaitingMetaMap = false;

        Yggdrasil.getLogger().debug(TAG, "Receive metaMap result: " + result);

        if (result == null) {
            return;
        }

        // Skipping an equal map avoids waking every bound mediator, each of which would rebuild
        // its feature only to find it unchanged.
        if (getMetaMapValue().equals(result)) {
            Yggdrasil.getLogger().debug(TAG, "MetaMap is same as before.");
            return;
        }

        metaMap.setValue(result);
    }

    private void bindFeatureSource(CompatMediatorLiveData mediator, String key) {
        mediator.addSource(metaMap, (Observer<Map<String, String>>) map -> {
            // A key missing from the map yields Variant.of(null); for a map {"a": "x"} and key "a"
            // the feature is Feature.create("a", Variant.of("x")).
            Feature oldValue = Feature.create(key, Variant.of(map.get(key)));
            if (oldValue.equals(mediator.getValue())) {
                return;
            }
            mediator.postValue(oldValue);
        });
    }

    @AnyThread
    @NonNull
    @Override
    public Feature getFeature(@NonNull String featureKey) {
        final LiveData<Feature> featureLiveData = getFeatureLiveData(featureKey);
        try {
            final Feature feature = featureLiveData.getValue();
            // A null value falls back to a feature with an absent variant rather than returning
            // null.
            if (feature == null) {
                return Feature.create(featureKey, Variant.absent());
            }
            return feature;
        } finally {
            // Runs even after an early return and attaches a logging observer on the main thread,
            // bound to a new DisposableLifecycleOwner, since observe needs the main thread.
            final DisposableLifecycleOwner lifecycle = DisposableLifecycleOwner.create();
            Yggdrasil.runOnMainThread(() -> {
                featureLiveData.observe(lifecycle, lifecycle.wrap(feature -> {
                    Yggdrasil.getLogger().debug(TAG, "Live Feature update: " + feature);
                }));
            });
        }
    }

    @AnyThread
    @NonNull
    @Override
    public LiveData<Feature> getFeatureLiveData(@NonNull String featureKey) {
        try {
            // For a new key the map's computeIfAbsent calls createFeatureLiveData through
            // DynamicLiveFeatureFunction; the refresh in finally is scheduled whether or not an
            // entry existed.
            return features.computeIfAbsent(
                    featureKey,
                    new DynamicLiveFeatureFunction(this)
            );
        } finally {
            // refresh the meta map on the main thread.
            Yggdrasil.runOnMainThread(this::refreshMetaMap);
        }
    }

    @MainThread
    @VisibleForTesting
    void refreshMetaMap() {
        // A pending request makes this a no-op, so the many refreshes scheduled by
        // getFeatureLiveData collapse into the one already in flight.
        if (awaitingMetaMap) {
            return;
        }

        // Ensure only one FeatureMap request runs at a time.
        awaitingMetaMap = true;
        Yggdrasil.getLogger().debug(TAG, "Await a new MetaMap.");
        final LiveData<Map<String, String>> liveData = requestMetaMap();
        DisposableLifecycleOwner lifecycle = DisposableLifecycleOwner.create();
        liveData.observe(lifecycle, lifecycle.wrap(this::onMetaMapReceived));
    }

    @NonNull
    @VisibleForTesting
    Map<String, String> loadCachedMetaMap() {
        final FeatureMapAccession accession = createAccession();
        final CacheRequest request = repository.getCacheStore().getCached(accession.toRequest());
        // No cached request or no cached HTTP result both give an empty map, which keeps the
        // metaMap value non-null.
        if (request == null) {
            return Collections.emptyMap();
        }

        final HttpRequest.Result result = request.getCachedHttpResult();
        if (result == null) {
            return Collections.emptyMap();
        }

        final FeatureMapAccession.Result featureMap = accession.parseResult(result);
        return featureMap.getVariants();
    }

    @NonNull
    @VisibleForTesting
    Map<String, String> getMetaMapValue() {
        final Map<String, String> value = metaMap.getValue();
        // The map is seeded non-null and onMetaMapReceived skips null results, so this only throws
        // if that rule is broken.
        Objects.requireNonNull(value);
        return value;
    }

    /**
     * Creates a new accession, and starts its execution.
     *
     * @return a live data that receives the meta map, or {@code null} on error
     */
    @MainThread
    @NonNull
    @VisibleForTesting
    LiveData<Map<String, String>> requestMetaMap() {
        final MutableLiveData<Map<String, String>> liveData = new MutableLiveData<>();
        final FeatureMapAccession accession = createAccession();
        Yggdrasil.getLogger().debug(TAG, "Await result witch request=" + accession);
        accession.load(new Callback<FeatureMapAccession.Result>() {
            @Override
            public void onError(@NonNull Exception error) {
                Yggdrasil.getLogger().error(TAG, "Fail to load the meta map.", error);
                // Null signals failure; onMetaMapReceived then keeps the current map.
                liveData.setValue(null);
            }

            @Override
            public void onResult(@NonNull FeatureMapAccession.Result result) {
                Yggdrasil.getLogger().debug(TAG, "Receive result: " + result);
                liveData.setValue(result.getVariants());
            }
        });
        return liveData;
    }

    @AnyThread
    @NonNull
    @VisibleForTesting
    LiveData<Feature> createFeatureLiveData(@NonNull String key) {
        // use feature in metaMap as default feature.
        final String v = getMetaMapValue().get(key);
        final Feature oldFeature = Feature.create(key, Variant.of(v));
        final CompatMediatorLiveData mediator = new CompatMediatorLiveData(oldFeature);
        // observe feature change from metaMap
        Yggdrasil.runOnMainThread(() -> bindFeatureSource(mediator, key));

        return mediator;
    }

    @NonNull
    @VisibleForTesting
    FeatureMapAccession createAccession() {
        final YggdrasilContext context = this.context;
        final NetworkOperator networkOperator = NetworkOperator.parseFrom(context.getApplication());
        return repository
                .getFeatureMapAccession()
                .withAppKey(context.getAppId())
                .withAppVersion(context.getVersion())
                .withUserId(context.getUserId())
                .withNetworkOperator(networkOperator);
    }
}
