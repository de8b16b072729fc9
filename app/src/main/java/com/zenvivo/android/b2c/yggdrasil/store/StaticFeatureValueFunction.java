/*
 * Adapts StaticFeatureStore's snapshot loading to the Function form of computeIfAbsent; apply
 * casts the map key to String and returns a live data holding the wrapped store's current feature.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.arch.core.util.Function;

import com.zenvivo.android.b2c.util.function.CompositeFunction;
import com.zenvivo.android.b2c.util.function.CompositeFunctions;

public final class StaticFeatureValueFunction implements CompositeFunction {
    public final StaticFeatureStore store;

    public StaticFeatureValueFunction(StaticFeatureStore store) {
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
        return StaticFeatureStore.getStoreLiveFeature(store, (String) input);
    }

    @Override
    public Function compose(Function before) {
        return CompositeFunctions.compose(this, before);
    }
}
