/*
 * Pairs basic stock info with a share model; the constructor stores both references as given, and
 * either may be null.
 */
package com.evtanix.ifind.market.detail.template.bottom.model;

import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class HangQingScrawlStockInfor {

    public ShareModel shareModel;
    public EQBasicStockInfo stockInfo;


    public HangQingScrawlStockInfor(EQBasicStockInfo stockInfo, ShareModel weixinStruct) {
        this.stockInfo = stockInfo;
        shareModel = weixinStruct;
    }

}
