package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * An Observer that can be chained with another, so that one change reaches both in order.
 */
public interface CompositeObserver<T> extends Observer<T>{
    @NonNull
    CompositeObserver<T> andThen(@NonNull CompositeObserver<T> andThen);
}
