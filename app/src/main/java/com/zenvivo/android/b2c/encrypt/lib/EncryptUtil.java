/*
 * Computes SHA-256 digests and HMAC-SHA256 codes of strings and returns them as lowercase hex, 64
 * characters for the 32-byte result. Both public methods share toHex. When the algorithm is
 * missing or the key is rejected, they print the stack trace and return an empty string.
 */
package com.zenvivo.android.b2c.encrypt.lib;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * describe: SHA256 | HMAC_SHA256
 */
public class EncryptUtil {
    private EncryptUtil() {
    }

    @NonNull
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            int intVal = aByte & 0xFF;   // 保证是正数
            String hex = Integer.toHexString(intVal);
            // Integer.toHexString drops leading zeros, so values below 16 get a '0' prefix. For
            // example, 0x0a becomes "0a", which keeps two characters per byte.
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * sha256
     * @param text String
     * @return String
     */
    @NonNull
    public static String sha256Hex(String text) {
        String encryptText;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(StandardCharsets.UTF_8));
            byte[] digest = md.digest();
            encryptText = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            encryptText = "";
        }
        return encryptText;
    }

    /**
     * hmac_256
     * @param data String
     * @param key String
     * @return String
     */
    @NonNull
    public static String hmacSha256Hex(String data, String key) {
        // Key and data are encoded with the platform default charset through getBytes(), whereas
        // sha256Hex encodes its text as UTF-8.
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
        String result;
        try {
            Mac sha256HMAC = Mac.getInstance("HmacSHA256");
            sha256HMAC.init(spec);
            byte[] bytes = sha256HMAC.doFinal(data.getBytes());
            result = toHex(bytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }
}
