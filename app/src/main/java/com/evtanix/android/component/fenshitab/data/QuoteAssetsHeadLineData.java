/*
 * Holds constant header layouts for an asset detail page as parallel arrays: each Integer array
 * lists field ids, and the String array beside it gives the title for the id at the same index.
 * Most layouts have two rows, while Single, Set and Simple are flat. Each id array ends in 36103
 * and 34393 and runs exactly two entries past its titles, and the first four titles are blank.
 */
package com.evtanix.android.component.fenshitab.data;

/**
 * 资产详情页表头表格式数据。
 */
public class QuoteAssetsHeadLineData {
    /**
     * 资产详情页表头表格式数据
     */
    public static final Integer[][] assetFieldIds = {{10, 3006, -1, 35000, 8, 7, 91, 9, 19, 35034, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    /**
     * Titles pair with ids by index, so row 0 titles 8 as 高, 7 as 开 and 91 as 加权平均. Adding an id
     * before the trailing pair needs a title at the same index, or each later title lands on the
     * wrong field.
     */
    public static final String[][] assetFieldTitles = {{"", "", "", "", "高", "开", "加权平均", "低", "额", "前加权"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    public static final Integer[][] assetFieldIdsAlt = {{10, 3006, -1, 35000, 8, 7, 9, 19, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] assetFieldTitlesAlt = {{"", "", "", "", "高", "开", "低", "额"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 adds 13 (量), 14 (外) and 50 (振幅) to the high, open and low set, giving thirteen ids and
     * eleven titles.
     */
    public static final Integer[][] assetFieldIdsExtended = {{10, 3006, -1, 35000, 8, 7, 13, 9, 14, 19, 50, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] assetFieldTitlesExtended = {{"", "", "", "", "高", "开", "量", "低", "外", "额", "振幅"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Row 0 lists 50 twice, at indexes 8 and 10, and both cells are titled 振幅.
     */
    public static final Integer[][] assetFieldIdsCompact = {{10, 3006, -1, 35000, 8, 7, 13, 9, 50, 19, 50, 36103, 34393}, {10, 34318, -1, 35000, 8, 13, 9, 34312, 7, 19, 36103, 34393}};
    public static final String[][] assetFieldTitlesCompact = {{"", "", "", "", "高", "开", "量", "低", "振幅", "额", "振幅"}, {"", "", "", "", "高", "量", "低", "换", "开", "额"}};
    /**
     * Flat copy of row 0 of assetFieldIdsExtended without its trailing 50, leaving twelve ids
     * against ten titles.
     */
    public static final Integer[] assetFieldIdsSingle = {10, 3006, -1, 35000, 8, 7, 13, 9, 14, 19, 36103, 34393};
    public static final String[] assetFieldTitlesSingle = {"", "", "", "", "高", "开", "量", "低", "外", "额"};
    /**
     * Indexes 1 and 2 hold 34318 and 34315 instead of 3006 and -1. Both rows hold the same ids:
     * row 0 puts 72 (结算) right after 开, row 1 moves it after 收, and the titles follow the same
     * order.
     */
    public static final Integer[][] assetFieldIdsWide = {{10, 34318, 34315, 35000, 8, 7, 72, 9, 6, 66, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 7, 9, 6, 72, 66, 50, 36103, 34393}};
    public static final String[][] assetFieldTitlesWide = {{"", "", "", "", "高", "开", "结算", "低", "收", "昨结", "振幅"}, {"", "", "", "", "高", "开", "低", "收", "结算", "昨结", "振幅"}};
    /**
     * Both id rows are identical, and so are the title rows. Titles are read by position only, not
     * checked against ids.
     */
    public static final Integer[][] assetFieldIdsFund = {{10, 34318, 34315, 35000, 8, 7, 9, 50, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 7, 9, 50, 50, 36103, 34393}};
    public static final String[][] assetFieldTitlesFund = {{"", "", "", "", "高", "开", "低", "振幅", "振幅"}, {"", "", "", "", "高", "开", "低", "振幅", "振幅"}};
    /**
     * Same shape as assetFieldIdsWide, with 54 (加权平均) and 52 (前加权) in place of 72 and 66.
     */
    public static final Integer[][] assetFieldIdsMargin = {{10, 34318, 34315, 35000, 8, 7, 54, 9, 6, 52, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 7, 9, 6, 54, 52, 50, 36103, 34393}};
    public static final String[][] assetFieldTitlesMargin = {{"", "", "", "", "高", "开", "加权平均", "低", "收", "前加权", "振幅"}, {"", "", "", "", "高", "开", "低", "收", "加权平均", "前加权", "振幅"}};
    public static final Integer[][] assetFieldIdsBalance = {{10, 34318, 34315, 35000, 8, 7, 9, 50, 50, 36103, 34393}, {10, 34318, 34315, 35000, 8, 7, 9, 50, 50, 36103, 34393}};
    public static final String[][] assetFieldTitlesBalance = {{"", "", "", "", "高", "开", "低", "振幅", "振幅"}, {"", "", "", "", "高", "开", "低", "振幅", "振幅"}};
    public static final Integer[] assetFieldIdsSet = {10, 34318, 34315, 35000, 8, 7, 72, 9, 6, 66, 36103, 34393};
    public static final String[] assetFieldTitlesSet = {"", "", "", "", "高", "开", "结算", "低", "收", "昨结"};
    /**
     * Row 0 of assetFieldIdsMargin with its 50 dropped.
     */
    public static final Integer[] assetFieldIdsSimple = {10, 34318, 34315, 35000, 8, 7, 54, 9, 6, 52, 36103, 34393};
    public static final String[] assetFieldTitlesSimple = {"", "", "", "", "高", "开", "加权平均", "低", "收", "前加权"};
}
