package com.zenvivo.android.b2c.yggdrasil.feature;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;

/**
 * The variant of a feature that has no value.
 */
final class Absent extends Variant {

	static final Absent INSTANCE = new Absent();

	private Absent() {
	}

	@NonNull
	@Override
	public String getValue() {
		throw new NoSuchElementException("No value present");
	}
}
