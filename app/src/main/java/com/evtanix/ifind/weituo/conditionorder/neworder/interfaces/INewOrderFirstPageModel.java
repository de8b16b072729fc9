package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

/**
 * 新建条件单第一个页面的数据模型
 */
public interface INewOrderFirstPageModel {

    /**
     * 查询当日使用次数
     */
    void loadUseNum();


    /**
     * 清除使用次数的内容
     */
    void clearUseNum();
}
