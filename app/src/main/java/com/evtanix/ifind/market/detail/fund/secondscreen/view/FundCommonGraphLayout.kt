/*
 * Builds a fund chart panel from one inflated layout: a row of date buttons, a legend row, a line
 * chart and a loading/retry page. The host sets the display flags, functionType and a
 * ParamChangeListener, then feeds date options through initDataSelectLayout and series data
 * through initGraphLayout. Tapping a date button or finishing the "more" dialog stores the choice,
 * shows loading and calls the listener through notifyRequest. Date, base and legend choices live
 * in fields, and saveViewStatus/restoreViewStatus copy the base choice to
 * FundSecondScreenDataManager under keys built from functionType, so setFunctionType must come
 * before either call.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.secondscreen.manager.FundSecondScreenDataManager
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundCommonGraphLineModel
import com.evtanix.ifind.market.detail.fund.secondscreen.model.FundDateParamModel
import com.evtanix.ifind.market.detail.fund.secondscreen.viewModel.FundSceondScreenViewModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.github.mikephil.charting.data.LineDataSet

/**
 * 基金第二屏通用走势图：日期筛选行、图例行、折线图与加载/重试页。
 * [FundNetWorthLayout] 设置类型与开关，请求由 [ParamChangeListener] 发出。
 */
class FundCommonGraphLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** 日期或基准变化时回调，由宿主据此请求走势数据 */
    interface ParamChangeListener {
        /**
         * selectIndex is the basic-list position, or the size of the basic list when the parameter
         * came from the "more" dialog.
         */
        fun onParamChanged(
            selectIndex: Int,
            paramBean: FundDateParamModel.ParamBean?,
            baseBean: FundCommonGraphLineModel.GraphClassBean?
        )
    }

    companion object {
        /**
         * Lines take these colors by index modulo 3, so the fourth line (index 3) reuses the first
         * color.
         */
        private val LINE_COLORS = intArrayOf(
            R.color.market_color_4691EE, R.color.market_color_FEA31E, R.color.market_color_9C27B0
        )

        /** 重试：显示加载并按当前参数重新请求 */
        @JvmStatic
        fun retryLoad(layout: FundCommonGraphLayout) {
            layout.showLoading()
            // With no listener set, notifyRequest does nothing and the page stays in its loading
            // state.
            layout.notifyRequest()
        }
    }

    /**
     * Part of the manager keys for the base choice and for legend visibility, so each chart type
     * keeps its own saved state.
     */
    var functionType: Int = 0
        private set
    var lineChart: CustomPopLineChart? = null
        private set

    private val dateLayout: LinearLayout
    private val legendLayout: LinearLayout
    private val commonPage: CommonPage
    private var moreDialog: FundMoreSelectDialog? = null

    private var showCFQ = false
    /**
     * Read only inside createLegend, so a change shows at the next initGraphLayout.
     */
    private var showLegendValue = false
    private var showDateFilter = true
    private var paramChangeListener: ParamChangeListener? = null
    private var stockInfo: EQBasicStockInfo? = null
    private var dateModel: FundDateParamModel.ResultBean? = null
    private var graphData: FundCommonGraphLineModel.ResultBean? = null
    /**
     * Equal to the basic list size when a "more" parameter is chosen.
     */
    private var dateIndex = 0
    private var dateParam: FundDateParamModel.ParamBean? = null
    private var baseIndex = 0
    private var baseBean: FundCommonGraphLineModel.GraphClassBean? = null
    /**
     * Keys are line indexes as strings, such as "0", matching PopLinePointData.subtitle.
     */
    private var fullLegendMap: HashMap<*, *>? = null

    init {
        orientation = VERTICAL
        // The layout is attached to this view, so the findViewById calls below can only run after
        // it.
        LayoutInflater.from(context).inflate(R.layout.layout_fund_common_graph, this, true)
        dateLayout = findViewById(R.id.ll_fund_date_select)
        legendLayout = findViewById(R.id.ll_fund_graph_legend)
        lineChart = findViewById(R.id.fund_line_chart)
        commonPage = findViewById(R.id.fund_graph_common_page)
        commonPage.setRetryListener(FundGraphRetryListener(this))
    }

    fun setShowCFQ(show: Boolean) {
        showCFQ = show
    }

    fun setShowLegendValue(show: Boolean) {
        showLegendValue = show
    }

    fun setShowDateFilter(show: Boolean) {
        showDateFilter = show
        dateLayout.visibility = if (show) VISIBLE else GONE
    }

    fun setFunctionType(type: Int) {
        functionType = type
    }

    fun setParamChangeListener(listener: ParamChangeListener?) {
        paramChangeListener = listener
    }

    fun setMStockInfo(info: EQBasicStockInfo?) {
        stockInfo = info
    }

    fun setCurrentDateIndex(index: Int) {
        dateIndex = index
    }

    fun setCurrentDateParamBean(param: FundDateParamModel.ParamBean?) {
        dateParam = param
    }

    fun setCurrentBaseIndex(index: Int) {
        baseIndex = index
    }

    fun setCurrentBaseBean(bean: Any?) {
        // Any argument that is not a GraphClassBean clears the base choice to null.
        baseBean = bean as? FundCommonGraphLineModel.GraphClassBean
    }

    /** 图例选中状态，键为线的序号（与图例监听所用标签相同），值为是否显示 */
    fun setFullLegendMap(map: HashMap<*, *>?) {
        fullLegendMap = map
    }

    /** 按当前日期与基准发出请求 */
    fun notifyRequest() {
        paramChangeListener?.onParamChanged(dateIndex, dateParam, baseBean)
    }

    fun showLoading() {
        commonPage.loading()
    }

    fun showRetry() {
        commonPage.failed()
    }

    /** 日期筛选数据到达：基础项逐个成按钮，有“更多”时末尾加一个按钮 */
    fun initDataSelectLayout(data: FundDateParamModel.ResultBean) {
        dateModel = data
        refreshChartDate()
    }

    /** 用已有的日期数据重建日期行 */
    fun refreshChartDate() {
        // The row is emptied even when no date data has arrived yet.
        dateLayout.removeAllViews()
        val model = dateModel ?: return
        // A stored parameter that is not one of the basic items came from "more".
        val basic = model.basic.orEmpty()
        // A default parameter is taken only when none is chosen: after resetDefaultStatus,
        // dateIndex 0 picks the first basic item. An index outside the list leaves dateParam null.
        if (dateParam == null && dateIndex in basic.indices) {
            dateParam = basic[dateIndex]
        }
        basic.forEachIndexed { index, param ->
            dateLayout.addView(createDateItem(param.name) { selectDate(index, param) })
        }
        val more = model.more
        // The "more" button is added only for a non-empty list, and always last.
        if (!more.isNullOrEmpty()) {
            dateLayout.addView(createDateItem(context.getString(R.string.more)) { showMoreDialog(more) })
        }
        notifyDateSelectChanged()
    }

    /** 按当前所选日期标出选中项 */
    fun notifyDateSelectChanged() {
        val basic = dateModel?.basic.orEmpty()
        // Items are matched by requestKey and requestVal rather than identity, so a dialog choice
        // equal to a basic item highlights that basic button; no match gives -1.
        val selected = basic.indexOfFirst { it.requestKey == dateParam?.requestKey && it.requestVal == dateParam?.requestVal }
        val skin = SkinManager.getInstance()
        for (i in 0 until dateLayout.childCount) {
            // Every child comes from createDateItem, which is why the cast holds.
            val item = dateLayout.getChildAt(i) as TextView
            // The "more" button stands for any chosen parameter outside the basic list.
            val isSelected = if (i < basic.size) i == selected else (selected < 0 && dateParam != null)
            // Example: three basic items plus "more", with a dialog choice outside the list, gives
            // selected -1, so only child 3 is highlighted; with no dateParam nothing is.
            item.isSelected = isSelected
            item.setTextColor(skin.getColor(if (isSelected) R.color.color_T1 else R.color.color_T2))
        }
    }

    fun clearDate() {
        dateModel = null
        dateLayout.removeAllViews()
    }

    /** 走势数据到达：重建图例与折线 */
    fun initGraphLayout(data: FundCommonGraphLineModel.ResultBean) {
        graphData = data
        // The loading page ends before the chart check, so a missing chart still clears the
        // spinner.
        commonPage.complete()
        val chart = lineChart ?: return
        val table = data.dataTable
        // X values come from extTimeDate, then from column "1" of dataTable, else an empty list.
        val times = data.extTimeDate ?: table?.get("1") ?: ArrayList()
        val popLineData = PopLineData()
        legendLayout.removeAllViews()
        data.graphClassList.orEmpty().forEachIndexed { index, graphClass ->
            val color = SkinManager.getInstance().getColor(LINE_COLORS[index % LINE_COLORS.size])
            // The earlier line becomes the legend's initial state as well.
            val selected = isLegendSelected(index)
            popLineData.points.add(PopLineData.PopLinePointData().apply {
                subtitle = "$index"
                title = graphClass.name ?: ""
                // This field carries the line color, not an index.
                pointIndex = color
                selectedIndex = 0
                // Status "2" is the second (percentage) series of a pair, drawn on the right axis.
                fillAlpha = if (graphClass.showStatus == FundSceondScreenViewModel.secondStatusKey) 1 else 0
                enabled = selected
                // Text that does not parse becomes NaN. A valueKey missing from the table gives an
                // empty series.
                floatValues = ArrayList(table?.get(graphClass.valueKey).orEmpty().map { it.toFloatOrNull() ?: Float.NaN })
            })
            legendLayout.addView(createLegend(index, graphClass, color, selected))
        }
        // The axis range is set only when there are times; otherwise the chart gets just empty
        // data.
        if (times.isNotEmpty()) {
            chart.setMinMaxXAxisValue(times.first(), times.last())
        }
        chart.updateLineData(popLineData, ArrayList(times), times.size)
        // The chart sets its lines through GlobalHandler; the fill follows them there.
        GlobalHandler.post { applyChartGradient() }
    }

    /** 仅一条线显示时为其填充渐变，多条时不填充 */
    fun applyChartGradient() {
        // Returns when the chart has no data yet, which is why it runs after the chart's posted
        // update.
        val data = lineChart?.lineChart?.data ?: return
        val sets = data.dataSets.filterIsInstance<LineDataSet>()
        val visibleCount = sets.count { it.isVisible }
        for (set in sets) {
            // Example: with two lines visible neither is filled; with one, that line gets a fill
            // from its color at alpha 0x40 down to transparent.
            val fill = visibleCount == 1 && set.isVisible
            set.setDrawFilled(fill)
            if (fill) {
                val color = set.color
                set.setFillDrawable(GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color)), Color.TRANSPARENT)))
            }
        }
        // Redraws so the fill changes show at once.
        lineChart?.lineChart?.invalidate()
    }

    fun dismissPopView() {
        // Closes any open "more" dialog and chart highlight.
        moreDialog?.dismiss()
        lineChart?.hideHighlightValue()
    }

    /** 换股票：回到默认日期与基准 */
    fun resetDefaultStatus() {
        // dateModel and the chart are kept; only the selections and the legend row go back to
        // defaults.
        dateIndex = 0
        dateParam = null
        baseIndex = 0
        baseBean = null
        fullLegendMap = null
        graphData = null
        legendLayout.removeAllViews()
    }

    /** 从共享管理器恢复本类型的基准选择，并重画日期与图例状态 */
    fun restoreViewStatus() {
        val manager = FundSecondScreenDataManager.instance
        // Overwrites baseIndex only when the manager holds a value for this type.
        manager.getIntValue(baseIndexKey())?.let { baseIndex = it }
        if (baseBean == null) {
            // A base already chosen is kept; the saved one fills in only when none is set.
            baseBean = manager.getGraphClass(functionType.toString())
        }
        notifyDateSelectChanged()
        // Rebuilding from cached data reapplies legend selection for this type.
        graphData?.let { initGraphLayout(it) }
    }

    /** 把本类型的基准选择存入共享管理器 */
    fun saveViewStatus() {
        val manager = FundSecondScreenDataManager.instance
        // Stores the index under "base" plus functionType, e.g. "base2", and the bean under the
        // plain type string.
        manager.putIntValue(baseIndexKey(), baseIndex)
        manager.putGraphClass(functionType.toString(), baseBean)
    }

    fun onThemeChange() {
        notifyDateSelectChanged()
        for (i in 0 until legendLayout.childCount) {
            (legendLayout.getChildAt(i) as? LineChartLegendView)?.refreshTheme()
        }
    }

    private fun baseIndexKey() = "base$functionType"

    /**
     * Looks first at the legend map, then at the manager key made of index followed by type (index
     * 1, type 3 gives "13"); with neither, the line is shown.
     */
    private fun isLegendSelected(index: Int): Boolean {
        (fullLegendMap?.get("$index") as? Boolean)?.let { return it }
        return FundSecondScreenDataManager.instance.getBooleanValue("$index$functionType") ?: true
    }

    /**
     * Marks the new choice before loading starts, so the highlighted button changes at once.
     */
    private fun selectDate(index: Int, param: FundDateParamModel.ParamBean?) {
        dateIndex = index
        dateParam = param
        notifyDateSelectChanged()
        showLoading()
        notifyRequest()
    }

    private fun showMoreDialog(more: List<FundDateParamModel.MoreParamBean>) {
        // One dialog is created and reused, and its config and listener are replaced on every
        // opening.
        val dialog = moreDialog ?: FundMoreSelectDialog(context).also { moreDialog = it }
        // The current dateParam is passed so the dialog can reflect the present choice.
        dialog.filterConfigModel = FundSecondScreenDataManager.instance.buildFilterConfig(more, dateParam)
        dialog.filterFinishListener = object : FundMoreSelectDialog.OnFilterFinishListener {
            override fun onDateSelectFinish(params: FundDateParamModel.ParamBean?) {
                if (params != null) {
                    // A null result leaves the selection and data as they are.
                    selectDate(dateModel?.basic.orEmpty().size, params)
                }
            }
        }
        dialog.showAtLocation(this, Gravity.BOTTOM, 0, 0)
    }

    private fun createDateItem(text: String?, onClick: () -> Unit): TextView {
        val item = TextView(context)
        item.text = text
        item.gravity = Gravity.CENTER
        item.textSize = 12f
        // Zero width with weight 1 splits the row evenly among all date buttons.
        item.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        item.setOnClickListener { onClick() }
        return item
    }

    private fun createLegend(index: Int, graphClass: FundCommonGraphLineModel.GraphClassBean, color: Int, selected: Boolean): View {
        val legend = LineChartLegendView(context)
        legend.setChartLegendText(graphClass.name ?: "")
        legend.setChartLegendLineColor(color)
        // Value text appears only when the flag is set before the legend is built.
        if (showLegendValue) {
            legend.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
            legend.setChartLegendValueText(graphClass.value ?: "--")
            legend.setChartLegendValueTextColor(color)
        }
        legend.setSelectStatus(selected)
        // The listener gets the line index and this layout.
        legend.setOnSelectedListener(GraphLegendSelectedListener(index, this))
        return legend
    }
}
