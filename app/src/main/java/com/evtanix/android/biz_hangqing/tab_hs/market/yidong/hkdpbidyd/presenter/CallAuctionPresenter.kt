/*
 * Drives a call-auction screen for Hong Kong stocks around one selected trading date. The date is
 * resolved from server time and the HK trade-date calendar, then stepped back by loadData or
 * forward by stopPolling. Each change runs refreshData2, which either starts the live
 * call-auction, chart and real-time quote requests (when isHistoryMode is true) or requests that
 * date's history data and stops the live requests. Live responses reach onData, which caches their
 * stocks so quotes can be subscribed and mapped back under the same keys. The shared direction
 * field remembers a pending date step while a year's trade dates are still loading.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.presenter

import android.text.TextUtils
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.YidongStockInfo
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateModel
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar.DateTools
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.request.AbsDataClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionRemoteBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.CallAuctionStockIndexBean
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity.IStockData
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionPresenter
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.interfaces.ICallAuctionView
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net.HKCallAuctionChartDataClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net.HKCallAuctionHistoryDataClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.net.HKCallAuctionRequestClient
import com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.view.calendar.HkUsTradeDateManager
import com.evtanix.android.component.firstpage.feeds.feed.toutiao.data.RealTimeStockData
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager
import com.evtanix.uicomponents.toast.HXToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Calendar

/**
 * The presenter is the listener for all three data clients, so every response lands here and is
 * forwarded to the view from getView.
 */
class CallAuctionPresenter constructor(iCallAuctionView: ICallAuctionView) :
        BaseCallAuctionPresenter<ICallAuctionView>(iCallAuctionView) ,
        ICallAuctionPresenter,
        AbsDataClient.OnDataReceiveListener<CallAuctionRemoteBean>,
        HKCallAuctionHistoryDataClient.OnHistoryDataListener,
        HKCallAuctionChartDataClient.OnChartDataReadyListener{

    /**
     * DIRECTION_NONE means no date step is waiting for trade dates. PREVIOUS and NEXT tell the
     * callback in getTradeDates to rerun loadData or stopPolling once the dates arrive.
     */
    companion object {
        private const val DIRECTION_NONE = -1
        private const val DIRECTION_PREVIOUS = 1
        private const val DIRECTION_NEXT = 2
    }

    /**
     * Compared with response dates in onHistoryData and with the current date in isHistoryMode.
     * onDateChange refreshes only when this text changes.
     */
    private var selectedDateText: String? = null//格式是yyyyMMdd
    private var selectedDate: DateModel? = null

    /**
     * Keys are stockCode + marketId. The map is rebuilt from each live response and emptied by
     * stopDataRequests. Whether it is empty decides if quote subscription starts or stops.
     */
    private val cacheStockMap: HashMap<String, IStockData> by lazy {HashMap<String, IStockData>()}
    private var realTimeSubscription: Disposable? = null
    private val callAuctionRealTimeClient: HKCallAuctionRequestClient by lazy {
        val client = HKCallAuctionRequestClient()
        client.setListener(this@CallAuctionPresenter)
        client
    }
    private val callAuctionHistoryDataClient: HKCallAuctionHistoryDataClient by lazy {
        val client = HKCallAuctionHistoryDataClient()
        client.historyDataListener = this@CallAuctionPresenter
        client
    }
    private val chartClient: HKCallAuctionChartDataClient by lazy {
        val client = HKCallAuctionChartDataClient()
        client.chartDataListener = this@CallAuctionPresenter
        client
    }
    private val realTimeStockDataClient: RealTimeStockData by lazy {
        RealTimeStockData(2453)
    }

    private var direction = DIRECTION_NONE

    /**
     * Order matters here. The cache is rebuilt before startStockDataRequest, which subscribes to
     * quotes for exactly the cached stocks.
     */
    override fun onData(data: CallAuctionRemoteBean, append: Boolean) {
        cacheRemoteData(data)
        getView()?.processCallAuctionData(false, data)
        startStockDataRequest()
    }

    /**
     * Steps the selection back to the nearest earlier trade date. If that year's dates are still
     * loading, findPreviousTradeDate sets direction to PREVIOUS and returns null, and the
     * trade-date callback calls this method again.
     */
    override fun loadData() {
        direction = DIRECTION_NONE
        selectedDate?.let {
            val date = findPreviousTradeDate(it)
            date?.let {
                onDateChange(it)
            }
        }
    }

    override fun refreshData() {
        stopDataRequests()
    }

    override fun onChartData(chartList: List<CallAuctionStockIndexBean>, stock: String) {
        getView()?.processChartData(chartList, stock)
    }

    /**
     * When connected, the first call resolves an initial date and later calls reload the current
     * date. When offline, the view only shows today.
     */
    override fun clearData() {
        val connected = CommunicationService.getInstance()?.isConnectedToServer == true
        if (connected && selectedDate == null) {
            initSelectedDate()
        } else if(connected) {
            refreshData2()
        } else {
            getView()?.updateSelectedTradeDate(DateTools.today())
        }
    }

    override fun isHistoryMode(): Boolean {
            // True only when the selected yyyyMMdd text matches the string WeituoDateTimeManager
            // returns for the current date. refreshData2 and stopPolling branch on this result.
            return TextUtils.equals(selectedDateText, WeituoDateTimeManager.getInstance().getCurrentDateString(true, true))
    }

    override fun onHistoryData(date: String, historyData: CallAuctionRemoteBean?) {
        // Drops responses for a date the user has already left, so a slow reply cannot overwrite
        // the newer selection.
        if (date != selectedDateText) {
            return
        }
        if (historyData == null){
            onEmpty()
        } else{
            historyData.plateData?.filterNotNull()?.forEach { it.setHistory(true) }
            historyData.longStock?.filterNotNull()?.forEach { it.setHistory(true) }
            historyData.setHKCallAuctionStage(2)
            historyData.setHKCallAuction(false)
            getView()?.processCallAuctionData(true, historyData)
        }
    }

    override fun onEmpty() {
        getView()?.showEmptyView()
    }

    private fun refreshData2() {
        // The true branch starts all live feeds. The other branch fetches stored data for
        // selectedDateText and shuts down every live request and quote subscription.
        if (isHistoryMode()) {
            requestCallAuction()
            startPolling()
            startStockDataRequest()
        } else {
            requestHistoryData()
           stopDataRequests()
        }
    }

    override fun startPolling() {
        chartClient.let {
            // Falls back to "HSI" when the view has no current chart index code.
            it.stock = getView()?.getCurrentChartIndexCode() ?: "HSI"
            it.request()
        }
    }

    /**
     * Steps the selection forward a trade day. When isHistoryMode is true, a toast is shown
     * instead of moving. A pending NEXT step is resumed from the trade-date callback.
     */
    override fun stopPolling() {
        direction = DIRECTION_NONE
        selectedDate?.let {
            if (isHistoryMode()) {
                HXToast.showMessageRes(R.string.call_auction_no_next_trade_day)
            } else {
                val tradeDate = findNextTradeDate(it)
                if (tradeDate != null) {
                    onDateChange(tradeDate)
                }
            }
        }
    }

    override fun loadChart() {
        chartClient.unsubscribe()
    }

    override fun onStockEmpty(stock: String) {
        getView()?.showEmptyChart(stock)
    }

    override fun onDateChange(date: DateModel) {
        // Invalid dates are ignored. A valid date always replaces selectedDate, but data and view
        // refresh only when its yyyyMMdd text differs from the current one.
        if (!date.isValid) {
            return
        }
        selectedDate = date
        val newDate = date.format("yyyyMMdd")
        if (selectedDateText != newDate) {
            selectedDateText = newDate ?: "---- -- --"
            refreshData2()
            getView()?.updateSelectedTradeDate(date)
        }
    }

    private fun initSelectedDate() {
        // Uses server time rather than the device clock, so the starting date does not depend on
        // local clock settings.
        val currentDate = DateModel(Calendar.getInstance().apply { timeInMillis = ServerTimeProvider.getCurrentTimeMillis() })
        val tradeDates = HkUsTradeDateManager.getTradeDates("hk")
        if (tradeDates == null || tradeDates.isEmpty()) {
            HkUsTradeDateManager.requestTradeDates("hk", object : HkUsTradeDateManager.TradeDatesObtainListener {
                override fun onDatesObtained(tradeDateList: List<String>) {
                    resolveTradeDate(currentDate, tradeDateList)
                }

                // If the calendar cannot be loaded, the current date is used as the selection
                // without a trade-day check.
                override fun onDatesFailed() {
                    onDateChange(currentDate)
                }
            })
        } else {
            resolveTradeDate(currentDate, tradeDates)
        }
    }

    private fun resolveTradeDate(currentDate: DateModel, tradeDateList: List<String>/*yyyy-MM-dd格式的日期*/) {
        // Today is kept when it is a trade day; otherwise the search walks back to the nearest
        // earlier one.
        if (tradeDateList.contains(currentDate.format("yyyy-MM-dd"))) {
            onDateChange(currentDate)
        } else {
            val previousDate = findPreviousTradeDate(currentDate)
            previousDate?.let {
                onDateChange(previousDate)
            }
        }
    }

    private fun requestHistoryData() {
        callAuctionHistoryDataClient.requestHistoryData(selectedDateText)
    }

    private fun requestCallAuction() {
        callAuctionRealTimeClient.request()
    }

    /**
     * Does nothing until a live response has filled the cache.
     */
    private fun startStockDataRequest() {
        if (!cacheStockMap.isEmpty()) {
            // Disposes any earlier subscription first, so only one quote stream feeds the view.
            realTimeSubscription?.dispose()
            realTimeSubscription = realTimeStockDataClient.getStockSubject(buildStockInfoList())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( { responseMap -> updateRealTimeStocks(responseMap!!)}, {handleStockError(it)})
        }
    }

    /**
     * Walks back one day at a time. For example, from a Monday, Sunday and Saturday are absent
     * from the list, so the search recurses to Friday and returns it. Crossing into a new year
     * loads that year's list through getTradeDates.
     */
    private fun findPreviousTradeDate(curDate: DateModel): DateModel? {
        val preDate = DateTools.previousDay(curDate) ?: return null
        val tradeDates = getTradeDates(preDate.year)
        if (tradeDates?.contains(preDate.format("yyyy-MM-dd")) == true) {
            direction = DIRECTION_NONE
            // A found date that fails DateTools.isInYearMonthRange for 2020 and 7 ends the search
            // with a toast instead of returning it.
            return if (DateTools.isInYearMonthRange(preDate, 2020, 7)) {
                preDate
            } else {
                HXToast.showMessageRes(R.string.call_auction_no_last_trade_day)
                null
            }
        } else {
            // trade dates of that year are still loading; resume once they arrive
            if (tradeDates.isNullOrEmpty()) {
                direction = DIRECTION_PREVIOUS
                return null
            }
            return findPreviousTradeDate(preDate)
        }
    }

    private fun findNextTradeDate(curDate: DateModel): DateModel? {
        val nextDate = DateTools.nextDay(curDate) ?: return null
        // Dates after now are never selectable, so forward stepping stops at today.
        if (DateTools.isAfterNow(nextDate)) {
            HXToast.showMessageRes(R.string.call_auction_no_next_trade_day)
            return null
        }
        val tradeDates = getTradeDates(nextDate.year)
        if (tradeDates?.contains(nextDate.format("yyyy-MM-dd")) == true) {
            direction = DIRECTION_NONE
            return nextDate
        } else {
            // trade dates of that year are still loading; resume once they arrive
            if (tradeDates.isNullOrEmpty()) {
                direction = DIRECTION_NEXT
                return null
            }
            return findNextTradeDate(nextDate)
        }
    }

    /**
     * Returns what is cached right now, possibly null or empty. The listener reads direction when
     * it fires, so the value the caller sets after this returns decides whether the search
     * resumes. A failed load only shows a toast for the pending direction.
     */
    private fun getTradeDates(year: Int): List<String>? {
        var tradeDates: List<String>? = HkUsTradeDateManager.getTradeDates("hk", year)
        if (tradeDates == null || tradeDates.isEmpty()) {
            HkUsTradeDateManager.requestTradeDates("hk", object : HkUsTradeDateManager.TradeDatesObtainListener {
                override fun onDatesObtained(tradeDateList: List<String>) {
                    if (direction == DIRECTION_NEXT) {
                        stopPolling()
                    } else if (direction == DIRECTION_PREVIOUS) {
                        loadData()
                    }
                }

                override fun onDatesFailed() {
                    if (direction == DIRECTION_NEXT) {
                        HXToast.showMessageRes(R.string.call_auction_no_next_trade_day)
                    } else if (direction == DIRECTION_PREVIOUS) {
                        HXToast.showMessageRes(R.string.call_auction_no_last_trade_day)
                    }
                }

            }, year)
        }
        return tradeDates
    }

    private fun stopDataRequests() {
        // Cached stocks are cleared only when present. The live request and chart client are
        // unsubscribed in every case.
        callAuctionRealTimeClient.unsubscribe()
        if (!cacheStockMap.isEmpty()) {
            realTimeStockDataClient.stopRealDataRequest()
            realTimeSubscription?.dispose()
            realTimeSubscription = null
            cacheStockMap.clear()
        }
        chartClient.unsubscribe()
    }

    private fun cacheRemoteData(data: CallAuctionRemoteBean) {
        // Each response replaces the whole cache rather than merging into it.
        cacheStockMap.clear()
        cacheStocks(data.plateData)
        cacheStocks(data.longStock)
        data.hotStock?.let {
            cacheStocks(it.topList)
            cacheStocks(it.downList)
        }
    }

    private fun cacheStocks(stockList: List<IStockData>?) {
        stockList?.forEach {
            // For example, code "00700" with marketId "X" gives key "00700X". A later list holding
            // the same stock overwrites the earlier entry. Lists are read in the order plateData,
            // longStock, topList, downList.
            cacheStockMap.put(it.stockCode + it.marketId, it)
        }
    }

    private fun buildStockInfoList(): ArrayList<YidongStockInfo> {
        val stocks = ArrayList<YidongStockInfo>()
        cacheStockMap.entries.forEach {
            val stockInfo = YidongStockInfo()
            stockInfo.mStockCode =  it.value.stockCode
            stockInfo.mMarket = it.value.marketId
            stocks.add(stockInfo)
        }
        return stocks
    }

    private fun updateRealTimeStocks(data: Map<*, *>) {
        val counters = HashMap<String, CallAuctionStockBean>()
        // The quote map is assumed to hold YidongStockInfo values. Keys are rebuilt as code +
        // market so they match cacheStockMap entries.
        val realTimeData = data as Map<String, YidongStockInfo>
        realTimeData.entries.forEach {
            val stock = it.value
            val stockKey = stock.mStockCode + stock.mMarket
            val counter = CallAuctionStockBean()
            counter.stockName = stock.mStockName
            counter.newProfit = stock.mZDFValue
            counter.price = stock.mPrice
            counters.put(stockKey, counter)
        }
        getView()?.processRealTimeStockData(counters)
    }

    private fun handleStockError(t: Throwable) {
        t.printStackTrace()
    }

}
