/*
 * Adds to the base lifecycle the calls a presenter needs to load, refresh and clear data, poll,
 * load the chart, tell whether history mode is on and react to a chosen date.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces

import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel

interface ICallAuctionPresenter : IBasePresenter {

    fun loadData()

    fun refreshData()

    fun clearData()

    fun isHistoryMode(): Boolean

    fun startPolling()

    fun stopPolling()

    fun loadChart()

    fun onDateChange(date: DateModel)
}
