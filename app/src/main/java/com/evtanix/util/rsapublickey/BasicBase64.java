package com.evtanix.util.rsapublickey;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

/**
 * Provides Base64 encoding and decoding with the standard alphabet and '=' padding.
 */
public final class BasicBase64 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BasicBase64() {
    }
    /**
     * Empty byte array
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Encode table
     */
    private static final byte[] ALPHABET = {
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E',
            (byte) 'F', (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K',
            (byte) 'L', (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q',
            (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W',
            (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c',
            (byte) 'd', (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i',
            (byte) 'j', (byte) 'k', (byte) 'l', (byte) 'm', (byte) 'n', (byte) 'o',
            (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't', (byte) 'u',
            (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0',
            (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
            (byte) '7', (byte) '8', (byte) '9', (byte) '+', (byte) '/',
    };

    /**
     * Base 64 decoding of the whole array.
     *
     * @param in Data to decode
     * @return decoded data, or null if an invalid character is found
     */
    public static byte[] decode(final byte[] in) {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, null , changeQuickRedirect, true, 111760, new Class[]{byte[].class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        return decodeWithLength(in, in.length);
    }
    /**
     * Base 64 decoding which allows specification of number of bytes to decode.
     *
     * @param in Data to decode
     * @param len Number of bytes to decode
     * @return decoded data, or null if an invalid character is found
     */
    public static byte[] decodeWithLength(final byte[] in, final int len) {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in, new Integer(len)}, null , changeQuickRedirect, true, 111761, new Class[]{byte[].class, int.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Output is sized from the raw length, whitespace included, so the 3-bytes-per-4-chars
        // buffer is an upper bound. Example: len 8 gives eLen 6. Fewer than 4 characters yield an
        // empty array without scanning.
        final int eLen = len / 4 * 3;
        if (eLen == 0) { return EMPTY_BYTES;}
        final byte[] tarr = new byte[eLen];

        // strip trailing whitespace and '=' padding, counting the padding characters
        int dataLen = len;
        int padding = 0;
        // Walks back from the end until a non-whitespace, non-'=' byte is found. An input made
        // only of whitespace and '=' runs dataLen to 0 and indexes in[-1], which throws.
        while (true) {
            final byte elemByte = in[dataLen - 1];
            if (elemByte != '\n' && elemByte != '\r' && elemByte != ' ' && elemByte != '\t') {
                if (elemByte == '=') {
                    padding++;
                    dataLen--;
                } else {
                    break;
                }
            } else {
                dataLen--;
            }
        }

        int mune = 0;
        int idx = 0;
        int buf = 0;
        int tnum = 0;

        for (int i = 0; i < dataLen; i++) {
            final int rElem = in[i];

            if (rElem == '\n' || rElem == '\r' || rElem == ' ' || rElem == '\t') {
                continue;
            }

            // map the character to its 6-bit value
            if (rElem >= 'A' && rElem <= 'Z') {
                // 'A'..'Z' map to 0..25, so 'A' (65) gives 0.
                mune = rElem - 65;
            } else if (rElem >= 'a' && rElem <= 'z') {
                // 'a' (97) minus 71 gives 26, so 'a'..'z' map to 26..51.
                mune = rElem - 71;
            } else if (rElem >= '0' && rElem <= '9') {
                // '0' (48) plus 4 gives 52, so '0'..'9' map to 52..61.
                mune = rElem + 4;
            } else if (rElem == '+') {
                mune = 62;
            } else if (rElem == '/') {
                mune = 63;
            } else {
                // Any byte outside the alphabet, including an '=' that is not trailing, rejects
                // the whole input.
                return null;
            }

            // 1. append 6 bits to buf
            buf = buf << 6 | (byte) mune;

            // 2. When 4 times, 24 bits are filled in the buf.
            if (idx % 4 == 3) {
                // 2.1 first append buf >> 16 (high 8 bits), then 2.2 buf >> 8 (middle 8 bits), then 2.3 buf >> 0 (low 8 bits).
                tarr[tnum++] = (byte) (buf >> 16);
                // Bits above 24 stay in buf but are dropped by the byte casts, so only the latest
                // four characters count.
                tarr[tnum++] = (byte) (buf >> 8);
                tarr[tnum++] = (byte) buf;
            }
            // idx counts only alphabet characters, so skipped whitespace does not shift the
            // 4-character grouping.
            idx++;
        }

        // If there was padding, the remaining bits have not been added to the tarr yet.
        if (padding > 0) {
            // Two padding characters leave 2 characters (12 bits) in buf, shifted by 12 to fill
            // 24; one leaves 18 bits, shifted by 6.
            buf <<= 6 * padding; // move the remaining bits to the high bits.
            tarr[tnum++] = (byte) (buf >> 16);
            // One '=' means two decoded bytes remain, and two '=' means one.
            if (padding == 1) {
                tarr[tnum++] = (byte) (buf >> 8);
            }
        }

        // tnum can fall below eLen because of whitespace and padding, so the result is trimmed to
        // the bytes written.
        final byte[] tarr2 = new byte[tnum];// Adjust length of array
        System.arraycopy(tarr, 0, tarr2, 0, tnum);
        return tarr2;
    }

    /**
     * Encode byte array.
     *
     * @param in Bytes to encode
     * @return encoded string
     * @throws IllegalArgumentException
     */
    public static String encode(final byte[] in) {
        final PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{in}, null , changeQuickRedirect, true, 111762, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Example: 4 input bytes give a 8-byte buffer, which is exactly 2 full groups of 4
        // characters. Only the first index bytes are used.
        final byte[] out = new byte[(in.length + 2) * 4 / 3];
        // Largest multiple of 3 within the input. The 1 or 2 bytes left over are handled by the
        // switch below.
        final int iLen = (in.length / 3) * 3;
        int index = 0;

        for (int i = 0; i < iLen; i += 3) {
            // The 0xff mask stops sign extension, so negative bytes still index 0..63.
            out[index++] = ALPHABET[(in[i] & 0xff) >> 2];
            out[index++] = ALPHABET[((in[i] & 0x03) << 4) | ((in[i + 1] & 0xff) >> 4)];
            out[index++] = ALPHABET[((in[i + 1] & 0x0f) << 2) | ((in[i + 2] & 0xff) >> 6)];
            out[index++] = ALPHABET[in[i + 2] & 0x3f];
        }

        switch (in.length % 3) {
            case 1:
                out[index++] = ALPHABET[(in[iLen] & 0xff) >> 2];
                // The last 2 bits of a single leftover byte are shifted into the top of a 6-bit
                // value, followed by two '=' pad characters.
                out[index++] = ALPHABET[(in[iLen] & 0x03) << 4];
                out[index++] = '=';
                out[index++] = '=';
                break;
            case 2:
                out[index++] = ALPHABET[(in[iLen] & 0xff) >> 2];
                out[index++] = ALPHABET[((in[iLen] & 0x03) << 4) | ((in[iLen + 1] & 0xff) >> 4)];
                // The low 4 bits of the second leftover byte fill the top of the third 6-bit
                // value, and one '=' pads the group.
                out[index++] = ALPHABET[(in[iLen + 1] & 0x0f) << 2];
                out[index++] = '=';
                break;
        }
        try {
            return new String(out, 0, index, "US-ASCII");
        } catch (UnsupportedEncodingException impossible) { // US-ASCII is always supported
            throw new IllegalArgumentException(impossible);
        }
    }
}
