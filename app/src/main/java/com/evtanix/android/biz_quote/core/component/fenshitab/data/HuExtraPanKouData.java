/*
 * Pairs quote-field ids with labels for the tab, horizontal dialog and vertical dialog layouts,
 * adding 2561 / 换手(实) entries to what HuDefaultPanKouData has. HuAPanKouData.TabData refers to the
 * tab arrays here. The horizontal arrays here point at HuDefaultPanKouData's shared dialog list.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public final class HuExtraPanKouData {
    private HuExtraPanKouData() {
    }

    /**
     * tab
     */
    public final static class TabData {

        private TabData() {
        }

        /**
         * 30 entries kept in step with labels. The list is the same as HuDefaultPanKouData.TabData
         * except that the 15th and 16th positions hold 2561 and -1, where that list has two -2
         * entries. The -1 shares its index with the label text "null". HuAPanKouData.TabData holds
         * this same array, so edits affect both.
         */
        protected final static int[] ids = new int[]{
                7,
                8,
                54,
                9,
                69,
                50,
                70,
                13,
                53,
                19,
                34311,
                15,
                34312,
                14,
                2561,
                -1,
                407,
                34304,
                34306,
                2946,
                402,
                36049,
                34307,
                34305,
                747478,
                747475,
                -2,
                -2,
                36054,
                36071
        };

        protected final static String[] labels = new String[]{
                "开盘",
                "最高",
                "均价",
                "最低",
                "涨停",
                "振幅",
                "跌停",
                "总手",
                "委比",
                "金额",
                "量比",
                "内盘",
                "换手",
                "外盘",
                "换手(实)",
                "null",
                "流通股",
                "市盈(动)",
                "流通值",
                "市盈(静)",
                "总股本",
                "市盈TTM",
                "总市值",
                "市净率",
                "表决权差异",
                "尚未盈利",
                "divider",
                "divider",
                "质押比",
                "商誉/净资产"
        };
    }

    public final static class HorizontalDialogData {

        private HorizontalDialogData() {
        }

        /**
         * 基本与默认盘口保持一致
         */
        protected final static int[] ids = HuDefaultPanKouData.HorizontalDialogData.ids;

        /**
         * Same shared array as the default vertical dialog. It holds 19 labels, one fewer than the
         * local VerticalDialogData below.
         */
        protected final static String[] labels = HuDefaultPanKouData.HorizontalDialogData.labels;
    }

    /**
     * dialog
     */
    public final static class VerticalDialogData {

        private VerticalDialogData() {
        }

        /**
         * 20 ids: the default vertical list with 34311 (量比) replaced by 34312 (换手) and 2561
         * (换手(实)) inserted right after it. That makes it one entry longer than the horizontal
         * list.
         */
        protected final static int[] ids = new int[]{
                69,
                54,
                14,
                70,
                50,
                15,
                13,
                34312,
                2561,
                2946,
                53,
                34305,
                34304,
                407,
                402,
                36049,
                34306,
                34307,
                747478,
                747475
        };

        protected final static String[] labels = new String[]{
                "涨停",
                "均价",
                "外盘",
                "跌停",
                "振幅",
                "内盘",
                "总手",
                "换手",
                "换手(实)",
                "市盈(静)",
                "委比",
                "市净率",
                "市盈(动)",
                "流通股",
                "总股本",
                "市盈TTM",
                "流通值",
                "总市值",
                "表决权差异",
                "尚未盈利"
        };
    }
}
