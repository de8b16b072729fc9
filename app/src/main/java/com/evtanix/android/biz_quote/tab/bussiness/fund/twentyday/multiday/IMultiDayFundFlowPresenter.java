/*
 * Presenter contract: the view forwards runtime parameters or stock info to it, then asks it to
 * request data for a frame id.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.twentyday.multiday;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;

public interface IMultiDayFundFlowPresenter {

    void parseRuntimeParam(EQParam param);

    void requestData(int frameid, boolean requestSelf);

    void setStockInfo(EQBasicStockInfo stockInfo);
}
