package com.zenvivo.android.b2c.logger.lognetcore.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * MD5 of the text's UTF-8 bytes as 32 lowercase hex digits; a null text is hashed as "".
     */
    public static String md5(String text) {
        byte[] input = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
        byte[] hash = digest.digest(input);
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            out[i * 2] = HEX_DIGITS[(hash[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX_DIGITS[hash[i] & 0x0f];
        }
        return new String(out);
    }
}
