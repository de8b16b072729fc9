/*
 * Wraps android.util.Base64 with null handling. Each String method converts through its byte
 * method using the platform default charset, and the no-flag variants pass Base64.DEFAULT. A null
 * String gives an empty string, while a null byte array gives null. Every method first asks
 * PatchProxy and returns PatchProxy's value when the call is supported.
 */
package com.evtanix.b2c.android.fingerprint.base;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Helper for base64
 */
public class Base64Helper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encode(String original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 47832, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // DEFAULT breaks lines every 76 characters and ends the output with a newline, so
        // encode("hi") gives "aGk=\n". Pass Base64.NO_WRAP through encodeWithFlags to get a single
        // unbroken line.
        return encodeWithFlags(original, Base64.DEFAULT);
    }

    public static String encodeWithFlags(String original, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(flags)}, null, changeQuickRedirect, true, 47833, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (original == null) ? "" : new String(encodeBytesWithFlags(original.getBytes(), flags));
    }

    public static byte[] encodeBytes(byte[] original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 47831, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return encodeBytesWithFlags(original, Base64.DEFAULT);
    }

    public static byte[] encodeBytesWithFlags(byte[] original, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(flags)}, null, changeQuickRedirect, true, 47830, new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Null passes through as null; only the String wrappers turn it into an empty string.
        return (original == null) ? null : Base64.encode(original, flags);
    }

    public static String decode(String original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 47836, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return decodeWithFlags(original, Base64.DEFAULT);
    }

    public static String decodeWithFlags(String original, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(flags)}, null, changeQuickRedirect, true, 47837, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-null input that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException, which propagates out of here. The decoded bytes are turned
        // back into text with the platform default charset.
        return (original == null) ? "" : new String(decodeBytesWithFlags(original.getBytes(), flags));
    }

    public static byte[] decodeBytes(byte[] original) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 47834, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return decodeBytesWithFlags(original, Base64.DEFAULT);
    }

    public static byte[] decodeBytesWithFlags(byte[] original, int flags) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{original, new Integer(flags)}, null, changeQuickRedirect, true, 47835, new Class[]{byte[].class, Integer.TYPE}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        return (original == null) ? null : Base64.decode(original, flags);
    }
}
