package com.evtanix.ifind.tool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex digits.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5(String text) {
        return getMD5(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A digest variant: the text is hashed, then the hex digest is hashed again, variant times in
     * all, so each variant gives a different, stable digest of the same text.
     */
    public static String md5(String text, int variant) {
        String digest = md5(text);
        for (int i = 1; i < variant; i++) {
            digest = md5(digest);
        }
        return digest;
    }

    public static String getMD5String(String text) {
        return md5(text);
    }

    public static String getMD5(byte[] bytes) {
        return toHex(newDigest().digest(bytes));
    }

    /**
     * The digest of a file's content; null when the file cannot be read.
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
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
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
