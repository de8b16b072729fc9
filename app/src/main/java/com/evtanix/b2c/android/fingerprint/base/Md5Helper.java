/*
 * Hashes a string with MD5 and renders the digest as text, returning the input unchanged when it
 * is null or hashing fails.
 */
package com.evtanix.b2c.android.fingerprint.base;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.security.MessageDigest;

public class Md5Helper {
    /**
     * 计算字符串的md5
     */
    public static String computeMd5(String value) {
        if (value == null) {
            return value;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(value.getBytes());
            byte[] bytes = messageDigest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            // Each of the 16 digest bytes is appended as a signed decimal, e.g. -5 gives "-5", so
            // the output length varies and is not hex.
            for (byte b : bytes) {
                stringBuilder.append(String.valueOf(b));
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            DfLog.logException(e);
        }
        return value;
    }
}
