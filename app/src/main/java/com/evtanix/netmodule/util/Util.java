/*
 * Static helpers for the network module: reading app-private or bundled asset files,
 * SharedPreferences reads and writes by file name and key, screen size, a Wi-Fi MAC address read
 * through PrivacyProxy, CJK character tests, a session id flag test and elapsed seconds since a
 * fixed instant. Every method opens with Robust's PatchProxy.proxy and returns the patched result
 * when isSupported is true. openInputStream is the core file path: it strips one leading slash,
 * tries the app's private files, then falls back to assets, and readFileBytes builds on it. The
 * preference getters return a default instead of throwing when context is null.
 */
package com.evtanix.netmodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Removes exactly one leading slash: "/a/b" becomes "a/b" and "//a" becomes "/a"; filename
     * must be non-null.
     */
    private static String stripLeadingSlash(String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filename}, null, changeQuickRedirect, true, 106926, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return filename.startsWith("/") ? filename.substring(1) : filename;
    }

    // 距 2011-01-01 00:00:00 的秒数，解析失败时返回0
    public static long getSecondsSince2011() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 106925, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        try {
            // The reference text is parsed in the device's default time zone, so the result moves
            // with that zone; integer division truncates, so 2500 ms elapsed gives 2.
            return (System.currentTimeMillis() - new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse("01/01/2011 00:00:00").getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static byte[] readFileBytes(Context context, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, name}, null, changeQuickRedirect, true, 106928, new Class[]{Context.class, String.class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // Goes through openInputStream, so a private file of this name wins over an asset of the
        // same name.
        InputStream openInputStream = openInputStream(context, name);
        if (openInputStream == null) {
            return null;
        }
        try {
            // The array is sized from available(); a stream reporting 0 is treated like a missing
            // file, so callers get null, not an empty array.
            int available = openInputStream.available();
            if (available == 0) {
                return null;
            }
            byte[] bytes = new byte[available];
            openInputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            // Closing in finally releases the stream on every path, including the early null
            // return for an empty stream; close errors are swallowed.
            try {
                openInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static int getIntPreference(Context context, String spName, String key, int defaultValue) {
        // Same patch dispatch as the other methods, with the argument array and parameter types
        // built step by step; the types must follow the signature in order.
        Object[] args = {context, spName, key, new Integer(defaultValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[4];
        paramTypes[0] = Context.class;
        paramTypes[1] = String.class;
        paramTypes[2] = String.class;
        paramTypes[3] = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, null, redirect, true, 106933, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null context yields defaultValue; mode 0 is Context.MODE_PRIVATE.
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        // defaultValue also covers a key that is not present.
        return sharedPreferences != null ? sharedPreferences.getInt(key, defaultValue) : defaultValue;
    }

    public static String getMacAddress(Context context) {
        String macAddress;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 106937, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Starts as the empty string and stays the result when context, WifiManager, connection
        // info or the address is unavailable.
        String result = "";
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo wifiInfo = null;
                // Any exception from getConnectionInfo is swallowed and treated as no connection
                // info.
                try {
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception ignored) {
                }
                // The address is taken through PrivacyProxy rather than from WifiInfo directly; a
                // null from it keeps the empty result.
                if (!(wifiInfo == null || (macAddress = PrivacyProxy.getMacAddress(wifiInfo)) == null)) {
                    result = macAddress;
                }
            }
        }
        return result;
    }

    public static long getLongPreference(Context context, String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spName, key}, null, changeQuickRedirect, true, 106934, new Class[]{Context.class, String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // 0 is the answer for a null context, null preferences, a null key and an absent key
        // alike, so a stored 0 cannot be told apart from these.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        if (sharedPreferences == null || key == null) {
            return 0;
        }
        return sharedPreferences.getLong(key, 0);
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 106939, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // context must be non-null; the default display's metrics are copied into a fresh
        // DisplayMetrics and heightPixels is returned.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 106938, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Same lookup as getScreenHeight, returning widthPixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String getStringPreference(Context context, String spName, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spName, key}, null, changeQuickRedirect, true, 106930, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // null is returned for a null context, null preferences, a null key or a key that is not
        // present.
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(spName, 0);
        if (sharedPreferences == null || key == null) {
            return null;
        }
        return sharedPreferences.getString(key, null);
    }

    public static boolean isChineseChar(char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 106935, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Classified by Unicode block, not only by ideograph: the punctuation and fullwidth blocks
        // count too, so the fullwidth comma '，' (U+FF0C) and fullwidth 'Ａ' give true while ASCII
        // 'A' gives false.
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        if (of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.GENERAL_PUNCTUATION || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    public static boolean containsChinese(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 106936, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // str must be non-null and an empty string gives false; the loop stops at the first match,
        // so "abc中" returns true on its fourth char.
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (isChineseChar(charArray[i])) {
                return true;
            }
        }
        return false;
    }

    // sid 第16位字符为 '1' 时返回true
    public static boolean isSpecialSid(String sid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sid}, null, changeQuickRedirect, true, 106940, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Needs at least 16 chars with '1' at index 15: "0123456789abcde1" gives true, while a
        // 15-char id or null gives false.
        if (sid == null || sid.length() <= 15 || sid.charAt(15) != '1') {
            return false;
        }
        return true;
    }

    public static InputStream openAssetStream(Context context, String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 106929, new Class[]{Context.class, String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        try {
            // A missing asset returns null quietly; other IO errors are printed and also give
            // null. context must be non-null.
            return context.getAssets().open(filename);
        } catch (FileNotFoundException ignored) {
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 先从应用私有文件读取，找不到时再从assets读取
    public static InputStream openInputStream(Context context, String filename) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, filename}, null, changeQuickRedirect, true, 106927, new Class[]{Context.class, String.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        // Stripping first lets callers pass "/name" and still reach the private file called
        // "name".
        String stripLeadingSlash = stripLeadingSlash(filename);
        InputStream inputStream = null;
        // A null context gives null without trying either source.
        if (context != null) {
            try {
                // Private app files are tried first.
                return context.openFileInput(stripLeadingSlash);
            } catch (FileNotFoundException e) {
                // No private file of this name: fall back to assets via openAssetStream, which
                // returns null if the asset is also absent.
                return openAssetStream(context, stripLeadingSlash);
            } catch (IllegalArgumentException e) {
                // Reached for names containing a path separator, which openFileInput rejects:
                // "/conf/a.txt" becomes "conf/a.txt" and is opened from assets only, with a
                // missing asset giving null quietly.
                try {
                    return context.getAssets().open(stripLeadingSlash);
                } catch (FileNotFoundException ignored) {
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e2) {
                // Any other failure is printed, and the method falls through to return null.
                e2.printStackTrace();
            }
        }
        return inputStream;
    }

    public static void setIntPreference(Context context, String spName, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, spName, key, new Integer(value)}, null, changeQuickRedirect, true, 106932, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // commit persists the value synchronously on the calling thread; a null context makes
            // this a no-op.
            SharedPreferences.Editor edit = context.getSharedPreferences(spName, 0).edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    public static void setStringPreference(Context context, String spName, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, spName, key, value}, null, changeQuickRedirect, true, 106931, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            // Same as setIntPreference but for strings; value is passed straight to putString.
            SharedPreferences.Editor edit = context.getSharedPreferences(spName, 0).edit();
            edit.putString(key, value);
            edit.commit();
        }
    }
}
