/*
 * Gathers quote header constants: a 5000 ms timeout (5 seconds), an item limit, a data key, mode
 * keys, type codes and a refresh interval.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

public class QuoteHeadConstant {
    /**
     * 超时时间（毫秒）
     */
    public static final int TIMEOUT_MS = 5000;
    /**
     * 最大条数
     */
    public static final int MAX_ITEMS = 15;

    /**
     * 数据字符串key
     */
    public static final String JIANBAOJIA_KEY = "hqjianbaojia";

    /**
     * 两种模式 key
     */
    public static final int MODE_TYPE_TWO = 2;

    /**
     * 一种模式 key
     */
    public static final int MODE_TYPE_ONE = 1;

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private QuoteHeadConstant() {
    }

    public static final String[] QUOTE_TYPE_CODES = {"17", "22", "33"};

    /**
     * 数据刷新频率
     */
    public static final int REFRESH_INTERVAL = 60;
}
