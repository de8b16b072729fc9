/*
 * Callback pair receiving lists of YidongDataModel, one method for history data and one for
 * real-time data.
 */
package com.evtanix.android.component.yidong;

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongDataModel;

import java.util.List;

public interface IDataReceiveListener {

    void onHistoryDataReceive(List<YidongDataModel> data);

    void onRealDataReceive(List<YidongDataModel> data);
}
