/*
 * Adapts StaticFeatureStore's SourceData creation to the Function form of computeIfAbsent for one
 * key given at construction.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.arch.core.util.Function;

import com.zenvivo.android.b2c.util.function.CompositeFunction;
import com.zenvivo.android.b2c.util.function.CompositeFunctions;

public final class StaticSourceDataFunction implements CompositeFunction {
    public final StaticFeatureStore store;
    public final String key;

    public StaticSourceDataFunction(StaticFeatureStore store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public Function andThen(Function after) {
        return CompositeFunctions.andThen(this, after);
    }

    /**
     * computeIfAbsent passes the map key here; it goes in as the unused second argument, while the
     * key stored at construction picks the source.
     */
    @Override
    public final Object apply(Object variant) {
        return store.createSourceLiveData(key, (String) variant);
    }

    @Override
    public Function compose(Function before) {
        return CompositeFunctions.compose(this, before);
    }
}
