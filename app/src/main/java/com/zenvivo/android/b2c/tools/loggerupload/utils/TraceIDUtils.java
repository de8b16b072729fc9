/*
 * Builds trace identifiers by concatenating a type digit, a bounded sequence number, the current
 * epoch-millisecond time and random UUID hex. Both generators validate their arguments the same
 * way and throw a plain Exception on bad input.
 */
package com.zenvivo.android.b2c.tools.loggerupload.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class TraceIDUtils {

    /**
     * 最小序列
     */
    private static final int MIN_SEQUENCE = 0;

    /**
     * 最大序列
     */
    private static final int MAX_SEQUENCE = 9999999;

    /**
     * 允许的TYPE
     */
    private static final List<Integer> VALID_TYPES = Arrays.asList(1, 2, 3);

    /**
     * 长traceID：1位类型 + 7位序列 + 13位毫秒级时间戳 + 11位补0 + 派生于UUID的Hex值
     */
    @SuppressLint("DefaultLocale")
    public static String generateTraceId(int type, int sequence) throws Exception {
        // Only types 1, 2 and 3 pass, so %1d always emits exactly one digit.
        if (!VALID_TYPES.contains(type)) {
            throw new Exception("param [" + type + "] is invalid");
        }
        // The accepted range is 1 to 9999999 inclusive, with zero rejected, so %07d always yields
        // exactly seven digits.
        if (sequence <= MIN_SEQUENCE || sequence > MAX_SEQUENCE) {
            throw new Exception("param [" + sequence + "] is invalid");
        }
        long timestamp = System.currentTimeMillis();
        String suffixUUID26 = randomUuidHex();

        // Example: type 1 and sequence 42 give "1", then "0000042", then the 13-digit millisecond
        // time, then eleven zeros from MIN_SEQUENCE, then 32 hex characters, for 64 characters in
        // total.
        return String.format("%1d%07d%013d%011d%s", type, sequence, timestamp, MIN_SEQUENCE, suffixUUID26);
    }

    /**
     * 短traceID：1位类型 + 7位序列 + 13位毫秒级时间戳 + UUID Hex值的前11位
     */
    @SuppressLint("DefaultLocale")
    public static String generateShortTraceId(int type, int sequence) throws Exception {
        if (!VALID_TYPES.contains(type)) {
            throw new Exception("param [" + type + "] is invalid");
        }
        if (sequence <= MIN_SEQUENCE || sequence > MAX_SEQUENCE) {
            throw new Exception("param [" + sequence + "] is invalid");
        }
        long timestamp = System.currentTimeMillis();
        String suffixUUID11 = randomUuidHex();
        if (!TextUtils.isEmpty(suffixUUID11) && suffixUUID11.length() >= 11) {
            // Keeps the first 11 of the hex characters, so the short id is 1 + 7 + 13 + 11 = 32
            // characters.
            suffixUUID11 = suffixUUID11.substring(0, 11);
        }
        return String.format("%1d%07d%013d%s", type, sequence, timestamp, suffixUUID11);
    }

    public static String randomUuidHex() {
        // UUID.toString gives 36 characters including four hyphens; removing the hyphens leaves 32
        // lowercase hex digits.
        return UUID.randomUUID().toString().trim().replaceAll("-", "").toLowerCase();
    }

}
