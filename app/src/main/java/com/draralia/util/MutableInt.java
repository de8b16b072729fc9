/*
 * Holds one int in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableInt {
	public MutableInt(int defensive) {
		value = defensive;
	}

	public int value;
}
