package com.evtanix.ifind.market.detail.quotation.relatedplate;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * 个股联动数据回调接口
 */
public interface IStockLinkageDataListener {
    /**
     * 当数据回调的时候
     *
     * @param struct 协议数据包
     */
    void notifyDataArrive(StuffBaseStruct struct);
}
