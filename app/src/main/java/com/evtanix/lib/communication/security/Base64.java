/*
 * Every call passes straight to android.util.Base64 with the same flags, so encoding, line
 * wrapping and the IllegalArgumentException on bad decode input all follow the platform class.
 */
package com.evtanix.lib.communication.security;

/**
 * Base64 encoding and decoding, with android.util.Base64's flags (DEFAULT, NO_WRAP, URL_SAFE...).
 */
public class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT;

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}
