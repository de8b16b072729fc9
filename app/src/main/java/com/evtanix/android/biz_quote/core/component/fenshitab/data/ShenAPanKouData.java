package com.evtanix.android.biz_quote.core.component.fenshitab.data;

/**
 * 深A tables. The tab list and horizontal dialog reuse other classes' arrays, and only the vertical
 * dialog has its own.
 */
public final class ShenAPanKouData {

    private ShenAPanKouData() {

    }


    /**
     * Aliases ShenExtraPanKouData.TabData, so a change there changes the 深A tab list too.
     */
    public static final class TabData {

        private TabData() {

        }

        /**
         * Same array object, not a copy. Writing to an element changes it for every class that
         * shares it.
         */
        protected static final int[] TYPES = ShenExtraPanKouData.TabData.TYPES;

        protected static final String[] LABELS = ShenExtraPanKouData.TabData.LABELS;
    }

    /**
     * Aliases ShenDefaultPanKouData's horizontal dialog, which itself points at that class's
     * vertical arrays.
     */
    public static final class HorizontalDialogData {

        private HorizontalDialogData() {

        }

        protected static final int[] TYPES = ShenDefaultPanKouData.HorizontalDialogData.TYPES;

        protected static final String[] LABELS = ShenDefaultPanKouData.HorizontalDialogData.LABELS;
    }

    public static final class VerticalDialogData {

        private VerticalDialogData() {

        }

        /**
         * Own vertical order with 换手 (34312) and 换手(实) (2561), and without 量比. It has 23 entries,
         * each paired with LABELS at the same index.
         */
        protected static final int[] TYPES = {
                // 涨停
                69,
                // 均价 // 跌停
                54, 70,
                // 振幅 // 总手
                50, 13,
                // 内盘 // 委比
                15, 53,
                // 外盘 // 换手
                14, 34312,
                // 换手(实) // 流通股
                2561, 407,
                // 市净率 // 流通值
                34305, 34306,
                // 市盈(静) // 总股本
                2946, 402,
                // 市盈(动) // 总市值
                34304, 34307,
                // TTM // 表决权差异
                36049, 747478,
                // 尚未盈利 // 注册制
                747475, 747476,
                // VIE架构
                747477
        };

        /**
         * Keep in step with TYPES above. For example, index 9 "换手" pairs with 34312 and index 10
         * "换手(实)" with 2561.
         */
        protected static final String[] LABELS = {
                // 涨停
                "涨停",
                // 均价 // 跌停
                "均价", "跌停",
                // 振幅 // 总手
                "振幅", "总手",
                // 内盘 // 委比
                "内盘", "委比",
                // 外盘 // 换手
                "外盘", "换手",
                // 换手(实) // 流通股
                "换手(实)", "流通股",
                // 市净率 // 流通值
                "市净率", "流通值",
                // 市盈(静) // 总股本
                "市盈(静)", "总股本",
                // 市盈(动) // 总市值
                "市盈(动)", "总市值",
                // TTM // 表决权差异
                "市盈TTM", "表决权差异",
                // 尚未盈利 // 注册制
                "尚未盈利", "注册制",
                // VIE架构
                "VIE架构"
        };
    }
}
