/*
 * Computes MD5 digests of strings and files and renders them as lower-case hex. Both public
 * methods get a fresh MessageDigest on each call and share toHex for the output, so no digest
 * state carries over between calls.
 */
package com.zenvivo.android.b2c.falcon.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /**
     * Digest of the string's UTF-8 bytes; null for a null string.
     */
    public static String md5OfString(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Digest of the file's content; null when the file is missing or cannot be read.
     */
    public static String md5OfFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        byte[] buffer = new byte[8192];
        // Reads in 8192-byte chunks, so the file is never held in memory whole; try-with-resources
        // closes the stream on every path.
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            // Java platforms are required to support MD5, so the checked exception is rethrown
            // unchecked.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte yields two digits, high nibble first; masking with 0xF drops the sign bits
            // of negative bytes, so byte -1 (0xFF) gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
