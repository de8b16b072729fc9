package com.evtanix.ifind.tool.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Vector;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String LOG_TAG = "StringUtils";
    private static final String DATA_IMAGE_PREFIX = "data:image/";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String BASE64_ENCODING = "base64";
    private static final String EMPTY_PLACEHOLDER = "--";
    public static final String UNIT_WAN = "\u4e07";
    public static final String UNIT_YI = "\u4ebf";
    public static final String UNIT_WAN_YI = "\u4e07\u4ebf";
    private static final String NEGATIVE_SIGN = "-";
    private static final String TYPE_INT = "1";
    private static final String TYPE_LONG = "2";
    public static final String EM_TAG_START = "<em>";
    public static final String EM_TAG_END = "</em>";
    private static final String NO_DATA = "--";
    public static final double ZERO_VALUE = 0.0;
    private static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("#0.00");
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000L);
    private static final BigDecimal HUNDRED_MILLION = new BigDecimal(100000000L);
    private static final BigDecimal TRILLION = new BigDecimal(1000000000000L);

    private StringUtils() {
    }

    public static int getDisplayWidth(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86291, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            int width = 0;
            for (int index = 0; index < text.length(); index++) {
                if (isAllChinese(text.substring(index, index + 1))) {
                    width += 2;
                } else {
                    width++;
                }
            }
            return width;
        }
    }

    public static boolean isLetters(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86272, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (text != null) {
            return Pattern.compile("[a-zA-Z]+").matcher(text).matches();
        } else {
            return false;
        }
    }

    public static boolean areAllNumeric(String... values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, null, changeQuickRedirect, true, 86274, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (values == null || values.length <= 0) {
            return false;
        } else {
            for (String value : values) {
                if (!isNumeric(value)) {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean isBase64Image(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86297, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!TextUtils.isEmpty(text) && text.startsWith(DATA_IMAGE_PREFIX) && text.contains(BASE64_ENCODING)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isFullWidthChar(char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 86268, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return isCjkIdeograph(c) || of == Character.UnicodeBlock.GENERAL_PUNCTUATION || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isCjkIdeograph(char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 86269, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A;
    }

    public static boolean containsChinese(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86270, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        for (char c : text.toCharArray()) {
            if (isFullWidthChar(c)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDigits(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86271, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (text != null) {
            return Pattern.compile("[0-9]+").matcher(text).matches();
        } else {
            return false;
        }
    }

    public static boolean isEmptyOrPlaceholder(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86279, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.isEmpty(text) || EMPTY_PLACEHOLDER.equals(text);
    }

    public static boolean isInt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86276, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            if (Pattern.compile("^[-+]?[0-9]+").matcher(text).matches()) {
                if ("0".equals(text) || "+0".equals(text) || "-0".equals(text)) {
                    return true;
                }
                int sign = 1;
                if (text.startsWith("+") || text.startsWith(NEGATIVE_SIGN)) {
                    if (text.charAt(0) == '+') {
                        sign = 1;
                    } else {
                        sign = -1;
                    }
                    text = text.substring(1);
                }
                int log10 = (int) (Math.log10(2.147483647E9d) + 1.0d);
                int length = text.length();
                if (length < log10) {
                    return true;
                }
                if (length > log10) {
                    return false;
                }
                // Same digit count as Integer.MAX_VALUE: compare digit by digit
                String valueOf = String.valueOf(Integer.MAX_VALUE);
                int index = 0;
                while (index < length) {
                    int charAt = text.charAt(index) - '0';
                    int charAt2 = valueOf.charAt(index) - '0';
                    if (index == length - 1) {
                        return charAt <= (sign == 1 ? charAt2 : charAt2 + 1);
                    } else if (charAt < charAt2) {
                        return true;
                    } else {
                        if (charAt > charAt2) {
                            return false;
                        }
                        index++;
                    }
                }
                return true;
            }
            return false;
        }
    }

    public static boolean isLong(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86277, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return fitsType(text, "2");
    }

    public static boolean isNumeric(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86273, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!TextUtils.isEmpty(text)) {
            return Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$").matcher(text).matches();
        } else {
            return false;
        }
    }

    public static boolean isUnsignedNumeric(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86275, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (text != null) {
            return Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(text).matches();
        } else {
            return false;
        }
    }

    /**
     * Checks whether the string fits into an int ("1") or a long ("2").
     */
    public static boolean fitsType(String value, String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, type}, null, changeQuickRedirect, true, 86278, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if ((!"1".equals(type) && !"2".equals(type)) || TextUtils.isEmpty(value)) {
            return false;
        } else {
            if (Pattern.compile("^[-+]?[0-9]+").matcher(value).matches()) {
                if ("0".equals(value) || "+0".equals(value) || "-0".equals(value)) {
                    return true;
                }
                int sign = 1;
                if (value.startsWith("+") || value.startsWith(NEGATIVE_SIGN)) {
                    if (value.charAt(0) == '+') {
                        sign = 1;
                    } else {
                        sign = -1;
                    }
                    value = value.substring(1);
                }
                int log10 = (int) ((("1".equals(type) ? Math.log10(2.147483647E9d) : Math.log10(9.223372036854776E18d)) + 1.0d));
                int length = value.length();
                if (length < log10) {
                    return true;
                }
                if (length > log10) {
                    return false;
                }
                String valueOf = "1".equals(type) ? String.valueOf(Integer.MAX_VALUE) : String.valueOf(Long.MAX_VALUE);
                int index = 0;
                while (index < length) {
                    int charAt = value.charAt(index) - '0';
                    int charAt2 = valueOf.charAt(index) - '0';
                    if (index == length - 1) {
                        return charAt <= (sign == 1 ? charAt2 : charAt2 + 1);
                    } else if (charAt < charAt2) {
                        return true;
                    } else {
                        if (charAt > charAt2) {
                            return false;
                        }
                        index++;
                    }
                }
                return true;
            }
            return false;
        }
    }

    public static boolean isEmptyOrNull(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86307, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return TextUtils.isEmpty(text) || TextUtils.equals(text, "null");
    }

    public static boolean isAllChinese(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86290, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            boolean allChinese = true;
            for (int i = 0; i < text.length(); i++) {
                allChinese &= text.substring(i, i + 1).matches("[一-龥]");
            }
            return allChinese;
        }
    }

    public static String replaceAllOf(String text, String target, String replacement) {
        int matchIndex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, target, replacement}, null, changeQuickRedirect, true, 86262, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (text == null || target == null || replacement == null) {
            return null;
        } else {
            if (!text.contains(target) || target.length() == 0) {
                return text;
            }
            int length = target.length();
            StringBuilder sb = new StringBuilder();
            char[] charArray = text.toCharArray();
            int segmentStart = 0;
            do {
                matchIndex = text.indexOf(target, segmentStart);
                if (matchIndex >= 0) {
                    sb.append(charArray, segmentStart, matchIndex - segmentStart);
                    sb.append(replacement);
                } else if (matchIndex < 0) {
                    matchIndex = charArray.length;
                    break;
                }
                segmentStart = matchIndex + length;
            } while (matchIndex >= 0);
            if (segmentStart < charArray.length) {
                sb.append(charArray, segmentStart, matchIndex - segmentStart);
            }
            return sb.toString();
        }
    }

    public static String replaceFirstOf(String text, String target, String replacement) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, target, replacement}, null, changeQuickRedirect, true, 86263, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (text == null || target == null) {
            return null;
        } else {
            int indexOf = text.indexOf(target);
            if (text.length() > 0 && indexOf >= 0 && replacement != null) {
                StringBuilder sb = new StringBuilder();
                char[] charArray = text.toCharArray();
                if (indexOf > 0) {
                    sb.append(charArray, 0, indexOf);
                }
                sb.append(replacement);
                int length = indexOf + target.length();
                int length2 = charArray.length - length;
                if (length2 > 0) {
                    sb.append(charArray, length, length2);
                }
                text = sb.toString();
            }
            return text;
        }
    }

    public static String mapLettersToDigits(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86288, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            String lowerCase = text.toLowerCase();
            // Each letter a..z is replaced by a digit 0..9 in groups of about 2.6 letters
            for (int i = 0; i < 26; i++) {
                char c = (char) (i + 97);
                if (lowerCase.contains(String.valueOf(c))) {
                    lowerCase = lowerCase.replaceAll(String.valueOf(c), String.valueOf((char) (((int) (i / 2.6f)) + 48)));
                }
            }
            return lowerCase;
        }
    }

    public static String getSignPrefix(String value, StringBuffer stringBuffer) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, stringBuffer}, null, changeQuickRedirect, true, 86267, new Class[]{String.class, StringBuffer.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String sign = "";
        stringBuffer.setLength(0);
        if (value != null) {
            String number = value;
            try {
                if (value.startsWith("+") || value.startsWith(NEGATIVE_SIGN)) {
                    stringBuffer.append(value.substring(1));
                } else {
                    stringBuffer.append(value);
                }
                if (value.endsWith("%")) {
                    number = value.split("%")[0];
                }
                float parseFloat = Float.parseFloat(number);
                if (parseFloat > 1.0E-7f) {
                    sign = "+";
                } else if (parseFloat < -1.0E-7f) {
                    sign = NEGATIVE_SIGN;
                }
            } catch (Throwable unused) {
                stringBuffer.setLength(0);
                stringBuffer.append(number);
            }
        }
        return sign;
    }

    public static String formatWithSign(String value, StringBuffer stringBuffer) {
        String sign;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, stringBuffer}, null, changeQuickRedirect, true, 86266, new Class[]{String.class, StringBuffer.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        stringBuffer.setLength(0);
        if (value != null) {
            String number = value;
            try {
                if (value.startsWith("+") || value.startsWith(NEGATIVE_SIGN)) {
                    stringBuffer.append(value.substring(1));
                } else {
                    stringBuffer.append(value);
                }
                if (value.endsWith("%")) {
                    number = value.split("%")[0];
                }
                if (number.endsWith("BP")) {
                    number = number.split("BP")[0];
                }
                float parseFloat = Float.parseFloat(number);
                if (parseFloat > 1.0E-7f) {
                    sign = "+";
                } else {
                    sign = parseFloat < -1.0E-7f ? NEGATIVE_SIGN : "";
                }
                stringBuffer.insert(0, sign);
            } catch (Throwable unused) {
                stringBuffer.setLength(0);
                stringBuffer.append(number);
            }
        }
        return stringBuffer.toString();
    }

    public static String[] splitIgnoringTrailingEmpty(String text, String separator) {
        int matchIndex;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, separator}, null, changeQuickRedirect, true, 86260, new Class[]{String.class, String.class}, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        String[] parts = null;
        if (text == null || separator == null) {
            return null;
        }
        if (!text.contains(separator)) {
            return new String[]{text};
        }
        int length = separator.length();
        Vector vector = new Vector();
        int segmentStart = 0;
        while (true) {
            matchIndex = text.indexOf(separator, segmentStart);
            if (matchIndex >= 0) {
                vector.addElement(text.substring(segmentStart, matchIndex));
            } else if (matchIndex < 0) {
                matchIndex = text.length();
                break;
            }
            segmentStart = matchIndex + length;
            if (matchIndex < 0) {
                break;
            }
        }
        if (segmentStart < text.length()) {
            vector.addElement(text.substring(segmentStart, matchIndex));
        }
        int size = vector.size();
        while (size > 0 && "".equals(vector.elementAt(size - 1))) {
            size--;
        }
        if (size > 0) {
            parts = new String[size];
            for (int index = 0; index < size; index++) {
                parts[index] = (String) vector.elementAt(index);
            }
        }
        return parts;
    }

    public static double parseNumberWithUnit(@NonNull String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86306, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        } else if (EMPTY_PLACEHOLDER.equals(text) || TextUtils.isEmpty(text)) {
            return 0.0d;
        } else {
            try {
                String substring = text.substring(text.length() - 1);
                if (UNIT_WAN.equals(substring)) {
                    String replace = text.replace(UNIT_WAN, "");
                    return Double.parseDouble(replace) * 10000.0d;
                } else if (!UNIT_YI.equals(substring)) {
                    return Double.parseDouble(text);
                } else {
                    String replace2 = text.replace(UNIT_YI, "");
                    return Double.parseDouble(replace2) * 1.0E8d;
                }
            } catch (NumberFormatException unused) {
                return 0.0d;
            }
        }
    }

    public static String floatToPlainString(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 86305, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new BigDecimal(f + "").toPlainString();
    }

    public static String toHalfWidth(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86283, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        char[] charArray = text.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] = toHalfWidthChar(charArray[i]);
        }
        return new String(charArray);
    }

    public static int countOccurrences(String text, String target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, target}, null, changeQuickRedirect, true, 86294, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        } else if (TextUtils.isEmpty(text) || TextUtils.isEmpty(target)) {
            return 0;
        } else {
            int fromIndex = 0;
            int count = 0;
            while (true) {
                fromIndex = text.indexOf(target, fromIndex);
                if (fromIndex == -1) {
                    return count;
                }
                fromIndex += target.length();
                count++;
            }
        }
    }

    public static String join(String[] parts, String separator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parts, separator}, null, changeQuickRedirect, true, 86261, new Class[]{String[].class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (parts == null || parts.length <= 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                sb.append(separator);
                sb.append(parts[i]);
            }
            return sb.toString();
        }
    }

    public static String toHalfWidthSpaced(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86284, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            char[] charArray = text.toCharArray();
            StringBuilder sb = new StringBuilder();
            for (char c : charArray) {
                char halfWidthChar = toHalfWidthChar(c);
                if (halfWidthChar == c) {
                    sb.append(halfWidthChar);
                } else {
                    sb.append(' ');
                    sb.append(halfWidthChar);
                }
            }
            return sb.toString().trim();
        }
    }

    public static char toHalfWidthChar(char c) {
        return com.evtanix.hxutils.util.StringUtils.toHalfWidthChar(c);
    }

    public static String removeChars(int[] removedChars, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{removedChars, text}, null, changeQuickRedirect, true, 86292, new Class[]{int[].class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (removedChars == null || TextUtils.isEmpty(text)) {
            return text;
        } else {
            boolean removed = false;
            char[] charArray = text.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                if (Arrays.binarySearch(removedChars, charArray[i]) >= 0) {
                    charArray[i] = 0;
                    removed = true;
                }
            }
            if (!removed) {
                return text;
            }
            return String.valueOf(charArray).replace("\u0000", "");
        }
    }

    public static String removeSpaces(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86293, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            return text.replace(" ", "");
        }
    }

    public static String removeAlphanumeric(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86281, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (text == null) {
            return "";
        } else {
            return Pattern.compile("[a-zA-Z0-9]+").matcher(text).replaceAll("").trim();
        }
    }

    public static String trimControlChars(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86287, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return text;
        } else {
            String trim = text.trim();
            while (true) {
                if (!trim.startsWith("\b") && !trim.startsWith("\n")) {
                    break;
                }
                trim = trim.substring(1, trim.length()).trim();
            }
            while (trim.endsWith("\b") || trim.endsWith("\n")) {
                trim = trim.substring(0, trim.length() - 1).trim();
            }
            return trim;
        }
    }

    public static String extractDigits(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86280, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (text == null) {
            return "";
        } else {
            return Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim();
        }
    }

    public static String substringAfter(String marker, String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{marker, text}, null, changeQuickRedirect, true, 86286, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(marker) || TextUtils.isEmpty(text)) {
            return null;
        } else {
            int indexOf = text.indexOf(marker);
            int length = marker.length() + indexOf + 1;
            if (indexOf < 0 || length > text.length()) {
                return null;
            }
            return text.substring(length);
        }
    }

    @NonNull
    public static String formatAmountWithUnit(@Nullable String amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 86302, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(amount)) {
            return "";
        } else {
            try {
                BigDecimal bigDecimal = new BigDecimal(amount);
                boolean isNonNegative = bigDecimal.compareTo(BigDecimal.ZERO) >= 0;
                // The sign is prepended separately below
                bigDecimal = bigDecimal.abs();
                BigDecimal bigDecimal2 = TEN_THOUSAND;
                String formatted = amount;
                if (bigDecimal.compareTo(bigDecimal2) < 0) {
                    formatted = String.valueOf(bigDecimal);
                } else {
                    BigDecimal bigDecimal3 = HUNDRED_MILLION;
                    if (bigDecimal.compareTo(bigDecimal3) < 0) {
                        formatted = formatTwoDecimals(bigDecimal.divide(bigDecimal2, 6, 4)) + UNIT_WAN;
                    } else {
                        BigDecimal bigDecimal4 = TRILLION;
                        if (bigDecimal.compareTo(bigDecimal4) < 0) {
                            formatted = formatTwoDecimals(bigDecimal.divide(bigDecimal3, 6, 4)) + UNIT_YI;
                        } else {
                            formatted = formatTwoDecimals(bigDecimal.divide(bigDecimal4, 6, 4)) + UNIT_WAN_YI;
                        }
                    }
                }
                if (!isNonNegative) {
                    formatted = "-" + formatted;
                }
                return formatted;
            } catch (Exception unused) {
                Log.debug(LOG_TAG, String.format("format amount failure, amount=%s", amount));
                return amount;
            }
        }
    }

    public static String formatTwoDecimals(Object number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 86303, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat decimalFormat = TWO_DECIMAL_FORMAT;
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(number);
    }

    public static String formatFloat(Float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 86296, new Class[]{Float.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (f == null) {
            return "--";
        } else {
            try {
                return TWO_DECIMAL_FORMAT.format(f);
            } catch (Exception e) {
                Log.printStackTrace(e);
                return String.valueOf(f);
            }
        }
    }

    public static String formatPercent(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86295, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        boolean hasPercentSign = text != null && text.endsWith("%");
        String number = text;
        if (hasPercentSign) {
            number = text.substring(0, text.length() - 1);
        }
        if (!isNumeric(number)) {
            return text;
        }
        try {
            return hasPercentSign ? TWO_DECIMAL_FORMAT.format(Float.parseFloat(number)) + "%" : TWO_DECIMAL_FORMAT.format(Float.parseFloat(number));
        } catch (Exception e) {
            Log.printStackTrace(e);
            return text;
        }
    }

    public static String formatDate(String date) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 86304, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(date) || date.length() != 8 || !isNumeric(date)) {
            return EMPTY_PLACEHOLDER;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(date.substring(0, 4));
            sb.append(NEGATIVE_SIGN);
            sb.append(date.substring(4, 6));
            sb.append(NEGATIVE_SIGN);
            sb.append(date.substring(6, 8));
            return sb.toString();
        }
    }

    public static String formatNumberWithUnit(String number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 86282, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(number)) {
            return number;
        } else {
            try {
                double parseDouble = Double.parseDouble(number);
                boolean isNonNegative = true;
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String formatted = number;
                if (parseDouble < 0.0d) {
                    parseDouble = -parseDouble;
                    isNonNegative = false;
                }
                if (parseDouble < 10000.0d) {
                    formatted = String.valueOf((int) parseDouble);
                } else if (parseDouble < 1.0E8d) {
                    formatted = decimalFormat.format(parseDouble / 10000.0d) + UNIT_WAN;
                } else {
                    formatted = decimalFormat.format(parseDouble / 1.0E8d) + UNIT_YI;
                }
                return !isNonNegative ? "-" + formatted : formatted;
            } catch (Exception unused) {
                return number;
            }
        }
    }

    public static String fillFormat(String format, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format, value}, null, changeQuickRedirect, true, 86264, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (format != null && format.length() > 0 && value != null) {
            String placeholder = null;
            if (format.contains("%s")) {
                placeholder = "%s";
            } else if (format.contains("%c")) {
                placeholder = "%c";
            } else if (format.contains("%f")) {
                placeholder = "%f";
            } else if (format.contains("%d")) {
                placeholder = "%d";
            }
            if (placeholder != null) {
                return replaceFirstOf(format, placeholder, value);
            }
        }
        return format;
    }

    public static String convertWanToYi(String amount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect, true, 86265, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(amount)) {
            return amount;
        } else {
            if (amount.endsWith(UNIT_WAN)) {
                String integerPart = amount.substring(0, amount.length() - UNIT_WAN.length()).split("[.]")[0];
                if (integerPart.length() >= 5) {
                    amount = new DecimalFormat("#.00").format(0.0001d * ((double) Integer.valueOf(integerPart).intValue())) + UNIT_YI;
                }
            }
            return amount;
        }
    }

    public static DecimalFormat getDecimalFormat(String number) {
        int length;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 86285, new Class[]{String.class}, DecimalFormat.class);
        if (proxy.isSupported) {
            return (DecimalFormat) proxy.result;
        } else if (number == null) {
            return null;
        } else {
            if (number.contains(".")) {
                length = number.substring(number.indexOf(".") + 1).length();
            } else {
                length = 0;
            }
            if (length < 3) {
                return TWO_DECIMAL_FORMAT;
            }
            StringBuilder sb = new StringBuilder("#0.");
            for (int i = 0; i < length; i++) {
                sb.append('0');
            }
            return new DecimalFormat(sb.toString());
        }
    }

    public static String formatAsPercent(String number) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect, true, 86301, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (!isNumeric(number)) {
            Log.warn(LOG_TAG, "number format failed, number = " + number);
            return "--";
        } else {
            try {
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");
                decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                return decimalFormat.format(Double.parseDouble(number));
            } catch (NumberFormatException e) {
                Log.errorWithException(LOG_TAG, "format number failed", e);
                return "--";
            }
        }
    }

    public static CharSequence applyColorSpan(String text, int start, int end, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Integer(start), new Integer(end), new Integer(color)}, null, changeQuickRedirect, true, 86299, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else if (text == null || start < 0 || end <= start || text.length() < end) {
            return text;
        } else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    public static CharSequence highlightText(String text, String keyword, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, keyword, new Integer(color)}, null, changeQuickRedirect, true, 86298, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else if (keyword == null || text == null) {
            return text;
        } else {
            int indexOf = text.toUpperCase().indexOf(keyword.toUpperCase());
            int length = keyword.length() + indexOf;
            if (indexOf < 0 || length <= indexOf || text.length() < length) {
                return text;
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    @Nullable
    public static CharSequence colorTaggedText(String startTag, String endTag, String text, int color) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{startTag, endTag, text, new Integer(color)}, null, changeQuickRedirect, true, 86300, new Class[]{String.class, String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (proxy.isSupported) {
            return (CharSequence) proxy.result;
        } else if (text == null) {
            return text;
        } else {
            // Strip the tags pair by pair and remember the ranges they enclosed
            int indexOf = text.indexOf(startTag);
            String replaceFirst = text.replaceFirst(startTag, "");
            int indexOf2 = replaceFirst.indexOf(endTag);
            String replaceFirst2 = replaceFirst.replaceFirst(endTag, "");
            ArrayList<int[]> arrayList = new ArrayList<>();
            while (indexOf != -1 || indexOf2 != -1) {
                arrayList.add(new int[]{indexOf, indexOf2});
                indexOf = replaceFirst2.indexOf(startTag);
                String replaceFirst3 = replaceFirst2.replaceFirst(startTag, "");
                indexOf2 = replaceFirst3.indexOf(endTag);
                replaceFirst2 = replaceFirst3.replaceFirst(endTag, "");
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replaceFirst2);
            for (int[] iArr : arrayList) {
                if (iArr[0] >= 0 && iArr[1] > iArr[0] && replaceFirst2.length() >= iArr[1]) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), iArr[0], iArr[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStringBuilder;
        }
    }

    @NonNull
    public static String formatWithTwoDecimals(@Nullable String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86308, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(text)) {
            return EMPTY_PLACEHOLDER;
        } else {
            Objects.requireNonNull(text);
            boolean endsWith = text.endsWith("%");
            if (endsWith) {
                text = text.replace("%", "");
            }
            if (isNumeric(text)) {
                text = BigDecimal.valueOf(Double.parseDouble(text)).setScale(2, 4).toString();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(text);
            sb.append(!endsWith ? "" : "%");
            return sb.toString();
        }
    }

    public static double getCharWidthSum(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 86289, new Class[]{String.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        } else if (TextUtils.isEmpty(text)) {
            return 0.0d;
        } else {
            double d = 0.0d;
            for (int i = 0; i < text.length(); i++) {
                if (text.substring(i, i + 1).matches("[一-龥]")) {
                    d += 1.0d;
                } else {
                    d += 0.5d;
                }
            }
            return d;
        }
    }

    /**
     * The value of a "key=value" string; null when it does not start with the key and "=".
     */
    public static String getValueByKey(String key, String keyAndValue) {
        if (key == null || keyAndValue == null || !keyAndValue.startsWith(key + "=")) {
            return null;
        }
        return keyAndValue.substring(key.length() + 1);
    }

    /**
     * A stock name as the trade lists hold it: without spaces (ASCII or full-width); null stays
     * null.
     */
    public static String formatStockName(String stockName) {
        return stockName == null ? null : stockName.replace(" ", "").replace("\u3000", "");
    }
}
