package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

/**
 * 五日分时图常量。
 */
public class FiveDayFenshiConstant {

    /** 每屏显示天数 */
    public static final int FIVE_DAY_COUNT = 5;

    /** 主图网格行数 */
    public static final int GRID_ROW_COUNT = 4;

    /** 刻度数量 */
    public static final int SCALE_TICK_COUNT = 1;

    /** 主图网格列数（5 天） */
    public static final int GRID_COLUMN_COUNT = 5;

    /** 主图刻度数量 */
    public static final int PRICE_SCALE_TICK_COUNT = 5;
}
