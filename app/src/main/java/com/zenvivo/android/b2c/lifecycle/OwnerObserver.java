/*
 * Pairs an observer with a DisposableLifecycleOwner. Each value is sent through the owner, so it
 * reaches the observer and then destroys the owner.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.lifecycle.Observer;

public final class OwnerObserver<T> implements CompositeObserver<T> {
    public final DisposableLifecycleOwner owner;
    public final Observer<T> observer;

    public OwnerObserver(DisposableLifecycleOwner owner, Observer<T> observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public CompositeObserver<T> andThen(CompositeObserver<T> andThen) {
        return CompositeObservers.chain(this, andThen);
    }

    @Override
    public final void onChanged(T arg) {
        owner.deliver(observer, arg);
    }
}
