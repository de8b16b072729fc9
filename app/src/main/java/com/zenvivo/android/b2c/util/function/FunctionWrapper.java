/*
 * Adapts a plain androidx Function to CompositeFunction: apply forwards to the wrapped function,
 * and andThen and compose build chains through CompositeFunctions. CompositeFunctions.toComposite
 * creates it for functions that are not already composite.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

public final class FunctionWrapper<I, O> implements CompositeFunction<I, O> {
    public final Function<I, O> function;

    public FunctionWrapper(Function<I, O> function) {
        this.function = function;
    }

    @Override
    public final O apply(I i) {
        return function.apply(i);
    }

    @NonNull
    @Override
    public <V> Function<I, V> andThen(@NonNull Function<? super O, ? extends V> after) {
        return CompositeFunctions.andThen(this, after);
    }

    @NonNull
    @Override
    public <V> Function<V, O> compose(@NonNull Function<? super V, ? extends I> before) {
        return CompositeFunctions.compose(this, before);
    }
}
