/*
 * Wraps a variant string that was actually received, so isPresent is always true. from reuses one
 * shared instance for each of the four reserved strings in KNOWN_VALUES and builds a new instance
 * for any other string.
 */
package com.zenvivo.android.b2c.yggdrasil.feature;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.Map;

final class Meta extends Variant {
	@NonNull
	static final Map<String, Meta> KNOWN_VALUES;

	static {
		Map<String, Meta> map = new ArrayMap<>();
		map.put("false", new Meta("false"));
		map.put("FALSE", new Meta("FALSE"));
		map.put("0", new Meta("0"));
		map.put("", new Meta(""));
		KNOWN_VALUES = Collections.unmodifiableMap(map);
	}

	@NonNull
	private final String value;

	private Meta(@NonNull String value) {
		this.value = value;
	}

	@NonNull
	public static Meta from(@NonNull String value) {
		Meta meta = KNOWN_VALUES.get(value);
		if (meta != null)
			return meta;
		return new Meta(value);
	}

	@Override
	public boolean isValid() {
		// A value can be present yet invalid: from("0") and from("") both give isPresent true but
		// isValid false.
		return !KNOWN_VALUES.containsKey(value);
	}

	@NonNull
	@Override
	public String getValue() {
		return value;
	}

	@NonNull
	@Override
	public String toString() {
		return value;
	}

	@Override
	public boolean isPresent() {
		return true;
	}
}
