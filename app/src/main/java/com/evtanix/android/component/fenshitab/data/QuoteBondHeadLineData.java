/*
 * Holds constant bond header layouts as parallel arrays: each Integer array gives field ids, and
 * the String array at the same index gives their titles. Two-row tables sit beside flat single-row
 * ones. Every id array ends in 36103 and 34393 and has two more entries than its titles, and the
 * first four titles are blank.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * 债券表头表格式数据。
 */
public class QuoteBondHeadLineData {
    /**
     * 债券详情页表头表格式数据
     */
    public static final Integer[][] bondFieldIds = {{10, 34318, 34315, 35000, 8, 7, 3002, 9, 6, 13, 19, 34312, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitles = {{"", "", "", "", "高", "开", "YTM", "低", "收", "量", "额", "换"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 repeats 34312 (换) at indexes 8 and 11, and 19 (额) at indexes 9 and 10.
     */
    public static final Integer[][] bondFieldIdsAlt = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 19, 34312, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitlesAlt = {{"", "", "", "", "高", "开", "量", "低", "换", "额", "额", "换"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    public static final Integer[] bondFieldIdsSingle = {10, 34318, 34315, 35000, 8, 7, 3002, 9, 34312, 13, 36103, 34393};
    public static final String[] bondFieldTitlesSingle = {"", "", "", "", "高", "开", "YTM", "低", "换", "量"};
    /**
     * Row 0 uses 3006 and -1 at indexes 1 and 2, and puts 122 (净) and 123 (全) where bondFieldIds
     * has 3002 and 13. bondFieldIdsRow repeats this row as a flat array.
     */
    public static final Integer[][] bondFieldIdsSet = {{10, 3006, -1, 35000, 8, 7, 122, 9, 6, 123, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitlesSet = {{"", "", "", "", "高", "开", "净", "低", "收", "全"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 is the shortest bond layout: nine ids and seven titles, covering only 高, 开 and 低.
     */
    public static final Integer[][] bondFieldIdsCompact = {{10, 3006, -1, 35000, 8, 7, 9, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitlesCompact = {{"", "", "", "", "高", "开", "低"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    public static final Integer[] bondFieldIdsRow = {10, 3006, -1, 35000, 8, 7, 122, 9, 6, 123, 36103, 34393};
    public static final String[] bondFieldTitlesRow = {"", "", "", "", "高", "开", "净", "低", "收", "全"};
    /**
     * Row 0 is the longest bond layout, with sixteen ids against fourteen titles, adding 34513,
     * 34512 and 2039 for 转股溢价, 转股价值 and 纯债价值.
     */
    public static final Integer[][] bondFieldIdsWide = {{10, 34318, 34315, 35000, 8, 34513, 13, 9, 34512, 3002, 7, 2039, 19, 34312, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitlesWide = {{"", "", "", "", "高", "转股溢价", "量", "低", "转股价值", "YTM", "开", "纯债价值", "额", "换"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    public static final Integer[][] bondFieldIdsExtended = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 34312, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] bondFieldTitlesExtended = {{"", "", "", "", "高", "开", "量", "低", "换", "额", "换"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Unlike the other bond layouts, index 4 holds 34513 rather than 8, and 19 is titled 成交额.
     */
    public static final Integer[] bondFieldIdsSimple = {10, 34318, 34315, 35000, 34513, 19, 497, 2039, 36103, 34393};
    public static final String[] bondFieldTitlesSimple = {"", "", "", "", "转股溢价", "成交额", "转股价值", "纯债价值"};
}
