/*
 * Holds constant fund header layouts as id arrays with title arrays matched by index. Each id
 * array ends in 36103 and 34393, two entries past its titles.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * 基金详情页表头表格式数据。
 */
public class QuoteFundHeadLineData {
    /**
     * 基金详情页表头表格式数据
     */
    public static final Integer[][] fundFieldIds = {{10, 34318, 34315, 35000, 8, 34307, 13, 9, 407, 34312, 7, 6, 19, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    /**
     * Row 0 is the widest fund layout: fifteen ids against thirteen titles, adding 34307 (市值) and
     * 407 (份额).
     */
    public static final String[][] fundFieldTitles = {{"", "", "", "", "高", "市值", "量", "低", "份额", "换", "开", "昨收", "额"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    public static final Integer[][] fundFieldIdsAlt = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] fundFieldTitlesAlt = {{"", "", "", "", "高", "开", "量", "低", "换", "额"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Flat copy of row 0 of fundFieldIdsAlt.
     */
    public static final Integer[] fundFieldIdsSimple = {10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 36103, 34393};
    public static final String[] fundFieldTitlesSimple = {"", "", "", "", "高", "开", "量", "低", "换", "额"};
}
