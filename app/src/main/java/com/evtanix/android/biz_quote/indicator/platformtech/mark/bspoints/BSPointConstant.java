/*
 * Holds constants shared by the buy/sell point code: integer flags, the type strings bs, hkbs and
 * no, and K-line period names from 1min to 5day. The static block fills the two code lists once,
 * when the class loads, so they are ready before any caller reads them.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints;

import java.util.ArrayList;

public class BSPointConstant {
    public static final int DEFAULT_BS_FLAG_0 = 0;
    public static final int DEFAULT_BS_FLAG_4 = 4;
    public static final int DEFAULT_BS_FLAG_5 = 5;
    public static final int DEFAULT_BS_FLAG_5_ALT = 5;
    public static final int DEFAULT_BS_FLAG_9 = 9;
    public static final int DEFAULT_BS_FLAG_10 = 10;
    public static final int DEFAULT_BS_FLAG_13 = 13;
    public static final int DEFAULT_BS_FLAG_30 = 30;
    public static final String BS_TYPE = "bs";
    public static final String HKBS_TYPE = "hkbs";
    public static final String NO_TYPE = "no";
    public static final String KLINE_5DAY = "5day";
    public static final String KLINE_DAY = "day";
    public static final String KLINE_1MIN = "1min";
    public static final String KLINE_5MIN = "5min";
    public static final String KLINE_15MIN = "15min";
    public static final String KLINE_30MIN = "30min";
    public static final String KLINE_60MIN = "60min";
    public static final String KLINE_120MIN = "120min";
    /**
     * Primary codes are 0 to 4 plus 10 and secondary codes are 6 to 9, so 5 belongs to neither
     * list.
     */
    public static final ArrayList<Integer> bsTypesPrimary = new ArrayList<>();
    public static final ArrayList<Integer> bsTypesSecondary = new ArrayList<>();

    static {
        bsTypesPrimary.add(0);
        bsTypesPrimary.add(1);
        bsTypesPrimary.add(2);
        bsTypesPrimary.add(3);
        bsTypesPrimary.add(4);
        bsTypesPrimary.add(10);
        bsTypesSecondary.add(6);
        bsTypesSecondary.add(7);
        bsTypesSecondary.add(8);
        bsTypesSecondary.add(9);
    }

    /**
     * Throws rather than building an instance, so the class is only used through its static
     * members; a reflective call gets the exception too.
     */
    private BSPointConstant() {
        throw new IllegalArgumentException("not allow BSPointConstant constructor");
    }
}
