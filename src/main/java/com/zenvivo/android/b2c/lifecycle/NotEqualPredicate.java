package com.zenvivo.android.b2c.lifecycle;

import com.zenvivo.android.b2c.util.function.Predicate;
import com.zenvivo.android.b2c.util.function.Predicates;

import java.util.Objects;

/**
 * Accepts every value not equal to the stored one; with a stored null it accepts every non-null
 * value.
 */
public final class NotEqualPredicate<T> implements Predicate<T> {
    public final T value;

    public NotEqualPredicate(T value) {
        this.value = value;
    }

    @Override
    public Predicate<T> and(Predicate<T> other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate<T> or(Predicate<T> other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate<T> negate() {
        return Predicates.negate(this);
    }

    @Override
    public final boolean test(T value) {
        return !Objects.equals(this.value, value);
    }
}
