/*
 * Holds dot-prefixed string suffixes that name the scene a request or action came from, such as a
 * click, pull-to-refresh, keyboard query, order, buy, sell or account change, plus a reportEvent
 * entry point that takes such a combined source string.
 */
package com.evtanix.android.weituo;

/**
 * 创建源的类
 */
public class RequestSourceHelper {

    /**
     * 创建源
     */

    public final static String CLICK_SOURCE = ".click"; // 点击查询

    /**
     * Every value starts with a dot, so it can be appended directly to a caller's own identifier
     * as reportEvent's parameter describes.
     */
    public final static String REFRESH_SOURCE = ".refresh"; // 下拉刷新

    public final static String KEYBOARD_SOURCE = ".keyboard"; // 键盘点击查询

    public final static String SOUSUO_SOURCE = ".sousuo"; // 搜索代码

    public final static String CHICANG_CLICK_SOURCE = ".chicangclick"; // 持仓items点击

    public final static String ORDER_SOURCE = ".order"; // 一键下单

    public final static String BUY_SOURCE = ".buy"; // 买入

    public final static String SALE_SOURCE = ".sale"; // 卖出

    public final static String PRICE_ROSE_SOURCE = ".pricerose"; // 价格上涨时下单

    public final static String PRICE_SPIN_SOURCE = ".pricespin"; // 买一第二张滚动图

    public final static String PRICE_DROP_SOURCE = ".pricedrop";

    public final static String VOICE_SOURCE = ".voice"; // 语音点击

    public final static String WUDANG_SOURCE = ".wudang"; // 点击五档买卖

    public final static String CHANGE_STOCK_SOURCE = ".changestock"; // 切换代码

    public final static String CHEDAN_SOURCE = ".chedan"; // 撤单

    public final static String FOREGROUND_SOURCE = ".foreground"; // 进入前台

    public final static String AUTO_SWITCH_ACCOUNT_ORDER_SOURCE = ".auto_switch_account_order"; //一键切换标识

    /**
     * AUTO_ORDER_SOURCE shares its description with ORDER_SOURCE but has a different value, so
     * code comparing source strings treats the two as distinct.
     */
    public final static String AUTO_ORDER_SOURCE = ".auto_order"; // 一键下单

    public final static String SNATCHING_ORDER_SOURCE = ".snatching_order"; // 一键抢单

    public final static String TWO_WAY_ORDER_SOURCE = ".two_way_order"; // 一键挂单

    public final static String CHANGE_ACCOUNT_SOURCE = ".change_account";

    public final static String DUANXIAN_CHONGLIAN_SOURCE = ".duanxian_chonglian";

    /**
     * 事件上报（当前不执行任何操作）
     * @param source 根据不同场景拼接当前的标示
     */
    public static void reportEvent(String source) {
    }

}
