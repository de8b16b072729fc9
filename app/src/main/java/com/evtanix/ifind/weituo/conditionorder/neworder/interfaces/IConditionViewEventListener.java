package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 设置金额的 回调api， 设置具体的条件的回调api
 */
public interface IConditionViewEventListener {

    /**
     * 重新设置焦点
     */
    void reSetFocus(boolean is);

    /**
     * 获取股票信息
     *
     * @return 股票信息
     */
    EQBasicStockInfo getStockInfo();

    /**
     * 获取股票 最新价
     *
     * @return 最新价
     */
    String getStockPrice();

    /**
     * 检查是否可以跳转到下单页面
     */
    void checkGoToPlacePage();

    /**
     * 展示条件数量
     *
     * @param style 展示类型
     * @param value 显示值
     */
    void showConditionQuality(int style, String value);
}
