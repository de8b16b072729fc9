/*
 * A predicate that passes inputs not equal to a held value; and, or and negate delegate to
 * Predicates2.
 */
package com.zenvivo.android.b2c.lifecycle;

import com.zenvivo.android.b2c.util.function.Predicate;
import com.zenvivo.android.b2c.util.function.Predicates2;

import java.util.Objects;

public final class NotEqualPredicate<T> implements Predicate<T> {
    public final T value;

    public NotEqualPredicate(T value) {
        this.value = value;
    }

    @Override
    public Predicate<T> and(Predicate<? super T> other) {
        return Predicates2.and(this, other);
    }

    @Override
    public Predicate<T> or(Predicate<? super T> other) {
        return Predicates2.or(this, other);
    }

    @Override
    public Predicate<T> negate() {
        return Predicates2.negate(this);
    }

    @Override
    public final boolean test(T value) {
        // The inverse of Objects.equals. NotEqualPredicate(null) passes every non-null input and
        // rejects null; NotEqualPredicate(2) rejects 2 and passes 3 and null.
        return !Objects.equals(this.value, value);
    }
}
