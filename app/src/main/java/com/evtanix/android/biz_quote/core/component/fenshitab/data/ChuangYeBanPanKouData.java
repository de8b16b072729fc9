/*
 * Holds constant quote-field tables as pairs of arrays: an int array of field ids and a String
 * array of labels of the same length, one pair for each of three layouts named tab, horizontal
 * dialog and vertical dialog. Nothing here computes anything; each nested class only exposes its
 * two protected static arrays to code in the same package. The three lists use overlapping ids in
 * different orders and subsets, so moving an id in one list does not move it in the others.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public final class ChuangYeBanPanKouData {

    private ChuangYeBanPanKouData(){}

    /**
     * tab
     */
    public final static class TabData {

        private TabData() {
        }

        /**
         * Kept entry for entry with labels below: both hold 34 entries, so inserting or dropping
         * an id without its matching label shifts every later pairing. The -1 sits at the same
         * index as the label text "null", and each -2 sits at the same index as a "divider" label.
         * These are the only non-positive ids in the list.
         */
        protected final static int[] ids = new int[]{
                7,
                8,
                54,
                9,
                34311,
                69,
                34312,
                70,
                13,
                50,
                19,
                53,
                15,
                14,
                74,
                747474,
                2561,
                -1,
                407,
                402,
                34306,
                34307,
                34304,
                36049,
                2946,
                34305,
                747478,
                747475,
                747476,
                747477,
                -2,
                -2,
                36054,
                36071
        };

        /**
         * The strings "null" and "divider" are ordinary label text, not null references. The last
         * two labels, 质押比 and 商誉/净资产, come after the two divider entries.
         */
        protected final static String[] labels = new String[]{
                "开盘",
                "最高",
                "均价",
                "最低",
                "量比",
                "涨停",
                "换手",
                "跌停",
                "总手",
                "振幅",
                "金额",
                "委比",
                "内盘",
                "外盘",
                "盘后量",
                "盘后额",
                "换手(实)",
                "null",
                "流通股",
                "总股本",
                "流通值",
                "总市值",
                "市盈(动)",
                "市盈TTM",
                "市盈(静)",
                "市净率",
                "表决权差异",
                "尚未盈利",
                "注册制",
                "VIE架构",
                "divider",
                "divider",
                "质押比",
                "商誉/净资产"
        };
    }


    /**
     * dialog
     */
    public final static class HorizontalDialogData {

        private HorizontalDialogData() {
        }

        /**
         * 23 ids against 23 labels. The order is the same as the vertical list, except that the
         * vertical list adds 2561 right after 34311.
         */
        protected final static int[] ids = new int[]{
                69,
                54,
                70,
                50,
                13,
                15,
                53,
                14,
                34311,
                74,
                747474,
                407,
                34305,
                34306,
                2946,
                402,
                34304,
                34307,
                36049,
                747478,
                747475,
                747476,
                747477
        };

        protected final static String[] labels = new String[]{
                "涨停",
                "均价",
                "跌停",
                "振幅",
                "总手",
                "内盘",
                "委比",
                "外盘",
                "量比",
                "盘后量",
                "盘后额",
                "流通股",
                "市净率",
                "流通值",
                "市盈(静)",
                "总股本",
                "市盈(动)",
                "总市值",
                "市盈TTM",
                "表决权差异",
                "尚未盈利",
                "注册制",
                "VIE架构"
        };
    }

    /**
     * dialog
     */
    public final static class VerticalDialogData {

        private VerticalDialogData() {
        }

        /**
         * 24 entries: the horizontal list plus 2561, placed after 34311, which lines up with the
         * extra 换手(实) label after 量比.
         */
        protected final static int[] ids = new int[]{
                69,
                54,
                70,
                50,
                13,
                15,
                53,
                14,
                34311,
                2561,
                74,
                747474,
                407,
                34305,
                34306,
                2946,
                402,
                34304,
                34307,
                36049,
                747478,
                747475,
                747476,
                747477
        };

        protected final static String[] labels = new String[]{
                "涨停",
                "均价",
                "跌停",
                "振幅",
                "总手",
                "内盘",
                "委比",
                "外盘",
                "量比",
                "换手(实)",
                "盘后量",
                "盘后额",
                "流通股",
                "市净率",
                "流通值",
                "市盈(静)",
                "总股本",
                "市盈(动)",
                "总市值",
                "市盈TTM",
                "表决权差异",
                "尚未盈利",
                "注册制",
                "VIE架构"
        };
    }
}
