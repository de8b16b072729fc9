/*
 * Matches values equal to a fixed target by calling target.equals(value), so the target's equals
 * method decides the result, including when the value is null. Predicates2.isEqual creates it only
 * for non-null targets and uses IsNullPredicate for null.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;

public final class IsEqualPredicate<T> implements Predicate<T> {

    public final Object target;

    public IsEqualPredicate(Object target) {
        this.target = target;
    }

    @Override
    public final boolean test(T t) {
        return Predicates2.equal(target, t);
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
