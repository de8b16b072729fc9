/*
 * Extends the androidx Function with andThen and compose, so one value can be piped through
 * several functions. CompositeFunctions holds the shared chaining code, and FunctionWrapper adapts
 * plain Functions to this type.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

public interface CompositeFunction<I, O> extends Function<I, O> {
    @Nullable
    @Override
    O apply(@Nullable I input);

    @NonNull
    <V> Function<I, V> andThen(@NonNull Function<? super O, ? extends V> after);

    @NonNull
    <V> Function<V, O> compose(@NonNull Function<? super V, ? extends I> before);

    @Override
    boolean equals(@Nullable Object obj);
}
