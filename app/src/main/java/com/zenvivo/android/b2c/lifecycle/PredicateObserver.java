/*
 * Forwards a value to the wrapped observer only when the predicate accepts it. Observers chained
 * after it through andThen still see every value.
 */
package com.zenvivo.android.b2c.lifecycle;

import androidx.lifecycle.Observer;

import com.zenvivo.android.b2c.util.function.Predicate;

public final class PredicateObserver<T> implements CompositeObserver<T> {
    public final Predicate<T> predicate;
    public final Observer<T> observer;

    public PredicateObserver(Predicate<T> predicate, Observer<T> observer) {
        this.predicate = predicate;
        this.observer = observer;
    }

    @Override
    public CompositeObserver<T> andThen(CompositeObserver<T> andThen) {
        return CompositeObservers.chain(this, andThen);
    }

    @Override
    public final void onChanged(T arg) {
        // The predicate runs once per value; a rejected value is dropped with no other effect.
        if (predicate.test(arg)) {
            observer.onChanged(arg);
        }
    }
}
