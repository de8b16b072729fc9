/*
 * LiveData for scroll heights that forwards each set or posted value to at most one observer
 * callback. setValue and postValue raise a shared pendingDispatch flag before handing the value to
 * ExternalLiveData. observe wraps every observer so that it forwards a value only after atomically
 * lowering that flag. The class also reports RESUMED as the level at which observers count as
 * active.
 */
package com.evtanix.android.weituo.flashorder.fragment;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ExternalLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class QuoteScrollHeightLiveData<T> extends ExternalLiveData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One flag serves all observers, not one per observer. For example, with observers A and B
     * active, setValue(120) raises it; A's wrapper lowers it and receives 120, then B's wrapper
     * finds it down and skips the value.
     */
    private final AtomicBoolean pendingDispatch = new AtomicBoolean(false);

    QuoteScrollHeightLiveData() {
    }

    @Override // androidx.lifecycle.ExternalLiveData
    @NonNull
    public Lifecycle.State observerActiveLevel() {
        // An observer that is started but not resumed receives nothing. A value set meanwhile
        // stays pending until an observer becomes active, and that observer then receives it.
        return Lifecycle.State.RESUMED;
    }

    @Override // androidx.lifecycle.ExternalLiveData, androidx.lifecycle.LiveData
    @MainThread
    public void setValue(@Nullable T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 45970, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag must be raised before super.setValue, because that call dispatches
        // synchronously to active observers. Raising it afterwards would make their wrappers find
        // it down and drop the value.
        this.pendingDispatch.set(true);
        super.setValue(value);
    }

    @Override // androidx.lifecycle.ExternalLiveData, androidx.lifecycle.LiveData
    public void postValue(@Nullable T value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 45971, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // postValue may run off the main thread, which is why the flag is an AtomicBoolean. The
        // flag goes up immediately, while delivery comes later on the main thread.
        this.pendingDispatch.set(true);
        super.postValue(value);
    }

    @Override // androidx.lifecycle.ExternalLiveData, androidx.lifecycle.LiveData
    public void observe(@NotNull LifecycleOwner owner, @NotNull final Observer<? super T> observer) {
        if (PatchProxy.proxy(new Object[]{owner, observer}, this, changeQuickRedirect, false, 45969, new Class[]{LifecycleOwner.class, Observer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's observer is never registered directly; only this wrapper is, so every
        // delivery passes through the flag check.
        super.observe(owner, new Observer<T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.lifecycle.Observer
            public void onChanged(T t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 45972, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only forward values set after the last dispatch, so a new observer does not get a stale value
                if (QuoteScrollHeightLiveData.this.pendingDispatch.compareAndSet(true, false)) {
                    // Only the wrapper that won the compareAndSet forwards the value, and a value
                    // already consumed is never replayed.
                    observer.onChanged(t);
                }
            }
        });
    }
}
