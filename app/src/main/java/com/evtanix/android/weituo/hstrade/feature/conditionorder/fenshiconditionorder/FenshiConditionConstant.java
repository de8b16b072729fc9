/*
 * Groups constants for the intraday condition-order flow into three nested holders: page types 1
 * to 3, output action codes 1 to 8, and string keys for event bus messages. The outer class and
 * each nested class have private constructors and only static final members, so they act purely as
 * namespaces. Page types and output codes are separate int spaces, so the same number means
 * different things in each; for example, 1 is the trigger-setting page in PageType but the
 * enter-setting action in OutputConstant.
 */
package com.evtanix.android.weituo.hstrade.feature.conditionorder.fenshiconditionorder;

public final class FenshiConditionConstant {

    private FenshiConditionConstant(){
    }

    /**
     * 页面类型
     */
    public static final class PageType{

        /**
         * The private constructor blocks instantiation; the three page types are the consecutive
         * ints 1, 2 and 3, so a caller that stores a page type only needs to handle those values.
         */
        private PageType(){
        }
        /**
         * 设置触发条件，设置委托信息页
         */
        public static final int triggerSettingPage = 1;
        /**
         * 提交委托页面
         */
        public static final int submitPage = 2;
        /**
         * 委托列表页面
         */
        public static final int orderListPage = 3;
    }


    /**
     * Codes 1 to 8 for page actions. Values 1 to 5 drive entering, closing and returning within
     * the flow. Values 6 to 8 record whether buy, sell or back led from the submit page to the
     * setting page, for UA reporting.
     */
    public static final class OutputConstant {
        private OutputConstant(){
        }
        /**
         * 进入条件单设置页面
         */
        public static final int chooseConditionOrderPage = 1;
        /**
         * 关闭委托
         */
        public static final int closeTradePage = 2;
        /**
         * 退出条件单交易流程
         */
        public static final int closeConditionOrderTrade = 3;
        /**
         * 退出条件单触发条件设置页面
         */
        public static final int closeConditionTriggerSettingPage = 4;
        /**
         * 返回条件单委触发设置页面
         */
        public static final int backToConditionTriggerSettingPage = 5;
        /**
         * 从条件单提交页面点击买入进入 买入/截断设置页 ua上报
         */
        public static final int uaJumpClickBuy = 6;
        /**
         * 从条件单提交页点击卖出进入 买入/截断设置页 ua上报
         */
        public static final int uaJumpClickSell = 7;
        /**
         * 从条件单提交页点击返回进入 买入/截断设置页 ua上报
         */
        public static final int uaJumpBack = 8;
    }

    /**
     * Event bus keys are plain strings, so publisher and subscriber must both use the same
     * constant to meet. All values here are distinct, which keeps one message from triggering
     * another's handler.
     */
    public static final class EventBusConstant {
        private EventBusConstant(){
        }
        /**
         * 分时条件单 当前页面所在的  分时 or 五日分时
         */
        public static final String hqTabTypeKey = "type_hq_tab_type";
        /**
         * 显示 条件单
         */
        public static final String showConditionKey = "show_fenshi_condition";
        /**
         * 关闭 条件单交易
         */
        public static final String closeConditionKey = "close_fenshi_condition";
        /**
         * 返回 到 条件单触发条件设置页面
         */
        public static final String backConditionKey = "back_fenshi_condition";
        /**
         * 跳转到 条件委托提交页面
         */
        public static final String gotoSubmitPageKey = "goto_condition_submit_page";
        /**
         *  从条件单提交页面 跳转完成 条件触发条件设置页面
         */
        public static final String finishTriggerSettingKey = "finish_condition_trigger_setting";
        /**
         *  条件单提交成功
         */
        public static final String submitSuccessKey = "submit_condition_success";
        /**
         *  触发单 设置或触发信息 有变更 直接在提交页面发生变更需要通知给触发单 设置页面
         */
        public static final String settingChangeKey = "condition_order_setting_and_trigger_setting_change";
        /**
         * 键盘显示
         */
        public static final String keyboardShowKey = "fenshi_condition_order_key_board_show";
        /**
         * 键盘隐藏
         */
        public static final String keyboardDismissKey = "fenshi_condition_order_key_board_dismiss";
        /**
         * 分时页面显示
         */
        public static final String pageShowKey = "fenshi_condition_page_show";
        /**
         * 跳转其他页面 处理
         */
        public static final String jumpOtherPageKey = "fenshi_condition_jump_other_page";
    }



}
