/*
 * Small string helpers: a digits-only test and an encoder from bytes to uppercase hex.
 */
package com.evtanix.b2c.android.fingerprint.base;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {
    public static boolean isDigitsOnly(String str) {
        boolean result = false;
        if (str != null) {
            // The + quantifier needs at least one digit, so an empty string returns false just
            // like null; signs and spaces also fail.
            String regEx = "[0-9]+";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            result = matcher.matches();
        }

        return result;
    }
    /**
     * byte[] to hex string
     * 
     * @param originBytes 原始的二进制串
     */
    public static String bytesToHex(byte[] originBytes) {
        if (originBytes == null) {
            return null;
        }

        StringBuffer sbBuffer = new StringBuffer();
        for (byte bt : originBytes) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" (then "FF") and 10
            // gives "a", padded to "0A"; every byte yields exactly two characters.
            String strHex = Integer.toHexString(bt & 0XFF);
            if (strHex.length() == 1) {
                strHex = "0" + strHex;
            }
            sbBuffer.append(strHex.toUpperCase());
        }
        return sbBuffer.toString();
    }
}
