/*
 * Combines two predicates with logical AND. test delegates to Predicates2.testAnd, which evaluates
 * second only when first returns true. and, or and negate each wrap this node in a new
 * AndPredicate, OrPredicate or NotPredicate through Predicates2, so a chain of calls builds a
 * nested tree of predicates.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;

public final class AndPredicate<T> implements Predicate<T> {

    public final Predicate<? super T> first;
    public final Predicate<? super T> second;

    public AndPredicate(Predicate<? super T> first, Predicate<? super T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(T t) {
        return Predicates2.testAnd(first, second, t);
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
