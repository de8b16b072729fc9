/*
 * Converts ints and shorts to and from fixed-size byte arrays in big- or little-endian order,
 * using only static methods and no shared state. The two int decoders check their input through
 * checkFourBytes, which rejects null and any length other than 4; the short decoder does its own
 * check for exactly 2 bytes.
 */
package com.evtanix.middleware.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public class NumberTransfer {

    public static final int MASK_BYTE = 0xff;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void checkFourBytes(byte[] num) {
        if (PatchProxy.proxy(new Object[]{num}, null, changeQuickRedirect, true, 106688, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(num, "input data can not be null");
        if (num.length != 4) {
            throw new IllegalArgumentException("input array length must be 4.");
        }
    }

    /**
     * Example: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}, most significant byte first.
     */
    public static byte[] toBigEndianBytes(int num) {
        byte[] numBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int move = 3 - i;
            numBytes[i] = (byte) ((num >> (move * 8)) & MASK_BYTE);
        }
        return numBytes;
    }

    /**
     * Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}, least significant byte first.
     */
    public static byte[] toLittleEndianBytes(int num) {
        byte[] numBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            numBytes[i] = (byte) ((num >> (i * 8)) & MASK_BYTE);
        }
        return numBytes;
    }

    public static byte[] toLittleEndianShortBytes(short num) {
        byte[] numBytes = new byte[2];
        for (int i = 0; i < 2; i++) {
            // The short is widened to int with its sign before shifting, and the mask keeps one
            // byte, so -2 (0xFFFE) gives {0xFE, 0xFF}.
            numBytes[i] = (byte) ((num >> i * 8) & MASK_BYTE);
        }
        return numBytes;
    }

    public static int bigEndianBytesToInt(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106687, new Class[]{byte[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Throws NullPointerException for null and IllegalArgumentException for any length other
        // than 4.
        checkFourBytes(data);
        int sum = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            // Masking with 0xFF stops a negative byte from sign-extending; without it, 0x80 would
            // become -128 and set all the upper bits. {0x12, 0x34, 0x56, 0x78} gives 0x12345678.
            sum |= (data[i] & MASK_BYTE) << ((len - i - 1) * 8);
        }
        return sum;
    }

    public static int littleEndianBytesToInt(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106685, new Class[]{byte[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        checkFourBytes(data);
        int sum = 0;
        for (int i = data.length - 1; i >= 0; i--) {
            // Byte i lands at bit 8*i, so {0x78, 0x56, 0x34, 0x12} gives 0x12345678.
            sum |= (data[i] & MASK_BYTE) << (i * 8);
        }
        return sum;
    }

    public static short littleEndianBytesToShort(byte[] data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 106686, new Class[]{byte[].class}, Short.TYPE);
        if (proxy.isSupported) {
            return ((Short) proxy.result).shortValue();
        }
        short sum = 0;
        // Unlike the int decoders, this one raises IllegalArgumentException for null as well.
        if (data == null || data.length != 2) {
            throw new IllegalArgumentException("input data is illegal");
        }
        for (int i = data.length - 1; i >= 0; i--) {
            // Example: {0x34, 0x12} gives 0x1234; {0xFF, 0xFF} builds 0xFFFF, which the cast turns
            // into -1.
            sum = (short) (((data[i] & MASK_BYTE) << (i * 8)) | sum);
        }
        return sum;
    }
}
