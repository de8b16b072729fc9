/*
 * Converts strings to and from Base64 text with Android's codec and default flags, and turns a
 * null input into an empty string.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.util.Base64;

/**
 * Base64 工具
 */
public final class Base64Utils {
    private Base64Utils() {

    }

    public static String encode(String str) {
        if (str == null) {
            return "";
        } else {
            // Bytes come from the platform default charset, and the DEFAULT flag wraps the output
            // into lines and ends it with a newline.
            return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
        }
    }

    public static String decode(String str) {
        if (str == null) {
            return "";
        } else {
            return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        }
    }
}
