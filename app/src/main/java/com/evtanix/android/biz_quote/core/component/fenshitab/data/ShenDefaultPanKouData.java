package com.evtanix.android.biz_quote.core.component.fenshitab.data;

/**
 * Default 深 盘口 tables. ShenAPanKouData and ShenExtraPanKouData reuse its horizontal dialog arrays.
 */
public final class ShenDefaultPanKouData {

    private ShenDefaultPanKouData() {

    }

    /// 盘口列表数据定义
    public static final class TabData {

        private TabData() {

        }

        /**
         * Two columns per row in display order, 32 entries. Each -2 pairs with a "divider" label,
         * so these slots separate groups rather than carry a field.
         */
        protected static final int[] TYPES = {
                // 开盘 // 最高
                7, 8,
                // 均价 // 最低
                54, 9,
                // 涨停 // 振幅
                69, 50,
                // 跌停 // 总手
                70, 13,
                // 委比 // 金额
                53, 19,
                // 量比 // 内盘
                34311, 15,
                // 换手 // 外盘
                34312, 14,
                // 空 // 空
                -2, -2,
                // 流通股 // 市盈(动)
                407, 34304,
                // 流通值 // 市盈(静)
                34306, 2946,
                // 总股本 // TTM
                402, 36049,
                // 总市值 // 市净率
                34307, 34305,
                // 表决权差异 // 尚未盈利
                747478, 747475,
                // 注册制 // VIE架构
                747476, 747477,
                // 空
                -2, -2,
                // 质押比 // 商誉/净资产
                36054, 36071
        };

        /**
         * Parallel to TYPES. Each "divider" must stay at the same index as its -2, or a separator
         * lands among data rows.
         */
        protected static final String[] LABELS = {
                // 开盘 // 最高
                "开盘", "最高",
                // 均价 // 最低
                "均价", "最低",
                // 涨停 // 振幅
                "涨停", "振幅",
                // 跌停 // 总手
                "跌停", "总手",
                // 委比 // 金额
                "委比", "金额",
                // 量比 // 内盘
                "量比", "内盘",
                // 换手 // 外盘
                "换手", "外盘",
                // 空 // 空
                "divider", "divider",
                // 流通股 // 市盈(动)
                "流通股", "市盈(动)",
                // 流通值 // 市盈(静)
                "流通值", "市盈(静)",
                // 总股本 // TTM
                "总股本", "市盈TTM",
                // 总市值 // 市净率
                "总市值", "市净率",
                // 表决权差异 // 尚未盈利
                "表决权差异", "尚未盈利",
                // 注册制 // VIE架构
                "注册制","VIE架构",
                // 空
                "divider","divider",
                // 质押比 // 商誉/净资产
                "质押比", "商誉/净资产"
        };
    }

    /// 弹窗横向数据定义
    public static final class HorizontalDialogData {

        /**
         * Has no table of its own: horizontal and vertical dialogs show the same list.
         */
        private HorizontalDialogData() {

        }

        /**
         * Refers to the same array object as VerticalDialogData.TYPES. Editing the vertical table
         * also changes the horizontal dialog, and through it ShenAPanKouData and
         * ShenExtraPanKouData.
         */
        protected static final int[] TYPES = VerticalDialogData.TYPES;

        protected static final String[] LABELS = VerticalDialogData.LABELS;
    }

    /// 弹窗纵向数据定义
    public static final class VerticalDialogData {

        private VerticalDialogData() {

        }

        /**
         * The single shared dialog list, 23 entries. Order here is the dialog order for every
         * class that aliases it.
         */
        protected static final int[] TYPES = {
                // 涨停
                69,
                // 均价 // 外盘
                54, 14,
                // 跌停 // 振幅
                70, 50,
                // 内盘 // 总手
                15, 13,
                // 量比 // 市盈(静)
                34311, 2946,
                // 委比 // 市净率
                53, 34305,
                // 市盈(动) // 流通股
                34304, 407,
                // 总股本 // TTM
                402, 36049,
                // 流通值 // 总市值
                34306, 34307,
                // 表决权差异 // 尚未盈利
                747478, 747475,
                // 注册制 // VIE架构
                747476, 747477
        };

        /**
         * Must match TYPES index for index, 23 labels.
         */
        protected static final String[] LABELS = {
                // 涨停
                "涨停",
                // 均价 // 外盘
                "均价", "外盘",
                // 跌停 // 振幅
                "跌停", "振幅",
                // 内盘 // 总手
                "内盘", "总手",
                // 量比 // 市盈(静)
                "量比", "市盈(静)",
                // 委比 // 市净率
                "委比", "市净率",
                // 市盈(动) // 流通股
                "市盈(动)", "流通股",
                // 总股本 // TTM
                "总股本", "市盈TTM",
                // 流通值 // 总市值
                "流通值", "总市值",
                // 表决权差异 // 尚未盈利
                "表决权差异", "尚未盈利",
                // 注册制 // VIE架构
                "注册制","VIE架构"
        };
    }
}
