/*
 * Holds one char in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableChar {
	public MutableChar(char defensive) {
		value = defensive;
	}

	public char value;
}
