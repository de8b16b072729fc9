package com.draralia.io;

/**
 * Base64 text of bytes, in one line, as the encrypted credentials are sent.
 */
public class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /** The bytes of Base64 text (as a reply's Base64 columns carry their text). */
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
