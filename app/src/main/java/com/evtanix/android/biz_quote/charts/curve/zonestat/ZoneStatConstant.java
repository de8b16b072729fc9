package com.evtanix.android.biz_quote.charts.curve.zonestat;

/**
 * Holds shared constants: index values with -1 as NO_INDEX, seven Chinese label strings, seven
 * numeric item ids, a two-dash empty string and a switch key. LABEL_ITEMS and ITEM_IDS are
 * parallel arrays, so the label at position i belongs to the id at position i. Reordering or
 * adding an entry in one array without the other breaks that pairing.
 */
public class ZoneStatConstant {
    public static final int NO_INDEX = -1;
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int INDEX_4 = 4;

    /**
     * These seven labels appear in LABEL_ITEMS in this same order, from LABEL_ITEM_1 to
     * LABEL_ITEM_7.
     */
    public static final String LABEL_ITEM_1 = "区间涨幅";
    public static final String LABEL_ITEM_2 = "最高";
    public static final String LABEL_ITEM_3 = "最低";
    public static final String LABEL_ITEM_4 = "振幅";
    public static final String LABEL_ITEM_5 = "换手率";
    public static final String LABEL_ITEM_6 = "成交额";
    public static final String LABEL_ITEM_7 = "主力流入";

    public static final String EMPTY_VALUE = "--";

    public static final String SWITCH_KEY = "KEY_HQ_ZONE_STAT_SWITCH";

    private ZoneStatConstant() {
    }

    /** 数据项id */
    public static final int ITEM_ID_1 = 100001;
    /**
     * The ids run consecutively from 100001 to 100007, matching the order of the labels.
     */
    public static final int ITEM_ID_2 = 100002;
    public static final int ITEM_ID_3 = 100003;
    public static final int ITEM_ID_4 = 100004;
    public static final int ITEM_ID_5 = 100005;
    public static final int ITEM_ID_6 = 100006;
    public static final int ITEM_ID_7 = 100007;

    /** 标签内容 */
    public static final String[] LABEL_ITEMS = {LABEL_ITEM_1, LABEL_ITEM_2, LABEL_ITEM_3, LABEL_ITEM_4,
            LABEL_ITEM_5, LABEL_ITEM_6, LABEL_ITEM_7};

    /** 标签id */
    public static final int[] ITEM_IDS = {ITEM_ID_1, ITEM_ID_2, ITEM_ID_3, ITEM_ID_4, ITEM_ID_5,
            ITEM_ID_6, ITEM_ID_7};


}
