/*
 * Pairs quote-field ids with labels for three layouts. The tab list is built in full here. The
 * horizontal dialog fields alias the vertical ones rather than copying them, and HuAPanKouData and
 * HuExtraPanKouData alias those dialog arrays in turn, so editing them here changes what those
 * classes expose.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public final class HuDefaultPanKouData {
    private HuDefaultPanKouData() {
    }

    /**
     * tab
     */
    public final static class TabData {

        private TabData() {
        }

        /**
         * 30 entries, paired by index with labels. The list matches HuExtraPanKouData.TabData
         * except at the 15th and 16th positions, where this list has two -2 divider entries
         * instead of 2561 and -1.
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
                -2,
                -2,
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
                "divider",
                "divider",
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

    /**
     * dialog
     */
    public final static class HorizontalDialogData {

        private HorizontalDialogData() {
        }

        /**
         * This works even though VerticalDialogData appears later in the source. Reading
         * VerticalDialogData.ids first initialises that class, so this field receives the filled
         * array, not null.
         */
        protected final static int[] ids = VerticalDialogData.ids;

        protected final static String[] labels = VerticalDialogData.labels;
    }

    /**
     * dialog
     */
    public final static class VerticalDialogData {

        private VerticalDialogData() {
        }

        /**
         * 19 ids against 19 labels. This is the list seen through HorizontalDialogData,
         * HuAPanKouData.HorizontalDialogData and HuExtraPanKouData.HorizontalDialogData.
         */
        protected final static int[] ids = new int[]{
                69,
                54,
                14,
                70,
                50,
                15,
                13,
                34311,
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
                "量比",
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
