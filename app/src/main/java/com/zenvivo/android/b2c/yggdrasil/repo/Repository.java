/*
 * Connects a YggdrasilContext to a single CacheStore shared across the process. The first
 * Repository created builds the store from its context's application, and every later instance
 * reuses that store. getContextId returns the context's base URL.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.yggdrasil.YggdrasilContext;

public final class Repository {

    @NonNull
    private final CacheStore cacheStore;

    @NonNull
    private final YggdrasilContext context;

    @Nullable
    static CacheStore sharedCacheStore;

    public Repository(@NonNull YggdrasilContext context) {
        this.context = context;
        // Only the first construction creates the store, so every later Repository shares it, even
        // one with a different context.
        if (sharedCacheStore == null) {
            sharedCacheStore = new CacheStore(context.getApplication());
        }
        this.cacheStore = sharedCacheStore;
    }

    @NonNull
    public String getContextId() {
        return this.context.getBaseUrl();
    }

    @NonNull
    public CacheStore getCacheStore() {
        return cacheStore;
    }

    @NonNull
    public FeatureMapAccession getFeatureMapAccession() {
        return FeatureMapAccession.of(this);
    }
}
