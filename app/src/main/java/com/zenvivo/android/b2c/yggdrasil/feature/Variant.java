/*
 * Models an optional flag value. of maps null to the shared absent instance and any string to a
 * Meta, and presence is decided by identity against that instance. valueOr and valueOrNull check
 * isPresent before reading the value. isValid defaults to presence, and a subclass can narrow it.
 */
package com.zenvivo.android.b2c.yggdrasil.feature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Variant {
	/**
	 * Package-private, so only types in this package, such as Meta, can extend it.
	 */
	Variant() {
	}

	@NonNull
	public static Variant absent() {
		return Absent.INSTANCE;
	}

	@NonNull
	public static Variant of(@Nullable String value) {
		if (value == null)
			return absent();
		return Meta.from(value);
	}

	@NonNull
	public abstract String getValue();

	public boolean isValid() {
		return isPresent();
	}

	@NonNull
	public JSONObject toJsonObject() {
		String value = getValue();
		try {
			return new JSONObject(value);
		} catch (JSONException e) {
			// Turns the checked parse failure into an unchecked one, so callers must know the
			// value holds a JSON object before calling this.
			throw new UnsupportedOperationException("Fail to parse JSONObject from " + value);
		}
	}

	@NonNull
	public String requireValue() {
		return getValue();
	}

	@NonNull
	public String valueOr(@NonNull String other) {
		return isPresent() ? requireValue() : other;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		Variant variant = (Variant) o;
		return isPresent() && variant.isPresent() && Objects
				.equals(getValue(), variant.getValue());
	}

	@Nullable
	public String valueOrNull() {
		return isPresent() ? requireValue() : null;
	}

	public boolean isPresent() {
		return this != absent();
	}

	@Override
	public int hashCode() {
		// The presence flag is hashed with the value, so an absent variant never shares the hash
		// inputs of a present one.
		boolean present = isPresent();
		String v = present ? getValue() : null;
		return Objects.hash(present, v);
	}

	@NonNull
	@Override
	public String toString() {
		return isPresent() ? "Variant{meta=" + getValue() + "}" : "Absent";
	}
}
