/*
 * Constant tables of quote field ids and Chinese titles for a headline area, kept as two-layout
 * groups, row-layout groups and flat arrays. The outer index picks the layout. In every row the id
 * array is two longer than its title array and ends with 36103 and 34393. Group 1 is the same in
 * fieldIdGroups and fieldIdRowGroups and matches group 1 of QuoteQiHuoHeadLineData.
 */
package com.evtanix.android.component.fenshitab.data;

public class QuoteWHHeadLineData {
    /**
     * Group 0 has 12 ids and 10 titles, and ids 20, 6 and 21 do not appear in group 1.
     */
    public static final Integer[][] fieldIdGroups = new Integer[][]{
            {
                    Integer.valueOf(10),
                    Integer.valueOf(34318),
                    Integer.valueOf(34315),
                    Integer.valueOf(35000),
                    Integer.valueOf(8),
                    Integer.valueOf(7),
                    Integer.valueOf(20),
                    Integer.valueOf(9),
                    Integer.valueOf(6),
                    Integer.valueOf(21),
                    Integer.valueOf(36103),
                    Integer.valueOf(34393),
            },
            {
                    Integer.valueOf(10),
                    Integer.valueOf(34318),
                    Integer.valueOf(34315),
                    Integer.valueOf(35000),
                    Integer.valueOf(8),
                    Integer.valueOf(13),
                    Integer.valueOf(9),
                    Integer.valueOf(34312),
                    Integer.valueOf(7),
                    Integer.valueOf(19),
                    Integer.valueOf(36103),
                    Integer.valueOf(34393),
            }
    };

    public static final String[][] titleGroups = new String[][]{
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "开",
                    "买",
                    "低",
                    "收",
                    "卖",
            },
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "量",
                    "低",
                    "换",
                    "开",
                    "额",
            }
    };

    /**
     * Row group 0 keeps only the first six ids of group 0, then 9, then the trailing pair, for 9
     * ids against 7 titles.
     */
    public static final Integer[][] fieldIdRowGroups = new Integer[][]{
            {
                    Integer.valueOf(10),
                    Integer.valueOf(34318),
                    Integer.valueOf(34315),
                    Integer.valueOf(35000),
                    Integer.valueOf(8),
                    Integer.valueOf(7),
                    Integer.valueOf(9),
                    Integer.valueOf(36103),
                    Integer.valueOf(34393),
            },
            {
                    Integer.valueOf(10),
                    Integer.valueOf(34318),
                    Integer.valueOf(34315),
                    Integer.valueOf(35000),
                    Integer.valueOf(8),
                    Integer.valueOf(13),
                    Integer.valueOf(9),
                    Integer.valueOf(34312),
                    Integer.valueOf(7),
                    Integer.valueOf(19),
                    Integer.valueOf(36103),
                    Integer.valueOf(34393),
            }
    };

    public static final String[][] titleRowGroups = new String[][]{
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "开",
                    "低",
            },
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "量",
                    "低",
                    "换",
                    "开",
                    "额",
            }
    };

    /**
     * fieldIds and titles repeat fieldIdGroups[0] and titleGroups[0] entry for entry as
     * one-dimensional arrays.
     */
    public static final Integer[] fieldIds = new Integer[]{
            Integer.valueOf(10),
            Integer.valueOf(34318),
            Integer.valueOf(34315),
            Integer.valueOf(35000),
            Integer.valueOf(8),
            Integer.valueOf(7),
            Integer.valueOf(20),
            Integer.valueOf(9),
            Integer.valueOf(6),
            Integer.valueOf(21),
            Integer.valueOf(36103),
            Integer.valueOf(34393),
    };
    public static final String[] titles = new String[]{
            "",
            "",
            "",
            "",
            "高",
            "开",
            "买",
            "低",
            "收",
            "卖",
    };
}
