/*
 * Holds one float in a public field that callers can change in place.
 */
package com.draralia.util;

public final class MutableFloat {
    public MutableFloat(float defensive) {
        value = defensive;
    }

    public float value;
}
