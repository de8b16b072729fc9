package com.evtanix.android.theme.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks and conversions used by the themed pages.
 */
public class ThemeStringUtils {

    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+(\\.\\d*)?|\\.\\d+)");

    /**
     * True for a decimal number such as "12", "-3.5" or "+.5"; false for null, empty or other text.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMBER.matcher(text.trim()).matches();
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /**
     * Letters become digits (a and k become 0, b and l become 1, ...); other characters stay.
     */
    public static String replaceLetterToNumber(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            char lower = Character.toLowerCase(c);
            builder.append(lower >= 'a' && lower <= 'z' ? (char) ('0' + (lower - 'a') % 10) : c);
        }
        return builder.toString();
    }
}
