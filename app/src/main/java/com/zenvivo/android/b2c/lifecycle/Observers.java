/*
 * Factories for observers that forward a value to a given observer only when a predicate accepts
 * it. Every variant builds one PredicateObserver, and the variants differ only in the predicate
 * they choose.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.zenvivo.android.b2c.util.function.Predicate;

public abstract class Observers {
    private Observers() {
        throw new UnsupportedOperationException("Cannot instance Observers.");
    }

    @NonNull
    public static <T> CompositeObserver<T> ofPredicate(@NonNull Predicate<T> predicate, @NonNull Observer<T> defaultObserver) {
        return new PredicateObserver(predicate, defaultObserver);
    }

    @NonNull
    public static <T> CompositeObserver<T> ofEqual(@Nullable T value, @NonNull Observer<T> defaultObserver) {
        // For example, ofEqual(3, o) calls o for 3 and skips 4, while ofEqual(null, o) calls o
        // only for null.
        return ofPredicate(new EqualPredicate(value), defaultObserver);
    }

    @NonNull
    public static <T> CompositeObserver<T> ifNonNull(@NonNull Observer<T> notNullObserver) {
        // Built as "not equal to null", so null values are dropped and every other value reaches
        // the observer.
        return ofNotEqual(null, notNullObserver);
    }

    @NonNull
    public static <T> CompositeObserver<T> whenNot(@NonNull Predicate<T> predicate, @NonNull Observer<T> defaultObserver) {
        // Passes the values the predicate rejects, using the predicate's own negate.
        return ofPredicate(predicate.negate(), defaultObserver);
    }

    @NonNull
    public static <T> CompositeObserver<T> ofNotEqual(@Nullable T value, @NonNull Observer<T> defaultObserver) {
        return ofPredicate(new NotEqualPredicate(value), defaultObserver);
    }
}
