/*
 * Helpers that join two composite observers into a pair and deliver a value to both of them.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class CompositeObservers {
    @NonNull
    public static <T> CompositeObserver<T> chain(@NonNull CompositeObserver<T> first, CompositeObserver<T> second) {
        return new PairObserver<>(first, Objects.requireNonNull(second));
    }

    /**
     * first runs before second; if first throws, second is not called.
     */
    public static <T> void notifyBoth(CompositeObserver<T> first, CompositeObserver<T> second, T arg) {
        first.onChanged(arg);
        second.onChanged(arg);
    }
}
