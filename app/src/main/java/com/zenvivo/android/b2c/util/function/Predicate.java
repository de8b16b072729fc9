/*
 * Boolean test on a possibly null value, plus combinators that return a predicate for AND, OR and
 * NOT.
 */
package com.zenvivo.android.b2c.util.function;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Predicate<T> {
    boolean test(@Nullable T t);

    @NonNull
    Predicate<T> and(@NonNull Predicate<? super T> other);

    @NonNull
    Predicate<T> negate();

    @NonNull
    Predicate<T> or(@NonNull Predicate<? super T> other);
}
