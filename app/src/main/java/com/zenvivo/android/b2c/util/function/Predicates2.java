/*
 * Holds the logic behind the predicate classes: factories that build AndPredicate, OrPredicate,
 * NotPredicate and the equality predicates, and the static test helpers that those classes call
 * from test.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Predicates2 {

    @NonNull
    public static <T> Predicate<T> and(@NonNull Predicate<? super T> source, Predicate<? super T> other) {
        //noinspection ConstantConditions
        if (other == null) {
            throw new NullPointerException();
        }
        return new AndPredicate<>(source, other);
    }

    @NonNull
    public static <T> Predicate<T> negate(Predicate<T> source) {
        return new NotPredicate<>(source);
    }

    @NonNull
    public static <T> Predicate<T> isEqual(@Nullable Object target) {
        // A null target maps to the shared IsNullPredicate because equals cannot be called on
        // null; isEqual("a") tests "a".equals(value).
        return (target == null)
                ? IsNullPredicate.INSTANCE
                : new IsEqualPredicate<>(target);
    }

    @NonNull
    public static <T> Predicate<T> or(@NonNull Predicate<? super T> source, Predicate<? super T> other) {
        //noinspection ConstantConditions
        if (other == null) {
            throw new NullPointerException();
        }
        return new OrPredicate<>(source, other);
    }

    public static <T> boolean isNull(T t) {
        return t == null;
    }

    public static <T> boolean equal(Object targetRef, T t) {
        return targetRef.equals(t);
    }

    public static <T> boolean testAnd(Predicate<? super T> first, Predicate<? super T> second, T t) {
        // Short-circuits: second.test runs only when first returns true, so any side effects of
        // second are skipped otherwise.
        return first.test(t) && second.test(t);
    }

    public static <T> boolean testNot(Predicate<T> predicate, T t) {
        return !predicate.test(t);
    }

    public static <T> boolean testOr(Predicate<? super T> first, Predicate<? super T> second, T t) {
        // second.test runs only when first returns false.
        return first.test(t) || second.test(t);
    }
}
