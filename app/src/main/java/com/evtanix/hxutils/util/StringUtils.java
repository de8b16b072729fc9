/*
 * Static text helpers for an Android app: Chinese-character and CJK checks, hand-written
 * search-and-replace and split loops, sign handling for numeric text, full-width to half-width
 * conversion, regex validators and large-count formatting in 万/亿 units. The class holds no mutable
 * state of its own, but getDecimalFormat hands every caller the same shared two-decimal formatter.
 * Several helpers build on others: toHalfWidth and spaceOutChars call toHalfWidthChar,
 * fillPlaceholder calls replaceFirstOf, allNumeric calls isNumeric, and containsCjk goes through
 * isCjkOrPunctuation to isCjkIdeograph.
 */
package com.evtanix.hxutils.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 字符串公共工具类 */
public class StringUtils {
    /**
     * Shared formatter returned by getDecimalFormat for short fractions; "#0.00" always keeps one
     * integer digit, so 0.5 formats as "0.50".
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");

    /**
     * Private constructor because every member is static and the class is never instantiated.
     */
    private StringUtils() {}

    /**
     * Tests each one-character substring against the range U+4E00 to U+9FA5 and never stops early,
     * so the whole string is scanned; null or empty input returns false.
     */
    public static boolean isAllChinese(String string) {
        //全部为中文字符
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        boolean allChinese = true;
        for (int i = 0; i < string.length(); i++) {
            if (!string.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
                allChinese = false;
            }
        }
        return allChinese;
    }

    public static String replaceAllOf(String str, String oldStr,
                                      String newStr) {
        if (str == null || oldStr == null || newStr == null) {
            return null;
        }

        // The empty-oldStr check matters: indexOf with an empty pattern matches at the same index
        // forever, so the loop below would never advance.
        if (str.contains(oldStr) == false || oldStr.length() == 0) {
            return str; // no action if nothing to replace
        }

        int beginIndex = 0;
        int endIndex = -1;
        int midIndex = 0;
        int oldLen = oldStr.length();

        StringBuilder sb = new StringBuilder();
        char[] all = str.toCharArray();

        // midIndex marks the start of text not yet copied and beginIndex jumps past each match, so
        // matches never overlap; for "aXbXc" with X replaced by "--" the loop appends "a--" then
        // "b--", and the tail step adds "c".
        do {
            endIndex = str.indexOf(oldStr, beginIndex);
            if (endIndex >= 0) {
                sb.append(all, midIndex, endIndex - midIndex);
                sb.append(newStr);
            } else if (endIndex < 0) {
                // Setting endIndex to the length lets the tail append below copy from midIndex to
                // the end of the string.
                endIndex = all.length;
                break;
            }
            beginIndex = endIndex + oldLen;
            midIndex = beginIndex;
        } while (endIndex >= 0);

        // When the string ends with a match, beginIndex equals the length and nothing is left to
        // copy.
        if (beginIndex < all.length) {
            sb.append(all, midIndex, endIndex - midIndex);
        }

        return sb.toString();
    }

    public static String replaceFirstOf(String str, String oldStr,
                                        String newStr) {
        if (str == null || oldStr == null) {
            return null;
        }

        // An empty oldStr is found at index 0, so ("abc", "", "X") yields "Xabc".
        int idx = str.indexOf(oldStr);

        if (str.length() <= 0 || idx < 0 || newStr == null) {
            return str; // no action if nothing to replace
        }

        StringBuilder sb = new StringBuilder();
        char[] all = str.toCharArray();

        if (idx > 0) {
            sb.append(all, 0, idx);
        }
        sb.append(newStr);
        int start = idx + oldStr.length();
        int remainLen = all.length - start;
        if (remainLen > 0) {
            sb.append(all, start, remainLen);
        }

        return sb.toString();

    }

    /**
     * Lowercases the text, then maps letter index i to the digit i / 2.6 truncated, putting the 26
     * letters into ten buckets: a, b and c become 0, d and e become 1, and z becomes 9; other
     * characters stay as they are.
     */
    public static String lettersToDigits(String originalStr) {
        if (TextUtils.isEmpty(originalStr)) {
            return originalStr;
        }

        String result = originalStr.toLowerCase();

        for (int i = 0; i < 26; i++) {
            char letter = (char) (i + 'a');
            if (result.contains(String.valueOf(letter))) {
                char digit = (char) (i / 2.6f + '0');
                result = result.replaceAll(String.valueOf(letter),
                                           String.valueOf(digit));
            }
        }
        return result;
    }

    /** 把浮点型数据的符号提取出来 (如对负数, 把负号提取出来, 同时去掉字符串中的负号) */
    public static String extractSign(String originalVal, StringBuffer outStr) {
        // Returns "+", "-" or "" for values within 1e-7 of zero or null input, while outStr is
        // cleared and receives the text minus one leading sign; for "-12.5%" outStr gets "12.5%"
        // and the result is "-".
        String sign = "";
        outStr.setLength(0);

        if (null != originalVal) {
            try {
                if (originalVal.startsWith("+") || originalVal.startsWith("-")) {
                    outStr.append(originalVal.substring(1));
                } else {
                    outStr.append(originalVal);
                }

                // A trailing percent sign is removed only for parsing; outStr keeps it.
                if (originalVal.endsWith("%")) {
                    originalVal = originalVal.split("%")[0];
                }

                float numVal = Float.parseFloat(originalVal);

                if (numVal > 0.0000001f) {
                    sign = "+";
                } else if (numVal < -0.0000001f) {
                    sign = "-";
                }
            } catch (Throwable e) {
                outStr.setLength(0);
                outStr.append(originalVal);
            }
        }

        return sign;
    }

    /**
     * Counts the characters after the first dot: "12" or "1.5" get the shared two-decimal
     * formatter, while "1.2345" gets a new "#0.0000" formatter.
     */
    public static DecimalFormat getDecimalFormat(String text) {
        if (text == null) {
            return null;
        }
        int precision = 0;
        if (text.contains(".")) {
            precision = text.substring(text.indexOf(".") + 1).length();
        }
        if (precision < 3) {
            return StringUtils.twoDecimalFormat;
        }
        StringBuilder pattern = new StringBuilder("#0.");
        for (int i = 0; i < precision; i++) {
            pattern.append('0');
        }
        return new DecimalFormat(pattern.toString());
    }

    /**
     * Like extractSign, but the sign is written into the front of outStr and that text is
     * returned: "12.50" becomes "+12.50", "-0" becomes "0", and "5%" becomes "+5%"; null input
     * returns "".
     */
    public static String normalizeSign(String originalVal, StringBuffer outStr) {
        String sign = "+";

        outStr.setLength(0);

        if (null != originalVal) {
            try {
                if (originalVal.startsWith("+") || originalVal.startsWith("-")) {
                    outStr.append(originalVal.substring(1));
                } else {
                    outStr.append(originalVal);
                }

                if (originalVal.endsWith("%")) {
                    originalVal = originalVal.split("%")[0];
                }

                float numVal = Float.parseFloat(originalVal);

                if (numVal > 0.0000001f) {
                    sign = "+";
                } else if (numVal < -0.0000001f) {
                    sign = "-";
                } else {
                    sign = "";
                }

                outStr.insert(0, sign);
            } catch (Throwable e) {
                outStr.setLength(0);
                outStr.append(originalVal);
            }
        }

        return outStr.toString();
    }

    /** 返回一个由分隔串分隔开的字符串数组, 末尾的空串被去掉 */
    public static String[] splitTrimmed(String str, String separator) {
        if (str == null || separator == null) {
            return null;
        }

        if (!str.contains(separator)) {
            String[] singleStrs = new String[1];
            singleStrs[0] = str;
            return singleStrs;
        }

        int beginIndex = 0;
        int endIndex = -1;
        int sepLen = separator.length();
        Vector<String> v = new Vector<String>();

        // Same scanning loop as replaceAllOf; empty tokens between separators are kept.
        do {
            endIndex = str.indexOf(separator, beginIndex);
            if (endIndex >= 0) {
                v.addElement(str.substring(beginIndex, endIndex));
            } else if (endIndex < 0) {
                endIndex = str.length();
                break;
            }
            beginIndex = endIndex + sepLen;
        } while (endIndex >= 0);

        if (beginIndex < str.length()) {
            v.addElement(str.substring(beginIndex, endIndex));
        }

        // trim the right
        String current = null;
        int rightLen = v.size();
        // Drops empty tokens from the end only: "a,,b,," gives tokens a, "", b, "" and returns a,
        // "", b, while ",," returns null.
        for (int i = rightLen; i > 0; i--) {
            current = v.elementAt(i - 1);
            if ("".equals(current)) {
                rightLen--;
            } else
                break;
        }

        if (rightLen > 0) {
            String[] strs = new String[rightLen];
            for (int i = 0; i < rightLen; i++) {
                strs[i] = v.elementAt(i);
            }
            return strs;
        }

        return null;
    }

    /** 把全角字符转化为半角字符,如果字符串本身为半角字符或其他字符（数字，字母），则不处理 */
    public static String toHalfWidth(String str) {
        // Converts each char through toHalfWidthChar into a new string of the same length.
        char stringArray[] = str.toCharArray();
        for (int i = 0; i < stringArray.length; i++) {
            stringArray[i] = toHalfWidthChar(stringArray[i]);
        }
        return new String(stringArray);
    }

    /** 全角→半角, 如果字符本身为半角, 不处理 */
    public static char toHalfWidthChar(char c) {
        // U+3000 ideographic space maps to an ASCII space.
        if (c == 12288) {
            return 32;
        }
        // U+FF01 to U+FF5E are full-width forms of ASCII 33 to 126, so subtracting 0xFEE0 gives
        // the ASCII char, e.g. full-width '1' (65297) becomes '1' (49).
        if (c > 65280 && c < 65375) {
            return (char) (c - 65248);
        } else {
            return c;
        }
    }

    /** 计算字符串中字符sub出现的次数 */
    public static int countOccurrences(String str, String sub) {
        // Counts non-overlapping matches because idx advances by the length of sub, so "aaaa"
        // contains "aa" twice.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(sub)) {
            return 0;
        }
        int count = 0;
        for (int idx = 0; (idx = str.indexOf(sub, idx)) != -1; idx +=
                     sub.length()) {
            count++;
        }
        return count;
    }

    /**
     * Null or empty arrays give ""; otherwise sep goes only between elements, so {"a", "b"} with
     * "-" gives "a-b".
     */
    public static String join(String[] strs, String sep) {
        if (strs == null || strs.length <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder(strs[0]);
        for (int i = 1; i < strs.length; i++) {
            sb.append(sep);
            sb.append(strs[i]);
        }

        return sb.toString();
    }

    /**
     * Each char changed by toHalfWidthChar is written as a space plus its half-width form, so "aＢ"
     * becomes "a B"; the final trim removes a leading space added for the first char and any
     * spaces already at the ends.
     */
    public static String spaceOutChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        char[] strs = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : strs) {
            char c1 = toHalfWidthChar(c);
            if (c1 == c) {
                sb.append(c1);
            } else {
                sb.append(' ').append(c1);
            }
        }
        return sb.toString().trim();
    }

    /**
     * Arrays.binarySearch needs removeChars sorted ascending. Matching chars are set to NUL and
     * then every NUL is stripped, so NULs already in the text also go when any match is found;
     * with no match the original instance is returned.
     */
    public static String removeChars(int[] removeChars, String string) {
        if (removeChars == null || TextUtils.isEmpty(string)) {
            return string;
        }
        char[] chars = string.toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (Arrays.binarySearch(removeChars, chars[i]) >= 0) {
                found = true;
                chars[i] = 0;
            }
        }
        if (found) {
            String str = String.valueOf(chars);
            str = str.replace("\0", "");
            return str;
        } else {
            return string;
        }
    }

    public static String removeSpaces(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Removes only ASCII spaces, not tabs or full-width spaces.
        return str.replace(" ", "");
    }

    /**
     * Strips runs of ASCII letters and digits, then trims, so "ab中1 " becomes "中"; null gives "".
     */
    public static String removeAlphanumeric(String str) {
        if (str == null) {
            return "";
        }

        Pattern pat = Pattern.compile("[a-zA-Z0-9]+");
        Matcher mat = pat.matcher(str);
        str = mat.replaceAll("").trim();

        return str;
    }

    public static String trimControlChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // String.trim removes leading and trailing chars up to U+0020, which include backspace and
        // newline.
        str = str.trim();
        while (str.startsWith("\b") || str.startsWith("\n")) {
            str = str.substring(1, str.length()).trim();
        }
        while (str.endsWith("\b") || str.endsWith("\n")) {
            str = str.substring(0, str.length() - 1).trim();
        }
        return str;
    }

    /**
     * Keeps only ASCII digits; null gives "".
     */
    public static String removeNonDigits(String str) {
        if (str == null) {
            return "";
        }

        Pattern pat = Pattern.compile("[^0-9]");
        Matcher mat = pat.matcher(str);
        str = mat.replaceAll("").trim();

        return str;
    }

    /**
     * The whole string must match and needs at least one digit, so "" is false; only ASCII digits
     * count.
     */
    public static boolean isDigitsOnly(String str) {
        if (str != null) {
            Pattern pat = Pattern.compile("[0-9]+");
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    public static boolean isAlphabetic(String str) {
        if (str != null) {
            Pattern pat = Pattern.compile("[a-zA-Z]+");
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    /**
     * Accepts "12" and "12.5" but rejects ".5", "12.", "-1" and exponent forms.
     */
    public static boolean isUnsignedNumeric(String str) {
        if (str != null) {
            Pattern pat = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    /**
     * Same as isUnsignedNumeric but allows one leading + or -, so "+3.0" passes and "1e5" does
     * not.
     */
    public static boolean isNumeric(String str) {
        if (!TextUtils.isEmpty(str)) {
            Pattern pat = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$"); // 支持+/- 号开头
            Matcher mat = pat.matcher(str);
            return mat.matches();
        }
        return false;
    }

    /**
     * False for null or no arguments, and false as soon as one element, including a null one,
     * fails isNumeric.
     */
    public static boolean allNumeric(String... strings) {
        if (strings == null || strings.length <= 0) {
            return false;
        }
        for (String s : strings) {
            if (!isNumeric(s)) {
                return false;
            }
        }
        return true;
    }

    /** 空串或 "--" 视为无效值 */
    public static boolean isEmptyOrDashes(String str) {
        // Only the exact string "--" counts, not one with spaces around it.
        if (TextUtils.isEmpty(str) || "--".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Checks that a signed decimal string fits in an int without parsing it.
     */
    public static boolean isValidInt(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        Pattern pattern = Pattern.compile("^[-+]?[0-9]+");// 支持+/- 号开头
        Matcher matcher = pattern.matcher(str);

        if (!matcher.matches()) {
            return false;
        }

        if ("0".equals(str) || "+0".equals(str) || "-0".equals(str)) {
            return true;
        }

        int sign = 1;   // the sign of num is positive(+)
        if (str.startsWith("+") || str.startsWith("-")) {
            sign = str.charAt(0) == '+' ? 1 : -1;
            str = str.substring(1);
        }

        // less than 0x7fffffff (2147483647), 10 digits number
        int maxLen = (int) (Math.log10(Integer.MAX_VALUE) + 1);
        int len = str.length();

        if (len < maxLen) {
            return true;
        }
        if (len > maxLen) {
            return false;
        }

        String maxStr = String.valueOf(Integer.MAX_VALUE);
        // compare digit by digit
        for (int i = 0; i < len; i++) {
            int digit1 = str.charAt(i) - '0';
            int digit2 = maxStr.charAt(i) - '0';
            if ((i == len - 1)) {
                if (sign == 1) {
                    return digit1 > digit2 ? false : true;
                } else {
                    digit2 += 1;
                    return digit1 > digit2 ? false : true;
                }
            }
            if (digit1 < digit2) {
                return true;
            } else if (digit1 > digit2) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when any char is a CJK ideograph or falls in general punctuation, CJK symbols and
     * punctuation, or half-width and full-width forms; an empty string gives false.
     */
    public static boolean containsCjk(String str) {
        char[] strs = str.toCharArray();

        for (char s : strs) {
            if (isCjkOrPunctuation(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Covers only the unified, compatibility and extension A ideograph blocks; the Boolean
     * constants are unboxed to the primitive result.
     */
    public static boolean isCjkIdeograph(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return (Boolean.TRUE);
        }

        return (Boolean.FALSE);
    }

    private static boolean isCjkOrPunctuation(char ch) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(ch);
        if (isCjkIdeograph(ch) || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return (Boolean.TRUE);
        }

        return (Boolean.FALSE);
    }

    /**
     * The substring comes first in the arguments. The result skips the match plus one more char,
     * so ("ab", "xab:cd") gives "cd", and ("ab", "xab:") gives "".
     */
    public static String substringAfter(String subStr, String fullStr) {
        if (TextUtils.isEmpty(subStr) || TextUtils.isEmpty(fullStr)) {
            return null;
        }
        int index = fullStr.indexOf(subStr);
        int after = subStr.length() + index + 1;
        if (index < 0 || after > fullStr.length()) {
            return null;
        }
        return fullStr.substring(after);
    }

    /**
     * Absolute values below 10000 are truncated to an int, values below 100000000 are divided by
     * 10000 with 万, and larger ones by 100000000 with 亿; 123456 gives "12.35万" and -5.7 gives
     * "-5". Unparsable text is returned unchanged.
     */
    public static String formatCount(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String result = null;
        try {
            double tempVal = Double.parseDouble(str);
            DecimalFormat format = new DecimalFormat("#.00");
            boolean isNegative = false;
            if (tempVal < 0) {
                tempVal = -tempVal;
                isNegative = true;
            }
            if (tempVal < 10000) {
                result = String.valueOf((int) tempVal);
            } else if (tempVal < 100000000) {
                result = format.format(tempVal / 10000) + "万";
            } else {
                result = format.format(tempVal / 100000000) + "亿";
            }
            if (isNegative) {
                result = "-" + result;
            }
        } catch (Exception px) {
            result = str;
        }
        return result;
    }

    public static String fillPlaceholder(String str, String arg) {
        if (str == null || str.length() <= 0 || arg == null) {
            return str;
        }

        String key = null;

        // Only one kind of placeholder is filled, chosen in the order %s, %c, %f, %d, and only its
        // first occurrence: ("%d of %s", "3") gives "%d of 3".
        if (str.contains("%s")) {
            key = "%s";
        } else if (str.contains("%c")) {
            key = "%c";
        } else if (str.contains("%f")) {
            key = "%f";
        } else if (str.contains("%d")) {
            key = "%d";
        }

        if (key != null) {
            str = StringUtils.replaceFirstOf(str, key, arg);
        }

        return str;
    }

    /**
     * A 万 value whose integer part has five or more characters becomes 亿 with two decimals,
     * dropping its fraction: "12345.6万" gives "1.23亿"; other values are returned unchanged.
     */
    public static String convertWanToYi(String originalVal) {
        if (TextUtils.isEmpty(originalVal)) {
            return originalVal;
        }
        if (originalVal.endsWith("万")) {
            // 去掉末尾的"万"后再取整数部分
            String[] vals = originalVal.substring(0, originalVal.length() - 1).split("[.]");
            String intePart = vals[0];

            if (intePart.length() >= 5) {
                DecimalFormat df = new DecimalFormat("#.00");
                int num = Integer.valueOf(intePart);
                double val = num * 0.0001;
                originalVal = df.format(val) + "亿";
            }
        }

        return originalVal;
    }

    //显示宽度计算
    public static double getDisplayWidth(String str) {
        // Each char in U+4E00 to U+9FA5 counts as 1 and every other char as 0.5, so "ab中" measures
        // 2.0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        double result = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
                result += 1;
            } else {
                result += 0.5;
            }
        }
        return result;
    }
}
