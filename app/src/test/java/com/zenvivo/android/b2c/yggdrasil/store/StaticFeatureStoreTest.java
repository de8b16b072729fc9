/*
 * Checks that ApplicationFeatureStore, wrapped around another FeatureStore, hands back that
 * store's Feature from getFeature once getFeatureLiveData has been called for the same key.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.zenvivo.android.b2c.lifecycle.LiveObjects;
import com.zenvivo.android.b2c.yggdrasil.feature.Feature;
import com.zenvivo.android.b2c.yggdrasil.feature.Variant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StaticFeatureStoreTest {

    @Test
    public void aFeatureIsReadAfterItsLiveDataWasAskedFor() {
        final Feature feature = Feature.create("key", Variant.of("1"));
        // The source store answers every key with the same Feature, both wrapped in a LiveData
        // from LiveObjects.of and directly.
        FeatureStore source = new FeatureStore() {
            @NonNull
            @Override
            public LiveData<Feature> getFeatureLiveData(@NonNull String featureKey) {
                return LiveObjects.of(feature);
            }

            @NonNull
            @Override
            public Feature getFeature(@NonNull String featureKey) {
                return feature;
            }
        };
        ApplicationFeatureStore store = new ApplicationFeatureStore(RuntimeEnvironment.getApplication(), source);

        // The returned LiveData is discarded. Only the order matters here: this call comes before
        // getFeature, which is the sequence the test checks.
        store.getFeatureLiveData("key");

        assertEquals(feature, store.getFeature("key"));
    }
}
