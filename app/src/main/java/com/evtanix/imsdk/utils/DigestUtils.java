/*
 * Hashes text as UTF-8 with SHA-256 and returns the digest via HexUtil. It returns null for null
 * text or when the algorithm is unavailable.
 */
package com.evtanix.imsdk.utils;

import com.evtanix.ifind.tool.util.HexUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of the IM sdk, as lower-case hex text.
 */
public class DigestUtils {

    public static String getSHA256(String text) {
        if (text == null) {
            return null;
        }
        try {
            // SHA-256 yields 32 bytes, so the result has 64 hex characters.
            return HexUtil.bytesToHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
