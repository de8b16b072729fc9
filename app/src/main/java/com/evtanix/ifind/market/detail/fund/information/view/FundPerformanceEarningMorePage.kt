/*
 * Extends the fund table item so that the current stock's code is posted as thsCode before each
 * request, and the title bar shows the stock name on foreground.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

class FundPerformanceEarningMorePage : FundTableViewItem() {
    override fun beforeRequest(): Boolean {
        // The loading view appears first, even when no stock info is found below.
        showLoadingView()
        val stockInfo = this.getStockInfo() ?: return false
        mModel?.jsonModel?.net?.requestModelHttp?.addPostParam(
            "thsCode",
            stockInfo.mHexinCode
        )
        return false
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        val titleBar = AppProvider.getTitleBar(mContext) as TitleBar?
        val barStruct = TitleBarStruct().apply {
            // Falls back to "--" when the stock info or its name is missing.
            setTitle(getStockInfo()?.mStockName ?: "--")
        }
        titleBar?.setTitleBarStruct(barStruct, "")
    }
}
