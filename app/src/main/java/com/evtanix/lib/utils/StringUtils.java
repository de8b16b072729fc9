/*
 * Static string helpers for null-tolerant checks, search and replace, splitting and joining,
 * full-width and half-width conversion, URL encoding, pattern-based filtering and app resource
 * lookup. Nearly every method first passes its arguments to PatchProxy.proxy along with the shared
 * changeQuickRedirect field. When the returned result is marked supported, that result is returned
 * instead of running the method body. The methods are independent, except that
 * formatFirstPlaceholder delegates to replaceFirst and the resource helpers read through the
 * application object returned by Utils.getApp().
 */
package com.evtanix.lib.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * Passed to each PatchProxy.proxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Always throws, so the class can only be used through its static methods, even when the
     * constructor is reached by reflection.
     */
    private StringUtils() { /* cannot be instantiated */
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Replace the first occurrence of a string with another string,
     *
     * @param source The source string.
     * @param match The string to be replaced.
     * @param replacement Replacement string.
     */
    public static String replaceFirst(String source, String match, String replacement) {
        // When the hook reports the call as supported, its result replaces everything below; the
        // same guard opens most methods in this class.
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{source, match, replacement}, null, changeQuickRedirect, true, 104414, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // A null source or match yields null, while a null replacement or an absent match returns
        // source unchanged. An empty match is found at index 0, so replaceFirst("abc", "", "X")
        // gives "Xabc".
        if (source == null || match == null) {
            return null;
        }
        int i = source.indexOf(match);

        if (source.length() <= 0 || i < 0 || replacement == null) {
            return source;
        }

        // Copies the text before the match, then the replacement, then whatever follows the match.
        // For replaceFirst("a-b-c", "-", "+"): i is 1, so "a" and "+" are appended; i then moves
        // to 2 and j is 3, so "b-c" follows, giving "a+b-c".
        StringBuffer sb = new StringBuffer();
        char[] c = source.toCharArray();
        if (i > 0) {
            sb.append(c, 0, i);
        }

        sb.append(replacement);
        i = i + match.length();
        int j = c.length - i;
        if (j > 0) {
            sb.append(c, i, j);
        }

        return sb.toString();
    }

    /**
     * Gets the reverse string of the specified string.
     *
     * @param s The specified string.
     */
    public static String reverse(String s) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 104406, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null gives an empty string rather than null; strings of length 0 or 1 are returned as
        // they are.
        if (s == null) {
            return "";
        }
        
        int len = s.length();
        if (len <= 1) {
            return s;
        }
        // Swaps characters from both ends toward the middle, so only len / 2 swaps are needed; for
        // "abcde" n is 2, swapping a with e and b with d while c stays put.
        int n = len >> 1;
        char[] a = s.toCharArray();
        for (int i = 0; i < n; ++i) {
            char c = a[i];
            a[i] = a[len - i - 1];
            a[len - i - 1] = c;
        }

        return new String(a);
    }

    /**
     * Breaks a string into sub-strings, returning an array of strings that were delimited by the specified
     * delimeter string.
     *
     * @param s The string to be split.
     * @param delimiter The delimiter string where the specified string should be split.
     */
    public static String[] split(String s, String delimiter) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s, delimiter}, null, changeQuickRedirect, true, 104412, new Class[]{String.class, String.class}, String[].class);
        if (patchProxyResult2.isSupported) {
            return (String[]) patchProxyResult2.result;
        }
        // null for either argument yields null; an empty delimiter, or one not found in s, yields
        // a one-element array holding s.
        if (s == null || delimiter == null) {
            return null;
        }
        if ((s.indexOf(delimiter) < 0) || delimiter.length() == 0) {
            return new String[]{s};
        }
        int dellen = delimiter.length();
        int start = 0;
        int end = 0;
        Vector temp = new Vector();
        // Each pass adds the piece before the next delimiter and moves start past it. When no
        // further delimiter is found, end is set to the full length so the tail can be added
        // below.
        do {
            end = s.indexOf(delimiter, start);
            if (end >= 0) {
                temp.addElement(s.substring(start, end));
            } else if (end < 0) {
                end = s.length();
                break;
            }
            start = end + dellen;
        } while (end >= 0);

        // A tail is added only when text remains after the last delimiter, and the loop after it
        // then drops trailing empty pieces. For split("a,,b,,", ","), the pieces are "a", "", "b",
        // "" and the result is {"a", "", "b"}.
        if (start < s.length()) {
            temp.addElement(s.substring(start, end));
        }
        for (end = temp.size(); end > 0 && "".equals((String) temp.elementAt(end - 1)); end--) {
        }

        // When every piece is empty, as for split(",", ","), end reaches 0 and the method returns
        // null rather than an empty array.
        String result[] = null;
        if (end > 0) {
            result = new String[end];
            for (int i = 0; i < end; i++) {
                result[i] = (String) temp.elementAt(i);
            }
        }
        return result;
    }

    /**
     * Converts the full-width character in the specified string to a half-width character.
     *
     * @param src The specified string.
     */
    public static String toHalfWidth(String src) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 104407, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null or empty input gives "". Characters 65281 to 65374 are shifted down by 65248 onto
        // ASCII 33 to 126, so full-width '！' (65281) becomes '!' (33). The space 12288 becomes a
        // plain space, and every other character passes through unchanged.
        if (src == null || src.length() == 0) {
            return "";
        }
        char[] c = src.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            if (c[i] == 12288) // 全角空格转为半角空格
            {
                c[i] = (char) 32;
            } else if (65281 <= c[i] && c[i] <= 65374) // 全角字符转为半角字符
            {
                c[i] = (char) (c[i] - 65248);
            } else {
                c[i] = (char) c[i];
            }
        }
        return new String(c);
    }

    /**
     * Converts the half-width character in the specified string to a full-width character
     *
     * @param src The specified string.
     */
    public static String toFullWidth(String src) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{src}, null, changeQuickRedirect, true, 104408, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // The inverse of toHalfWidth: ASCII 33 to 126 move up by 65248, so 'A' (65) becomes 65313,
        // and a plain space becomes 12288. null or empty input gives "".
        if (src == null || src.length() == 0) {
            return "";
        }
        char[] c = src.toCharArray();
        int len = c.length;
        for (int i = 0; i < len; i++) {
            if (c[i] == 32) // 半角空格转为全角空格
            {
                c[i] = (char) 12288;
            } else if (33 <= c[i] && c[i] <= 126) // 半角字符转为全角字符
            {
                c[i] = (char) (c[i] + 65248);
            } else {
                c[i] = (char) c[i];
            }
        }
        return new String(c);
    }

    /**
     * Converts the first character of the specified string to uppercase.
     *
     * @param str The string to be converted.
     * @return The converted string.
     */
    public static String capitalize(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104404, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null or empty gives "", and a first character that is not lowercase leaves the string as
        // is. Otherwise 32 is subtracted from it, so 'a' (97) becomes 'A' (65) and "abc" becomes
        // "Abc".
        if (str == null || str.length() == 0) {
            return "";
        }
        if (!Character.isLowerCase(str.charAt(0))) {
            return str;
        }
        return String.valueOf((char) (str.charAt(0) - 32)) + str.substring(1);
    }

    /**
     * URL-encodes the specified string as UTF-8 if it contains multi-byte characters.
     *
     * @param str The string to be encoded.
     * @return The encoded string.
     */
    public static String urlEncode(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104428, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null and empty strings are returned unchanged, as is any string whose default-charset
        // byte count equals its character count. On Android the default charset is UTF-8, so plain
        // ASCII such as "a b" is not encoded at all, while any non-ASCII character causes the
        // whole string to be encoded.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.getBytes().length == str.length()) {
            return str;
        }
        try {
            // Every Java platform is required to support UTF-8, so the wrapping RuntimeException
            // is not expected in practice.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    /**
     * URL-encodes the specified string as UTF-8 if it contains multi-byte characters.
     *
     * @param str The string to be encoded.
     * @param defaultStr 编码失败时返回的字符串
     * @return The encoded string.
     */
    public static String urlEncodeOrDefault(String str, String defaultStr) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str, defaultStr}, null, changeQuickRedirect, true, 104429, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Same checks and encoding as urlEncode. defaultStr is returned only when the encoder
        // rejects the charset name, never for null or empty input, which comes back unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (str.getBytes().length == str.length()) {
            return str;
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return defaultStr;
    }

    /**
     * 此方法用于链接多个string到一起
     * @param value String array
     * @param delimiter the connection of target
     */
    public static String join(String[] value, String delimiter) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{value, delimiter}, null, changeQuickRedirect, true, 104430, new Class[]{String[].class, String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null or empty arrays give "". Elements and the delimiter go through String.valueOf or
        // StringBuffer.append, so a null element or delimiter shows up as the text "null";
        // join({"a", "b"}, ",") gives "a,b".
        if (value== null || value.length <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(String.valueOf(value[0]));
        for (int i = 1; i < value.length; i++) {
            sb.append(delimiter).append(value[i]);
        }
        return sb.toString();
    }

    /**
     * 判断字符串是否为空或数值为0
     */
    public static boolean isZeroNumber(String number) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 104425, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // null and empty strings count as zero. Otherwise the text must parse as a double equal to
        // 0, so "0", "0.00" and "-0" give true, while "1" or an unparseable "abc" gives false.
        if(!TextUtils.isEmpty(number)) {
            try {
                double data = Double.parseDouble(number);
                if(data == 0){
                    return true;
                }
            }catch (NumberFormatException e){
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否包含中文。
     * @param str 原字符串。
     * @return true代表有中文，false代表没有中文。
     */
    public static boolean containsChinese(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104417, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        if (str == null) {
            return false;
        }

        // The pattern is compiled on every call and matches characters from U+4E00 to U+9FA5.
        // find() succeeds on the first such character anywhere in str, so "abc中" gives true.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]+");
        Matcher matcher = pattern.matcher(str);

        return matcher.find();
    }

    /**
     * 返回字符序列长度，null返回0
     */
    public static int length2(CharSequence cs) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 104403, new Class[]{CharSequence.class}, int.class);
        if (patchProxyResult2.isSupported) {
            return (int) patchProxyResult2.result;
        }
        // null counts as length 0.
        return cs == null ? 0 : cs.length();
    }

    public static boolean isEmpty(CharSequence cs) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{cs}, null, changeQuickRedirect, true, 104398, new Class[]{CharSequence.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // Unlike isBlank, whitespace-only text such as " " is not empty here.
        return cs == null || cs.length() == 0;
    }

    /**
     * 判断字符串是否为空或为"--"
     */
    public static boolean isEmptyOrDash(String s) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 104419, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // True for null, "" and exactly "--"; variants such as " --" or "- -" give false.
        return TextUtils.isEmpty(s) || "--".equals(s);
    }

    public static boolean isBlank(String s) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 104400, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // s为null时返回true
        if (s == null) return true;
        // The empty string also returns true because the loop never runs. The first character that
        // Character.isWhitespace rejects ends the scan with false.
        for (int i = 0, len = s.length(); i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 替换全部
     */
    public static String replaceAll2(String source, String match, String replacement) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{source, match, replacement}, null, changeQuickRedirect, true, 104413, new Class[]{String.class, String.class, String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Any null argument yields null; an empty match, or one absent from source, returns source
        // itself.
        if (source == null || match == null || replacement == null) {
            return null;
        }

        // Replace all occurences of "match" with "replacement"
        if ((source.indexOf(match) < 0) || match.length() == 0) {
            return source;
        }
        // j marks where the unscanned text begins and i marks the next match. Each pass appends
        // the text between them plus the replacement. When no match remains, i is set to the full
        // length so the tail is appended below. ("a-b-c", "-", "+") gives "a+b+c". Matches never
        // overlap, so ("aaa", "aa", "b") gives "ba".
        int j = 0;
        int dellen = match.length();
        StringBuffer tmp_sb = new StringBuffer();
        char[] c = source.toCharArray();

        int i = 0;
        do {
            i = source.indexOf(match, j);
            if (i >= 0) {
                tmp_sb.append(c, j, i - j);
                tmp_sb.append(replacement);
            } else if (i < 0) {
                i = c.length;
                break;
            }
            j = i + dellen;
        } while (i >= 0);

        if (j < c.length) {
            tmp_sb.append(c, j, i - j);
        }

        return tmp_sb.toString();
    }

    /**
     * Null-safe version of String.equalsIgnoreCase().
     */
    public static boolean equalsIgnoreCaseNullSafe(String str1, String str2) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str1, str2}, null, changeQuickRedirect, true, 104402, new Class[]{String.class, String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // Two nulls are equal; a null and a non-null are not, whichever side the null is on.
        if (str1 == null) {
            return str2 == null;
        } else {
            return str1.equalsIgnoreCase(str2);
        }
    }

    /**
     * 去除字母和数字
     */
    public static String removeAlphanumeric(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104422, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Only ASCII letters and digits are removed, then the ends are trimmed, so "a 中 1" becomes
        // "中"; null gives "".
        return str == null ? "" : Pattern.compile("[a-zA-Z0-9]+").matcher(str).replaceAll("").trim();
    }

    public static String removeNonDigits(String str){
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104421, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Keeps only ASCII digits, so "tel: 12-34" becomes "1234"; null gives "".
        return str == null ? "" : Pattern.compile("[^0-9]").matcher(str).replaceAll("").trim();
    }

    public static String removeDigits(String str){
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104420, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Drops ASCII digits and trims the ends, so "ab 12" becomes "ab"; null gives "".
        return str == null ? "" : Pattern.compile("[0-9]").matcher(str).replaceAll("").trim();
    }

    /**
     * 比较字符串是否相等
     */
    public static boolean isSameContent(CharSequence seq1, CharSequence seq2) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{seq1, seq2}, null, changeQuickRedirect, true, 104401, new Class[]{CharSequence.class, CharSequence.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // The same reference, including both null, is equal, and lengths are compared before any
        // characters. Two Strings use String.equals; other mixes, such as a StringBuilder against
        // a String, are compared character by character.
        if (seq1 == seq2) {
            return true;
        }
        if (seq1 == null || seq2 == null) {
            return false;
        }
        int length = seq1.length();
        if (length != seq2.length()) {
            return false;
        }
        if (seq1 instanceof String && seq2 instanceof String) {
            return seq1.equals(seq2);
        }
        for (int i = 0; i < length; i++) {
            if (seq1.charAt(i) != seq2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 用arg替换首个出现的格式占位符
     */
    public static String formatFirstPlaceholder(String format, String arg) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{format, arg}, null, changeQuickRedirect, true, 104415, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // A null or empty format or a null arg returns format unchanged. Placeholder kinds are
        // tried in the fixed order %s, %c, %f, %d rather than by position, and only the first
        // occurrence of the chosen kind is replaced through replaceFirst, so ("%d of %s", "x")
        // gives "%d of x".
        if (format == null || format.length() <= 0 || arg == null) {
            return format;
        }
        String firstType = null;
        if (format.indexOf("%s") >= 0) {
            firstType = "%s";
        } else if (format.indexOf("%c") >= 0) {
            firstType = "%c";
        } else if (format.indexOf("%f") >= 0) {
            firstType = "%f";
        } else if (format.indexOf("%d") >= 0) {
            firstType = "%d";
        }

        if (firstType != null) {
            return replaceFirst(format, firstType, arg);
        }
        return format;
    }

    /**
     * 去掉所有换行符
     */
    public static String removeNewlines( String trim) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{trim}, null, changeQuickRedirect, true, 104424, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // null or empty gives "". replaceAll treats its first argument as a regex, which here
        // matches only the line feed character, so carriage returns remain.
        if(TextUtils.isEmpty(trim)){
            return "";
        }
        return trim.replaceAll("\n", "");
    }

    public static String getString5(@StringRes int resId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{resId}, null, changeQuickRedirect, true, 104409, new Class[]{int.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // A missing resource yields "", since Resources.NotFoundException is caught and leaves the
        // default in place.
        String result = "";
        try {
            result = Utils.getApp().getResources().getString(resId);
        } catch (Resources.NotFoundException e) {

        }
        return result;
    }

    public static String getFormattedString(@StringRes int resId, Object... formatArgs) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{resId, formatArgs}, null, changeQuickRedirect, true, 104410, new Class[]{int.class, Object[].class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // formatArgs are applied by Context.getString. A missing resource gives "", but any other
        // exception, such as one from a format mismatch, is not caught here.
        String result = "";
        try {
            result = Utils.getApp().getString(resId, formatArgs);
        } catch (Resources.NotFoundException e) {

        }
        return result;
    }

    public static String[] getStringArray2(@ArrayRes int resId) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{resId}, null, changeQuickRedirect, true, 104411, new Class[]{int.class}, String[].class);
        if (patchProxyResult2.isSupported) {
            return (String[]) patchProxyResult2.result;
        }
        // Starts from an empty array, so a missing resource yields zero elements rather than null.
        String[] result = new String[0];
        try {
            result = Utils.getApp().getResources().getStringArray(resId);
        } catch (Resources.NotFoundException e) {

        }
        return result;
    }

    public static double getWidth(String from){
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 104426, new Class[]{String.class}, double.class);
        if (patchProxyResult2.isSupported) {
            return (double) patchProxyResult2.result;
        }
        // Each UTF-16 character from U+4E00 to U+9FA5 counts 1 and every other character counts
        // 0.5, so "中a" gives 1.5 and "ab" gives 1.0; null or empty gives 0.
        double valueLength = 0D;
        if(TextUtils.isEmpty(from)){
            return 0;
        }
        for (int i = 0; i < from.length(); i++) {
            /* 中文字符计为1，其他字符计为0.5 */
            final String temp = from.substring(i, i + 1);
            if (temp.matches("[\u4e00-\u9fa5]")) {
                valueLength += 1d;
            } else {
                valueLength += 0.5d;
            }
        }
        return valueLength;
    }

    public static String safeSubstring(String src, int startIndex, int endIndex) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[] { src, Integer.valueOf(startIndex),
                Integer.valueOf(endIndex) }, null, changeQuickRedirect, true, 104423, new Class[] { String.class,
                Integer.TYPE, Integer.TYPE }, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        } else if (src == null || src.trim().length() == 0) {
            return null;
        } else {
            final int srcLen = src.length();
            if (startIndex < 0 || startIndex > endIndex || endIndex > srcLen) {
                return null;
            }
            return src.substring(startIndex, endIndex);
        }
    }

    /**
     * Has no PatchProxy guard, so the body shown always runs.
     */
    public static String nullToEmpty(String str) {
        return str == null?"":str;
    }

    /**
     * 判断字符串是否含有不符合base64格式的内容。
     * @param s 原字符串。
     * @return true代表不是base64格式，false代表是base64格式。
     */
    public static boolean isBase64(String s) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 104418, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // Returns true when the pattern finds a character other than a letter, digit, '-', '+',
        // '/' or '=', an '=' followed by a different character, or three or more '=' at the end.
        // So "ab=c" and "a b" give true, while "QUJD" and "QQ==" give false. null gives false.
        if (s != null) {
            String pattern = "[^-A-Za-z0-9+/=]|=[^=]|={3,}$";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(s);
            return m.find();
        }
        return false;
    }

    /**
     * 判断字符串中是否有字符满足CharUtil.isCjkOrPunctuation
     * @return true代表包含，false代表不包含。
     */
    public static boolean containsSpace(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104416, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // str must not be null, as toCharArray is called on it directly. The result is true at the
        // first character that CharUtil.isCjkOrPunctuation accepts.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++){
            if (CharUtil.isCjkOrPunctuation(chars[i])){
                return true;
            }
        }
        return false;
    }

    public static boolean isAllChinese(String from){
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{from}, null, changeQuickRedirect, true, 104427, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // null or empty gives false. Any character outside U+4E00 to U+9FA5 sets the flag to false
        // for good, although the loop still runs to the end; "中文" gives true and "中a" gives false.
        if(TextUtils.isEmpty(from)){
            return false;
        }
        boolean valueLength = true;
        for (int i = 0; i < from.length(); i++) {
            /* 只要有一个字符不是中文即为false */
            final String temp = from.substring(i, i + 1);
            if (temp.matches("[\u4e00-\u9fa5]")) {
                valueLength = valueLength&&true;
            } else {
                valueLength = false;
            }
        }
        return valueLength;
    }

    public static boolean isTrimmedEmpty(String s) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 104399, new Class[]{String.class}, boolean.class);
        if (patchProxyResult2.isSupported) {
            return (boolean) patchProxyResult2.result;
        }
        // null counts as empty. trim() strips characters up to U+0020 from both ends, so "\t \n"
        // is empty here.
        if (s == null) {
            return true;
        }

        return s.trim().length() == 0;
    }

    /**
     * 转换为首字母小写
     */
    public static String decapitalize(String str) {
        PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 104405, new Class[]{String.class}, String.class);
        if (patchProxyResult2.isSupported) {
            return (String) patchProxyResult2.result;
        }
        // Mirrors capitalize: null or empty gives "", a first character that is not uppercase
        // returns str as is, and otherwise 32 is added, so "Abc" becomes "abc".
        if (str == null || str.length() == 0) {
            return "";
        }
        if (!Character.isUpperCase(str.charAt(0))) {
            return str;
        }
        return String.valueOf((char) (str.charAt(0) + 32)) + str.substring(1);
    }

}
