/*
 * Constant tables of quote field ids and matching Chinese titles for a headline area, kept as
 * two-layout groups, row-layout groups and flat single arrays. Outer index 0 or 1 selects one of
 * two alternative id and title layouts. Every id row here is two longer than its title row and
 * ends with 36103 and 34393. Titles line up with ids by position, and an id repeated within a row,
 * such as 50, carries the same title at each of its positions, so edits must keep both arrays
 * aligned index for index.
 */
package com.evtanix.android.component.fenshitab.data;

public class QuoteQiHuoHeadLineData {

    /**
     * Group 0 has 16 ids against 14 titles, and 50 sits at indices 5 and 13 to match the repeated
     * title. Group 1 has 12 ids against 10 titles and is identical to group 1 of
     * QuoteWHHeadLineData.
     */
    public static final Integer[][] fieldIdGroups = new Integer[][]{
            {

                Integer.valueOf(10),
                Integer.valueOf(34318),
                Integer.valueOf(34315),
                Integer.valueOf(35000),
                Integer.valueOf(8),
                Integer.valueOf(50),
                Integer.valueOf(13),
                Integer.valueOf(9),
                Integer.valueOf(72),
                Integer.valueOf(65),
                Integer.valueOf(7),
                Integer.valueOf(66),
                Integer.valueOf(34355),
                Integer.valueOf(50),
                Integer.valueOf(36103),
                Integer.valueOf(34393)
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
                Integer.valueOf(34393)
            }
    };

    public static final String[][] titleGroups = new String[][]{
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "振幅",
                    "量",
                    "低",
                    "今结",
                    "持仓",
                    "开",
                    "昨结",
                    "日增",
                    "振幅",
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
     * In the row variant, group 0 keeps 13 ids, with 50 at indices 8 and 10 to match the title
     * repeated at those indices in titleRowGroups. Group 1 is the same as fieldIdGroups[1].
     */
    public static final Integer[][]fieldIdRowGroups = new Integer[][]{
            {

                Integer.valueOf(10),
                Integer.valueOf(34318),
                Integer.valueOf(34315),
                Integer.valueOf(35000),
                Integer.valueOf(8),
                Integer.valueOf(7),
                Integer.valueOf(13),
                Integer.valueOf(9),
                Integer.valueOf(50),
                Integer.valueOf(65),
                Integer.valueOf(50),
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
                    "量",
                    "低",
                    "振幅",
                    "持仓",
                    "振幅",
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
     * The flat list keeps the first five and the last two shared ids and uses 66, 13, 9, 65 and
     * 34355 in between. The titles array gives each of these ids the same title it has in
     * titleGroups[0].
     */
    public static final Integer[] fieldIds = new Integer[]{
            Integer.valueOf(10),
            Integer.valueOf(34318),
            Integer.valueOf(34315),
            Integer.valueOf(35000),
            Integer.valueOf(8),
            Integer.valueOf(66),
            Integer.valueOf(13),
            Integer.valueOf(9),
            Integer.valueOf(65),
            Integer.valueOf(34355),
            Integer.valueOf(36103),
            Integer.valueOf(34393),
    };

    public static final String[] titles = new String[]{
            "",
            "",
            "",
            "",
            "高",
            "昨结",
            "量",
            "低",
            "持仓",
            "日增",
    };
}
