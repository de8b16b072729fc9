/*
 * Holds the dataIds that CurveDataModel reads from a curve, with each primary id paired with a
 * fallback that is used when the primary item is absent. It also holds the ThemeManager colour
 * keys for rising and falling values.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

/**
 * curve所允许的dataId
 */
public class CurveDataConstants {

    public static final int PRICE_ITEM = 0x860b;
    public static final int CHANGE_ITEM = 0x860e;
    public static final int VOLUME_ITEM = 0x000a;
    /** 数据所属时间 */
    public static final int TIME_ITEM = 0x88b8;

    public static final int PRICE_FALLBACK_ITEM = 0x90ce;
    public static final int CHANGE_FALLBACK_ITEM = 0x90cd;
    public static final int VOLUME_FALLBACK_ITEM = 0x90c9;

    public static final int ALT_TIME_ITEM = 0x0001;

    /**
     * These keys are passed to ThemeManager.getCurveColor2, and CurveDataModel swaps the two for
     * fund stocks.
     */
    public static final String RISE_COLOR_KEY = "kline_rise_standard";
    public static final String DOWN_COLOR_KEY = "kline_down_standard";
    public static final String MULTI_STOCK_SUFFIX = "_multi_stock";
}
