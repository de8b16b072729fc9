/*
 * A MutableLiveData whose source subscriptions are held by an inner MediatorLiveData, which is
 * observed only while this object has active observers. So the onChanged callbacks given to
 * addSource run only while someone observes this object, and stop once the last observer leaves.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public final class CompatMediatorLiveData<T> extends MutableLiveData<T> {
    @NonNull
    private final MediatorLiveData<T> mediator = new MediatorLiveData<>();
    @NonNull
    private final Observer<T> sourceObserver = this::setValue;

    public CompatMediatorLiveData(@Nullable T value) {
        super(value);
    }

    @MainThread
    public <S> void addSource(@NonNull LiveData<S> source, @NonNull Observer<? super S> onChanged) {
        mediator.addSource(source, onChanged);
    }

    @Override
    protected void onActive() {
        super.onActive();
        mediator.observeForever(sourceObserver);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        mediator.removeObserver(sourceObserver);
    }

    @MainThread
    public <S> void removeSource(@NonNull LiveData<S> toRemote) {
        mediator.removeSource(toRemote);
    }

    public CompatMediatorLiveData() {
    }
}
