/*
 * Static helpers for byte arrays: joining several arrays into one, and converting ints and 16-bit
 * samples to and from little-endian bytes, where the lowest byte comes first.
 */
package com.zenvivo.recognize.library.util;

/**
 * 字节工具：协议中的整数为小端序
 */
public class ByteUtil {

    private ByteUtil() {
    }

    /**
     * 依次拼接各数组，null 视为空
     */
    public static byte[] concatAll(byte[]... arrays) {
        // Two passes over the same arrays: the first sums the lengths so the result is allocated
        // once, and both skip null entries so the offsets line up; no arguments give an empty
        // array.
        int length = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                length += array.length;
            }
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
        }
        return result;
    }

    /**
     * int 转 4 字节（小端）
     */
    public static byte[] intToBytes(int value) {
        // Each cast keeps only the low 8 bits of the shifted value, so 0x01020304 becomes {0x04,
        // 0x03, 0x02, 0x01}.
        return new byte[]{
                (byte) value,
                (byte) (value >> 8),
                (byte) (value >> 16),
                (byte) (value >> 24)
        };
    }

    /**
     * 从 offset 起读取 4 字节小端 int
     */
    public static int readIntLE(byte[] bytes, int offset) {
        // Masking each byte with 0xFF stops sign extension, so readIntLE(intToBytes(x), 0) returns
        // x; the array needs four bytes from offset or this throws.
        return (bytes[offset] & 0xFF)
                | (bytes[offset + 1] & 0xFF) << 8
                | (bytes[offset + 2] & 0xFF) << 16
                | (bytes[offset + 3] & 0xFF) << 24;
    }

    /**
     * 16 位小端 PCM 字节转 short 数组
     */
    public static short[] bytesToShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            // Only the low byte is masked, so the high byte's sign carries into the short: {0x00,
            // 0xFF} gives -256, and an odd trailing byte is dropped.
            shorts[i] = (short) ((bytes[2 * i] & 0xFF) | (bytes[2 * i + 1] << 8));
        }
        return shorts;
    }
}
