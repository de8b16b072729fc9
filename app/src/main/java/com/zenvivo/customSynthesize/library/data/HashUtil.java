/*
 * Digests the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex characters.
 */
package com.zenvivo.customSynthesize.library.data;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：UTF-8 文本的 MD5，小写十六进制
 */
public class HashUtil {

    private HashUtil() {
    }

    public static String hash(String text) {
        try {
            // A null text throws at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF gives an int from 0 to 255, so each byte prints as exactly two digits;
                // -1 prints as ff.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required MessageDigest algorithm on Java platforms, so this path is not
            // expected; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
