/*
 * Adapts DynamicFeatureStore.createFeatureLiveData to the Function form that computeIfAbsent
 * takes: apply casts the map key to String and returns the new feature live data.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.arch.core.util.Function;

import com.zenvivo.android.b2c.util.function.CompositeFunction;
import com.zenvivo.android.b2c.util.function.CompositeFunctions;

public final class DynamicLiveFeatureFunction implements CompositeFunction {
    public final DynamicFeatureStore store;

    public DynamicLiveFeatureFunction(DynamicFeatureStore store) {
        this.store = store;
    }

    /**
     * Composition is delegated to CompositeFunctions with this instance as one side.
     */
    @Override
    public Function andThen(Function after) {
        return CompositeFunctions.andThen(this, after);
    }

    @Override
    public final Object apply(Object input) {
        return store.createFeatureLiveData((String) input);
    }

    @Override
    public Function compose(Function before) {
        return CompositeFunctions.compose(this, before);
    }
}
