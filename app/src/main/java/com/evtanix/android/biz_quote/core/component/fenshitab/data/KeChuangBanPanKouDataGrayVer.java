/*
 * Static code-to-caption tables for three quote layouts: a tab list (TabData) and two dialogs
 * (HorizontalDialogData and VerticalDialogData). Each holder keeps an int[] TYPES and a String[]
 * LABELS that are matched by index, so LABELS[i] is the caption for TYPES[i]. The lengths are 28,
 * 22 and 23. All arrays are protected static final members of final nested classes, so only code
 * in this package can read them.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

/**
 * 科创板个股
 */
public final class KeChuangBanPanKouDataGrayVer {

    /**
     * The private constructors here and in each holder stop instantiation, since the classes exist
     * only for their static arrays.
     */
    private KeChuangBanPanKouDataGrayVer() {

    }

    public static final class TabData {

        private TabData() {

        }

        /**
         * Entries are in display order. The only negative entry, -1 at index 17, is paired with
         * the label string "null" rather than a caption. Any insertion or removal must be made at
         * the same index in LABELS to keep the pairing.
         */
        protected static final int[] TYPES = {
                // 开
                7,
                // 高
                8,
                // 均
                54,
                // 低
                9,
                // 量比
                34311,
                // 涨停
                69,
                // 换手
                34312,
                // 跌停
                70,
                // 总手
                13,
                // 振幅
                50,
                // 金额
                19,
                // 委比
                53,
                // 内盘
                15,
                // 盘后量
                74,
                // 外盘
                14,
                // 盘后额
                747474,
                // 换手（实）
                2561,
                // 空
                -1,
                // 流通股
                407,
                // 市净率
                34305,
                // 流通值
                34306,
                // 市盈（静）
                2946,
                // 总股本
                402,
                // 市盈（动）
                34304,
                // 总市值
                34307,
                // 市盈(TTM)
                36049,
                // 表决权差异
                747478,
                // 注册制
                747476
        };

        /**
         * The rows of five are layout only. Counting them gives 5 × 5 + 3 = 28 entries, matching
         * TYPES one for one; for example, index 4 pairs 34311 with "量比".
         */
        protected static final String[] LABELS = {
                "开盘", "最高", "均价", "最低", "量比",
                "涨停", "换手", "跌停", "总手", "振幅",
                "金额", "委比", "内盘", "盘后量", "外盘",
                "盘后额", "换手(实)", "null", "流通股", "市净率",
                "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值",
                "市盈TTM", "表决权差异", "注册制"
        };
    }

    public static final class HorizontalDialogData {

        private HorizontalDialogData() {

        }

        /**
         * Leaves out several tab codes (7, 8, 9, 19, 34312, 2561 and -1). It ends with -100,
         * paired with "限制减持", which TabData does not contain.
         */
        protected static final int[] TYPES = {
                // 涨停
                69,
                // 均价
                54,
                // 跌停
                70,
                // 振幅
                50,
                13,
                15,
                // 委比
                53,
                14,
                74,
                34311,
                747474,
                407,
                // 市净率
                34305,
                34306,
                2946,
                402,
                34304,
                34307,
                36049,
                747478,
                747476,
                //限制减持
                -100
        };
        /**
         * Ten labels on the first row, then the rest; 22 in all, matching TYPES, with "限制减持" last
         * for -100.
         */
        protected static final String[] LABELS = {
                "涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "盘后量", "量比",
                "盘后额", "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值",
                "市盈TTM",
                "表决权差异",
                "注册制",
                "限制减持"
        };
    }

    public static final class VerticalDialogData {

        private VerticalDialogData() {

        }

        /**
         * Identical to the horizontal list except that 2561 is inserted at index 11, after 747474.
         * Every later entry therefore sits one index further on than in HorizontalDialogData.
         */
        protected static final int[] TYPES = {
                // 涨停
                69,
                // 均价
                54,
                // 跌停
                70,
                // 振幅
                50,
                13,
                15,
                // 委比
                53,
                14,
                74,
                34311,
                747474,
                // 换手（实）
                2561,
                407,
                // 市净率
                34305,
                34306,
                2946,
                402,
                34304,
                34307,
                36049,
                747478,
                747476,
                //限制减持
                -100
        };
        /**
         * "换手(实)" at index 11 is the matching insertion, giving 23 labels in all.
         */
        protected static final String[] LABELS = {
                "涨停", "均价", "跌停", "振幅", "总手", "内盘", "委比", "外盘", "盘后量", "量比",
                "盘后额", "换手(实)",
                "流通股", "市净率", "流通值", "市盈(静)", "总股本", "市盈(动)", "总市值",
                "市盈TTM",
                "表决权差异",
                "注册制",
                "限制减持"
        };
    }
}
