/*
 * Two static constants: a tag string and the default type value 0.
 */
package com.evtanix.android.weituo.hkustrade;

public class HkUsTradeConstants {
    /**
     * gmg模拟tag
     */
    public static final String gmgMoniTag = "gmg_moni";

    /**
     * 默认type
     */
    public static final int defaultType = 0;
}
