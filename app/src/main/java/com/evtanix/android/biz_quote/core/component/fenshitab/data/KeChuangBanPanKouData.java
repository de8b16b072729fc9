/*
 * Pairs quote-field ids with labels for the tab, horizontal dialog and vertical dialog layouts,
 * with every list defined locally and no aliasing of other classes' arrays. Compared with
 * ChuangYeBanPanKouData, it uses fewer fields. It has no divider entries and no 747476 or 747477.
 * Its tab list also has no 36054 or 36071 at the end.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public final class KeChuangBanPanKouData {
    private KeChuangBanPanKouData() {
    }

    /**
     * tab
     */
    public final static class TabData {

        private TabData() {
        }

        /**
         * 28 ids against 28 labels. The order is 74 then 14, the reverse of
         * ChuangYeBanPanKouData.TabData, which matches the labels 盘后量 before 外盘. The -1 is the
         * only non-positive id here and shares its index with the label text "null".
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
                74,
                14,
                747474,
                2561,
                -1,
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

        /**
         * 盘后量 and 盘后额 are not adjacent here. 外盘 sits between them, following the id order above.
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
                "盘后量",
                "外盘",
                "盘后额",
                "换手(实)",
                "null",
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

    /**
     * dialog
     */
    public final static class HorizontalDialogData {

        private HorizontalDialogData() {
        }

        /**
         * 21 ids against 21 labels. Here 74 comes before 34311, so the labels read 盘后量 before 量比.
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
                74,
                34311,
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
                "盘后量",
                "量比",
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
                "尚未盈利"
        };
    }

    /**
     * dialog
     */
    public final static class VerticalDialogData {

        private VerticalDialogData() {
        }

        /**
         * 22 entries: the horizontal list plus 2561 after 747474, matching the extra 换手(实) after
         * 盘后额.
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
                74,
                34311,
                747474,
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

        /**
         * The only difference from HorizontalDialogData.labels is 换手(实) at zero-based index 11.
         * Editing either array without the matching id array shifts every later pairing.
         */
        protected final static String[] labels = new String[]{
                "涨停",
                "均价",
                "跌停",
                "振幅",
                "总手",
                "内盘",
                "委比",
                "外盘",
                "盘后量",
                "量比",
                "盘后额",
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
