/*
 * Holds key strings for shared settings: one for the self-code tip and three for the search and
 * trading keyboard choices.
 */
package com.evtanix.ifind.tool.constants;

/**
 * SP公共参数配置
 */

public class CommonSPConfig {

    public static final  String selfCodeTipKey = "_sp_selfcode_tip";//自选共用提示框

    public  static final  String searchSoftKeyboardTypeKey="sp_key_search_soft__key_board_type";//搜索软键盘类型

    public  static final  String searchSystemKeyboardKey="sp_key_search_is_system_keyboard";//搜索是否使用系统键盘

    public  static final String tradeMoneyKeyboardKey="sp_key_trade_is_money_keyboard";//交易软键盘-资金账号键盘

}
