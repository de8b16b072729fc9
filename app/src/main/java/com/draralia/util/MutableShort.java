/*
 * Holds one short in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableShort {
	public MutableShort(short defensive) {
		value = defensive;
	}

	public short value;
}
