/*
 * Holds one long in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableLong {
	public MutableLong(long defensive) {
		value = defensive;
	}

	public long value;
}
