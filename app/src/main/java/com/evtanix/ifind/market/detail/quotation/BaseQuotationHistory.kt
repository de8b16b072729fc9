/*
 * Shows one stock's history series as a percentage line chart, with a linked related-stock strip
 * under it. On foreground it takes the stock info from extData. If a subclass turns on
 * isAvailable, it restyles the chart, fills the strip and requests data from a start date up to
 * the last trading date. The response comes back to onParseFinish as a date-to-value map, which is
 * turned into fractions and axis labels and pushed into the chart. Subclasses supply type,
 * lineName, requestParam and the request model.
 */
package com.evtanix.ifind.market.detail.quotation

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.github.mikephil.charting.data.LineDataSet
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.quotation.relatedplate.view.StockLinkageManagerView
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Acts as its own parse listener, so a response from requestHistory lands directly in
 * onParseFinish.
 */
open class BaseQuotationHistory : BaseTitleViewItem(), BaseRequest.IOnParseFinishListener<LinkedHashMap<String, Float>> {
    /**
     * Holds the code from the last request; if the current stock info has no code, this earlier
     * value is reused.
     */
    var hexinCode: String = ""

    var requestType: String = ""

    var startTime: String = ""

    var endTime: String = ""

    lateinit var stockLinkageManagerView: StockLinkageManagerView

    var selectedIndex = -1
    private lateinit var lineChart: CustomPopLineChart
    /**
     * Created lazily and reused, so each new request can stop the previous one on the same
     * instance.
     */
    private var requestImp: QuotationHistoryRequestImp? = null
    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Must run before the foreground, background or remove callbacks, because it assigns both
     * lateinit views; initLineChart needs lineChart already set.
     */
    override fun initContainerView(): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.column_quotation_history_layout, null)
        lineChart = view.findViewById<View>(R.id.line_chart) as CustomPopLineChart
        stockLinkageManagerView = view.findViewById<View>(R.id.linkage_view) as StockLinkageManagerView
        initLineChart()
        return view
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // Stock info is replaced only when the entry really is an EQBasicStockInfo; otherwise the
        // previous info stays.
        val map = extData
        if (map != null && map.containsKey(
                STOCK_INFO_KEY
            ) && map[STOCK_INFO_KEY] is EQBasicStockInfo
        ) {
            setStockInfo(map[STOCK_INFO_KEY] as EQBasicStockInfo)
        }
        // The base returns false, so on its own it only stores the stock info and never requests.
        if (isAvailable()) {
            lineChart.onThemeChange()
            updateLinkageView()
            requestHistory()
        }
    }

    override fun onBackground() {
        super.onBackground()
        // Detaches the strip's data listeners while the card is hidden.
        stockLinkageManagerView.removeDataListeners()
    }

    override fun onRemove() {
        super.onRemove()
        // Clears the chart so a removed card keeps no stale line.
        lineChart.initEmptyData()
    }

    open fun isAvailable(): Boolean {
        return false
    }

    /**
     * Failures are ignored, so the chart keeps whatever it showed before.
     */
    override fun onFailed(canToast: Boolean) {}
    override fun onParseFinish(data: LinkedHashMap<String, Float>?) {
        // A null or empty response leaves the chart unchanged.
        if (data == null || data.size <= 0) {
            return
        }
        val values = ArrayList<Float>()
        val time = ArrayList<String>()
        val iter: Iterator<String> = data.keys.iterator()
        while (iter.hasNext()) {
            val next = iter.next()
            // Dates with a null value are skipped in both lists, so values and labels stay the
            // same length before padding. For example, 12.5 is stored as 0.125.
            if (data[next] != null) {
                // the server sends percentages, the chart works with fractions
                values.add(
                    java.lang.Float.valueOf(
                        (data[next]!!.toFloat() / 100.0f).toFloat()
                    )
                )
                time.add(DateUtil.formatDate(next, DAY_FORMAT, DATE_FORMAT))
            }
        }
        // a single point gets an empty second label so the x axis still spans two entries
        if (time.size == SINGLE_STOCK) {
            time.add("")
        }
        // After padding, a single value has two labels, so the label count can exceed the value
        // count by one.
        if (!time.isEmpty() && !values.isEmpty()) {
            val pointData = PopLineData.PopLinePointData()
            pointData.floatValues = values
            pointData.subtitle = HISTORY
            pointData.title = lineName
            // The line colour is taken from the current skin each time data arrives.
            pointData.pointIndex = SkinManager.getInstance().getColor(R.color.market_color_4691EE)
            val popLineData = PopLineData()
            popLineData.points.add(pointData)
            // The axis bounds are the first and last labels; with one point, the max bound is the
            // empty padding label.
            lineChart.setMinXAxisValue(time[0])
            lineChart.setMaxXAxisValue(time[time.size - 1])
            lineChart.updateLineData(popLineData, time, time.size)
        }
    }

    private fun initLineChart() {
        lineChart.setUnitAndTimeVisible(false)
        // The Y axis shows the stored fractions as percentages with one decimal.
        lineChart.setYAxisValuePercentShow(true)
        lineChart.setYAxisDecimalNumber(1)
        lineChart.setCustomValueSelectedListener(object : OnCustomLineChartValueSelectListener {
            override fun handleDisplayBeanList(
                pos: Int,
                beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                return beanList
            }

            // The popup shows the fraction times 100, rounded half-up to two decimals. For
            // example, 0.125 becomes "12.50", and the "%" unit is added by setPopValueUnit.
            override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
                val format = DecimalFormat("0.00")
                format.roundingMode = RoundingMode.HALF_UP
                return format.format(value * 100)
            }
        })
        lineChart.initLineChart()
        lineChart.setPopValueColorChange(true)
        lineChart.setPopValueUnit("%")
        lineChart.setLineMode(LineDataSet.Mode.LINEAR)
    }

    open fun updateLinkageView() {
        // Without stock info the strip keeps its old state.
        if (getStockInfo() != null) {
            stockLinkageManagerView.setType(type)
            stockLinkageManagerView.setStockInfo(getStockInfo()!!)
            stockLinkageManagerView.setRadius(
                mContext.resources.getDimension(
                    R.dimen.DP_2
                )
            )
            stockLinkageManagerView.setRightArrowGone()
            stockLinkageManagerView.setItemEnabled(false)
            stockLinkageManagerView.onThemeChange()
            stockLinkageManagerView.setItemBackgroundColor(
                SkinManager.getInstance().getColor(R.color.common_label_bg_color)
            )
        }
    }

    open val type: Int
        get() = 0
    open val lineName: String
        get() = ""

    override fun onClickMore() {
        // Delegates navigation to the strip, always with index 0.
        stockLinkageManagerView.jumpToStockPage(0, "glbj.")
    }

    open fun requestHistory() {
        if (requestImp == null) {
            requestImp = QuotationHistoryRequestImp()
        }
        // Stops any request still in flight, so a late response cannot overwrite the new one.
        requestImp?.stopRequest()
        // The window ends at the last trading date; its timestamp is the base MarketUtil uses to
        // work out startTime.
        val currentTradingDate = MarketUtil.getLastTradingDate(DAY_FORMAT)
        endTime = currentTradingDate
        val dateToTimestamp = DateUtil.dateToTimestamp(currentTradingDate, DAY_FORMAT)
        startTime = MarketUtil.handleKLineStartTime(2, -6, dateToTimestamp.toLong(), DAY_FORMAT)
        // A missing code keeps the previous hexinCode; if that is still empty, nothing is sent,
        // although startTime and endTime were already updated.
        if (getStockInfo() != null && !TextUtils.isEmpty(getStockInfo()!!.mHexinCode)) {
            hexinCode = getStockInfo()!!.mHexinCode
        }
        if (TextUtils.isEmpty(hexinCode)) {
            return
        }
        // Set just before createRequestModel, so an override can read requestType together with
        // hexinCode, startTime and endTime.
        requestType = requestParam
        val createRequestModel = createRequestModel()
        val quotationHistoryRequestImp = requestImp
        quotationHistoryRequestImp?.startRequest(createRequestModel, this, null, true)
    }

    open val requestParam: String
        get() = ""

    open fun createRequestModel(): HttpRequestModel {
        return HttpRequestModel()
    }

    /**
     * Returns the stock the strip currently shows, which may differ from stockInfo.
     */
    fun getSelectedStockInfo(): EQBasicStockInfo? {
        return stockLinkageManagerView.stockInfoByShowIndex
    }

    override fun getStockInfo(): EQBasicStockInfo? {
        return stockInfo
    }

    override fun setStockInfo(info: EQBasicStockInfo?) {
        stockInfo = info
    }

    interface QuotationTitleNameCallBack {
        fun onTitleNameChanged(name: String)
    }

    companion object {
        /**
         * Response keys and request dates use this pattern; axis labels are reformatted to
         * DATE_FORMAT.
         */
        val DAY_FORMAT: String = "yyyyMMdd"

        val DATE_FORMAT: String = "yyyy-MM-dd"

        val STOCK_INFO_KEY: String = "stockInfo"

        val FIRST_LABEL: String = "溢价率(A/H)"

        val SECOND_LABEL: String = "溢价率"

        val HISTORY: String = "history"

        val SINGLE_STOCK: Int = 1
    }
}
