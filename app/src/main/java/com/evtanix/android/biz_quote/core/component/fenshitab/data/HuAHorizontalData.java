/*
 * Defines one list of 20 quote-field ids, paired by index with 20 labels, for a pop-up in a
 * horizontal layout.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

public class HuAHorizontalData {

    private HuAHorizontalData() {
    }

    public final static class PopData {

        private PopData() {
        }

        /**
         * The first 18 ids match HuDefaultPanKouData.VerticalDialogData. The tail is 747476 and
         * then -100, which is the one id HandicapHttpData.isKnownDataId accepts.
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
                747476,
                -100
        };

        protected final static String[] labels = new String[]{
                "涨停", "均价", "外盘", "跌停", "振幅", "内盘", "总手", "量比", "市盈(静)", "委比", "市净率", "市盈(动)", "流通股", "总股本", "市盈TTM", "流通值", "总市值", "表决权差异", "注册制", "限制减持"
        };
    }
}
