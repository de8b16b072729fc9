/*
 * Holds constant header layouts for GZ instruments as field-id arrays, with titles matched to ids
 * by index.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * GZ 类品种表头表格式数据。
 */
public class QuoteGZHeadLineData {
    /**
     * GZ 类品种详情页表头表格式数据
     */
    public static final Integer[][] gzFieldIds = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 13, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 13, 36103, 34393}};
    public static final String[][] gzFieldTitles = {{"", "", "", "", "高", "开", "量", "低", "换", "额"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Its titles match row 0 of gzFieldTitles, and its twelve ids run two past those ten titles.
     */
    public static final Integer[] gzFieldIdsSimple = {10, 34318, 34315, 35000, 8, 7, 13, 9, 34312, 19, 36103, 34393};
    public static final String[] gzFieldTitlesSimple = {"", "", "", "", "高", "开", "量", "低", "换", "额"};

}
