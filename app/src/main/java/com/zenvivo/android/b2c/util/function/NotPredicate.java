/*
 * Inverts a wrapped predicate: test returns the opposite of predicate.test. negate does not
 * unwrap, so negate().negate() gives two nested NotPredicates that evaluate the same as the
 * original predicate.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;

public final class NotPredicate<T> implements Predicate<T> {

    public final Predicate<T> predicate;

    public NotPredicate(Predicate<T> predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(T t) {
        return Predicates2.testNot(predicate, t);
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
