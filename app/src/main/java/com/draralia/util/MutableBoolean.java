/*
 * Holds one boolean in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableBoolean {
	public MutableBoolean(boolean defensive) {
		value = defensive;
	}

	public boolean value;
}
