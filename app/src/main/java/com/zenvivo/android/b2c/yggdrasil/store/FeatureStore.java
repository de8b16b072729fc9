package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;
import com.zenvivo.android.b2c.yggdrasil.feature.Feature;

/**
 * A store that can dispatch Features.
 */
public abstract class FeatureStore {
    // suppress to implement `FeatureStore` manually.
    FeatureStore() {
    }

    /**
     * The Application Feature store.
     *
     * @return a store whose features do not change once they are read.
     */
    @NonNull
    public static FeatureStore getApplicationStore() {
        // Each lookup resolves the owner for the current context, so a context change swaps the
        // dynamic and context stores returned.
        return FeatureStoreOwner.getInstance(Yggdrasil.getContext())
                .getApplicationStore();
    }

    /**
     * The Feature store of the current context.
     *
     * @return a store whose features do not change once they are read.
     */
    @NonNull
    public static FeatureStore getContextStore() {
        // Resolved against the current context on every call, like getApplicationStore.
        return FeatureStoreOwner.getInstance(Yggdrasil.getContext())
                .getContextStore();
    }

    /**
     * The Dynamic Feature store.
     *
     * @return a store whose features follow the latest meta map.
     */
    @NonNull
    public static FeatureStore getDynamicStore() {
        // Resolved against the current context on every call; features follow the latest meta map
        // of that context.
        return FeatureStoreOwner.getInstance(Yggdrasil.getContext())
                .getDynamicStore();
    }

    /**
     * Returns the live Feature referred to {@param featureKey}.
     * If the value of the LiveData has never been set, the {@link LiveData#getValue() getValue()} method
     * returns {@code null}.
     *
     * @param featureKey the Key of the Feature you want to access.
     * @return a live Feature referred to {@param featureKey}.
     */
    @AnyThread
    @NonNull
    public abstract LiveData<Feature> getFeatureLiveData(@NonNull String featureKey);

    /**
     * Returns the current Feature referred to {@param featureKey}.
     * If there are no Feature associated to {@param featureKey}, then return a zero {@link Feature}.
     * <p>
     * If you want to access a {@link Feature} that changes over time, you can access its safely
     * by {@link #getFeatureLiveData(String)}.
     * <p>
     * <pre><code>
     * public class FeatureHelper {
     *      private Feature mFeature;
     *
     *      public FeatureHelper(String key) {
     *          FeatureStore.getDynamicStore().getFeatureLiveData(key)
     *              .observeForever(this::setFeature);
     *      }
     *
     *      private void setFeature(Feature feature) {
     *          mFeature = feature;
     *      }
     *
     *      public Feature getFeature() {
     *          return mFeature;
     *      }
     * }
     * </code></pre>
     *
     * @param featureKey the Key of the Feature you want to access.
     * @return the current Feature referred to {@param featureKey}.
     */
    @AnyThread
    @NonNull
    public abstract Feature getFeature(@NonNull String featureKey);
}
