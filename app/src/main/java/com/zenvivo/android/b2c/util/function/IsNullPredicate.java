/*
 * Matches only null values; and, or and negate wrap it in composite predicates through
 * Predicates2.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;

public final class IsNullPredicate<T> implements Predicate<T> {

    /**
     * Raw-typed shared instance; the private constructor leaves INSTANCE as the way in, for
     * example through Predicates2.isEqual(null), and this one stateless object serves every
     * element type.
     */
    public static final IsNullPredicate INSTANCE = new IsNullPredicate();

    private IsNullPredicate() {
    }

    @Override
    public final boolean test(T t) {
        return Predicates2.isNull(t);
    }

    @NonNull
    @Override
    public Predicate<T> and(@NonNull Predicate<? super T> other) {
        return Predicates2.and(this, other);
    }

    @NonNull
    @Override
    public Predicate<T> negate() {
        return Predicates2.negate(this);
    }

    @NonNull
    @Override
    public Predicate<T> or(@NonNull Predicate<? super T> other) {
        return Predicates2.or(this, other);
    }
}
