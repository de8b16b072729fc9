/*
 * Non-instantiable holder of shared numeric, sentinel and string constants.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate;

/**
 * 常量
 */
public class PanKouConstant {

    private PanKouConstant() {}

    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int ANGLE_180 = 180;
    public static final int THREE = 3;
    public static final double INVALID_DOUBLE = -Double.MAX_VALUE;
    /**
     * 1 << 31 overflows to Integer.MIN_VALUE, and negating that overflows back to the same value,
     * so this equals Integer.MIN_VALUE.
     */
    public static final int INVALID_INT = -(1 << 31);
    public static final String SUBSCRIBE = "subscribe";
    public static final String UNSUBSCRIBE = "unsubscribe";
    public static final String STOCK_INFO = "stockInfo";
}
