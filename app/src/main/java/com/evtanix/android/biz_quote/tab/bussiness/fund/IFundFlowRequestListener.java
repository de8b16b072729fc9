/*
 * Callback through which a FundFlowData result is handed to a listener.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund;

public interface IFundFlowRequestListener {

    void onFundFlowResult(FundFlowData fundFlowData);

}
