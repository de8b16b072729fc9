/*
 * Two composite observers that are notified in order, first and then second.
 */
package com.zenvivo.android.b2c.lifecycle;

public final class PairObserver<T> implements CompositeObserver<T> {
    public final CompositeObserver<T> first;
    public final CompositeObserver<T> second;

    public PairObserver(CompositeObserver<T> first, CompositeObserver<T> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public CompositeObserver<T> andThen(CompositeObserver<T> andThen) {
        // Nesting grows to the left: a.andThen(b).andThen(c) is Pair(Pair(a, b), c), which
        // notifies a, b and c in that order.
        return CompositeObservers.chain(this, andThen);
    }

    @Override
    public final void onChanged(T arg) {
        CompositeObservers.notifyBoth(first, second, arg);
    }
}
