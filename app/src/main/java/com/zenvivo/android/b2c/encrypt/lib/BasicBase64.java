/*
 * Converts between bytes and standard Base64 text with '=' padding. encodeToString turns bytes
 * into padded Base64. decode turns Base64 characters back into bytes, skips whitespace, and
 * returns null on any other character outside the alphabet. encode hands its whole input to
 * decode.
 */
package com.zenvivo.android.b2c.encrypt.lib;

import java.io.UnsupportedEncodingException;

public final class BasicBase64 {


    /**
     * empty result
     */
    private static final byte[] empty = new byte[0];

    /**
     * char arr
     */
    private static final byte[] alphabet = new byte[]{
            (byte) 'A', (byte)  'B', (byte)  'C', (byte)  'D', (byte)  'E', (byte)  'F', (byte)  'G',  (byte)'H', (byte)  'I',
            (byte) 'J',  (byte)'K',  (byte)'L',  (byte) 'M',  (byte)'N',  (byte) 'O',  (byte)'P',  (byte) 'Q',  (byte)'R',
            (byte) 'S',  (byte)'T',  (byte)'U', (byte)  'V',  (byte)'W', (byte)  'X',  (byte) 'Y',  (byte) 'Z', (byte)  'a',
            (byte) 'b',  (byte)'c',  (byte)'d',  (byte) 'e',  (byte)'f',  (byte) 'g', (byte)  'h',  (byte)'i',  (byte)'j',
            (byte) 'k',  (byte)'l',  (byte)'m',  (byte) 'n',  (byte)'o',  (byte) 'p', (byte)  'q', (byte)  'r',  (byte)'s',
            (byte) 't',  (byte)'u',  (byte)'v',  (byte) 'w',  (byte)'x', (byte)  'y',  (byte)'z',   (byte)'0',  (byte)'1',
            (byte) '2',  (byte)'3',  (byte)'4',  (byte) '5', (byte)  '6', (byte)  '7',  (byte)'8', (byte)  '9',
            (byte) '+', (byte) '/'};

    /**
     * constructor
     */
    private BasicBase64() {
        // do nothing
    }

    /**
     * decode the whole array
     * @param in byte arr
     * @return byte arr
     */
    public static byte[] encode(byte[] in) {
        return decode(in, in.length);
    }

    /**
     * decode
     * @param in byte arr
     * @param size length
     * @return byte arr, or null on an invalid character
     */
    public static byte[] decode(byte[] in, int size) {
        // This is the upper bound of the output, 3 bytes per 4 characters, rounded down: size 8
        // gives 6, and size 5 gives 3.
        int outputSize = size / 4 * 3;

        // Fewer than 4 characters return the shared empty array without scanning.
        if (outputSize == 0) {
            return empty;
        }

        byte[] output = new byte[outputSize];

        // strip trailing whitespace and count the '=' padding
        int padding = 0;
        // Scans backward from the end and drops whitespace and '=' so the main loop sees only data
        // characters. When it stops, padding holds the number of '=' removed.
        while (true) {
            byte ch = in[size - 1];

            if (ch == '\n' || ch == '\r' || ch == ' ' || ch == '\t') {
                --size;
            } else if (ch == '=') {
                ++padding;
                --size;
            } else {
                break;
            }
        }

        int outBuffer = 0;
        int outIndex = 0;
        int bitsProcessed = 0;

        for (int r = 0; r < size; ++r) {
            byte ch = in[r];

            byte value = -1;

            if (ch == '\n' || ch == '\r' || ch == ' ' || ch == '\t') {
                continue;
            } else if (ch >= 'A' && ch <= 'Z') {
                value = (byte) (ch - 'A');
            } else if (ch >= 'a' && ch <= 'z') {
                value = (byte) (ch - 'a' + 26);
            } else if (ch >= '0' && ch <= '9') {
                value = (byte) (ch - '0' + 26 + 26);
            } else if (ch == '+') {
                value = (byte) (26 + 26 + 10);
            } else if (ch == '/') {
                value = (byte) (26 + 26 + 10 + 1);
            } else {
                return null;
            }

            // Each character adds 6 bits at the bottom of outBuffer. Older bits move above bit 24,
            // and the byte casts below drop them.
            outBuffer <<= 6;
            outBuffer |= value;

            // bitsProcessed counts data characters, so every fourth one completes 24 bits, written
            // as 3 bytes from high to low. For example, "QUJD" gives 16, 20, 9, 3, which is
            // 0x414243.
            if (bitsProcessed % 4 == 3) {
                output[outIndex++] = (byte) (outBuffer >> 16);
                output[outIndex++] = (byte) (outBuffer >> 8);
                output[outIndex++] = (byte) outBuffer;
            }

            ++bitsProcessed;
        }

        // Leftover bits are shifted up as if the padded characters were zero. For example, "QQ=="
        // leaves 16<<6|16 = 1040, and shifting by 12 gives 0x410000, so it yields the single byte
        // 0x41. One '=' yields two bytes.
        if (padding > 0) {
            int shifted = outBuffer << padding * 6;
            output[outIndex++] = (byte) (shifted >> 16);
            if (padding == 1) {
                output[outIndex++] = (byte) (shifted >> 8);
            }
        }

        // Only the bytes actually written are copied, because whitespace and padding made
        // outputSize too large.
        byte[] trimmedOutput = new byte[outIndex];
        System.arraycopy(output, 0, trimmedOutput, 0, outIndex);
        return trimmedOutput;
    }


    /**
     * encode byte arr to String
     * @param in byte arr
     * @return String
     */
    public static String encodeToString(byte[] in) {
        // For example, 1 byte needs 4 characters, and 3 bytes get 6 slots of which 4 are used, so
        // only idx characters become the string.
        byte[] salts = new byte[(in.length + 2) * 4 / 3];

        int maxIndex = (in.length / 3) * 3;

        int i, idx = 0;

        // Each 3 bytes split into four 6-bit indexes. The & 0xff stops a negative byte from
        // sign-extending into the index.
        for (i = 0; i < maxIndex; i += 3) {
            salts[idx++] = alphabet[(in[i] & 0xff) >> 2];
            salts[idx++] = alphabet[((in[i] & 0x03) << 4) | ((in[i + 1] & 0xff) >> 4)];
            salts[idx++] = alphabet[((in[i + 1] & 0x0f) << 2) | ((in[i + 2] & 0xff) >> 6)];
            salts[idx++] = alphabet[(in[i + 2] & 0x3f)];
        }

        // One leftover byte gives two characters plus "==", and two give three characters plus
        // "=". For example, the byte 0x41 gives indexes 16 and 16, so the result is "QQ==".
        switch (in.length % 3) {
            case 1:
                salts[idx++] = alphabet[(in[i] & 0xff) >> 2];
                salts[idx++] = alphabet[(in[i] & 0x03) << 4];
                salts[idx++] = '=';
                salts[idx++] = '=';
                break;
            case 2:
                salts[idx++] = alphabet[(in[i] & 0xff) >> 2];
                salts[idx++] = alphabet[((in[i] & 0x03) << 4) | ((in[i + 1] & 0xff) >> 4)];
                salts[idx++] = alphabet[((in[i + 1] & 0x0f) << 2)];
                salts[idx++] = '=';
                break;
        }

        // Every Java platform must support US-ASCII, so the catch only satisfies the checked
        // exception.
        try {
            return new String(salts, 0, idx, "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
