package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * Description: 监听
 */
public interface NotifyNewPlacePageListener {

    /**
     * gets stock info
     *
     * @return EQBasicStockInfo stock info
     */
    EQBasicStockInfo getStockInfo();

    /**
     * gets stock price.
     *
     * @return the stock price 股票最新价
     */
    String getStockPrice();

    /**
     * 重新计算Scroll
     */
    void reScroll(int land);

    /**
     * Re set focus.
     */
    void reSetFocus(boolean is);

    /**
     * Switches the bottom area between light and dark styling.
     */
    void changeBottomTheme(boolean isLight);
}
