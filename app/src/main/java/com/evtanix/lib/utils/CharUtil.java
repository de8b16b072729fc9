/*
 * Maps characters between printable ASCII and the Unicode fullwidth forms, and classifies
 * characters by Unicode block. '!'..'~' (33..126) map to U+FF01..U+FF5E by a fixed offset, and the
 * space maps to the ideographic space U+3000. The char methods hold the mapping; toFullWidth and
 * toHalfWidth repeat it inline with literal numbers. separateFullWidthChars uses toHalfWidthChar
 * to find which characters changed. Only the two single-char converters skip the PatchProxy check.
 */
package com.evtanix.lib.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CharUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final char IDEOGRAPHIC_SPACE = 12288;
    private static final char SPACE = ' ';
    private static final char ASCII_START = '!';
    private static final char ASCII_END = '~';
    /**
     * 65281 − 33 = 65248, so '!' maps to U+FF01 and '~' (126) maps to 65374.
     */
    private static final int FULL_WIDTH_OFFSET = 65248;
    private static final char FULL_WIDTH_START = 65281;
    private static final char FULL_WIDTH_END = 65374;

    public static char toHalfWidthChar(char c) {
        if (c == IDEOGRAPHIC_SPACE) {
            return SPACE;
        }
        // Example: 'Ａ' (65313) − 65248 = 65 = 'A'.
        return (c < FULL_WIDTH_START || c > FULL_WIDTH_END) ? c : (char) (c - FULL_WIDTH_OFFSET);
    }

    public static char toFullWidthChar(char c) {
        if (c == SPACE) {
            return IDEOGRAPHIC_SPACE;
        }
        return (c < ASCII_START || c > ASCII_END) ? c : (char) (c + FULL_WIDTH_OFFSET);
    }

    public static boolean isCjkOrPunctuation(char c) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 102882, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Also true for every character in the general-punctuation, CJK-symbols and
        // halfwidth/fullwidth-forms blocks, so halfwidth katakana counts as well.
        return isChineseChar(c) || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isChineseChar(char ch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Character(ch)}, null, changeQuickRedirect, true, 102883, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        // Only three blocks are checked; ideographs outside the Basic Multilingual Plane cannot be
        // passed as a single char anyway.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    public static String toFullWidth(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 102880, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null is returned as null, and an empty string as an empty string.
        if (input == null) {
            return input;
        }
        StringBuilder result = new StringBuilder(input.length());
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Example: "a b" becomes 'ａ' (97 + 65248 = 65345), U+3000, 'ｂ'.
            if (chars[i] == ' ') {
                result.append((char) 12288);
            } else if (chars[i] >= '!' && chars[i] <= '~') {
                result.append((char) (chars[i] + 65248));
            } else {
                result.append(chars[i]);
            }
        }
        return result.toString();
    }

    public static String toHalfWidth(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 102881, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (input == null) {
            return input;
        }
        StringBuilder result = new StringBuilder(input.length());
        char[] chars = input.toCharArray();
        // input.length() equals chars.length, so the bound matches the array.
        for (int i = 0; i < input.length(); i++) {
            if (chars[i] >= 65281 && chars[i] <= 65374) {
                result.append((char) (chars[i] - 65248));
            } else if (chars[i] == 12288) {
                result.append(' ');
            } else {
                result.append(chars[i]);
            }
        }
        return result.toString();
    }

    public static String separateFullWidthChars(String input) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 102884, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike toHalfWidth, both null and empty input give "".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        char[] chars = input.toCharArray();
        StringBuffer result = new StringBuffer();
        for (char charOld : chars) {
            char charNew = toHalfWidthChar(charOld);
            // A character that toHalfWidthChar left unchanged is copied as it is; a converted one
            // is preceded by a space.
            if (charNew == charOld) {
                result.append(charNew);
            } else {
                // Example: "ＡＢc" builds " A Bc", which trim turns into "A Bc"; an ideographic
                // space becomes two spaces.
                result.append(' ');
                result.append(charNew);
            }
        }
        // trim removes the space added before a converted first character, and also any leading or
        // trailing whitespace or control characters in the input.
        return result.toString().trim();
    }
}
