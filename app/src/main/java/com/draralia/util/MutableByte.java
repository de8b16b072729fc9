/*
 * Holds one byte in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableByte {
	public MutableByte(byte defensive) {
		value = defensive;
	}

	public byte value;
}
