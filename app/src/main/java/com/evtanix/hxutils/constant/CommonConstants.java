/*
 * Shared constants: separators, charset names, the "hxUtils" log tag that HexinThreadPool uses, -1
 * sentinels for invalid codes and values, and a file size limit.
 */
package com.evtanix.hxutils.constant;

public class CommonConstants {
    public static final String AMPERSAND = "&";
    public static final String DOUBLE_DASH = "--";
    public static final String EM_DASH = "——";
    public static final String EMPTY = "";
    public static final String ENCODING_GBK = "GBK";
    public static final String ENCODING_UTF8 = "UTF-8";
    public static final String EQUALS = "=";
    public static final int INVALID_CODE = -1;
    public static final int INVALID_VALUE = -1;
    public static final String LOG_TAG = "hxUtils";
    /**
     * 10485760 bytes is 10 × 1024 × 1024, that is, 10 MiB.
     */
    public static final long MAX_FILE_SIZE = 10485760;
    public static final String QUESTION_MARK = "?";
    public static final String SEMICOLON = ";";
}
