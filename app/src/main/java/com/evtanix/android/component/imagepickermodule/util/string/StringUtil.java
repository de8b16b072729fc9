/*
 * Static string helpers: percent text, a display width, an emptiness test, random UUID text, and
 * stripping of whitespace or of characters beyond the Basic Multilingual Plane. Each method first
 * asks PatchProxy; when the result isSupported, it returns that result instead of running its own
 * body.
 */
package com.evtanix.android.component.imagepickermodule.util.string;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;
import java.util.UUID;

public class StringUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatPercent(float percent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(percent)}, null, changeQuickRedirect, true, 26513, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The cast truncates toward zero, e.g. 0.456f becomes 45.6, then 45, and prints 45%.
        // Locale.US keeps ASCII digits under any device locale.
        return String.format(Locale.US, "%d%%", Integer.valueOf((int) (100.0f * percent)));
    }

    public static int getDisplayWidth(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 26519, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            int len = 0;
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                // char is unsigned, so c <= 0 matches only NUL. NUL and every char from 127 up
                // count 2, and all others count 1. Example: a中 measures 1 + 2 = 3, and a surrogate
                // pair counts 4 because it is two chars.
                if (c <= 0 || c >= 127) {
                    len += 2;
                } else {
                    len++;
                }
            }
            return len;
        }
    }

    public static boolean isEmpty(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 26516, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.isEmpty(str);
    }

    public static String randomUuid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26517, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return UUID.randomUUID().toString();
    }

    public static String randomUuidCompact() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26515, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Drops the four hyphens of the 36-character form, leaving 32 hex digits.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    public static String removeWhitespace(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 26514, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (str == null) {
            return null;
        } else {
            StringBuilder goalSb = new StringBuilder();
            goalSb.append(str);
            // Walks backwards so deleteCharAt never shifts an index still to be visited. Only
            // space, newline, tab and carriage return are removed, e.g. " a\tb " becomes "ab";
            // other Unicode spaces stay.
            for (int k = goalSb.length() - 1; k >= 0; k--) {
                if (' ' == goalSb.charAt(k) || '\n' == goalSb.charAt(k) || '\t' == goalSb.charAt(k) || '\r' == goalSb.charAt(k)) {
                    goalSb.deleteCharAt(k);
                }
            }
            return goalSb.toString();
        }
    }

    public static final String removeSupplementaryCharacters(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 26518, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(str) || str.codePointCount(0, str.length()) == str.length()) {
            return str;
        } else {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            while (i < str.length()) {
                int codePoint = str.codePointAt(i);
                // Steps 2 chars over a surrogate pair so it is read as one code point and dropped,
                // e.g. a, U+1F600, b gives ab. A lone surrogate is not supplementary and is kept.
                i += Character.charCount(codePoint);
                if (!Character.isSupplementaryCodePoint(codePoint)) {
                    sb.appendCodePoint(codePoint);
                }
            }
            return sb.toString();
        }
    }
}
