/*
 * Factory for LiveData that holds one fixed non-null value from creation.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

public abstract class LiveObjects {
    private LiveObjects() {
        // Throws so the class cannot be instantiated, even through reflection.
        throw new UnsupportedOperationException("Cannot instance LiveObjects.");
    }

    @AnyThread
    @NonNull
    public static <T> LiveData<T> of(@NonNull T value) {
        return  new PresentData<>(value);
    }
}
