/*
 * Contract for a presenter that merges base and incremental order-book levels for display and
 * controls the level request: start it, stop it, or remove it.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import java.util.List;

public interface IFullSpeedPresent {

    /**
     * 对完整的t和wt数据进行处理，并决定最终展示方案
     */
    void handleData(List<BasePankouDataModel> mBaseSellList, List<BasePankouDataModel> mBaseBuyList,
                    List<BasePankouDataModel> mIncrementSellList, List<BasePankouDataModel> mIncrementBuyList,
                    int length, int type);

    /**
     * 停止请求wt的数据
     */
    void stopRequest();

    /**
     * 发送请求
     */
    void requestData();

    /**
     * 移除请求
     */
    void removeRequest();

}
