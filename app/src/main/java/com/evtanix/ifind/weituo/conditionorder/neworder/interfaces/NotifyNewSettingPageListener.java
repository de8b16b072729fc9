/*
 * Callbacks from a settings page to its host: reset focus, read the stock and its latest price
 * string, call showConditionQuality, and check whether the place page can open.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 设置金额的 回调api， 设置具体的条件的回调api
 */
public interface NotifyNewSettingPageListener {

    /**
     * 重新设置焦点
     */
    void reSetFocus(boolean is);



    /**
     * 获取 EQBasicStockInfo
     *
     * @return EQBasicStockInfo
     */
    EQBasicStockInfo getStockInfo();


    String getStockPrice();

    void showConditionQuality(int style, String value);


    void checkGoToPlacePage();
}
