/*
 * Static helpers behind CompositeFunction: they chain a function before or after another, and turn
 * any androidx Function into a CompositeFunction.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;

public final class CompositeFunctions {

    @NonNull
    public static <I, O, V> Function<I, V> andThen(@NonNull CompositeFunction<I, O> source,
                                                   Function<? super O, ? extends V> after) {
        //noinspection ConstantConditions
        if (after == null) {
            throw new NullPointerException();
        }
        // source runs first, giving after(source(t)). The null check runs when the chain is built,
        // so a missing function fails here rather than on the first apply.
        return (I t) -> after.apply(source.apply(t));
    }

    @NonNull
    public static <I, O, V> Function<V, O> compose(@NonNull CompositeFunction<I, O> source,
                                                   Function<? super V, ? extends I> before) {
        //noinspection ConstantConditions
        if (before == null) {
            throw new NullPointerException();
        }
        // before runs first, giving source(before(v)); for example, with before = length and
        // source = double, applying it to "abc" gives 6.
        return (V v) -> source.apply(before.apply(v));
    }


    @NonNull
    @SuppressWarnings("unchecked")
    public static <I, O> CompositeFunction<I, O> toComposite(@NonNull Function<I, O> function) {
        // A function that is already composite is returned as the same object. Any other non-null
        // function gets a FunctionWrapper, and null throws NullPointerException.
        if (function instanceof CompositeFunction) {
            return ((CompositeFunction<I, O>) function);
        }
        //noinspection ConstantConditions
        if (function != null) {
            return new FunctionWrapper<>(function);
        }
        throw new NullPointerException();
    }
}
