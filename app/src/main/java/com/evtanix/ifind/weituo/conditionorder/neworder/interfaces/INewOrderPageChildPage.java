package com.evtanix.ifind.weituo.conditionorder.neworder.interfaces;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.FirstPageData;

/**
 * 第一步、第二步，第三步 父接口
 */
public interface INewOrderPageChildPage {

    /**
     * 设置 行情相关
     *
     * @param changeContents 行情内容
     * @param changeColors   行情颜色
     */
    void setHangqingInfo(String[] changeContents, int[] changeColors);

    /**
     * 切换主题
     */
    void setTheme();

    /**
     * 销毁
     */
    void remove();

    /**
     * 回到前台
     */
    void onForeground();

    /**
     * 移到后台
     */
    void onBackground();


    /**
     * 设置 NewOrderPageListener
     *
     * @param listener 监听
     */
    void setNotifyNewOrderPageListener(NotifyNewOrderPageListener listener);

    /**
     * 设置 股票(EQBasicStockInfo类型) 信息
     */
    void setStockInfo(EQBasicStockInfo eqBasicStockInfo);

    /**
     * 设置Condition数据
     *
     * @param condition 条件数据
     */
    void setCondition(FirstPageData condition);

    /**
     * 从MyOrder进入设置数据
     *
     * @param conditionOrderData 条件单数据
     */
    void setDataFormMyOrder(ConditionOrderData conditionOrderData);


    /**
     * Called when the user cancels on a child page.
     */
    void onClickCancel();
}
