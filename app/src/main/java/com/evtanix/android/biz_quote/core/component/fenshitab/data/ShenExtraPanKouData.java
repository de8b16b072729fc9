package com.evtanix.android.biz_quote.core.component.fenshitab.data;

/**
 * Extended 深 盘口 tables, adding 换手(实) to the default set. ShenAPanKouData reuses its tab list.
 */
public final class ShenExtraPanKouData {

    private ShenExtraPanKouData() {

    }

    /// 盘口列表数据定义
    public static final class TabData {

        private TabData() {

        }

        /**
         * Like the default tab list, but the first -2 pair is replaced by 2561 and -1. It has 32
         * entries.
         */
        protected static final int[] TYPES = {
                // 开盘
                7,
                // 最高
                8,
                // 均价
                54,
                // 最低
                9,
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
                // 换手(实) // 空
                2561, -1,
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
         * Index 17 "null" pairs with -1, and the two "divider" labels pair with the -2 entries.
         * The 注册制/VIE架构 row has no comment but is still at the same index as 747476 and 747477.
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
                // 换手(实) // 空
                "换手(实)", "null",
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
                "注册制","VIE架构",
                // 空
                "divider", "divider",
                // 质押比 // 商誉/净资产
                "质押比", "商誉/净资产"
        };
    }

    /// 弹窗横向数据定义
    public static final class HorizontalDialogData {

        private HorizontalDialogData() {

        }

        /**
         * Same array objects as the default horizontal dialog, and through it the default vertical
         * dialog.
         */
        protected static final int[] TYPES = ShenDefaultPanKouData.HorizontalDialogData.TYPES;

        protected static final String[] LABELS = ShenDefaultPanKouData.HorizontalDialogData.LABELS;
    }

    /// 弹窗纵向数据定义
    public static final class VerticalDialogData {

        private VerticalDialogData() {

        }

        /**
         * Vertical dialog order differs from the default: 换手 and 换手(实) follow 总手, and 量比 is
         * absent. It has 23 entries.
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
                // 换手 // 换手(实)
                34312, 2561,
                // 市盈(静) // 委比
                2946, 53,
                // 市净率 // 市盈(动)
                34305, 34304,
                // 流通股 // 总股本
                407, 402,
                // TTM // 流通值
                36049, 34306,
                // 总市值 // 表决权差异
                34307, 747478,
                // 尚未盈利 // 注册制
                747475, 747476,
                // VIE架构
                747477
        };

        /**
         * Parallel to TYPES. Reordering either array without the other swaps labels between
         * values.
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
                // 换手 // 换手(实)
                "换手", "换手(实)",
                // 市盈(静) // 委比
                "市盈(静)", "委比",
                // 市净率 // 市盈(动)
                "市净率", "市盈(动)",
                // 流通股 // 总股本
                "流通股", "总股本",
                // TTM // 流通值
                "市盈TTM", "流通值",
                // 总市值 // 表决权差异
                "总市值", "表决权差异",
                // 尚未盈利 // 注册制
                "尚未盈利", "注册制",
                // VIE架构
                "VIE架构"
        };
    }
}
