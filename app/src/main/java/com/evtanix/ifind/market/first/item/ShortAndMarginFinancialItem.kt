/*
 * Shows a card with a line chart of rzye and shangzheng series above a bar chart of rzjlr values,
 * all loaded from the URL that MarketUtil maps to pageKey. request() runs whenever the card comes
 * to the foreground and whenever the network observer reports type 0. Each parsed model goes
 * through handleData, which turns the raw lists into floats and bar fills, saves popup lookup data
 * in fields, and posts both chart updates to the main thread. The two legends flip per-line
 * visibility flags that the next data build reads, and a selection on either chart is mirrored on
 * the other until a gesture ends. initContainerView must run before anything else, because it
 * inflates the layout and assigns every lateinit view the other methods touch.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Fill
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopBarData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopBarChart
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.model.ShortAndMarginFinancialModel
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 融资融券
 */
class ShortAndMarginFinancialItem : BaseTitleViewItem(), NetWorkStatusObserver {
    /**
     * Every method and callback below first calls PatchProxy.proxy with this redirect and its own
     * number. When the returned result reports isSupported, that result is returned, or the method
     * simply exits, and the method's own body is skipped.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * These views are assigned only in initChartView and initLegends, which initContainerView
     * calls. Touching any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var lineChartView: CustomPopLineChart
    lateinit var barChartView: CustomPopBarChart
    lateinit var view: View
    lateinit var chartLegendRZYE: LineChartLegendView
    lateinit var chartLegendSZ: LineChartLegendView
    private lateinit var tvUpdateTime: TextView

    /**
     * One request model is reused by every request() call, which overwrites its URL, cookie and
     * timeout each time.
     */
    private var requestModel: HttpRequestModel = HttpRequestModel()
    /**
     * Created lazily on the first request() and reused after that.
     */
    var request: GsonBaseRequestImp? = null
    private val pageKey = "short_and_margin_financial"
    /**
     * spzfList, spzfUnit and rzjlrDataList are written by handleData and read by the popup
     * callbacks. Until the first successful load they are null, so the popup gets no suffix and no
     * extra rzjlr row.
     */
    private var spzfList: List<String?>? = null
    private var spzfUnit: String? = null
    private var rzjlrDataList: ArrayList<Float>? = null
    private val yAxisLabelCount = 5

    /**
     * These labels are the keys that identify each series. They are set as the line points'
     * subtitle and the bar data's label, matched by setLineVisibleOrHideByLabel, and compared in
     * getSelectedValue, so they must stay distinct.
     */
    private var rzyeLabel: String = "label_rzye"
    private var shangzhengLabel: String = "label_shangzheng"
    private var rzjlrLabel: String = "label_rzjlr"
    /**
     * Starts empty and is replaced on the main thread by each response that carries a non-null
     * unit. A null unit keeps the previous value.
     */
    private var rzyeUnit: String = ""

    private var rzyeLineColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private var shangzhengLineColor = SkinManager.getInstance().getColor(R.color.color_Grey6)

    /**
     * upColor is used for non-negative rzjlr bars and downColor for negative ones. The same pair
     * colours the legend swatches, and both are re-read in notifyThemeChanged.
     */
    private var upColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
    private var downColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)

    /**
     * Shared Fill instances. Each bar list built in handleData holds references to the fills that
     * existed at build time.
     */
    private var upFill =  Fill(upColor)
    private var downFill =  Fill(downColor)

    /**
     * Both flags start true, matching setSelectStatus(true) on both legends. They are read by
     * createLinePoint, updateLineChart and updateYAxisVisibility.
     */
    private var rzyeVisible: Boolean = true
    private var shangzhengVisible: Boolean = true

    /**
     * A selection on the bar chart is forwarded to the line chart as highlightValue(h.i(), 0f). A
     * null highlight is ignored, and clearing the selection changes nothing.
     */
    private val onBarChartSelectedListener = object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (PatchProxy.proxy(arrayOf(e, h), this,
                            changeQuickRedirect, false, 80364, arrayOf(Entry::class.java, Highlight::class.java), Void.TYPE).isSupported) {
                return
            }
            h?.run {
                lineChartView.highlightValue(h.i(), 0f)
            }
        }

        override fun onNothingSelected() {

        }
    }
    /**
     * A selection on the line chart first shows its popup, then mirrors the same h.i() highlight
     * onto the bar chart.
     */
    private val onLineChartSelectedListener = object : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, h: Highlight?) {
            if (PatchProxy.proxy(arrayOf(e, h), this,
                            changeQuickRedirect, false, 80368, arrayOf(Entry::class.java, Highlight::class.java), Void.TYPE).isSupported) {
                return
            }
            lineChartView.showOnValueSelected(e, h)
            h?.run {
                barChartView.highlightValue(h.i(), 0f)
            }
        }

        override fun onNothingSelected() {
        }
    }

    /**
     * Customises the text and rows of the line chart's popup, using data stored by the latest
     * handleData.
     */
    private val onCustomLineChartSelectedListener = object : OnCustomLineChartValueSelectListener {
        override fun cancle() {
            if (PatchProxy.proxy(arrayOf(), this,
                            changeQuickRedirect, false, 80367, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            super.cancle()
        }

        // For the shangzheng line the value gets the spzf entry at pos appended. For example,
        // value 3000.5 with spzfList ["1.2"] and spzfUnit "%" at pos 0 gives "3000.5 1.2%". Every
        // other line gets the value followed by the unit_yi string resource.
        override fun getSelectedValue(pos: Int, lineLabel: String, value: Float, extraParam: MutableMap<*, *>?): String {
            val result = PatchProxy.proxy(arrayOf(pos, lineLabel, value, extraParam), this, changeQuickRedirect, false, 80365, arrayOf(Integer.TYPE, String::class.java, java.lang.Float.TYPE, Map::class.java), String::class.java)
            return if (result.isSupported) {
                result.result as String
            } else {
                // Falls back to an empty suffix when spzfList is null, when pos is past its end,
                // or when spzfUnit is null.
                var spzfData: String? = spzfList?.let {
                    if (it.size > pos && spzfUnit != null) " ${spzfList!![pos]}${spzfUnit}" else ""
                } ?: ""
                if (lineLabel == shangzhengLabel) "$value$spzfData" else "$value${ResFinder.getStringResource(mContext, R.string.ifind_string_unit_yi)}"
            }
        }

        // Returns a new list, so the caller's beanList is never modified. One rzjlr row is
        // appended only when rzjlrDataList has an entry at pos.
        override fun handleDisplayBeanList(pos: Int, beanList: java.util.ArrayList<com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean.SubChartDataPopBean>): java.util.ArrayList<com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean.SubChartDataPopBean> {
            val result = PatchProxy.proxy(arrayOf(pos, beanList), this, changeQuickRedirect, false, 80366, arrayOf(Int::class.java, ArrayList::class.java), ArrayList::class.java)
            if (result.isSupported) {
                return result.result as ArrayList<ChartDataPopBean.SubChartDataPopBean>
            }

            val newList = ArrayList<ChartDataPopBean.SubChartDataPopBean>()
            newList.addAll(beanList)
            rzjlrDataList?.run {
                if (this.size > pos) {
                    val data = get(pos)
                    val unit = ResFinder.getStringResource(mContext, R.string.ifind_string_unit_yi)
                    val subData = ChartDataPopBean.SubChartDataPopBean()
                    subData.let {
                        it.shape = 4
                        it.resetColors(upColor)
                        it.currentColor = downColor
                        it.name = ResFinder.getStringResource(mContext, R.string.market_tracking_rzjlr_label_no_unit)
                        // The value is the raw float followed by the unit string. For example,
                        // -3.5 becomes "-3.5" plus the unit_yi resource text.
                        it.value = "$data$unit"
                    }
                    newList.add(subData)
                }
            }
            return newList
        }
    }

    /**
     * Only the end of a gesture is handled: it clears the highlights on both charts, so the
     * mirrored selection disappears from both at once. All other gesture callbacks are empty.
     */
    private val chartGestureListener = object : OnChartGestureListener {
        override fun onChartGestureEnd(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {
            if (PatchProxy.proxy(arrayOf(me, lastPerformedGesture), this,
                            changeQuickRedirect, false, 80360, arrayOf(MotionEvent::class.java, ChartTouchListener.ChartGesture::class.java), Void.TYPE).isSupported) {
                return
            }
            lineChartView.hideHighlightValue()
            barChartView.hideHighlightValue()
        }

        override fun onChartGestureStart(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {

        }

        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {

        }

        override fun onChartDoubleTapped(me: MotionEvent?) {

        }

        override fun onChartSingleTapped(me: MotionEvent?) {

        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        }

        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {

        }

    }

    /**
     * 创建一组line point data
     */
    private fun createLinePoint(rzyeData: ArrayList<Float>, shangzhengData: ArrayList<Float>): PopLineData.PopLinePointData {
        // Builds the extra area series that updateLineChart places first in the points list. It
        // follows the shangzheng data with fillAlpha 1 while shangzheng is visible, and otherwise
        // follows rzye with fillAlpha 0. The choice is fixed when the series is built, so a legend
        // toggle only affects it after the next data load.
        val result = PatchProxy.proxy(arrayOf(rzyeData, shangzhengData), this,
                changeQuickRedirect, false, 80352, arrayOf(ArrayList::class.java, ArrayList::class.java), PopLineData.PopLinePointData::class.java)
        if (result.isSupported) {
            return result.result as PopLineData.PopLinePointData
        }

        val area = PopLineData.PopLinePointData()
        area.subtitle = CustomPopLineChart.LABEL_SPACE_LINE
        area.pointIndex = -1
        area.enabled = false
        if (shangzhengVisible) {
            area.floatValues = shangzhengData
            area.fillAlpha = 1
        } else {
            area.floatValues = rzyeData
            area.fillAlpha = 0
        }
        return area
    }

    private fun initChartView(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this,
                        changeQuickRedirect, false, 80345, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        // Sets up the bar chart: no y-axis line, blank right-axis labels, shared gesture handling
        // and mirrored selection.
        barChartView = view.findViewById(R.id.bar_chart_short_and_margin)
        barChartView.setDrawYAxisLine(false)
        barChartView.initBarChart()
        // Returns an empty string for every value, so the bar chart's right axis shows no label
        // text.
        barChartView.setRightIAxisValueFormatter(object: IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return ""
            }
        })
        barChartView.setOnChartGestureListener(chartGestureListener)
        barChartView.barChart.setOnChartValueSelectedListener(onBarChartSelectedListener)

        // Some settings go in before initLineChart and the label count, popup unit and listeners
        // after it. The listeners wire in the shared gesture handler, the mirrored selection and
        // the custom popup text.
        lineChartView = view.findViewById(R.id.line_chart_short_and_margin)
        lineChartView.setCustomPopWidth(mContext.resources.getDimension(R.dimen.DP_190).toInt())
        // Left-axis labels truncate the value and append the current rzyeUnit. For example, 1234.9
        // with an empty unit shows "1234". The unit is read at format time, so labels pick up a
        // new unit once it is stored.
        lineChartView.leftIAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                val result = PatchProxy.proxy(arrayOf(value, axis), this,
                        changeQuickRedirect, false, 80363, arrayOf(java.lang.Float.TYPE, AxisBase::class.java), String::class.java)
                return if (result.isSupported) {
                    result.result as String
                } else{
                    "${value.toInt()}$rzyeUnit"
                }
            }
        }
        lineChartView.setUnitAndTimeVisible(false)
        lineChartView.isNeedCenterLine = false
        lineChartView.setDrawYAxisLine(false)
        lineChartView.setPopStyle(1)
        lineChartView.popViewMaxWidth = mContext.resources.getDimensionPixelSize(R.dimen.DP_90)
        lineChartView.yAxisOffsetHeight = 5f
        lineChartView.initLineChart()
        lineChartView.setYAxisLabelCount(yAxisLabelCount)
        lineChartView.setPopViewDataUnit(ResFinder.getStringResource(mContext, R.string.ifind_string_unit_yi))
        lineChartView.setOnChartGestureListener(chartGestureListener)
        lineChartView.setOnChartValueSelectedListener(onLineChartSelectedListener)
        lineChartView.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
        tvUpdateTime = view.findViewById(R.id.update_time_tv)
    }

    /**
     * Paints the two rzjlr legend swatches in upColor and downColor. notifyThemeChanged calls this
     * again so the swatches follow new theme colours.
     */
    private fun initLegendBackgrounds(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this,
                        changeQuickRedirect, false, 80347, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        view.findViewById<View>(R.id.view_rzjlr_up).also {upView ->
            view.findViewById<View>(R.id.view_rzjlr_down).also {downView ->
                // 设置圆角
                val radius = mContext.resources.getDimensionPixelSize(R.dimen.DP_1).toFloat()
                // The two radius arrays are complementary: each is zero exactly where the other
                // holds the radius, so each swatch rounds only the corners the other leaves
                // square.
                val upBgRadius = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                val downBgRadius = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)

                val upBg = HxDrawableUtil.newBuilder(0)
                        .solidColor(upColor).cornerRadii(upBgRadius).build()

                val downBg = HxDrawableUtil.newBuilder(0)
                        .solidColor(downColor).cornerRadii(downBgRadius).build()

                upView.background = upBg
                downView.background = downBg
            }
        }
    }

    /**
     * Converts one response into chart input. Nothing is updated unless both count and date are
     * present.
     */
    private fun handleData(data: ShortAndMarginFinancialModel) {
        if (PatchProxy.proxy(arrayOf(data), this,
                        changeQuickRedirect, false, 80351, arrayOf(ShortAndMarginFinancialModel::class.java), Void.TYPE).isSupported) {
            return
        }


        data.data?.run {
            val count = this.count?.toInt()
            if (count != null && this.date != null) {
                // date is cast straight to ArrayList<String> and used as the x-axis labels.
                val timeData: ArrayList<String> = this.date as ArrayList<String>
                // rzye, spj and rzjlr are each converted to floats. A missing list becomes an
                // empty list, not a skipped update.
                val rzyeData = ArrayList<Float>().also { list ->
                    this.rzye?.forEach {
                        list.add(it.toFloat())
                    }
                }
                val szzsData = ArrayList<Float>().also { list ->
                    this.spj?.forEach {
                        list.add(it.toFloat())
                    }
                }
                val rzjlrData = ArrayList<Float>().also { list ->
                    this.rzjlr?.forEach {
                        list.add(it.toFloat())
                    }
                }
                // There is one fill per rzjlr value, in the same order. Zero counts as up, so 0
                // gets upFill and -3.2 gets downFill.
                val barFills = ArrayList<Fill>().also { list ->
                    rzjlrData.forEach {
                        if (it >= 0) {
                            list.add(upFill)
                        } else list.add(downFill)
                    }
                }

                // Popup lookup data is stored before the chart updates are posted, so a selection
                // after the redraw reads data from the same response.
                spzfList = this.spzf
                spzfUnit = this.spzfUnit
                rzjlrDataList = rzjlrData

                // Both chart updates receive the same count as their point count.
                updateLineChart(rzyeData, szzsData, timeData, count, this.rzyeUnit, this.updateTime)
                updateBarChart(rzjlrData, barFills, count)

                // Called directly here rather than posted like the chart updates.
                updateYAxisVisibility()
            }
        }
    }

    /**
     * Wraps the rzjlr values and fills in a single bar data set labelled rzjlrLabel, then hands it
     * to the bar chart on the main thread.
     */
    private fun updateBarChart(rzjlrData: ArrayList<Float>,
                               barFills: ArrayList<Fill>,
                               pointCount: Int) {
        if (PatchProxy.proxy(arrayOf(rzjlrData, barFills, pointCount), this,
                        changeQuickRedirect, false, 80354, arrayOf(ArrayList::class.java, ArrayList::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val barSingleData = PopBarData.PopBarSingleData().also {
            it.floatValues = rzjlrData
            it.label = rzjlrLabel
            it.name = ResFinder.getStringResource(mContext, R.string.market_tracking_rzjlr_title)
            it.fills = barFills
        }
        val popBarData = PopBarData().also {
            it.singleDataList.add(barSingleData)
        }
        GlobalHandler.runOnMain {
            barChartView.updateBarChartData(popBarData, pointCount)
        }
    }

    /**
     * Builds three line series, in this order: the area from createLinePoint, rzye, then
     * shangzheng. It then applies the unit, update time, x-axis range and data in one block on the
     * main thread.
     */
    private fun updateLineChart(rzyeData: ArrayList<Float>,
                                hushenData: ArrayList<Float>,
                                timeData: ArrayList<String>,
                                pointCount: Int,
                                rzyeUnit: String?,
                                updateTime: String?) {
        if (PatchProxy.proxy(arrayOf(rzyeData, hushenData, timeData, pointCount, rzyeUnit, updateTime), this,
                        changeQuickRedirect, false, 80353, arrayOf(ArrayList::class.java,
                        ArrayList::class.java, ArrayList::class.java, Integer.TYPE,
                        String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        val rzyeLinePoint = PopLineData.PopLinePointData().also {
            it.floatValues = rzyeData
            it.subtitle = rzyeLabel
            it.title = ResFinder.getStringResource(mContext, R.string.market_tracking_rzye_label_no_unit)
            // The line colour is stored in pointIndex. enabled carries the current legend
            // visibility, so a hidden line stays hidden after new data arrives.
            it.pointIndex = rzyeLineColor
            it.fillAlpha = 0
            it.enabled = rzyeVisible

            // The gradient runs from the color_P6 colour at alpha 0.1 at the top down to fully
            // transparent.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0.1f),
                            SkinManager.getInstance().getColorWithAlpha(R.color.color_P6, 0f)))
            it.icon = gradientDrawable
            it.scale = 1.5f
        }

        val hushenLinePoint = PopLineData.PopLinePointData().also {
            it.floatValues = hushenData
            it.subtitle = shangzhengLabel
            it.title = ResFinder.getStringResource(mContext, R.string.market_tracking_shangzheng)
            it.pointIndex = shangzhengLineColor
            it.fillAlpha = 1
            it.enabled = shangzhengVisible
        }

        val popLineData = PopLineData().also {
            it.points.add(createLinePoint(rzyeData, hushenData))
            it.points.add(rzyeLinePoint)
            it.points.add(hushenLinePoint)
        }

        // rzyeUnit is stored before updateLineData, so the left-axis formatter uses the new unit
        // when the chart redraws.
        GlobalHandler.runOnMain {
            rzyeUnit?.run {
                this@ShortAndMarginFinancialItem.rzyeUnit = this
            }
            updateTime?.run {
                // Slashes in the server time become dashes, so "a/b/c" is shown as "a-b-c" after
                // the market_gengxinyu prefix.
                val date = this.replace("/", "-")
                val string = mContext.resources.getString(R.string.market_gengxinyu) + date
                tvUpdateTime.text = string
            }
            // With an empty timeData the x-axis bounds are left unchanged, but updateLineData
            // still runs.
            if (timeData.size > 0) {
                lineChartView.setMinXAxisValue(timeData.first())
                lineChartView.setMaxXAxisValue(timeData.last())
            }
            lineChartView.updateLineData(popLineData, timeData, pointCount)
        }
    }

    /**
     * 更新y轴显示
     */
    private fun updateYAxisVisibility() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 80355, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (!rzyeVisible && !shangzhengVisible) {
            lineChartView.setYAxisValueVisiable(false)
        } else {
            lineChartView.setYAxisValueVisiable(true)
        }
    }

    /**
     * Sets up both legends as toggles. Each toggle stores its flag first, then updates the y-axis
     * and hides or shows the line whose label matches.
     */
    fun initLegends(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this,
                        changeQuickRedirect, false, 80346, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }

        chartLegendRZYE = view.findViewById(R.id.chart_legend_rzye)
        chartLegendRZYE.setChartLegendText(ResFinder.getStringResource(mContext, R.string.market_tracking_rzye_label))
        chartLegendRZYE.setChartLegendLineColor(rzyeLineColor)
        chartLegendRZYE.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegendRZYE.setSelectStatus(true)
        chartLegendRZYE.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                if (PatchProxy.proxy(arrayOf(if (selected) 1.toByte() else 0.toByte()), this,
                                changeQuickRedirect, false, 80361, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return
                }
                // The flag is stored before the chart calls, so updateYAxisVisibility sees the new
                // state and the next data build keeps it.
                rzyeVisible = selected
                updateYAxisVisibility()
                lineChartView.setLineVisibleOrHideByLabel(rzyeLabel, selected)
            }

        })

        chartLegendSZ = view.findViewById(R.id.chart_legend_shangzheng)
        chartLegendSZ.setChartLegendText(ResFinder.getStringResource(mContext, R.string.market_tracking_shangzheng))
        chartLegendSZ.setChartLegendLineColor(shangzhengLineColor)
        chartLegendSZ.setChartLegendValueLocation(LineChartLegendView.getLOCATION_RIGHT())
        chartLegendSZ.setSelectStatus(true)
        chartLegendSZ.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(selected: Boolean) {
                if (PatchProxy.proxy(arrayOf(if (selected) 1.toByte() else 0.toByte()), this,
                                changeQuickRedirect, false, 80362, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                    return
                }
                shangzhengVisible = selected
                updateYAxisVisibility()
                lineChartView.setLineVisibleOrHideByLabel(shangzhengLabel, selected)
            }
        })

        initLegendBackgrounds(view)
    }

    override fun initContainerView(): View {
        val result = PatchProxy.proxy(arrayOf(), this,
                changeQuickRedirect, false, 80343, arrayOf(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }

        // Inflated with no parent. The result is kept in view, which notifyThemeChanged reuses.
        view = LayoutInflater.from(mContext).inflate(R.layout.component_short_and_margin_financial, null)
        initChartView(view)
        initLegends(view)
        // The card registers here as a network observer. onRemove unregisters it.
        NetWorkStatusObservable.getInstance().addObserver(this)
        return view
    }

    override fun notifiedNetWorkStatus(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this,
                        changeQuickRedirect, false, 80357, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only type 0 triggers a reload. Every other status is ignored.
        if (type == 0) {
            request()
        }
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 80356, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.notifyThemeChanged()
        // New colours and Fill objects affect only bars built from the next response, because
        // lists already shown hold the old Fill references.
        upColor = SkinManager.getInstance().getColor(R.color.color_hangqing_red)
        downColor = SkinManager.getInstance().getColor(R.color.color_hangqing_green)
        upFill =  Fill(upColor)
        downFill =  Fill(downColor)

        // Depends on view having been assigned by initContainerView.
        initLegendBackgrounds(view)
        lineChartView.onThemeChange()
        barChartView.onThemeChange()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        if (PatchProxy.proxy(arrayOf(newConfig), this,
                        changeQuickRedirect, false, 80344, arrayOf(Configuration::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onConfigurationChanged(newConfig)
        // Re-measures the legends and resets the update-time text to the DP_12 dimension in pixels
        // after a configuration change.
        chartLegendRZYE.refreshSize()
        chartLegendSZ.refreshSize()
        tvUpdateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.DP_12))
    }

    override fun onForeground(isInit: Boolean) {
        if (PatchProxy.proxy(arrayOf(if (isInit) 1.toByte() else 0.toByte()), this,
                        changeQuickRedirect, false, 80348, arrayOf(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.onForeground(isInit)
        // Reloads on every foreground call, whether or not it is the first.
        request()
    }

    override fun onRemove() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 80349, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onRemove()
        // Unregistering here pairs with the registration in initContainerView, so the network
        // observable stops calling this card.
        NetWorkStatusObservable.getInstance().removeObserver(this)
    }

    /**
     * Each call refreshes the URL and cookie on the shared model, reuses one request object, and
     * passes any non-null parsed model to handleData.
     */
    fun request() {
        if (PatchProxy.proxy(arrayOf(), this,
                        changeQuickRedirect, false, 80350, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val url = MarketUtil.getUrlByKey(pageKey)
        requestModel.urlStr = url
        // The cookie comes from the module manager's result for ModuleEvent(17), cast to a
        // nullable String.
        requestModel.cookie = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(17)) as String?
        requestModel.timeout = 8000

        // The request object is created once and reused for every later call.
        if (request == null) request = GsonBaseRequestImp("request_short_and_margin", ShortAndMarginFinancialModel::class.java)
        request?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<ShortAndMarginFinancialModel> {
            override fun onParseFinish(data: ShortAndMarginFinancialModel?) {
                if (PatchProxy.proxy(arrayOf(data), this,
                                changeQuickRedirect, false, 80369, arrayOf(ShortAndMarginFinancialModel::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A null parse result is ignored, so the charts keep their previous data.
                data?.run {
                    handleData(this)
                }
            }

            // Failures are ignored, so the last loaded data stays on screen.
            override fun onFailed(canToast: Boolean) {

            }

        })
    }
}
