/*
 * Single callback that hands the listener the received list of YidongStockInfo items.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo;

import java.util.List;

/**
 * 接收slb接口，异动页涨跌幅
 */
public interface IZDFDataReceiveListener {
    public void onZDFDataRecived(List<YidongStockInfo> stockInfoList);
}
