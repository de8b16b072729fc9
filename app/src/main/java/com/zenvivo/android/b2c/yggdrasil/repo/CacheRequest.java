/*
 * Ties one HttpRequest to a LiveData holding its latest CacheResult. observe answers from that
 * value while it is a valid result, and otherwise rebuilds the LiveData so a new fetch runs. The
 * validity window of a result comes from cacheDurationMillis when the LiveData is built. Provider
 * reuses instances through CacheStore, and postFailure lets callers mark an entry failed.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.zenvivo.android.b2c.util.Callback;

import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CacheRequest {
	private final long cacheDurationMillis;
	@NonNull
	private final HttpRequest request;
	@NonNull
	private MutableLiveData<CacheResult> resultLiveData;

	CacheRequest(@NonNull HttpRequest request, long cacheDurationMillis) {
		this.request = request;
		this.cacheDurationMillis = cacheDurationMillis;
		resultLiveData = createResultLiveData();
	}

	CacheRequest(@NonNull HttpRequest request, long cacheDurationMillis, @Nullable CacheResult result) {
		this.request = request;
		this.cacheDurationMillis = cacheDurationMillis;
		// A restored result sits in a plain LiveData with no fetch behind it; if it has expired,
		// observe replaces it.
		resultLiveData = result == null ? createResultLiveData() : new MutableLiveData<>(result);
	}

	@NonNull
	public static Provider provider(@NonNull Repository repository, @NonNull Factory factory) {
		return new Provider(repository.getCacheStore(), factory);
	}

	private LiveData<CacheResult> fetch(TimeBucket range, HttpRequest request) {
		MutableLiveData<CacheResult> liveData = new MutableLiveData<>();
		request.enqueue(new Callback<HttpRequest.Result>() {
			@Override
			public void onError(@NonNull Exception exception) {
				// postValue is used because the HttpRequest callbacks may run off the main thread.
				liveData.postValue(new CacheResult(exception));
			}

			@Override
			public void onResult(@NonNull HttpRequest.Result result) {
				liveData.postValue(new CacheResult(result, range));
			}
		});
		return liveData;
	}

	@NonNull
	private MutableLiveData<CacheResult> createResultLiveData() {
		// The window is computed once here, before the request is sent, and is stamped onto
		// whatever result fetch later produces.
		TimeBucket r = TimeBucket.upcoming(cacheDurationMillis);
		// switchMap only calls fetch once the returned LiveData has an active observer, so
		// building it sends nothing. The cast holds because switchMap returns a MediatorLiveData,
		// which is a MutableLiveData.
		return (MutableLiveData<CacheResult>) Transformations.switchMap(new MutableLiveData<>(request), it -> fetch(r, it));
	}

	@MainThread
	public void observe(@NonNull Callback<HttpRequest.Result> callback) {
		if (getCachedResult() == null) {
			resultLiveData = createResultLiveData();
		}
		// This observer is one-shot and removes itself on the first value. If a valid result is
		// already held, LiveData delivers it at once with no new fetch.
		resultLiveData.observeForever(new Observer<CacheResult>() {
			@Override
			public void onChanged(@Nullable CacheResult response) {
				resultLiveData.removeObserver(this);
				HttpRequest.Result result;
				try {
					Objects.requireNonNull(response);
					if (!response.hasResult()) {
						// An error result is rethrown so that the catch sends it to onError, the
						// same way a null response is handled.
						throw response.getException();
					}
					result = response.getResult();
				} catch (Exception e) {
					callback.onError(e);
					return;
				}
				callback.onResult(result);
			}
		});
	}

	public long getCacheDurationMillis() {
		return cacheDurationMillis;
	}

	@NonNull
	public HttpRequest getRequest() {
		return request;
	}

	@Nullable
	public CacheResult getCachedResult() {
		CacheResult r = resultLiveData.getValue();
		return r != null && r.isValid() ? r : null;
	}

	@Nullable
	public HttpRequest.Result getCachedHttpResult() {
		CacheResult result = getCachedResult();
		return result == null ? null : result.getResult();
	}

	public void postFailure(@NonNull Exception exception) {
		// After this, getCachedResult returns null and the next observe fetches again. setValue
		// restricts this call to the main thread.
		resultLiveData.setValue(new CacheResult(exception));
	}

	@Override
	public String toString() {
		return "CacheRequest{" + "request=" + request + ", cacheDurationMillis=" + cacheDurationMillis + "ms, response="
				+ getCachedResult() + '}';
	}

	public interface Factory {
		@NonNull
		CacheRequest create(@NonNull HttpRequest request);
	}

	static final class Provider {
		@NonNull
		private final CacheStore store;
		@NonNull
		private final Factory factory;

		Provider(@NonNull CacheStore store, @NonNull Factory factory) {
			this.store = store;
			this.factory = factory;
		}

		@NonNull
		public CacheRequest getOrCreate(@NonNull HttpRequest request) {
			CacheRequest cacheRequest = store.getCached(request);
			if (cacheRequest == null) {
				cacheRequest = factory.create(request);
			}
			// The entry is put even on a hit, which refreshes its recency in the store's LRU.
			store.putCached(request, cacheRequest);
			return cacheRequest;
		}
	}
}
