/*
 * Shows a single stock's multi-day fund flow. A queued market request returns a StuffCurveStruct,
 * which receive turns into MultiDayFundFlowData. That data drives a 20-slot bar chart, the net
 * inflow totals for each period and the update date label. Separately, an HTTP request started in
 * onForeground fills a tip line with holding-cost figures. stockInfo must first be taken from
 * extData in onForeground, or neither request is sent. marketState, stored by notifyDataChange, is
 * passed into curve parsing. onActivity resets the view to a loading state, and onRemove stops the
 * HTTP request and clears the totals.
 */
package com.evtanix.ifind.market.detail.zijin.flow

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.utils.Fill
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.exception.QueueFullException
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopBarChart
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.zijin.view.CapitalBaseViewItem
import com.evtanix.ifind.market.detail.zijin.view.CapitalNetInflowView
import com.evtanix.ifind.market.manager.HangqingStateManager
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.DataUnitUtils
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffCurveStruct
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import java.math.RoundingMode
import java.util.LinkedHashMap

/**
 * Multi-day fund flow tab: a 20-day bar chart, net inflow totals for 20/10/5/3 days
 * and the main holding cost tip.
 */
class MultiDayFundFlowComponent : CapitalBaseViewItem(), TabNetWorkClient {

    private var baseRequest: GsonBaseRequestImp? = null
    /**
     * Fills are built from the current skin colors; notifyThemeChanged rebuilds both so later
     * renders use the new theme.
     */
    private var riseFill = Fill(SkinManager.getInstance().getColor(R.color.common_stock_rise_color))
    private var dropFill = Fill(SkinManager.getInstance().getColor(R.color.common_stock_drop_color))
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Stored by notifyDataChange and handed to setCurveStruct on every response.
     */
    private var marketState: Int = 0
    private var tipView: TextView? = null
    private var popBarChart: CustomPopBarChart? = null
    private var inflowView: CapitalNetInflowView? = null
    private var updateTimeView: TextView? = null

    /**
     * setupChart must run after popBarChart is looked up, because every chart call uses the
     * safe-call operator and silently does nothing while it is null.
     */
    override fun initContainerView(): View {
        val root = LayoutInflater.from(mContext)
            .inflate(R.layout.tab_multiday_fundflow, null)
        tipView = root.findViewById(R.id.id_multiday_fundflow_msg)
        popBarChart = root.findViewById(R.id.id_multiday_fundflow)
        inflowView = root.findViewById(R.id.id_mulitday_flow_view)
        updateTimeView = root.findViewById(R.id.id_update_time)
        setupChart()
        return root
    }

    /**
     * Structs of any other type are ignored, and a response that arrives before the layout is
     * inflated is dropped. The axis formatter captures this response's curveData, so labels use
     * its unit.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffCurveStruct) {
            val chart = popBarChart ?: return
            val curveData = MultiDayFundFlowData().apply {
                setCurveStruct(struct, marketState)
            }
            val values = curveData.scaledValues
            chart.setLeftIAxisValueFormatter { value, base ->
                formatAxisLabel(curveData, value, base)
            }
            // The times are turned into day strings here only so the empty-state check can see
            // whether any dates came back.
            val xLabel = curveData.times?.map { it.toInt().toString() } ?: emptyList()

            // The empty check and the chart run on the main thread, while totals and update label
            // are built on the receiving thread and post their own UI work.
            GlobalHandler.runOnMain {
                handleEmptyState(values, xLabel)
                renderChart(values, curveData)
            }
            // Period totals use the raw values, while the chart uses scaledValues.
            reflectBeans(curveData.values)
            refreshUpdateLabel(curveData.times)
        }
    }

    /**
     * Sends nothing until onForeground has supplied a stockInfo with a valid code and market id.
     */
    override fun request() {
        val info = stockInfo
        if (info != null && info.isStockCodeValiable && info.isMarketIdValiable) {
            // When the queue is full getQueueId returns -1 and no request is sent.
            val requestStruct = getQueueId()
            if (requestStruct == -1) return
            val requestContent = buildRequestParams(info.mStockCode, info.mMarket)
            MarketRequest.sendRequestWithAck(2205, 1232, requestStruct, requestContent, true, true)
        }
    }

    /**
     * Shows the no-data message when either the values or the dates are empty, and shows the
     * content otherwise.
     */
    private fun handleEmptyState(data: ArrayList<Float>, xValues: List<String>) {
        if (data.isEmpty() || xValues.isEmpty()) {
            val message = ResFinder.getStringResource(mContext, R.string.fund_20day_no_data)
            showNoDataView(message)
        } else {
            showContentView()
        }
    }

    /**
     * Beans are created in dayPeriods order, so index 0 is the 20-day, 1 the 10-day, 2 the 5-day
     * and 3 the 3-day total.
     */
    private fun reflectBeans(values: DoubleArray?) {
        val dataArray = values ?: return
        val summary = ArrayList<CapitalNetInflowView.Bean>()
        for (period in dayPeriods) {
            summary += CapitalNetInflowView.Bean().apply {
                day = period
            }
        }
        // the fewer days available, the fewer separate period totals are computed
        when {
            dataArray.size <= shortWindow -> sumAll(dataArray, summary)
            // For example, 4 days fall into this branch: the 3-day bean gets the newest three
            // values and every other bean gets the sum of all four.
            dataArray.size <= midWindow -> sumShortRange(dataArray, summary)
            dataArray.size <= longWindow -> sumShortMid(dataArray, summary)
            else -> sumLong(dataArray, summary)
        }
        GlobalHandler.runOnMain {
            inflowView?.refresh(summary)
        }
    }

    /**
     * Walks the values from newest to oldest, so idx 0 is the last array element. For 12 values of
     * 1.0 this gives three=3, five=5, ten=10, and the 20-day bean gets the total of all values,
     * which is 12.
     */
    private fun sumLong(values: DoubleArray, summary: MutableList<CapitalNetInflowView.Bean>) {
        var idx = -1
        var total = 0.0
        var ten = 0.0
        var five = 0.0
        var three = 0.0
        for (value in values.reversed()) {
            idx += 1
            if (idx < shortWindow) three += value
            if (idx < midWindow) five += value
            if (idx < longWindow) ten += value
            total += value
        }
        summary.forEachIndexed { index, bean ->
            when (index) {
                1 -> bean.value = ten
                2 -> bean.value = five
                3 -> bean.value = three
                else -> bean.value = total
            }
        }
    }

    /**
     * Used when there are at most 3 days, so every period shows the same sum.
     */
    private fun sumAll(values: DoubleArray, summary: MutableList<CapitalNetInflowView.Bean>) {
        val total = values.sum()
        summary.forEach { it.value = total }
    }

    /**
     * Used for 6 to 10 days. Both the 20-day and 10-day beans get the full total, for example 8
     * for eight values of 1.0, while five=5 and three=3.
     */
    private fun sumShortMid(values: DoubleArray, summary: MutableList<CapitalNetInflowView.Bean>) {
        var idx = -1
        var total = 0.0
        var five = 0.0
        var three = 0.0
        for (value in values.reversed()) {
            idx += 1
            if (idx < shortWindow) three += value
            if (idx < midWindow) five += value
            total += value
        }
        summary.forEachIndexed { index, bean ->
            when (index) {
                2 -> bean.value = five
                3 -> bean.value = three
                else -> bean.value = total
            }
        }
    }

    /**
     * Used for 4 or 5 days. Only the 3-day bean differs from the total.
     */
    private fun sumShortRange(values: DoubleArray, summary: MutableList<CapitalNetInflowView.Bean>) {
        var idx = -1
        var total = 0.0
        var three = 0.0
        for (value in values.reversed()) {
            idx += 1
            if (idx < shortWindow) three += value
            total += value
        }
        summary.forEachIndexed { index, bean ->
            if (index == 3) bean.value = three else bean.value = total
        }
    }

    /**
     * The last time entry is taken as the newest day; it is cut to an integer like 20240105 and
     * reformatted from yyyyMMdd to yyyy-MM-dd.
     */
    private fun refreshUpdateLabel(times: DoubleArray?) {
        val data = times ?: return
        if (data.isEmpty()) return
        GlobalHandler.runOnMain {
            data.last().toInt().toString().let { str ->
                val date = DateUtil.formatDate(str, "yyyyMMdd", "yyyy-MM-dd")
                updateTimeView?.text = mContext.resources.getString(R.string.fund_lhb_update_time_str).format(date)
            }
        }
    }

    /**
     * A null payload hides the tip. Both ratios are multiplied by 100 and given a "%" suffix,
     * while the average price is shown unscaled. All three use two decimals with HALF_UP, so an
     * avgProfit of 0.01234 shows as 1.23%.
     */
    private fun showSummary(data: MultiDayFundMsgData.Data?) {
        if (data != null) {
            setTipVisible(true)
            val msg = String.format(ResFinder.getStringResource(mContext, R.string.fund_20day_tip),
                formatPercent(data.mainHoldCostProfitRatio?.let { data.mainHoldCostProfitRatio!! * 100 } ?: 0f) + "%",
                formatPercent(data.mainHoldCostAvgPrice?: 0f), formatPercent((data.avgProfit ?: 0f) * 100) + "%"

            )

            val spanttext = SpannableStringBuilder(msg)

            tipView?.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color))

            // The sign of the percentage average profit picks the rise, drop or neutral color for
            // the highlighted part of the tip.
            val yk = (data.avgProfit ?: 0f) * 100
            val color = when {
                yk > 0 -> SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
                yk < 0 -> SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
                else -> SkinManager.getInstance().getColor(R.color.common_second_text_color)
            }
            val fontSpan = ForegroundColorSpan(color)
            // The span starts just after the last occurrence of the profit label and runs to the
            // end of the message, so only the value after that label is colored.
            spanttext.setSpan(
                fontSpan,
                msg.lastIndexOf(ResFinder.getStringResource(mContext, R.string.fund_20day_yk_label)) + ResFinder.getStringResource(mContext, R.string.fund_20day_yk_label).length,
                msg.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tipView?.text = spanttext
        } else {
            setTipVisible(false)
        }
    }

    /**
     * Requires the chart's layout params to be LinearLayout.LayoutParams. The chart's top margin
     * is DP_18 when the tip shows and DP_5 when it is gone.
     */
    private fun setTipVisible(visible: Boolean) {

        if (visible) {
            tipView?.visibility = View.VISIBLE
            val params = (popBarChart?.layoutParams as LinearLayout.LayoutParams)
            params.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_18)
            popBarChart?.layoutParams = params
        } else {
            tipView?.visibility = View.GONE
            val params = (popBarChart?.layoutParams as LinearLayout.LayoutParams)
            params.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.DP_5)
            popBarChart?.layoutParams = params
        }
    }

    /**
     * Mutates the list it is given. With 15 values, diff is 5: five zeros are prepended and the
     * minimum x index is set to 5. One trailing zero then makes 21 entries, which matches the
     * chartDays + 1 bar count passed to updateBarChartData.
     */
    private fun renderChart(values: ArrayList<Float>, curveData: MultiDayFundFlowData) {
        val fillList = ArrayList<Fill>()

        // pad missing days at the front with empty bars
        if (values.size < chartDays) {
            val diff = chartDays - values.size
            popBarChart?.setMinXAxisValueIndex(diff)
            val tmp = ArrayList<Float>()
            for (i in 0 until diff) {
                tmp.add(0f)
            }
            values.addAll(0, tmp)
        }

        values.add(0f)

        values.forEach {
            // Each bar gets its own fill; zero counts as a rise, so padding bars use riseFill.
            if (it >= 0) fillList.add(riseFill) else fillList.add(dropFill)
        }
        val singleData = PopBarData.PopBarSingleData()
        singleData.floatValues = values
        singleData.fills = fillList
        singleData.label = "multiDayFundFlow" + stockInfo?.mStockCode
        singleData.name = "multiDayFundFlow" + stockInfo?.mStockCode
        singleData.stackCount = 0

        val popBarData = PopBarData()
        popBarData.singleDataList.add(singleData)

        // Missing start or end dates become empty strings rather than null.
        popBarChart?.setMaxXAxisValue(curveData.endDate ?: "")
        popBarChart?.setMinXAxisValue(curveData.startDate ?: "")
        popBarChart?.updateBarChartData(popBarData, chartDays + 1)
    }

    /**
     * Returns -1 when QueueManagement throws QueueFullException, after logging it; request checks
     * for that value before sending.
     */
    private fun getQueueId(): Int {
        return try {
            QueueManagement.getInstanceId(this)
        } catch (e: QueueFullException) {
            Log.printStackTrace(e)
            -1
        }
    }

    /**
     * Builds key=value pairs separated by CRLF. klinecount is the negated chartDays, so it reads
     * -20, and klineendtime is today's date on the server clock as yyyyMMdd.
     */
    private fun buildRequestParams(stockCode: String, marketId: String): String {
        return "stockcode=$stockCode\r\nmarketcode=$marketId" +
                "\r\nklineperiod=5\r\n" +
                "SSIS=1\r\n" +
                "fuquan=81\r\n" +
                "nopush=1\r\n" +
                "qsx=0\r\n" +
                "onlinetime=10\r\n" +
                "klinecount=" + -chartDays + "\r\n" +
                "tech=DDJE\r\n" +
                "addid=19\r\n" +
                "klineendtime=" + DateUtil.formatMillis(ServerTimeProvider.getCurrentTimeMillis(), "yyyyMMdd")
    }

    private fun formatPercent(value: Float): String {
        return DataUnitUtils.roundDoubleToString(decimalScale, value.toDouble(), RoundingMode.HALF_UP)
    }

    /**
     * An x range of -0.5 to 19.5 puts a half slot of margin around the bar positions 0 to 19. The
     * chart is also made non-interactive. This is called again from onActivity.
     */
    private fun setupChart() {
        popBarChart?.setXAxisTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color))
        popBarChart?.initBarChart()
        popBarChart?.barChart?.setTouchEnabled(false)
        popBarChart?.setXAxisMinMaxMum(-0.5f, 19.5f)
        popBarChart?.setMinMaxSpacing(2)
    }

    override fun onRequestRemove() {
    }

    /**
     * A request is sent on every notification, whether or not the value carries a market state.
     */
    override fun notifyDataChange(value: Any?) {
        request()
        if (value is HangqingStateManager.HangqingStateModel) {
            marketState = value.state
        }
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        riseFill = Fill(SkinManager.getInstance().getColor(R.color.common_stock_rise_color))
        dropFill = Fill(SkinManager.getInstance().getColor(R.color.common_stock_drop_color))
        popBarChart?.onThemeChange()
    }

    /**
     * Keeps the previous stockInfo when extData is missing or its "stockInfo" entry is not an
     * EQBasicStockInfo. The HTTP fetch then starts before the superclass call.
     */
    override fun onForeground(isInit: Boolean) {
        //获取传入的个股信息
        val bundle = extData
        if (bundle != null) {
            val stockExtra = bundle["stockInfo"]
            if (stockExtra is EQBasicStockInfo) {
                stockInfo = stockExtra
            }
        }

        fetchData()
        super.onForeground(isInit)
    }

    /**
     * The queue id is fetched again through getQueueId for removal, so a full queue passes -1 to
     * removeHqRequestStruct.
     */
    override fun onRemove() {
        super.onRemove()

        baseRequest?.stopRequest()
        setTipVisible(false)
        inflowView?.refresh(ArrayList<CapitalNetInflowView.Bean>())
        AppProvider.getInstance().removeHqRequestStruct(getQueueId())
    }

    /**
     * Returns the view to its loading state: the chart is reconfigured, the loading message shows,
     * the tip is hidden, the totals are cleared and the x index offset is reset.
     */
    override fun onActivity() {
        super.onActivity()

        setupChart()
        val msg = ResFinder.getStringResource(mContext, R.string.fund_loading_label)
        showNoDataView(msg)
        setTipVisible(false)
        inflowView?.refresh(ArrayList<CapitalNetInflowView.Bean>())
        popBarChart?.setMinXAxisValueIndex(0)
    }

    /**
     * One GsonBaseRequestImp is reused; any running request is stopped before a new one starts.
     * The request has a 5000 ms timeout and posts the stock code. Only a response with code 1
     * updates the tip, and failures leave the tip as it was.
     */
    private fun fetchData() {
        if (stockInfo != null) {
            if (baseRequest == null) {
                baseRequest = GsonBaseRequestImp(
                    "tto_fund_tab_20day_url",
                    MultiDayFundMsgData::class.java
                )
            } else {
                baseRequest?.stopRequest()
            }

            val rq = HttpRequestModel()

            rq.urlStr = MarketRequest.getMarketValue("tto_fund_tab_20day_url")
            rq.cookie = MarketRequest.getModuleString()

            val postParams = LinkedHashMap<String, String>()
            postParams["stock"] = stockInfo?.mStockCode ?: ""

            rq.postParams = postParams
            rq.timeout = 5000
            baseRequest?.startRequest(rq, object :
                BaseRequest.IOnParseFinishListener<MultiDayFundMsgData> {
                override fun onParseFinish(data: MultiDayFundMsgData?) {
                    if (data != null && data.code == 1) {
                        showSummary(data.data)
                    }
                }

                override fun onFailed(canToast: Boolean) {

                }
            })
        }
    }

    companion object {
        /**
         * Uses one decimal followed by the response's unit, so a value of 12.34 renders as "12.3"
         * plus that unit.
         */
        private fun formatAxisLabel(curveData: MultiDayFundFlowData, value: Float, axis: AxisBase): String {
            return String.format("%.1f" + curveData.unit, value)
        }
    }

    private val decimalScale = 2

    /**
     * Doubles as the day-count threshold below which sumAll is used, and as the length of the
     * newest-days window for the 3-day total.
     */
    private val shortWindow = 3

    private val midWindow = 5

    private val longWindow = 10

    /**
     * Sets the number of bar slots, the negative klinecount sent with the request and the amount
     * of padding added in renderChart.
     */
    private val chartDays = 20

    /**
     * This order fixes which summary bean index holds which period total in the sum helpers.
     */
    private val dayPeriods = arrayOf(20, 10, 5, 3)

}
