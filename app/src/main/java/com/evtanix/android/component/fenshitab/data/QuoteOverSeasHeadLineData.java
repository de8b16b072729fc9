/*
 * Holds constant tables that list quote field ids beside Chinese titles for a headline area. The
 * tables come as a one-layout group, a row-layout group and flat arrays. Every title array is two
 * entries shorter than its id array, and every id array ends with 36103 and 34393, so those two
 * ids have no title at the same index. Readers share the arrays: final fixes only the references,
 * not the elements.
 */
package com.evtanix.android.component.fenshitab.data;

public class QuoteOverSeasHeadLineData {

    /**
     * The private constructor keeps the class from being instantiated outside itself, since it
     * only carries static tables.
     */
    private QuoteOverSeasHeadLineData() {
    }

    public static final Integer[][] fieldIdGroups = new Integer[][]{
            {
                    Integer.valueOf(10),
                    Integer.valueOf(34318),
                    Integer.valueOf(34315),
                    Integer.valueOf(35000),
                    Integer.valueOf(8),
                    Integer.valueOf(7),
                    Integer.valueOf(13),
                    Integer.valueOf(9),
                    Integer.valueOf(6),
                    Integer.valueOf(50),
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
                    "量",
                    "低",
                    "收",
                    "振幅",
                    "额",
            }
    };

    /**
     * Differs from fieldIdGroups by dropping 6 and repeating 13 at index 10, and titleRowGroups
     * repeats its index-6 title at index 10 to match.
     */
    public static final Integer[][] fieldIdRowGroups = new Integer[][]{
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
                    Integer.valueOf(19),
                    Integer.valueOf(13),
                    Integer.valueOf(36103),
                    Integer.valueOf(34393)
            }
    };

    public static final String[][] titleRowGroups = new String[][]{
            {"", "", "", "", "高", "开", "量", "低", "振幅", "额", "量"},
    };

    /**
     * Holds the same ids as fieldIdRowGroups[0] without the second 13, and titles is
     * titleRowGroups[0] without its last entry.
     */
    public static final Integer[] fieldIds = new Integer[]{
            Integer.valueOf(10),
            Integer.valueOf(34318),
            Integer.valueOf(34315),
            Integer.valueOf(35000),
            Integer.valueOf(8),
            Integer.valueOf(7),
            Integer.valueOf(13),
            Integer.valueOf(9),
            Integer.valueOf(50),
            Integer.valueOf(19),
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
            "量",
            "低",
            "振幅",
            "额"
    };
}
