/*
 * Drives a bond trend chart with three day-range tabs and a two-level Bid/Mid/Ask ×
 * Price/Yield/Spread filter. A new stock in parseRuntimeParam resets the data manager and sets up
 * the chart and tab segment. For the same stock, and on foreground, a session check through
 * HXAuthorManager comes first; it then restores the saved tab and requests data. request passes
 * thsCode and frequency to the data manager, whose status callback shows loading or retry or calls
 * refreshChart. The axis formatter reads selectedIndex and the manager's timeKeys, so these must
 * match the last loaded range.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.component

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.common.collect.Lists
import com.evtanix.android.component.hangqing.gangmeigu.segment.HkUsTabSegment
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.datamanager.ChinaUSABondF5TrendChartDataManager
import com.evtanix.quotes.core.templatemodule.f5bond.today.todaytrend.BondTrendChartView

/**
 * 中美国债F5-当日-走势component view
 */
class ChinaUSABondF5TodayTrendComponentView : ConstraintLayout, Component {
    companion object {
        /**
         * Keys of the parameter map that request hands to the data manager.
         */
        const val THS_CODE = "thsCode"
        const val FREQUENCY = "frequency"

        /**
         * Axis label texts; the end of a day is shown as 23:59 because it labels that day's last
         * minute slot.
         */
        const val TIME_00 = "00:00"
        const val TIME_12 = "12:00"
        const val TIME_24 = "23:59"

        /**
         * Tab positions, matching both selectedIndex and the order of dateTypeList.
         */
        const val INDEX_ONE_DAY = 0 // 1日
        const val INDEX_TWO_DAY = 1 // 2日
        const val INDEX_THREE_DAY = 2 // 3日

        /**
         * Minute counts for 12h, 1, 2 and 3 days (720 = 12 × 60). Each value minus one is the
         * index of the last minute in that span.
         */
        const val INDEX_12H = 720 // 12h
        const val INDEX_24H = 1440 // 24h
        const val INDEX_48H = 2880 // 48h
        const val INDEX_72H = 4320 // 72h

        /**
         * Maps an x-axis position to a label. Only the first slot and the last minute of each 12h
         * or day boundary get text; every other index gets "". Example: the 2日 tab with value
         * 1439.6 truncates to 1439 = INDEX_24H - 1 and yields "00:00", while the 1日 tab gives
         * "23:59" there.
         */
        private fun formatAxisLabel(view: ChinaUSABondF5TodayTrendComponentView, value: Float, base: AxisBase): String {
            val timeList = view.dataManager.timeKeys
            val index = value.toInt()
            // A negative index, or one past the time key count, gets no label.
            if (index < 0 || index > timeList.size) {
                return ""
            }
            // 每天最后一分钟：所选区间的最后一天显示23:59，否则显示下一天的00:00
            return when (index) {
                // The first slot always starts at midnight, whatever the range.
                0 -> TIME_00
                INDEX_12H - 1 -> when (view.selectedIndex) {
                    INDEX_ONE_DAY -> TIME_12
                    INDEX_TWO_DAY, INDEX_THREE_DAY -> ""
                    else -> ""
                }
                INDEX_24H - 1 -> when (view.selectedIndex) {
                    INDEX_ONE_DAY -> TIME_24
                    INDEX_TWO_DAY, INDEX_THREE_DAY -> TIME_00
                    else -> ""
                }
                INDEX_48H - 1 -> when (view.selectedIndex) {
                    INDEX_ONE_DAY -> ""
                    INDEX_TWO_DAY -> TIME_24
                    INDEX_THREE_DAY -> TIME_00
                    else -> ""
                }
                INDEX_72H - 1 -> when (view.selectedIndex) {
                    INDEX_ONE_DAY -> ""
                    INDEX_TWO_DAY -> ""
                    INDEX_THREE_DAY -> TIME_24
                    else -> ""
                }
                else -> ""
            }
        }

        /**
         * Static entry point so the chart's retry listener can trigger the private request.
         */
        @JvmStatic
        fun doRequest(view: ChinaUSABondF5TodayTrendComponentView) {
            view.request()
        }
    }

    /**
     * One day-range tab: name is the tab label and id is sent as the frequency parameter.
     */
    class Period(var name: String = "", var id: String = "")

    override fun parseRuntimeParam(param: EQParam?) {
        val stockInfo = param?.value as? EQBasicStockInfo
        /**
         * A null or unchanged stock only needs the session check and a reload. A different stock
         * goes to the else branch and rebuilds state instead.
         */
        if (stockInfo == null || stockInfo.isSameStockInfo(this.stockInfo)) {
            HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    val sessionId = ret["sessionid"]
                    if (sessionId != null) {
                        loadTabIndex()
                        request()
                    } else {
                        bondTrendChartView.showNoPermission()
                    }
                }
            })
        } else {
            // The tab key combines the stock's market type with "TODAY", so each market keeps its
            // own saved tab choice in BondF5TabManager.
            this.stockInfo = stockInfo
            this.tabKey = BondF5TabManager.getStockMarketType(stockInfo) + "TODAY"
            this.dataManager.stockInfo = stockInfo
            // The manager is given the new stock and then reset before the chart and tabs are
            // rebuilt, so no earlier stock's data reaches the new setup.
            this.dataManager.reset()
            initChart(param!!)
            initTabSegment()
        }
    }

    /**
     * Stops the manager's repeated refresh while the page is hidden; onForeground starts loading
     * again.
     */
    override fun onBackground() {
        dataManager.stopRepeating()
    }

    override fun onForeground() {
        // 目前仅登陆后可使用，主动找身份鉴权结果,无身份则提示用户去登陆
        val authManager = com.evtanix.ifind.jgb.authmanager.HXAuthorManager.getInstance()
        // A missing "sessionid" in the result shows the no-permission view instead of loading.
        authManager.getAuth("sessionid", object : AuthListener() {
            override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                val sessionId = ret["sessionid"]
                if (sessionId != null) {
                    bondTrendChartView.onForeground()
                    loadTabIndex()
                    // 非加载中时才重新请求
                    if (dataManager.status != 1) {
                        request()
                    }
                } else {
                    bondTrendChartView.showNoPermission()
                }
            }
        })
    }


    /**
     * Drops the retry callback so the chart no longer holds a reference back to this view.
     */
    override fun onRemove() {
        bondTrendChartView.setCommonRetryListener(null)
    }

    override fun onPageFinishInflate() {

    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {

    }

    override fun unlock() {

    }

    override fun onActivity() {

    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Both views are lateinit and assigned only in initChart and initTabSegment. Code reaching
     * them earlier, such as loadTabIndex or the status listener, needs those calls to have run.
     */
    private lateinit var bondTrendChartView: BondTrendChartView
    private lateinit var tabSegment: HkUsTabSegment

    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Current tab position, 0 to 2. It indexes dateTypeList in request and selects label rules in
     * formatAxisLabel and refreshChart.
     */
    private var selectedIndex = 0
    private var tabKey = ""
    private var dataManager = ChinaUSABondF5TrendChartDataManager()
    /**
     * Nine combined series keys such as "bidPrice" or "askSpread", rebuilt by buildFilterItems and
     * used to select points in refreshChart.
     */
    private val keyPairs = mutableListOf<String>()
    /**
     * Captures this view so the label logic can read the live selectedIndex and time keys on every
     * axis draw.
     */
    private val axisFormatter = IAxisValueFormatter { value, axis ->
        formatAxisLabel(this, value, axis)
    }

    private val dateTypeList = Lists.newArrayList(
            Period("1日", "1"),
            Period("2日", "2"),
            Period("3日", "3")
    )

    init {
        // Routes the manager's status codes to the chart view; codes other than 1 to 3 are
        // ignored.
        dataManager.requestListener = object : ChinaUSABondF5TrendChartDataManager.RequestListener {
            override fun onStatusChanged(status: Int) {
                // 1 加载中，2 成功，3 失败
                when (status) {
                    1 -> bondTrendChartView.showLoading()
                    2 -> refreshChart()
                    3 -> bondTrendChartView.showRetry()
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Builds two picker groups of three items, each holding an INDEX position and a KEY. As a side
     * effect it refills keyPairs with every price-side key joined to every value-type key, giving
     * 3 × 3 = 9 entries.
     */
    private fun buildFilterItems(): ArrayList<ArrayList<ExpandPopupWindowPickerView.Item>> {
        val result = arrayListOf<ArrayList<ExpandPopupWindowPickerView.Item>>()
        // 第一组
        val priceFilter = arrayListOf<ExpandPopupWindowPickerView.Item>()
        priceFilter.add(
                ExpandPopupWindowPickerView.Item("Bid", HashMap<String?, String>().apply {
                    put("INDEX", "0")
                    put("KEY", "bid")
                })
        )
        priceFilter.add(
                ExpandPopupWindowPickerView.Item("Mid", HashMap<String?, String>().apply {
                    put("INDEX", "1")
                    put("KEY", "mid")
                })
        )
        priceFilter.add(
                ExpandPopupWindowPickerView.Item("Ask", HashMap<String?, String>().apply {
                    put("INDEX", "2")
                    put("KEY", "ask")
                })
        )
        result.add(priceFilter)
        // 第二组
        val yieldFilter = arrayListOf<ExpandPopupWindowPickerView.Item>()
        yieldFilter.add(
                ExpandPopupWindowPickerView.Item(
                        "价格",
                        HashMap<String?, String>().apply {
                            put("INDEX", "0")
                            put("KEY", "Price")
                        }
                )
        )
        yieldFilter.add(
                ExpandPopupWindowPickerView.Item(
                        "收益率",
                        HashMap<String?, String>().apply {
                            put("INDEX", "1")
                            put("KEY", "Yield")
                        }
                )
        )
        yieldFilter.add(
                ExpandPopupWindowPickerView.Item(
                        "利差",
                        HashMap<String?, String>().apply {
                            put("INDEX", "2")
                            put("KEY", "Spread")
                        }
                )
        )
        result.add(yieldFilter)
        // 组合字段
        keyPairs.clear()
        // Cleared before refilling, so repeated chart setup does not stack duplicate key pairs.
        priceFilter.forEach { left ->
            yieldFilter.forEach { right ->
                val leftKey = (left.value as HashMap<*, *>)["KEY"] as String
                val rightKey = (right.value as HashMap<*, *>)["KEY"] as String
                keyPairs.add(joinKeys(leftKey, rightKey))
            }
        }
        return result
    }

    /**
     * Concatenates with no separator, e.g. "mid" + "Yield" gives "midYield".
     */
    private fun joinKeys(vararg keys: String): String {
        return StringBuilder().run {
            keys.forEach { append(it) }
            toString()
        }
    }

    /**
     * Looks up the chart inside this layout and configures it: custom time list, business type,
     * axis formatter and the filter groups. Retries go through doRequest.
     */
    private fun initChart(param: EQParam) {
        bondTrendChartView = findViewById(R.id.chartComponentView)
        bondTrendChartView.apply {
            setUseCustomTimeList(true)
            parseRuntimeParam(param)
            setBusinessType("CHINA_USA_BOND_CHART")
            setAxisAllValueFormatter(axisFormatter)
            initChartFilterData(buildFilterItems())
            setCommonRetryListener { doRequest(this@ChinaUSABondF5TodayTrendComponentView) }
        }
    }

    /**
     * Builds the tab labels 1日/2日/3日 from dateTypeList and sets the segment to the current
     * selectedIndex.
     */
    private fun initTabSegment() {
        val tabList = mutableListOf<String>()
        dateTypeList.forEach {
            tabList.add(it.name)
        }
        tabSegment = findViewById(R.id.trend_tab_segment)
        tabSegment.apply {
            initDefaultTheme()
            setOnItemClickListener(object : HkUsTabSegment.OnItemClickListener {
                override fun onSegmentItemClick(from: Int, to: Int) {
                    // Clicking the tab already shown does nothing, so it triggers no duplicate
                    // request.
                    if (selectedIndex == to) {
                        return
                    }
                    // The new index is saved under tabKey before requesting, so loadTabIndex
                    // restores it later.
                    selectedIndex = to
                    BondF5TabManager.instance.setIndexInLiveData(selectedIndex, tabKey)
                    request()
                }
            })
            setAdapter(object : HkUsTabSegment.Adapter {
                override fun getCount(): Int {
                    return tabList.size
                }

                override fun getItem(position: Int): String {
                    if (position < 0 || position >= tabList.size) {
                        return ""
                    }
                    return tabList[position]
                }
            })
            currentIndex = selectedIndex
            requestLayout()
            invalidate()
        }
    }

    /**
     * Called on status 2. Sets label count by range (3 for one or two days, 4 for three), then
     * pushes the time keys and the points filtered by keyPairs to the chart.
     */
    private fun refreshChart() {
        val timeList = dataManager.timeKeys
        bondTrendChartView.apply {
            setXAxisLabelCount(
                    when (selectedIndex) {
                        INDEX_ONE_DAY, INDEX_TWO_DAY -> 3
                        INDEX_THREE_DAY -> 4
                        else -> 0
                    }
            )
            refreshTimeList(timeList)
            reFilterData(
                    dataManager.filterPoints(keyPairs)
            )
        }
    }

    /**
     * Restores the tab index stored for tabKey from BondF5TabManager and shows it on the segment.
     */
    private fun loadTabIndex() {
        selectedIndex = BondF5TabManager.instance.getIndexFromLiveData(0, tabKey)
        tabSegment.currentIndex = selectedIndex
    }

    /**
     * Sends the stock code, or "" when no stock is set yet, together with the selected tab's id
     * ("1", "2" or "3") as the frequency.
     */
    private fun request() {
        val params = mutableMapOf<String, String>().apply {
            put(THS_CODE, stockInfo?.mHexinCode ?: "")
            put(FREQUENCY, dateTypeList[selectedIndex].id)
        }
        dataManager.requestData(params, false)
    }
}
