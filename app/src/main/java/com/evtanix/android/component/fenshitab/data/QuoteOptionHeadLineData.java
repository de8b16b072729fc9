/*
 * Holds constant option header layouts as field-id arrays with titles matched by index. Each id
 * array ends in 36103 and 34393, two entries beyond its titles.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * 期权表头表格式数据。
 */
public class QuoteOptionHeadLineData {
    /**
     * 期权详情页表头表格式数据
     */
    public static final Integer[][] optionFieldIds = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 6, 19, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] optionFieldTitles = {{"", "", "", "", "高", "开", "量", "低", "收", "额", "振幅"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 replaces the 6 (收) of optionFieldIds with a second 50, so 振幅 appears at indexes 8 and
     * 10.
     */
    public static final Integer[][] optionFieldIdsAlt = {{10, 34318, 34315, 35000, 8, 7, 13, 9, 50, 19, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] optionFieldTitlesAlt = {{"", "", "", "", "高", "开", "量", "低", "振幅", "额", "振幅"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 of optionFieldIds with its trailing 50 dropped.
     */
    public static final Integer[] optionFieldIdsSimple = {10, 34318, 34315, 35000, 8, 7, 13, 9, 6, 19, 36103, 34393};
    public static final String[] optionFieldTitlesSimple = {"", "", "", "", "高", "开", "量", "低", "收", "额"};

}
