/*
 * Builds a remote-config query from app, user, device and network details and loads the flag
 * variants it returns. Each with* method returns a modified copy made through the copy
 * constructor, so a configured base can be shared. load turns the parameters into a GET
 * HttpRequest and gets a one-hour CacheRequest for it from the repository's cache. It then parses
 * the response into a Result that maps each flag key to its variant string.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import android.os.Build;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.zenvivo.android.b2c.util.Callback;
import com.zenvivo.android.b2c.util.Callbacks;
import com.zenvivo.android.b2c.yggdrasil.idea.NetworkOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class FeatureMapAccession {
	/**
	 * One hour is 3,600,000 ms; a successful fetch is reused by load until this window ends.
	 */
	private static final long CACHE_DURATION_MILLIS = TimeUnit.HOURS.toMillis(1);
	@NonNull
	private static final String TAG = "FeatureMapAccession";
	@NonNull
	private final Repository repository;
	@Nullable
	private String appKey;
	@Nullable
	private String userId;
	@Nullable
	private String deviceId;
	@Nullable
	private String ssid;
	@NonNull
	private String appVersion = "1.0";
	@NonNull
	private NetworkOperator networkOperator = NetworkOperator.UNKNOWN;
	@NonNull
	private List<String> filterKeys = Collections.emptyList();
	private boolean filterAllow;

	FeatureMapAccession(@NonNull Repository repository) {
		this.repository = repository;
	}

	@NonNull
	public static FeatureMapAccession of(@NonNull Repository repository) {
		return new FeatureMapAccession(repository);
	}

	@NonNull
	private String getUrl() {
		return repository.getContextId() + "/abtest/v1/remote/config/list";
	}

	@NonNull
	public FeatureMapAccession withAppKey(@Nullable String appKey) {
		// The copy constructor carries every field over and only the one named field changes, so
		// no instance is modified after creation.
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.appKey = appKey;
		return conf;
	}

	@NonNull
	public FeatureMapAccession withAppVersion(@NonNull String appVersion) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.appVersion = appVersion;
		return conf;
	}

	@NonNull
	public Map<String, String> toParams() {
		HashMap<String, String> map = new HashMap<>();
		map.put("app_key", appKey);
		map.put("user_id", userId);
		map.put("device_id", deviceId);
		map.put("ssid", ssid);
		map.put("os_type", "Android");
		// os_version is the numeric API level, and network_operator is the enum ordinal; for
		// example, CMCC sends "2".
		map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
		map.put("app_version", appVersion);
		map.put("network_operator", String.valueOf(networkOperator.ordinal()));
		// With an empty key list, neither filter parameter is sent, so withFilterAllow alone has
		// no effect. true sends filter_type "1" and false sends "0".
		if (!filterKeys.isEmpty()) {
			map.put("filter_keys", Repositories.join(",", filterKeys));
			map.put("filter_type", filterAllow ? "1" : "0");
		}
		return map;
	}

	@NonNull
	public HttpRequest toRequest() {
		return HttpRequest.create(getUrl()).withMethod(HttpRequest.Method.GET).withParams(toParams());
	}

	/**
	 * Load remote config resource.
	 *
	 * @param callback The callback to receive the result or error.
	 */
	@MainThread
	public void load(@Nullable Callback<Result> callback) {
		HttpRequest request = toRequest();
		// The provider looks the request up in the repository's CacheStore and builds a new
		// one-hour CacheRequest only on a miss. Repeated loads with the same parameters can
		// therefore be answered from a still-valid result without a network call.
		CacheRequest cacheRequest = CacheRequest.provider(repository, req -> new CacheRequest(req, CACHE_DURATION_MILLIS))
				.getOrCreate(request);
		cacheRequest.observe(new Callback<HttpRequest.Result>() {
			@Override
			public void onError(@NonNull Exception exception) {
				// Records the error in the entry, which getCachedResult treats as absent, so the
				// next load fetches again.
				cacheRequest.postFailure(exception);
				Callbacks.orEmpty(callback).onError(exception);
			}

			@Override
			public void onResult(@NonNull HttpRequest.Result result) {
				Result parsedResult;
				try {
					parsedResult = parseResult(result);
				} catch (Exception e) {
					Repositories.getLogger().warn(TAG, e);
					// A response that fails to parse is replaced by the error as well, so an
					// unparsable body is not served from cache for the rest of the hour.
					cacheRequest.postFailure(e);
					Callbacks.orEmpty(callback).onError(e);
					return;
				}
				Callbacks.orEmpty(callback).onResult(parsedResult);
			}
		});
	}

	@NonNull
	public FeatureMapAccession withDeviceId(@Nullable String deviceId) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.deviceId = deviceId;
		return conf;
	}

	@NonNull
	public FeatureMapAccession withFilterAllow(boolean filterAllow) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.filterAllow = filterAllow;
		return conf;
	}

	@NonNull
	public FeatureMapAccession withFilterKeys(@NonNull List<String> filterKeys) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.filterKeys = Collections.unmodifiableList(new ArrayList<>(filterKeys));
		return conf;
	}

	@NonNull
	public FeatureMapAccession withNetworkOperator(@NonNull NetworkOperator networkOperator) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.networkOperator = networkOperator;
		return conf;
	}

	/**
	 * Parse fetched JSONObject from the given {@code json} synchronously.
	 */
	@NonNull
	public Result parseResult(@NonNull HttpRequest.Result json) {
		// Only the response's data JSON is read. Any exception raised here is turned into an error
		// by load.
		return new Result(this, json.getData());
	}

	@NonNull
	public FeatureMapAccession withSsid(@Nullable String ssid) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.ssid = ssid;
		return conf;
	}

	@NonNull
	public FeatureMapAccession withUserId(@Nullable String userId) {
		FeatureMapAccession conf = new FeatureMapAccession(this);
		conf.userId = userId;
		return conf;
	}

	FeatureMapAccession(@NonNull FeatureMapAccession other) {
		this.repository = other.repository;
		this.appKey = other.appKey;
		this.userId = other.userId;
		this.deviceId = other.deviceId;
		this.ssid = other.ssid;
		this.appVersion = other.appVersion;
		this.networkOperator = other.networkOperator;
		// The list is shared by reference; withFilterKeys stores an unmodifiable copy, so neither
		// instance can change it.
		this.filterKeys = other.filterKeys;
		this.filterAllow = other.filterAllow;
	}

	public static final class Result {
		@NonNull
		private final Map<String, String> variants = new ArrayMap<>();

		Result(@NonNull FeatureMapAccession param, @NonNull JSONObject data) {
			// A missing or non-object map gives an empty result. An entry that is not an object
			// maps to null, and an object without variant maps to the empty string. For example,
			// {"map":{"a":{"variant":"B"},"b":5}} gives a=B and b=null.
			JSONObject map = data.optJSONObject("map");
			if (map != null) {
				for (Iterator<String> it = map.keys(); it.hasNext(); ) {
					String key = it.next();
					JSONObject r = map.optJSONObject(key);
					String variant = r == null ? null : r.optString("variant");
					variants.put(key, variant);
				}
			}
		}

		@NonNull
		public Map<String, String> getVariants() {
			return variants;
		}
	}
}
