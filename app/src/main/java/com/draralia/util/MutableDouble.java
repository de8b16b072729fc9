/*
 * Holds one double in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableDouble {
	public MutableDouble(double defensive) {
		value = defensive;
	}

	public double value;
}
