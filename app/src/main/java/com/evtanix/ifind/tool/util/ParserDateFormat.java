/*
 * Formats today's date as yyyy-MM-dd or yyyyMMdd, and rewrites an eight-digit date into dashed
 * form while leaving other input untouched.
 */
package com.evtanix.ifind.tool.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化：当前日期，以及把 yyyyMMdd 形式的日期转成 yyyy-MM-dd
 */
public final class ParserDateFormat {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String COMPACT_DATE_PATTERN = "yyyyMMdd";

    private ParserDateFormat() {
    }

    /**
     * 当前日期，如 2026-01-05
     */
    public static String getCurrentDate() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 当前日期，如 20260105
     */
    public static String getDateString() {
        return new SimpleDateFormat(COMPACT_DATE_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * An eight-digit date such as 20230630 becomes 2023-06-30; anything else, null included, is
     * returned as it is.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return null;
        }
        // Whitespace is trimmed only for the checks and the result, so " 20230630 " becomes
        // 2023-06-30, while rejected input is returned with its spaces.
        String value = date.trim();
        if (value.length() != 8) {
            return date;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return date;
            }
        }
        return value.substring(0, 4) + "-" + value.substring(4, 6) + "-" + value.substring(6, 8);
    }
}
