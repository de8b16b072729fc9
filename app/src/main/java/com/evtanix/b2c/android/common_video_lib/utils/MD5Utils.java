/*
 * Returns the MD5 digest of a string's bytes as 32 lowercase hex characters, or an empty string if
 * MD5 is unavailable.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    @NonNull
    public static String toMd5Hex(@NonNull String content) {
        String result = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(content.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b: bytes) {
                final String str = Integer.toHexString(b & 0xFF);
                // Masking gives a value from 0 to 255, and single-digit values are padded, so byte
                // 0x0a becomes "0a" rather than "a".
                if (str.length() < 2) {
                    builder.append(0);
                }
                builder.append(str);
            }
            result = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }
}
