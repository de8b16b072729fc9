/*
 * Shared named constants for the HK and US trading screens: currency and market codes, map keys,
 * fixed counts and rates, query fragments and two display texts, with a private constructor so the
 * class only serves as a holder.
 */
package com.evtanix.ifind.weituo.hkustrade;

public class HkUsTradeConstants {
    public static final String CN0Y_KEY = "CN0Y";
    public static final int CODE_4006 = 4006;
    public static final int COUNT_1 = 1;
    public static final int COUNT_2 = 2;
    public static final int COUNT_3 = 3;
    public static final int COUNT_4 = 4;
    public static final String CURRENCY_HKD = "HKD";
    public static final String CURRENCY_USD = "USD";
    public static final int FRAME_ID_2943 = 2943;
    public static final int LIMIT_100 = 100;
    public static final String MARKET_HK = "HK";
    public static final int MARKET_TYPE_A = 3;
    public static final int MARKET_TYPE_B = 4;
    public static final String MARKET_OTHER = "OTHER";
    public static final String MARKET_US = "US";
    public static final double RATE_001 = 0.01d;
    public static final double RATE_01 = 0.1d;
    public static final double RATE_008 = 0.08d;
    public static final double RATE_0001 = 0.001d;
    public static final String STOCK_TYPE_KEY = "StockType";
    public static final String TYPE_FUT = "FUT";
    public static final String JYLX_KEY = "jylx";
    public static final int VALUE_1 = 1;
    /**
     * Both app fragments begin with an ampersand, so they are meant to be appended after a query
     * string that already holds at least one parameter.
     */
    public static final String APP_PARAM_USA = "&app=usa";

    public static final int VALUE_2 = 2;
    public static final String APP_PARAM_HONGKONG = "&app=hongkong";
    public static final String TEXT_YES = "可";
    public static final String TEXT_NO = "否";

    private HkUsTradeConstants() {
    }
}
