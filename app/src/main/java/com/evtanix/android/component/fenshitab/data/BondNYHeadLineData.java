/*
 * Two pairs of constant header tables, each table with two identical rows. The Alt pair differs
 * only at index 7, holding 开盘 (open) instead of 昨收 (previous close) and 7 instead of 6.
 */
package com.evtanix.android.component.fenshitab.data;

public class BondNYHeadLineData {
    public static final String[][] stringTable = new String[][]{{"", "", "", "", "最高", "笔数", "最低", "昨收", "开盘"}, {"", "", "", "", "最高", "笔数", "最低", "昨收", "开盘"}};

    /**
     * Each row holds 11 values against 9 labels.
     */
    public static final Integer[][] intTable = new Integer[][]{{10, 3006, -1, 35000, 8, 18, 9, 6, 7, 36103, 34393}, {10, 3006, -1, 35000, 8, 18, 9, 6, 7, 36103, 34393}};
    public static final String[][] stringTableAlt = new String[][]{{"", "", "", "", "最高", "笔数", "最低", "开盘", "开盘"}, {"", "", "", "", "最高", "笔数", "最低", "开盘", "开盘"}};

    public static final Integer[][] intTableAlt = new Integer[][]{{10, 3006, -1, 35000, 8, 18, 9, 7, 7, 36103, 34393}, {10, 3006, -1, 35000, 8, 18, 9, 7, 7, 36103, 34393}};
}
