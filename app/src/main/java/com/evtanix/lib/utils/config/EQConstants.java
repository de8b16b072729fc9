/*
 * Shared constant values, grouped as general placeholders, two small state and mode scales, and a
 * charset name.
 */
package com.evtanix.lib.utils.config;

/**
 * 全局常量
 */
public final class EQConstants {
    /**
     * 常用值定义
     */
    public static final int NO_VALUE = -1;
    public static final String EMPTY_STRING = "";
    public static final String DOUBLE_DASH = "--";
    public static final char CHAR_ONE = '1';
    public static final int ELEVEN = 11;

    /**
     * STATE_* and MODE_* both reuse 0, 1 and 2, so a value alone does not show which scale it
     * belongs to.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * 字符编码
     */
    public static final String CHARSET_UTF8 = "utf-8";

    public static final String FIRST_PAGE = "firstpage";
}
