/*
 * Pairs quote-field ids with labels for the tab, horizontal dialog and vertical dialog layouts.
 * The tab and horizontal fields are not copies: they refer to the same array objects as
 * HuExtraPanKouData.TabData and HuDefaultPanKouData.HorizontalDialogData, so a change in those
 * arrays shows up here too. Only the vertical list is defined locally.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public final class HuAPanKouData {

    private HuAPanKouData() {
    }

    /**
     * tab
     */
    public final static class TabData {

        private TabData() {
        }

        protected final static int[] ids = HuExtraPanKouData.TabData.ids;

        protected final static String[] labels = HuExtraPanKouData.TabData.labels;
    }

    /**
     * dialog
     */
    public final static class HorizontalDialogData {

        private HorizontalDialogData() {
        }

        /**
         * 基本与默认盘口保持一致
         */
        protected final static int[] ids = HuDefaultPanKouData.HorizontalDialogData.ids;

        /**
         * Like ids above, this resolves through HuDefaultPanKouData.HorizontalDialogData to that
         * class's 19-entry VerticalDialogData array.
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
         * 20 ids against 20 labels. Unlike the shared horizontal list, this one has 34312 and 2561
         * (换手 and 换手(实)) and leaves out 34311.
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
                34312,
                2561,
                407,
                34305,
                34306,
                2946,
                402,
                34304,
                34307,
                36049,
                747478,
                747475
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
                "换手",
                "换手(实)",
                "流通股",
                "市净率",
                "流通值",
                "市盈(静)",
                "总股本",
                "市盈(动)",
                "总市值",
                "市盈TTM",
                "表决权差异",
                "尚未盈利"
        };
    }
}
