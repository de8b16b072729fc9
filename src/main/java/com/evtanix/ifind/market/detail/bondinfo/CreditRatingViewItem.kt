/*
 * Draws a stepped line chart of credit rating histories, one line per legend, for the sub tab the
 * user picks. refreshView parses the HTTP result into ratingDataList, one entry per sub tab.
 * refreshChartContent then runs a fixed sequence on the current tab's points: drop off-scale
 * ratings, build legends, build times, choose Y labels, set the seek bar, build line data. Y
 * positions are indexes into currentRateList, not into the full rating scale, so the Y labels must
 * be set before any line data is built. Legend toggles and seek bar moves re-enter the later steps
 * through refreshChartIfLegendVisible and updateChart.
 */
package com.evtanix.ifind.market.detail.bondinfo

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.round.RoundView
import com.evtanix.hexinuilib.component.seekbar.DoubleSlideSeekBar
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondinfo.model.CreditRatingResponseModel
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.ListUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * 信用评级
 */
class CreditRatingViewItem : CreditAnalyseLineChartViewItem() {

    private lateinit var llContent: LinearLayout
    private lateinit var noDataView: TextView

    private lateinit var lineChartView: CustomPopLineChart

    private var legendRecycler: RecyclerView? = null
    private var legendAdapter: LegendDataAdapter? = null

    /**
     * Theme colors are read once when the item is created.
     */
    private var colorP6 = SkinManager.getInstance().getColor(R.color.color_P6)
    private var colorP2 = SkinManager.getInstance().getColor(R.color.color_P2)
    private var colorCC41D9 = SkinManager.getInstance().getColor(R.color.common_strong_contrast_CC41D9)
    private var colorP4 = SkinManager.getInstance().getColor(R.color.color_P4)
    private var color52BBFF = SkinManager.getInstance().getColor(R.color.common_strong_contrast_52BBFF)
    private var color65B812 = SkinManager.getInstance().getColor(R.color.common_chart_color_65B812)
    private var colorWarmRed = SkinManager.getInstance().getColor(R.color.common_warm_red)
    private var colorMidGrey = SkinManager.getInstance().getColor(R.color.common_mid_grey)
    private var color85A4FF = SkinManager.getInstance().getColor(R.color.common_strong_contrast_85A4FF)
    private var colorFFA054 = SkinManager.getInstance().getColor(R.color.common_strong_contrast_FFA054)
    private var colorEB61F7 = SkinManager.getInstance().getColor(R.color.common_strong_contrast_EB61F7)
    private var color4BEADA = SkinManager.getInstance().getColor(R.color.common_strong_contrast_4BEADA)
    private var color83D537 = SkinManager.getInstance().getColor(R.color.common_strong_contrast_83D537)
    private var colorFF7B61 = SkinManager.getInstance().getColor(R.color.common_strong_contrast_FF7B61)
    private var colorADADAD = SkinManager.getInstance().getColor(R.color.common_chart_color_ADADAD)

    /**
     * Legend i always uses colorList[i], in both the legend adapter and updateLineChartData. It
     * has 15 entries, and updateLineChartData draws nothing when there are more legends than that.
     */
    private var colorList: ArrayList<Int> = arrayListOf(
        colorP6, colorP2, colorCC41D9, colorP4, color52BBFF, color65B812, colorWarmRed, colorMidGrey, color85A4FF,
        colorFFA054, colorEB61F7, color4BEADA, color83D537, colorFF7B61, colorADADAD
    )

    /**
     * One entry per sub tab, in the same order as the titles added by collectSubTitles.
     */
    private var ratingDataList: MutableList<CreditRatingResponseModel.Data> = mutableListOf()
    /**
     * Points of the current sub tab only; refreshChartContent reassigns it from
     * ratingDataList[currentIndex()] on every refresh.
     */
    private var chartDataList: MutableList<CreditRatingResponseModel.ChartData> = mutableListOf()

    /**
     * Distinct x values of visible legends, in first-seen order; visibleTimeList is the slice
     * selected by the seek bar.
     */
    private var timeList: ArrayList<String> = arrayListOf()
    private var visibleTimeList: ArrayList<String> = arrayListOf()

    /**
     * legendList and legendVisibleList are parallel and rebuilt together, so an index into one is
     * valid for the other.
     */
    private var legendList: ArrayList<String> = arrayListOf()
    private var legendVisibleList: ArrayList<Boolean> = arrayListOf()

    /**
     * rateList is the full ordered scale of the active tab. currentRateList holds the labels
     * actually on the Y axis, and a point's Y value is its index in currentRateList. yValueList
     * holds the sorted, distinct rateList indexes seen in the visible window.
     */
    private var rateList: ArrayList<String> = arrayListOf()
    private val currentRateList = arrayListOf<String>()
    private val yValueList = arrayListOf<Float>()

    /**
     * Rebuilt on each updateLineChartData call; handleDisplayBeanList reads it to line popup beans
     * up with lines.
     */
    var popLineData: PopLineData = PopLineData()

    /*--------------------------chart listener-----------------------------*/
    private var onLineChartSelectedListener: OnChartValueSelectedListener =
        object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Hands the selected entry to the chart so it can show its own highlight.
                lineChartView.showOnValueSelected(e, h)
            }

            override fun onNothingSelected() {}
        }

    private var onCustomLineChartSelectedListener: OnCustomLineChartValueSelectListener =
        object : OnCustomLineChartValueSelectListener {
            // The value is a Y position, so it maps back to a label through currentRateList, the
            // same lookup the left axis formatter uses.
            override fun getSelectedValue(
                pos: Int,
                lineLabel: String,
                value: Float,
                extraParam: MutableMap<*, *>?
            ): String {
                // 值轴 取Y轴
                return currentRateList[value.toInt()]
            }

            // beanList is indexed only over enabled lines, so beanIndex advances only for enabled
            // points. A bean is kept only when that line has a value at pos. Example: enabled
            // [true, false, true] with values [1, x, NaN] keeps beanList[0] and drops beanList[1].
            override fun handleDisplayBeanList(
                pos: Int,
                beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
            ): ArrayList<ChartDataPopBean.SubChartDataPopBean> {
                val array: ArrayList<ChartDataPopBean.SubChartDataPopBean> = arrayListOf()
                var beanIndex = 0
                popLineData.points.forEachIndexed { index, popLinePointData ->
                    if (popLinePointData.isEnabled) {
                        if (!popLinePointData.lineValues[pos].isNaN()) {
                            array.add(beanList[beanIndex])
                        }
                        beanIndex++
                    }
                }
                return array
            }
        }

    /*---------------------------private method-------------------------------*/
    /**
     * 收集当前范围内有效值
     */
    private fun collectYValues(): Boolean {
        // Only points whose time index falls in [visibleStart()-1, visibleEnd()-1] count. The seek
        // bar is 1-based, and this range is its 0-based equivalent.
        yValueList.clear()
        for (chartData in chartDataList) {
            val timeIndex = timeList.indexOf(chartData.xvalue ?: "")
            if (chartData.legend in legendList && timeIndex >= visibleStart() - 1 && timeIndex < visibleEnd()) {
                val rate = chartData.yvalue ?: ""
                val value = parseRateIndex(rate)
                // Duplicates are skipped so each rating gets one axis label. Unknown ratings come
                // back as NaN and are skipped as well.
                if (!yValueList.contains(value) && !value.isNaN())
                    yValueList.add(value)
            }
        }
        if (yValueList.isEmpty()) {
            ElkLogUploadManager.logDebug(logTag, "yAllValueList is Empty, stockCode: ${stockInfo?.mHexinCode}")
            return false
        }
        // Sorting puts the labels in scale order, because currentRateList is later filled from
        // these indexes in sequence.
        yValueList.sort()
        return true
    }

    /**
     * 配置Y轴标签和范围
     */
    private fun setupYAxisRates(): Boolean {
        // Returns false when no rating falls in the window; refreshChartContent then shows the
        // no-data view.
        if (!collectYValues())
            return false
        (yValueList.size).let { count ->
            when {
                // Fewer than 5 distinct ratings still gets a 5-label axis, with neighbouring scale
                // entries filling the gaps.
                count < 5 -> {
                    lineChartView.setYAxisLabelCount(5)
                    lineChartView.setLeftYAxisMinMaxValue(0f, 4)
                    currentRateList.clear()
                    fillYAxisPadding()
                }

                else -> {
                    // With 5 or more ratings, each distinct rating gets exactly one label, at
                    // positions 0 to count-1.
                    lineChartView.setYAxisLabelCount(count)
                    lineChartView.setLeftYAxisMinMaxValue(0f, count - 1)
                    currentRateList.clear()
                    yValueList.forEach { value ->
                        currentRateList.add(rateList[value.toInt()])
                    }
                }
            }
        }
        return true
    }

    /**
     * 有效点不足5个时，补齐Y轴标签
     */
    private fun fillYAxisPadding() {
        // Padding grows outward from the lowest and highest seen ratings. Gaps between seen
        // ratings stay unfilled. Example on longTermRatings with indexes [10, 12]: the labels are
        // CCC+ and B, and missing is 3. i=3 appends B+, i=2 prepends CCC, and i=1 appends BB-,
        // giving CCC, CCC+, B, B+, BB-.
        val missing = 5 - yValueList.size
        yValueList.forEach { value ->
            currentRateList.add(rateList[value.toInt()])
        }
        var start = yValueList.first().toInt()
        var end = yValueList.last().toInt()
        for (i in missing downTo 1) {
            when {
                // Even i steps downward and odd i steps upward, so the padding alternates sides.
                // The contains check is needed because fillDisplayRatesBackward may already have
                // inserted rateList[start-1] without moving start.
                i % 2 == 0 && start > 0 && !currentRateList.contains(rateList[start - 1]) -> {
                    start -= 1
                    currentRateList.add(0, rateList[start])
                }

                // The bound keeps end at most rateList.size-2 in this branch.
                end < rateList.size - 2 -> {
                    end += 1
                    currentRateList.add(currentRateList.size, rateList[end])
                }

                else -> {
                    /* 如果在范围内找不到，就在全量arrayList中向左找 */
                    fillDisplayRatesBackward(end)
                }
            }
        }
    }

    /**
     * 填充展示rate-----兜底方案
     */
    private fun fillDisplayRatesBackward(maxIndex: Int) {
        // Finds the highest scale entry below maxIndex that is not yet shown. It inserts that
        // entry ahead of the first shown label ranked above it, which keeps currentRateList in
        // scale order. Example on shortTermRatings with labels [B, C] (indexes 4, 5): C is index
        // 5, so the upward branch is blocked. Three calls insert A-3, then A-2, then A-1 in front,
        // giving 5 labels.
        var string = rateList[maxIndex]
        for (i in maxIndex - 1 downTo 0) {
            string = rateList[i]
            if (currentRateList.contains(string))
                continue
            // forEachIndexed is inline, so the return inside it leaves the whole method after a
            // single insertion.
            currentRateList.forEachIndexed { index, s ->
                if (rateList.indexOf(s) > i) {
                    currentRateList.add(index, string)
                    return
                }
            }
            // At most one entry is added per call. If every lower entry is already shown, nothing
            // is added and the axis keeps fewer than 5 labels.
            return
        }
    }

    /**
     * 解析rate对应索引
     */
    private fun parseRateIndex(rateStr: String): Float {
        // The rating's position in the full scale; NaN marks a rating the active scale does not
        // contain.
        return if (rateList.contains(rateStr)) {
            rateList.indexOf(rateStr).toFloat()
        } else {
            ElkLogUploadManager.logDebug(logTag, "invalid rate: $rateStr, stockCode: ${stockInfo?.mHexinCode}")
            Float.NaN
        }
    }

    /**
     * 解析单个yValue
     */
    private fun parseYValue(rateStr: String): Float {
        // Off-axis ratings fall back to position 0. This cannot happen for points that fed
        // collectYValues, but it can for points outside the window.
        return if (currentRateList.contains(rateStr)) {
            (currentRateList.indexOf(rateStr)).toFloat()
        } else {
            0f
        }
    }

    /**
     * 移除评级不在rateList中的chartData
     */
    private fun removeUnmatchedChartData() {
        // chartDataList is the same list object as the tab's chartValues, so these removals also
        // change the list kept in ratingDataList.
        val iterator = chartDataList.iterator()
        while (iterator.hasNext()) {
            val chartData = iterator.next()
            if (!rateList.contains(chartData.yvalue)) {
                iterator.remove()
            }
        }
    }

    /**
     * 解析/加载chartDataList
     */
    private fun refreshChartContent() {
        // When the selected tab has no chartValues, chartDataList is emptied and no data is shown.
        chartDataList = ratingDataList[currentIndex()].chartValues ?: mutableListOf()
        if (chartDataList.isEmpty()) {
            showNoDataView2()
            return
        }
        showContentView()
        // Off-scale points are dropped before legends and times are built, so a legend or time
        // with only unknown ratings never appears.
        removeUnmatchedChartData()

        buildLegendList()
        buildTimeList()
        // The Y labels must exist before updateLineChartData, because parseYValue indexes into
        // currentRateList.
        if (!setupYAxisRates()) {
            showNoDataView2()
            return
        }
        updateXAxisRange()
        updateLineChartData()
    }

    private fun reloadChart() {
        resetRateList()
        refreshChartContent()
    }

    private fun resetRateList() {
        // Used after new data arrives: it goes back to the long-term scale before the content
        // values are refreshed.
        rateList = CreditRatingViewItem.longTermRatings
        refreshContentValues()
    }

    private fun updateXAxisRange() {
        // The seek bar spans 1 to timeList.size, and its selected range is the current visible
        // window.
        rangeSeekBarView.setSmallValue(1)
        rangeSeekBarView.setBigValue(timeList.size)
        rangeSeekBarView.setSmallRange(visibleStart())
        rangeSeekBarView.setBigRange(visibleEnd())
    }

    private fun refreshChartIfLegendVisible() {
        // When every legend is hidden, the chart is left as it was. The Y labels are not
        // recomputed here.
        if (legendVisibleList.any { it }) {
            buildTimeList()
            updateXAxisRange()
            updateLineChartData()
        }
    }

    /**
     * 构建timeList
     */
    private fun buildTimeList() {
        timeList.clear()
        chartDataList.forEach { chartData ->
            //图例显示的，才更新时间
            val isCurrent = legendVisibleList[legendList.indexOf(chartData.legend)]
            if (isCurrent) {
                val xvalue = chartData.xvalue ?: ""
                if (!timeList.contains(xvalue)) {
                    timeList.add(xvalue)
                }
            }
        }
        // Resets the seek bar to cover every time in the rebuilt list.
        setSmallSeekBarValue(1)
        setBigSeekBarValue(timeList.size)
    }

    /**
     * 更新图表数据
     */
    private fun updateLineChartData() {
        // Nothing is drawn unless the window start is 1 or more and every legend has a color.
        if (visibleStart() > 0 && legendList.size <= colorList.size) {
            visibleTimeList.clear()
            // visibleStart and visibleEnd are both 1-based and inclusive. For example, 2 and 4
            // give a size of 3 and times timeList[1..3].
            val visibleSize = visibleEnd() - (visibleStart() - 1)
            lineChartView.lineChart.xAxis.x0(visibleSize)
            lineChartView.lineChart.xAxis.let {
                it.k0(0 - it.I())
                it.h0(visibleSize - 1 + it.H())
            }
            //更新x轴labels
            for (j in visibleStart() - 1 until visibleEnd()) {
                val time = timeList[j]
                visibleTimeList.add(time)
            }
            popLineData = PopLineData()
            // The legend's index is its color index and its subtitle. The adapter hides or shows a
            // line by passing that same index string as the label.
            legendList.forEachIndexed { index, s ->
                val floatValues = ArrayList<Float>()
                val xValueList = ArrayList<String>()
                val yValueList = ArrayList<Float>()

                chartDataList.forEach { chartData ->
                    if(chartData.legend==s){
                        val needMap = chartData.xvalue ?: ""
                        xValueList.add(needMap)

                        val yValue = chartData.yvalue ?: ""
                        val yFloatValue = parseYValue(yValue)
                        yValueList.add(yFloatValue)
                    }
                }
                // Each line gets one value per visible time, matched through the first point with
                // that time. NaN marks a time with no rating for this legend.
                for (j in visibleStart() - 1 until visibleEnd()) {
                    val time = timeList[j]
                    if (xValueList.contains(time)) {
                        val position = xValueList.indexOf(time)
                        floatValues.add(yValueList[position])
                    } else {
                        floatValues.add(Float.NaN)
                    }
                }
                val pointData = PopLineData.PopLinePointData()
                pointData.lineValues = floatValues
                // Hidden legends stay in popLineData but are disabled, so line indexes keep
                // matching legend positions.
                pointData.isEnabled = legendVisibleList[index]
                pointData.subtitle = index.toString()
                pointData.title = s
                pointData.fillAlpha = colorList[index]
                pointData.isVisible = true
                pointData.barHeight = 3f
                // The color the legend adapter shows at this index is stored into both fillAlpha
                // and dashOffset.
                pointData.dashOffset = colorList[index]

                popLineData.points.add(pointData)
            }
            // The built data is applied through GlobalHandler.runOnMain, reading popLineData and
            // visibleTimeList from this instance.
            GlobalHandler.runOnMain { refreshChartData(this) }
        }
    }

    /**
     * Legends are kept in first-seen order and all start visible. A null legend is stored as an
     * empty string.
     */
    private fun buildLegendList() {
        legendList.clear()
        legendVisibleList.clear()
        chartDataList.forEach { chartData ->
            val legend = chartData.legend ?: ""
            if (!legendList.contains(legend)) {
                legendList.add(chartData.legend ?: "")
                legendVisibleList.add(true)
            }
        }
        // legendAdapter must already exist, so initLegendRecycler has to run before any data load.
        legendAdapter!!.notifyDataSetChanged()
    }

    private fun configureChart() {
        lineChartView.setUnitAndTimeVisible(false)
        lineChartView.setCustomPopWidth(mContext!!.resources.getDimension(R.dimen.DP_136).toInt())
        lineChartView.setDrawYAxisLine(false)
        lineChartView.setHorizontalExtraOffset(5f)
        lineChartView.setNeedCenterLine(false)

        lineChartView.setYAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))
        lineChartView.setXAxisTextColor(SkinManager.getInstance().getColor(R.color.color_T2))

        initValueFormatter(
            lineChartView,
            mContext, mContext!!.resources.getDimension(R.dimen.DP_135).toInt()
        )

        lineChartView.initLineChart()
        // Stepped mode keeps each rating level flat until the next change.
        lineChartView.setLineMode(LineDataSet.Mode.STEPPED)
        lineChartView.setOnChartGestureListener(gestureListener())
        lineChartView.setOnChartValueSelectedListener(onLineChartSelectedListener)
        lineChartView.setCustomValueSelectedListener(onCustomLineChartSelectedListener)
        /* left iAixs*/
        lineChartView.setLeftIAxisValueFormatter { value, axis ->
            formatLeftAxisLabel(this, value, axis)
        }
        /* bottom xAxis */
        lineChartView.lineChart.xAxis.setValueFormatter { value, axis ->
            formatBottomAxisLabel(this, value, axis)
        }
    }

    /*-----------------------------------------------------------------------*/
    override fun hideHighlight() {
        lineChartView.hideHighlightValue()
    }

    override fun collectSubTitles() {
        // Appends one title per rating data entry, in order, so sub tab index i matches
        // ratingDataList[i]. The list is not cleared here.
        ratingDataList.forEachIndexed { index, _ ->
            val subTitle = ratingDataList[index].subTitle ?: ""
            subTitles().add(subTitle)
        }
    }

    override fun onSubTabSelected(index: Int) {
        setCurrentIndex(index)
        // The long-term scale is the default. The subtitle text then picks a different scale, and
        // for "债项评级" the entry's type chooses between the short-term and issuer scales.
        rateList = CreditRatingViewItem.longTermRatings
        if (subTitles()[index] == "债项评级") {
            if (ratingDataList[currentIndex()].type == "short") {
                rateList = CreditRatingViewItem.shortTermRatings
            } else {
                rateList = CreditRatingViewItem.issuerRatings
            }
        }
        if (subTitles()[index] == "隐含评级") {
            rateList = CreditRatingViewItem.hiddenRatings
        }
        if (subTitles()[index] == "YY评分") {
            rateList = CreditRatingViewItem.yyScores
        }
        // Unlike reloadChart, this path does not call refreshContentValues.
        refreshChartContent()
    }

    override fun updateChart() {
        updateLineChartData()
    }

    /*-----------------------------------------------------------------------*/
    override fun initContainerView(): View {
        // The order matters: views must be bound before the legend adapter and chart use
        // lineChartView, and the load starts last so the adapter exists when data arrives.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_credit_rating, null)
        contentView.run {
            bindViews()
            initLegendRecycler()
            configureChart()
            startLoadData()
        }
        return contentView as ViewGroup
    }

    private fun bindViews() {
        llContent = contentView!!.findViewById<LinearLayout>(R.id.ll_content)
        noDataView = contentView!!.findViewById<TextView>(R.id.tv_no_data)
        tabSegmentView = contentView!!.findViewById<QMUITabSegment>(R.id.tabsegment_future_dept)

        legendRecycler = contentView!!.findViewById<RecyclerView>(R.id.legend_recycler)
        lineChartView = contentView!!.findViewById<CustomPopLineChart>(R.id.line_chart_view)

        roundView = contentView!!.findViewById<RoundView>(R.id.view_round_bg)
        rangeSeekBarView = contentView!!.findViewById<DoubleSlideSeekBar>(R.id.doubleSlideSeekBar)
    }

    private fun initLegendRecycler() {
        legendRecycler?.layoutManager = FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP)
        legendAdapter = LegendDataAdapter(mContext, lineChartView)
        legendRecycler?.adapter = legendAdapter
    }

    private fun startLoadData() {
        loadData()
    }

    override fun showContentView() {
        super.showContentView()
        llContent.visibility = View.VISIBLE
        noDataView.visibility = View.GONE
    }

    private fun showNoDataView2() {
        // Uses the base content display and then swaps in the no-data text inside it, matching
        // showContentView except for which child is visible.
        super.showContentView()
        llContent.visibility = View.GONE
        noDataView.visibility = View.VISIBLE
    }

    private fun checkContentEmpty() {
        // Runs when identical data arrives again: it decides between no data and content without
        // rebuilding the chart, using the current tab's points and the last collected yValueList.
        val isRatingValuesInvalid = ratingDataList[currentIndex()].chartValues?.isEmpty() ?: true
        if (isRatingValuesInvalid || !yValueList.isNotEmpty())
            showNoDataView2()
        else
            showContentView()
    }

    /*-----------------------------------------------------------------------*/
    override fun onParam(param: EQParam?) {
        super.onParam(param)
        stockInfo?.let {
            // Adds the stock code as the thsCode post parameter when stockInfo is set.
            mModel?.jsonModel?.net?.requestModelHttp?.addPostParam("thsCode", it.mHexinCode)
        }
    }

    override fun refreshView() {

        val data = mModel.data
        var jsonData: String = ""
        if (data is SimpleHttpDataModel) {
            jsonData = data.result ?: ""
            // Parse failures become null, so a bad response leads to the retry view instead of an
            // exception.
            val responseModel: CreditRatingResponseModel? = try {
                GsonUtil.fromJsonClass(jsonData, CreditRatingResponseModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val requestSuccess = responseModel != null && responseModel.requestSuccess()
            if (requestSuccess) {
                val ratingDataList = (responseModel!!.data as CreditRatingResponseModel.DataBean?)?.content
                if (ratingDataList == null) {
                    /* 处理解析异常 */
                    showRetryView()
                    return
                }
                // If the new list matches the current one, the chart is kept and only empty or
                // non-empty is re-checked. Otherwise the data is replaced and rebuilt on the
                // default scale.
                if (ListUtils.isEqualList(this.ratingDataList, ratingDataList)) {
                    checkContentEmpty()
                } else {
                    this.ratingDataList.clear()
                    this.ratingDataList = ratingDataList
                    reloadChart()
                }
                return
            }
            /** parse数据为null,也展示错误页面 */
            showRetryView()
        } else {
            showRetryView()
        }
    }

    override fun onClickMore() {
        // A missing or empty f9NodeId falls back to the base behaviour; otherwise that node's F9
        // page is opened.
        val f9nodeid = (extData?.get("f9NodeId") ?: "").toString()
        if (TextUtils.isEmpty(f9nodeid)) {
            super.onClickMore()
        } else {
            F9JumpUtils.openF9Page(mContext, stockInfo, f9nodeid)
        }
    }

    override fun notifyThemeChanged() {
        // Re-themes the chart and the base views; colorList keeps the colors read at creation.
        super.notifyThemeChanged()
        lineChartView.onThemeChange()
        refreshThemeViews()
    }

    /**
     * Shows one selectable legend per legendList entry, colored by the same index as its line.
     */
    inner class LegendDataAdapter(private var mContext: Context?, val lineChartView: CustomPopLineChart) :
        RecyclerView.Adapter<LegendDataAdapter.LegendViewHolder>() {

        override fun getItemCount() = legendList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendViewHolder {
            val view: View =
                LayoutInflater.from(mContext).inflate(R.layout.credt_rating_legent_item, parent, false)
            return LegendViewHolder(view)
        }

        override fun onBindViewHolder(holder: LegendViewHolder, position: Int) {
            val legend = legendList[position]
            val color = colorList[position]
            holder.legendView.setChartLegendText(legend)
            holder.legendView.setChartLegendLineColor(color)
            holder.legendView.setChartLegendValueLocation(LineChartLegendView.getLocationRightValue())
            holder.legendView.setSelectEnable(true)
            holder.legendView.setSelectStatus(true)
            holder.legendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
                override fun onLegendSelectedChanged(selected: Boolean) {
                    // Records visibility first, so the chart rebuild that follows skips the
                    // now-hidden legend's times. The line is then toggled by the position string,
                    // which matches the subtitle given in updateLineChartData.
                    legendVisibleList[position] = selected
                    refreshChartIfLegendVisible()
                    lineChartView.setLineVisibleOrHideByLabel(position.toString(), selected)
                }
            })
        }

        inner class LegendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var legendView: LineChartLegendView = itemView.findViewById(R.id.chart_legend)
        }
    }

    companion object {
        private const val logTag = "CreditRatingViewItem"

        /**
         * In each scale, list order decides where a rating sits on the Y axis, since Y positions
         * come from these indexes.
         */
        val longTermRatings: ArrayList<String> = arrayListOf(
            "D", "RD", "C-", "C", "C+", "CC-", "CC", "CC+", "CCC-", "CCC", "CCC+", "B-", "B", "B+",
            "BB-", "BB", "BB+", "BBB-", "BBB", "BBB+", "A-", "A", "A+", "AA-", "AA", "AA+", "AAA-",
            "AAA", "AAA+"
        )

        val hiddenRatings: ArrayList<String> = arrayListOf(
            "D", "C", "C+", "CC-", "CC", "CC+", "CCC-", "CCC", "CCC+", "B-", "B", "B+", "BB-", "BB", "BB+",
            "BBB-", "BBB", "BBB+", "A-", "A", "A+", "AA-(2)", "AA-", "AA(2)", "AA", "AA+(2)", "AA+",
            "AAA-", "AAA(2)", "AAA", "AAA+"
        )

        val shortTermRatings: ArrayList<String> = arrayListOf(
            "A-1+", "A-1", "A-2", "A-3", "B", "C", "D"
        )

        val issuerRatings: ArrayList<String> = arrayListOf(
            "D", "C", "C+", "CC-", "CC", "CC+", "CCC-", "CCC", "CCC+", "B-", "B", "B+", "BB-", "BB", "BB+",
            "BBB-","BBB", "BBB+", "A-", "A", "A+", "AA-", "AA", "AA+", "AAA-", "AAA", "AAA+"
        )

        val yyScores: ArrayList<String> = arrayListOf(
            "10-", "10", "10+", "9-", "9", "9+", "8-", "8", "8+", "7-", "7", "7+",
            "6-", "6", "6+", "5-", "5", "5+", "4-", "4", "4+", "3-", "3", "3+",
            "2-", "2", "2+", "1-", "1", "1+", "0-", "0", "0+"
        )

        /**
         * The axis value is a position in currentRateList, the same mapping getSelectedValue uses.
         */
        private fun formatLeftAxisLabel(cls: CreditRatingViewItem, value: Float, axis: AxisBase): String {
            return cls.currentRateList[value.toInt()]
        }

        /**
         * Only the first, middle (size/2) and last times get labels. With 5 visible times, indexes
         * 0, 2 and 4 are labelled. With a single time, index 0 is labelled through the last-index
         * case.
         */
        private fun formatBottomAxisLabel(cls: CreditRatingViewItem, value: Float, axis: AxisBase): String {
            val index = value.toInt()
            return when {
                index >= cls.visibleTimeList.size || index < 0 -> ""
                cls.visibleTimeList.size > 1 && index == 0 -> {
                    cls.visibleTimeList.first()
                }

                index == (cls.visibleTimeList.size - 1) -> {
                    cls.visibleTimeList.last()
                }

                index == cls.visibleTimeList.size / 2 -> {
                    cls.visibleTimeList[index]
                }

                else -> ""
            }
        }

        /**
         * Passes the line data and the visible time labels, with their count, to the chart.
         */
        private fun refreshChartData(cls: CreditRatingViewItem) {
            val chartData = cls.popLineData
            val timeList = cls.visibleTimeList
            cls.lineChartView.updateLineData(chartData, timeList, timeList.size)
        }
    }
}
