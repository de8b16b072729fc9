/*
 * A lifecycle owner that starts RESUMED and moves to DESTROYED either by hand or after its first
 * delivery. wrap turns an observer into an OwnerObserver whose every onChanged goes through
 * deliver. deliver calls the observer and then destroys the owner, so the owner serves a single
 * value.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

public final class DisposableLifecycleOwner implements LifecycleOwner {
    @NonNull
    private final LifecycleRegistry registry;

    private DisposableLifecycleOwner() {
        registry = new LifecycleRegistry(this);
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    private void deliverAndDestroy(Observer observer, Object arg) {
        try {
            //noinspection unchecked
            observer.onChanged(arg);
        } finally {
            // In finally, so the owner ends DESTROYED even when the observer throws.
            destroy();
        }
    }

    @NonNull
    public static DisposableLifecycleOwner create() {
        return new DisposableLifecycleOwner();
    }

    @NonNull
    public <T> CompositeObserver<T> wrap(@NonNull Observer<T> observer) {
        return new OwnerObserver(this, observer);
    }

    public void destroy() {
        // LiveData removes observers registered against an owner once it reaches DESTROYED, as for
        // any LifecycleOwner.
        registry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    public boolean isDestroyed() {
        return getLifecycle().getCurrentState().equals(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    public void deliver(Observer observer, Object arg) {
        deliverAndDestroy(observer, arg);
    }
}
