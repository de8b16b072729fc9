/*
 * Two alternative layouts of quote field ids and Chinese titles for a headline area, selected by
 * the outer array index. Each layout has 16 ids and 14 titles, starts with the same five ids and
 * ends with 36103 and 34393.
 */
package com.evtanix.android.component.fenshitab.data;

public class QuoteUSHeadLineData {
    /**
     * The int literals are autoboxed through Integer.valueOf, giving the same values the other
     * tables build explicitly. Layout 1 holds the same titles as layout 0 in a different order.
     */
    public static final Integer[][] fieldIdGroups = new Integer[][] {
            {

                10,
                34318,
                34315,
                35000,
                8,
                92,
                34311,
                9,
                34306,
                34312,
                7,
                36049,
                19,
                13,
                36103,
                34393
            },
            {
                10,
                34318,
                34315,
                35000,
                8,
                34311,
                9,
                34312,
                7,
                19,
                34306,
                36049,
                34307,
                13,
                36103,
                34393,
            }
    };

    public static final String[][] titleGroups = new String[][] {
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "市值",
                    "量比",
                    "低",
                    "流通",
                    "换",
                    "开",
                    "PE_TTM",
                    "额",
                    "量"
            },
            {
                    "",
                    "",
                    "",
                    "",
                    "高",
                    "量比",
                    "低",
                    "换",
                    "开",
                    "额",
                    "流通",
                    "PE_TTM",
                    "市值",
                    "量"
            },
    };
}
