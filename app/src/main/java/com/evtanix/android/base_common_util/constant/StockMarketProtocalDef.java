/*
 * Lists market codes as string arrays and pairs some codes with markers, where codes sit at even
 * indexes and markers at odd ones.
 */
package com.evtanix.android.base_common_util.constant;

public class StockMarketProtocalDef {
    public static final String[] MARKET_CODE_LIST_A = { "35"
    , "19"
    , "147"
    };
    /**
     * 市场代码与市场标识成对排列
     */
    public static final String[] US_MARKET_CODE_PAIRS = { "17", "USHA"
    , "18", "USHB"
    , "22", "USHT"
    , "33", "USZA"
    , "34", "USZB"
    , "37", "USZP" };

    /**
     * Both codes also appear in the pair array, beside USHA and USZA.
     */
    public static final String[] MARKET_CODE_LIST_D = { "17"
    , "33" };

    public static final String UMEF_MARKER = "UMEF";

}
