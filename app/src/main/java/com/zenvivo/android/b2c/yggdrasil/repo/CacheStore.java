/*
 * Keeps up to two CacheRequests in an LruCache keyed by HttpRequest. It restores them from shared
 * preferences on construction and writes them back whenever an activity stops. Only entries
 * holding a successful, unexpired result are saved. CacheRequest.Provider reads and writes the
 * cache through getCached and putCached.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps recent {@link CacheRequest}s in memory and saves the valid ones to shared preferences.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CacheStore {
	@NonNull
	private static final String TAG = "CacheStore";
	@NonNull
	private static final String PREFS_NAME = "com.zenvivo.android.b2c.yggdrasil:Repository";
	private static final String KEY_CACHE_REQUESTS = "shared:cacheRequests";
	/**
	 * Capacity is counted in entries because sizeOf is not overridden: a third distinct request
	 * evicts the least recently used one.
	 */
	private static final int CACHE_SIZE = 2;
	@NonNull
	private final SharedPreferences prefs;
	@NonNull
	private final LruCache<HttpRequest, CacheRequest> cache;

	public CacheStore(@NonNull Application application) {
		prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		cache = createCache();
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl());
	}

	@NotNull
	private LruCache<HttpRequest, CacheRequest> createCache() {
		LruCache<HttpRequest, CacheRequest> cache = new LruCache<>(CACHE_SIZE);
		// Any failure while reading, parsing or mapping is logged instead of thrown, so an
		// unreadable saved string only costs the restored entries.
		try {
			String json = prefs.getString(KEY_CACHE_REQUESTS, null);
			if (json != null) {
				Type t = new TypeToken<List<JsonCacheRequest>>() {
				}.getType();
				List<JsonCacheRequest> asList = Repositories.getGson().fromJson(json, t);
				List<CacheRequest> list = Repositories.mapAll(asList, JsonCacheRequest::toCacheRequest);
				for (LinkedList<CacheRequest> queue = new LinkedList<>(list); !queue.isEmpty(); ) {
					// Entries are inserted from the last saved element back to the first.
					CacheRequest cacheRequest = queue.removeLast();
					cache.put(cacheRequest.getRequest(), cacheRequest);
				}
			}
		} catch (Exception e) {
			Yggdrasil.getLogger().error(TAG, "Fail to restore saved cache.", e);
		}
		return cache;
	}

	private void saveToPrefs() {
		List<CacheRequest> validRequests = getValidRequests();
		List<JsonCacheRequest> toSave = Repositories.mapAll(validRequests, JsonCacheRequest::new);
		String json = Repositories.getGson().toJson(toSave);
		// apply writes asynchronously. The new string replaces the old one, so expired or failed
		// entries leave prefs at the next save.
		prefs.edit().putString(KEY_CACHE_REQUESTS, json).apply();
	}

	private void saveSafely() {
		try {
			saveToPrefs();
		} catch (Exception e) {
			Yggdrasil.getLogger().error(TAG, "Fail to save cache.", e);
		}
	}

	@NonNull
	private List<CacheRequest> getValidRequests() {
		// snapshot is a copy, so iterating it does not change recency.
		Collection<CacheRequest> requests = cache.snapshot().values();
		List<CacheRequest> validRequests = new ArrayList<>();
		for (CacheRequest r : requests) {
			CacheResult result = r.getCachedResult();
			// getCachedResult is null for errors and expired results, so only live successes are
			// saved.
			if (result != null) {
				validRequests.add(r);
			}
		}
		return validRequests;
	}

	/**
	 * Delete all cache.
	 */
	void clearCache() {
		// Clears memory only. Prefs keep the last saved list until the next activity stop, which
		// then writes the empty cache.
		cache.evictAll();
	}

	/**
	 * @return Returns the cached {@link CacheRequest} of the given {@code request}, or null if there's
	 * no such {@link CacheRequest}.
	 */
	@Nullable
	public CacheRequest getCached(@NonNull HttpRequest request) {
		// LruCache.get also marks the entry as most recently used.
		CacheRequest cacheRequest = cache.get(request);
		// The whole map is copied just to log its size and contents at debug level.
		Map<HttpRequest, CacheRequest> map = cache.snapshot();
		Yggdrasil.getLogger().debug(TAG, "Cache size: " + map.size());
		Yggdrasil.getLogger().debug(TAG, "Cache map: " + map);
		return cacheRequest;
	}

	/**
	 * Puts a {@link CacheRequest} into cache.
	 *
	 * @param request      the HTTP request used as the key.
	 * @param cacheRequest the cache request.
	 */
	public void putCached(@NonNull HttpRequest request, @NonNull CacheRequest cacheRequest) {
		cache.put(request, cacheRequest);
	}

	@VisibleForTesting
	int size() {
		return cache.size();
	}

	private final class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {
		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {
		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {
			// Runs on every activity stop. saveSafely logs any failure so it never escapes this
			// callback.
			saveSafely();
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) {
		}
	}
}
