/*
 * Converts byte counts to gigabytes or megabytes, rounded to two decimals.
 */
package com.evtanix.b2c.android.fingerprint.base;

import java.util.Locale;

public class MemoryUtils {

    private MemoryUtils() {

    }

    private static final long GB = 1024L * 1024 * 1024;
    private static final long MB = 1024L * 1024;

    /**
     * 字节数转成GB，保留两位小数
     */
    public static double bytesToGb(long bytes) {
        // Locale.US keeps the decimal point a dot so parseDouble accepts the formatted text; e.g.
        // 1610612736 bytes formats as "1.50", parsed to 1.5.
        return Double.parseDouble(String.format(Locale.US, "%.2f", (1.0 * bytes) / GB));
    }

    /**
     * 字节数转成MB，保留两位小数
     */
    public static double bytesToMb(long bytes) {
        return Double.parseDouble(String.format(Locale.US, "%.2f", (1.0 * bytes) / MB));
    }
}
