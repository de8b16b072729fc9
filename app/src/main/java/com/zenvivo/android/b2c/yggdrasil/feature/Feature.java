/*
 * Pairs a flag key with its Variant and offers static lookups that each delegate through resolve
 * to one of three FeatureStore instances: dynamic for fromConfig, context for fromOverride and
 * application for fromDefaults. create builds a Feature directly. Equality and hash use both key
 * and variant, so the same key with different variants gives two unequal Features.
 */
package com.zenvivo.android.b2c.yggdrasil.feature;

import androidx.annotation.NonNull;

import com.zenvivo.android.b2c.yggdrasil.store.FeatureStore;

import java.util.Objects;

/**
 * A feature flag key together with its variant.
 */
public final class Feature {
	@NonNull
	private final String key;
	@NonNull
	private final Variant variant;

	private Feature(@NonNull String key, @NonNull Variant variant) {
		this.key = key;
		this.variant = variant;
	}

	@NonNull
	public static Feature fromConfig(@NonNull String key) {
		return resolve(FeatureStore.getDynamicStore(), key);
	}

	@NonNull
	public static Feature fromOverride(@NonNull String key) {
		return resolve(FeatureStore.getContextStore(), key);
	}

	@NonNull
	public static Feature fromDefaults(@NonNull String key) {
		return resolve(FeatureStore.getApplicationStore(), key);
	}

	@NonNull
	public static Feature resolve(@NonNull FeatureStore store, @NonNull String key) {
		// Each factory asks exactly one store and returns its answer unchanged, with no fallback
		// to another store, so a caller wanting override, then config, then defaults must chain
		// the calls itself.
		return store.getFeature(key);
	}

	@NonNull
	public static Feature create(@NonNull String key, @NonNull Variant variant) {
		return new Feature(key, variant);
	}

	@NonNull
	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Feature feature = (Feature) o;
		return key.equals(feature.key) && Objects.equals(variant, feature.variant);
	}

	@NonNull
	public Variant getVariant() {
		return variant;
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, variant);
	}

	@Override
	public String toString() {
		return "Feature{key='" + key + "', variant='" + variant + "'}";
	}
}
