/*
 * Groups static quick-order constants: event names, tag strings, switch-state values and three
 * strategy operation codes numbered 1 to 3. The nested Event and StrategyOperation classes keep
 * related values together, and the outer class cannot be instantiated.
 */
package com.evtanix.android.weituo.flashorder.quickorder;

/**
 * 快速下单相关常量定义类
 *
 */
public final class QuickOrderConstants {

    /**
     * Throwing here makes any instantiation fail, including one made through reflection, so the
     * class serves only as a namespace.
     */
    private QuickOrderConstants() {
        throw new IllegalArgumentException("not allow QuickOrderConstants constructor");
    }


    public static class Event {
        /**
         * 显示快速交易页面的事件
         */
        public static final String showFlashTradeDirectly = "showFlashTradeViewDirectly";
        public static final String fastOrder = "fastOrder";
    }

    /**
     * Three distinct int codes, 1, 2 and 3; their meaning comes from whatever code compares
     * against them.
     */
    public static class StrategyOperation {
        public static final int operationType1 = 1;
        public static final int operationType2 = 2;
        public static final int operationType3 = 3;
    }

    public static final String fastOrderTag = "fastorder";

    public static final String fastOrderQuickTag = "fastorder_quick";

    /**
     * 开关状态：准备好
     */
    public static final String readyState = "ready";

    /**
     * 开关状态：未准备好
     */
    public static final String notReadyState = "not_ready";

    /**
     * 开关打开状态
     */
    public static final String quickOpenValue = "kuaijieopen";

    /**
     * 开关关闭状态
     */
    public static final String quickCloseValue = "kuaijieclose";

    public static final String newQuickOrderTag = "newkjchedan";

    public static final String addQuickOrderTag = "newkjadd";
}
