/*
 * Reports profit-and-loss data update success, update failure, or failure to load the data.
 */
package com.evtanix.ifind.weituo.ykfx.interfaces;

/**
 * 盈亏数据更新结果的回调。
 */
public interface YKUpdateDataListener {

    void notifyYKUpdateDataSucc();

    void notifyYKUpdateDataFail();

    void notifyYKUpdateLoadDataFail();
}
