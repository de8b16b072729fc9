package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

/**
 * Description:新建条件单 — 包括第一个、第二个页面 等页面相关
 */

public interface INewOrderPage {

    /**
     * 设置 行情相关
     *
     * @param changeContents 行情内容
     * @param changeColors   行情颜色
     */
    void setHangqingInfo(String[] changeContents, int[] changeColors);

}
