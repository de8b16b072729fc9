/*
 * Converts between byte arrays and lowercase hexadecimal strings at two characters per byte, and
 * returns null for null or empty input.
 */
package com.evtanix.ifind.tool.util;

public class HexUtil {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        // An odd trailing character is ignored, so "0a1" gives one byte 0x0a. A non-hex character
        // makes parseInt throw NumberFormatException, and both letter cases parse.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(2 * i, 2 * i + 1),
                    16) << 4) + Integer.parseInt(hex.substring(2 * i + 1,
                    2 * i + 2), 16));
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the shift avoids sign extension: byte -1 gives b1 = 0xf0 >> 4 = 15
            // and b2 = 15, so the output is "ff".
            int b1 = (bytes[i] & 0xf0) >> 4;
            int b2 = bytes[i] & 0xf;
            sb.append(HEX_DIGITS[b1]);
            sb.append(HEX_DIGITS[b2]);
        }
        return sb.toString();
    }
}
