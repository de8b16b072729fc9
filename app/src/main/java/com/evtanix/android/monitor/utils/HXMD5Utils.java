/*
 * Computes MD5 digests of strings or byte arrays and formats them as lowercase hexadecimal. One
 * MessageDigest is created in the static initializer and shared by every call to getByteArrayMD5.
 * The hex helpers turn each digest byte into two characters, so a 16-byte MD5 result becomes 32
 * characters.
 */
package com.evtanix.android.monitor.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5工具
 */
public final class HXMD5Utils {

    private static MessageDigest digest = null;
    private static final String logTag = "Monitor.MD5";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shift that moves a byte's high four bits down to a 0 to 15 index into hexDigits.
     */
    private static final int bitsPerHexChar = 4;

    static {
        try {
            //获取对象
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            HXMonitorLogger.logErrorWithStack(logTag, e, e.getMessage());
            e.printStackTrace();
        }
    }

    private HXMD5Utils() {

    }

    /**
     * Lookup from a value 0 to 15 to its lowercase hex character.
     */
    private static char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    private static void appendHex(byte b, StringBuffer sb) {
        if (PatchProxy.proxy(new Object[]{new Byte(b), sb}, null, changeQuickRedirect, true, 41971, new Class[]{Byte.TYPE, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Masking before the lookup keeps the index in 0..15 even for negative bytes: for (byte)
        // 0xAB, (0xAB & 0xf0) >> 4 is 10, giving 'a', and 0xAB & 0x0f is 11, giving 'b'.
        char c0 = hexDigits[(b & 0xf0) >> bitsPerHexChar];
        char c1 = hexDigits[b & 0x0f];
        sb.append(c0).append(c1);
    }

    private static String bytesToHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 41969, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return bytesRangeToHex(bytes, 0, bytes.length);
    }

    private static String bytesRangeToHex(byte[] bytes, int offset, int len) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes, new Integer(offset), new Integer(len)}, null, changeQuickRedirect, true, 41970, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Each byte becomes exactly two characters, so len * 2 is the final length.
        StringBuffer sb = new StringBuffer(len * 2);
        // Converts bytes from offset up to offset + len - 1.
        int end = offset + len;
        for (int i = offset; i < end; i++) {
            appendHex(bytes[i], sb);
        }
        return sb.toString();
    }

    public static String getStringMD5(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 41967, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (str == null) {
            return "";
        }
        // String.getBytes uses the platform default charset, so the hash depends on that encoding;
        // a null string gives "" without hashing.
        return getByteArrayMD5(str.getBytes());
    }

    /**
     * MessageDigest is not safe for concurrent use, so this lock keeps one caller's update and
     * digest from interleaving with another's on the shared instance.
     */
    public static synchronized String getByteArrayMD5(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 41968, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        digest.update(bytes);
        // digest() completes the hash and resets the shared instance, so no bytes from this call
        // carry over into the next.
        return bytesToHex(digest.digest());
    }
}
