/*
 * Two callbacks deliver YidongDataModel lists, one for history data and one for real-time data.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.view;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;

import java.util.List;

/**
 * 异动页面 接收时分数据接口
 */
public interface IDataReceiveListener {

    void onHistoryDataReceive(List<YidongDataModel> list);

    void onRealDataReceive(List<YidongDataModel> realData);
}
