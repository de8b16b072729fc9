/*
 * Writes and reads 32-bit integers as four bytes and joins byte arrays into one, helpers for
 * building and parsing packages.
 */
package com.zenvivo.voiceCollection.mylibrary.util;

/**
 * 字节工具：包头里的整数按网络字节序（高位在前）存放
 */
public class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] intToBytes(int value) {
        // Unsigned shifts take the bytes from high to low: 0x01020304 gives {1, 2, 3, 4}, and -1
        // gives four 0xff bytes.
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * 从buffer的offset处读4个字节的整数
     */
    public static int readInt(byte[] buffer, int offset) {
        // Masking with 0xff stops negative bytes from sign-extending, so this reverses intToBytes;
        // offset + 3 must lie inside buffer or an ArrayIndexOutOfBoundsException is thrown.
        return ((buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    /**
     * 依次拼接各数组，null视为空数组
     */
    public static byte[] concatAll(byte[] first, byte[]... rest) {
        // The first pass sums the lengths so the result is allocated once: {1, 2}, null, {3} gives
        // length 3.
        int length = first == null ? 0 : first.length;
        for (byte[] array : rest) {
            length += array == null ? 0 : array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        if (first != null) {
            System.arraycopy(first, 0, result, 0, first.length);
            offset = first.length;
        }
        // The second pass copies at a running offset and skips nulls, so the argument order is
        // kept.
        for (byte[] array : rest) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }
}
