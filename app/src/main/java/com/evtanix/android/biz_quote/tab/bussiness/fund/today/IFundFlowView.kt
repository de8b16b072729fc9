/*
 * Declares a view contract that receives FundFlowData, clears it and draws.
 */
package com.evtanix.android.biz_quote.tab.bussiness.fund.today

import com.evtanix.android.biz_quote.tab.bussiness.fund.FundFlowData

interface IFundFlowView {

    fun setFlowData(fundFlowData: FundFlowData)
    fun clearData()
    fun draw()
}
