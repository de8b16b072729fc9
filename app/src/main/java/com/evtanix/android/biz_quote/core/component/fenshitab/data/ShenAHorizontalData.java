package com.evtanix.android.biz_quote.core.component.fenshitab.data;

/**
 * Holder for the 深A horizontal dialog table only. It is not instantiable.
 */
public class ShenAHorizontalData {
    private ShenAHorizontalData() {

    }

    /// 弹窗横向数据定义
    public static final class PopData {

        /**
         * Only the static TYPES and LABELS below are used, through the enclosing package.
         */
        private PopData() {

        }

        /**
         * Fields are laid out two per comment line, matching the two-column layout in the
         * comments. The trailing 747477 and -100 each stand alone. The array has 22 entries.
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
                // 表决权差异 // 注册制
                747478, 747476,
                // VIE架构
                747477,
                //限制减持
                -100
        };
        /**
         * Parallel to TYPES: index i labels TYPES[i], and both lists must stay 22 long in the same
         * order.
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
                // 表决权差异 // 注册制
                "表决权差异", "注册制",
                // VIE架构
                "VIE架构",
                //限制减持
                "限制减持"
        };
    }
}
