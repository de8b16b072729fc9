package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import java.util.Objects;

/*package*/ final class PresentData<T> extends LiveData<T> {
    /*package*/ PresentData(@NonNull T value) {
        // Rejects null at construction. LiveData built with a value hands that value to each new
        // active observer.
        super(Objects.requireNonNull(value));
    }

    @Override
    @NonNull
    public T getValue() {
        // Checked again so that callers get a non-null result.
        return Objects.requireNonNull(super.getValue());
    }
}
