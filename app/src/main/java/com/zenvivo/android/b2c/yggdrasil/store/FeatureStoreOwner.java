/*
 * Keeps one primary owner per YggdrasilContext and builds a chain of stores for it: a dynamic
 * store, a context store wrapping it, and an application store wrapping the context store.
 * getInstance returns the primary owner when its context equals the one given. Otherwise it
 * replaces the owner under a lock and calls clear on the old one. The application store is static
 * and outlives owners, so each new owner re-points it at its own context store.
 */
package com.zenvivo.android.b2c.yggdrasil.store;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;
import com.zenvivo.android.b2c.yggdrasil.YggdrasilContext;

@RestrictTo(value = {RestrictTo.Scope.LIBRARY})
public final class FeatureStoreOwner {
    @NonNull
    private static final String TAG = "FeatureStoreOwner";

    @Nullable
    private static FeatureStoreOwner primaryOwner;
    // Shared by every owner; created by the first owner and afterwards only rewired.
    @Nullable
    private static ApplicationFeatureStore applicationStore;
    @NonNull
    private static final Object lock = new byte[0];

    @NonNull
    private final YggdrasilContext context;
    @NonNull
    private final DynamicFeatureStore dynamicStore;
    @NonNull
    private final ContextFeatureStore contextStore;
    @NonNull
    private final ApplicationFeatureStore applicationStoreRef;

    @AnyThread
    FeatureStoreOwner(@NonNull YggdrasilContext context) {
        this.context = context;
        this.dynamicStore = new DynamicFeatureStore(context);
        this.contextStore = new ContextFeatureStore(context, dynamicStore);

        // With owners for context A then B, B's constructor finds A's application store and sets
        // its wrapped store to B's context store, so both owners return the same instance.
        final FeatureStoreWrapper applicationWrapper = applicationStore;
        if (applicationWrapper == null) {
            applicationStore = new ApplicationFeatureStore(context.getApplication(), contextStore);
        } else {
            applicationWrapper.setWrapped(contextStore);
        }
        this.applicationStoreRef = applicationStore;
    }

    @AnyThread
    @NonNull
    public static FeatureStoreOwner getInstance(@NonNull YggdrasilContext context) {
        final FeatureStoreOwner owner = primaryOwner;
        // Unlocked fast path; the check is repeated under the lock before replacing the owner.
        if (owner != null && owner.context.equals(context)) {
            return owner;
        }

        synchronized (lock) {
            final FeatureStoreOwner current = primaryOwner;
            // context has changed, create a new FeatureStoreOwner.
            if (current == null || (!current.context.equals(context))) {
                final FeatureStoreOwner old = primaryOwner;
                primaryOwner = new FeatureStoreOwner(context);
                Yggdrasil.getLogger().debug(
                        TAG, "Primary FeatureStoreOwner is changed to: " + primaryOwner
                );
                if (old != null) {
                    old.clear();
                    Yggdrasil.getLogger().debug(TAG, old + " is cleared.");
                }
            }
            return primaryOwner;
        }
    }

    @AnyThread
    void clear() {
    }

    @NonNull
    public ApplicationFeatureStore getApplicationStore() {
        return applicationStoreRef;
    }

    @NonNull
    public ContextFeatureStore getContextStore() {
        return contextStore;
    }

    @NonNull
    public DynamicFeatureStore getDynamicStore() {
        return dynamicStore;
    }
}
