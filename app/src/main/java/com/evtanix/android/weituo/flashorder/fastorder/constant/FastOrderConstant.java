/*
 * String keys that name fast-order actions and refresh requests, so senders and receivers match on
 * one constant. Matching is case-sensitive, and FAST_ORDER_ADD_SELF_STOCK starts with a capital
 * letter unlike the rest. Because these are compile-time constants, changing a value requires
 * rebuilding every class that uses it.
 */
package com.evtanix.android.weituo.flashorder.fastorder.constant;

public class FastOrderConstant {
    public static final String CHANGE_GG_BUTTON_DISPLAY_MODE = "changeGGButtonDisplayMode";
    public static final String CLOSE_FAST_ORDER_VIEW = "closeFastOrderView";
    public static final String DISMISS_CONFIRM_DIALOG = "dismissConfirmDialog";
    public static final String FAST_ORDER_ADD_SELF_STOCK = "FastOrderAddSelfStock";
    public static final String REFRESH_ARRANGE = "refreshArrange";
    public static final String REFRESH_COULD_NUM = "refreshCouldNum";
    public static final String REFRESH_STRATEGY = "refreshStrategy";
    public static final String REFRESH_TODAY_DEAL = "refreshTodayDeal";
    public static final String REGISTER_LOGIN_COMPONENT = "registerLoginComponent";
    public static final String SHOW_MORE_FUNC = "showMoreFunc";
}
