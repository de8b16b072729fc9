package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 当月盈亏数据请求的回调。
 */
public interface YKGetDyykDataListener {

    /**
     * @param historyYieldRate 历史收益率
     * @param beginningAssets  期初资产
     * @param dyck             当月盈亏
     */
    void notifyDyykReceiveSucc(double historyYieldRate, String beginningAssets, double dyck);

    /** 数据计算中的提示 */
    void notifyDyykCalculate(String msg);

    void notifyDyykRequestFail(String msg);

    void notifyDyykRequestTimeout();
}
