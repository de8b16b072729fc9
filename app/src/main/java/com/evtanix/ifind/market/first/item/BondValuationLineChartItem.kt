/*
 * Shows a bond valuation line chart with up to four institution lines, each paired with a legend
 * control, and keeps line visibility in step with those controls. initContainerView inflates the
 * layout and binds the views, reads unit and indexType from the model's ext values, and configures
 * the chart and pickers. notifyDataChange then runs applyPermissions, which sets the
 * per-institution selected, visible and empty flags, and updateChart, which reads those flags
 * through isKeyVisible. Legend clicks and picker results toggle lines by label and report the
 * choice to onSelectCallBack; selectInstitution replays such a choice without reporting it.
 * onActivity resets every flag and rebuilds the pickers.
 */
package com.evtanix.ifind.market.first.item

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.customchart.control.OnCustomLineChartValueSelectListener
import com.evtanix.hexinuilib.component.customchart.model.ChartDataPopBean
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerViewCtrl
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.detail.model.bond.BondValuationLineChartModel
import com.evtanix.ifind.market.detail.request.BondValuationRequest
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.zenvivo.event_capture_api.event.Action

/**
 * Relies on the inherited mContext and mModel; every lateinit view below is first assigned in
 * initContainerView, so calling any other member before it throws
 * UninitializedPropertyAccessException.
 */
class BondValuationLineChartItem : BaseTitleViewItem() {

    /**
     * The order of institutionKeys is the order in which applyPermissions visits the four series.
     */
    companion object {
        /** 单位 key */
        const val unitKey = "unit"
        /** 指标键 key */
        const val indexTypeKey = "indexType"
        
        /** 所有机构的 key 列表 */
        private val institutionKeys = arrayOf(
            BondValuationRequest.INSTITUTION_0,
            BondValuationRequest.INSTITUTION_1,
            BondValuationRequest.INSTITUTION_2,
            BondValuationRequest.INSTITUTION_3
        )
        
        /**
         * 获取所有机构的 key 列表
         */
        fun getKeys(): Array<String> = institutionKeys

        /**
         * Takes the item explicitly because it lives in the companion. If the INSTITUTION_2 series
         * is all NaN it only shows the no-data dialog and changes no state. Otherwise it flips
         * sqsSelected, repaints the legend, shows or hides the line, and reports ZERO_VALUE when
         * the line is now on and FLAG_FOUR when it is off. selectInstitution reads the same two
         * constants, so a reported value can be fed back to restore this state.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onSqsLegendClick(item: BondValuationLineChartItem, view: View) {
            if (item.sqsEmpty) {
                item.showNoDataDialog()
                return
            }
            item.sqsSelected = !item.sqsSelected
            item.updateLegendState(item.sqsSelected, item.lineLegendSQS, item.sqsColor, item.legendSQS)
            item.lineChart.setLineVisibleOrHideByLabel(BondValuationRequest.INSTITUTION_2, item.sqsSelected)
            item.onSelectCallBack?.onSelected(
                if (item.sqsSelected) BondValuationRequest.ZERO_VALUE else BondValuationRequest.FLAG_FOUR,
                BondValuationRequest.INSTITUTION_2,
                item.indexType
            )
        }
        
        /**
         * Same flow as onSqsLegendClick, applied to the INSTITUTION_3 series, the cfets flag and
         * the cfets legend.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onCfetsLegendClick(item: BondValuationLineChartItem, view: View) {
            if (item.cfetsEmpty) {
                item.showNoDataDialog()
                return
            }
            item.cfetsSelected = !item.cfetsSelected
            item.updateLegendState(item.cfetsSelected, item.lineLegendCEFTS, item.cfetsColor, item.legendCFETS)
            item.lineChart.setLineVisibleOrHideByLabel(BondValuationRequest.INSTITUTION_3, item.cfetsSelected)
            item.onSelectCallBack?.onSelected(
                if (item.cfetsSelected) BondValuationRequest.ZERO_VALUE else BondValuationRequest.FLAG_FOUR,
                BondValuationRequest.INSTITUTION_3,
                item.indexType
            )
        }
    }

    /**
     * For INSTITUTION_0/1 the index is a picker position from 0 to 4, or -1 when the picked name
     * matched no entry; for INSTITUTION_2/3 it is ZERO_VALUE or FLAG_FOUR.
     */
    interface OnSelectCallBack {
        fun onSelected(index: Int, institution: String, indexType: String)
    }

    var onSelectCallBack: OnSelectCallBack? = null
    /**
     * Set by applyPermissions when a series is missing or all NaN, and reset to false in
     * onActivity; sqsEmpty and cfetsEmpty make the legend clicks show a dialog instead of
     * toggling.
     */
    private var chinaBondEmpty = false
    private var chinaStockEmpty = false
    private var sqsEmpty = false
    private var cfetsEmpty = false

    /**
     * Created on the first dialog request and then reused by both dialog methods.
     */
    private var dialogManager: BondValuationDialogManager? = null

    // 数据
    private var request: BondValuationRequest? = null

    // 上一个选的机构对应 index
    private var lastSelectIndex = 0

    // picker 数组
    private lateinit var chinaBondPickerArray: Array<String>
    /**
     * Both arrays are filled in configurePickers; matching the picked name against them yields the
     * index that updateLineVisibility interprets.
     */
    private lateinit var chinaStockPickerArray: Array<String>

    // picker 控制器
    private var pickerController: ExpandPopupWindowPickerViewCtrl? = null
    
    // 控件
    private lateinit var parentView: RelativeLayout
    /**
     * Views found in bindViews; the legend views hold the coloured bar, and the picker views hold
     * the text and the selection state.
     */
    private lateinit var lineChart: CustomPopLineChart
    private lateinit var chinaBondLineLegend: View
    private lateinit var chinaBondExpandView: ExpandPopupWindowPickerView
    private lateinit var chinaStockLineLegend: View
    private lateinit var chinaStockExpandView: ExpandPopupWindowPickerView
    private lateinit var lineLegendSQS: View
    private lateinit var legendSQS: ExpandPopupPickerView
    private lateinit var lineLegendCEFTS: View
    private lateinit var legendCFETS: ExpandPopupPickerView
    
    // 颜色
    private var defaultLineColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
    /**
     * Per-institution line colours, also used for the legend bars; defaultLineColor is the bar
     * colour for a deselected legend. All are reassigned in notifyThemeChanged.
     */
    private var chinaBondColor = SkinManager.getInstance().getColor(R.color.color_P6)
    private var chinaStockColor = SkinManager.getInstance().getColor(R.color.color_P2)
    private var sqsColor = SkinManager.getInstance().getColor(R.color.color_P8)
    private var cfetsColor = SkinManager.getInstance().getColor(R.color.color_P4)

    /**
     * Shown in the pop-up instead of "--" for a missing INSTITUTION_0/1 point whose flag in
     * flagSeries is false.
     */
    private val LOCK_TEXT = "锁"
    /**
     * Both are overwritten in bindViews from ext values, and unit falls back to "" there rather
     * than "%".
     */
    private var indexType = ""
    private var unit = "%"
    
    /**
     * For INSTITUTION_2/3 the selected flag is the legend's on/off state. For INSTITUTION_0/1 the
     * selected flag comes from the model's visibilityMap and the visible flag from the picker;
     * isKeyVisible combines the two.
     */
    private var sqsSelected = true
    private var cfetsSelected = true
    private var chinaBondSelected = true
    private var chinaStockSelected = true
    private var chinaStockVisible = true
    private var chinaBondVisible = true

    // ---------------- 点选回调 ----------------
    private val valueSelectListener = object : OnCustomLineChartValueSelectListener {
        // Builds the pop-up text for one point. A real value is formatted with four decimals plus
        // the unit: 1.23456f with unit "%" gives "1.2346%". For a NaN on INSTITUTION_0 at pos 3
        // where flagSeries[INSTITUTION_0][3] is false, it returns LOCK_TEXT; when the flags are
        // absent or true it returns "--".
        override fun getSelectedValue(
            pos: Int,
            lineLabel: String,
            value: Float,
            extraParam: MutableMap<*, *>?
        ): String {
            // Looked up on each call, so it is null until setBondValuationRequest supplies a
            // request, and every NaN then shows "--".
            val model = request?.getChartModel(indexType)
            return when {
                value.isNaN() && model != null -> {
                    if (lineLabel == BondValuationRequest.INSTITUTION_0 ||
                        lineLabel == BondValuationRequest.INSTITUTION_1
                    ) {
                        val visibleArr = model.flagSeries[lineLabel]
                        if (visibleArr?.get(pos) == false) {
                            LOCK_TEXT
                        } else {
                            "--"
                        }
                    } else {
                        "--"
                    }
                }
                value.isNaN() -> "--"
                else -> String.format("%.4f", value) + unit
            }
        }

        // Returns the pop-up rows unchanged.
        override fun handleDisplayBeanList(
            pos: Int,
            beanList: ArrayList<ChartDataPopBean.SubChartDataPopBean>
        ): ArrayList<ChartDataPopBean.SubChartDataPopBean> = beanList
    }

    /**
     * 检查某个 key 对应的线是否应该显示
     */
    private fun isKeyVisible(key: String): Boolean = when (key) {
        // When chinaBondSelected is true the picker decides, so picking the cancel entry disables
        // the line; when it is false the line is enabled whatever the picker shows. The same holds
        // for INSTITUTION_1, and keys outside the four are always disabled.
        BondValuationRequest.INSTITUTION_0 ->
            if (chinaBondSelected) chinaBondVisible else true
        BondValuationRequest.INSTITUTION_1 ->
            if (chinaStockSelected) chinaStockVisible else true
        BondValuationRequest.INSTITUTION_2 -> sqsSelected
        BondValuationRequest.INSTITUTION_3 -> cfetsSelected
        else -> false
    }

    // ---------------- 权限处理 ----------------
    private fun applyPermissions(data: BondValuationLineChartModel) {
        // Must run before updateChart, because isKeyVisible reads the flags set here. For
        // INSTITUTION_0/1 the selected flag changes only when visibilityMap has an entry for the
        // key.
        for (key in institutionKeys) {
            val valueArray = data.valueSeries[key]
            when (key) {
                BondValuationRequest.INSTITUTION_0 -> {
                    data.visibilityMap[key]?.let { chinaBondSelected = it }
                    chinaBondEmpty = isAllNaN(valueArray)
                }
                BondValuationRequest.INSTITUTION_1 -> {
                    data.visibilityMap[key]?.let { chinaStockSelected = it }
                    chinaStockEmpty = isAllNaN(valueArray)
                }
                BondValuationRequest.INSTITUTION_2 -> {
                    sqsEmpty = isAllNaN(valueArray)
                    // An empty series forces the line off, while a non-empty one keeps the earlier
                    // choice. If the user turned sqs off and fresh data arrives, sqsSelected stays
                    // false.
                    sqsSelected = !sqsEmpty && sqsSelected
                    updateLegendState(sqsSelected, lineLegendSQS, sqsColor, legendSQS)
                }
                BondValuationRequest.INSTITUTION_3 -> {
                    cfetsEmpty = isAllNaN(valueArray)
                    cfetsSelected = !cfetsEmpty && cfetsSelected
                    updateLegendState(cfetsSelected, lineLegendCEFTS, cfetsColor, legendCFETS)
                }
            }
        }
    }

    // ---------------- Chart 更新 ----------------
    private fun updateChart(data: BondValuationLineChartModel) {
        val chartData = PopLineData()
        // Either list empty puts the chart into its empty state, and no points are built.
        if (data.valueSeries.isEmpty() || data.labels.isEmpty()) {
            lineChart.initEmptyData()
            return
        }

        // One point per entry in valueSeries, in that map's iteration order. subtitle holds the
        // institution key, title the legend text current at this moment, and pointIndex the line
        // colour from getLegendColor.
        for ((key, value) in data.valueSeries) {
            val point = PopLineData.PopLinePointData().apply {
                floatValues = value
                subtitle = key
                title = getLegendContent(key)
                pointIndex = getLegendColor(key)
                selectable = true
                selectedIndex = 0
                fillAlpha = 0
                // Taken from the current flags, so a line hidden earlier stays hidden after a data
                // refresh.
                enabled = isKeyVisible(key)
            }
            chartData.points.add(point)
        }

        // 设置 X 轴
        if (data.labels.isNotEmpty()) {
            // The first, middle and last labels mark the x axis; with 5 labels the middle is index
            // 2, and with 4 labels 4 / 2 also picks index 2.
            lineChart.setMinXAxisValue(data.labels.first())
            lineChart.setMaxXAxisValue(data.labels.last())
            lineChart.setMidXAxisValue(data.labels[data.labels.size / 2])
            lineChart.updateLineData(chartData, data.labels, data.labels.size)
        }
    }

    // ---------------- 处理下拉选择 ----------------
    private fun updateLineVisibility(
        key: String,
        selectIndex: Int,
        legend: View,
        color: Int,
        pickerView: ExpandPopupWindowPickerView,
        needCallback: Boolean
    ) {
        // Index 4 is the cancel entry in both picker arrays: it hides the line and greys the
        // legend. Any other index, including -1 from an unmatched name, shows the line and is
        // stored in lastSelectIndex.
        if (selectIndex == 4) {
            if (key == BondValuationRequest.INSTITUTION_0) chinaBondVisible = false
            else if (key == BondValuationRequest.INSTITUTION_1) chinaStockVisible = false
            updateWindowLegendState(false, legend, color, pickerView)
            lineChart.setLineVisibleOrHideByLabel(key, false)
        } else {
            if (key == BondValuationRequest.INSTITUTION_0) chinaBondVisible = true
            else if (key == BondValuationRequest.INSTITUTION_1) chinaStockVisible = true
            lineChart.setLineVisibleOrHideByLabel(key, true)
            updateWindowLegendState(true, legend, color, pickerView)
            lastSelectIndex = selectIndex
        }
        // selectInstitution passes false here, so replaying a stored choice does not report it
        // back to the callback.
        if (needCallback) onSelectCallBack?.onSelected(selectIndex, key, indexType)
    }

    // ---------------- 控件绑定 ----------------
    private fun bindViews(root: RelativeLayout) {
        // The ids pair each legend bar with its picker in chart order: main, second, third and
        // forth.
        lineChart = root.findViewById(R.id.id_bond_valuation_chart)
        chinaBondLineLegend = root.findViewById(R.id.id_main_chart_line)
        chinaBondExpandView = root.findViewById(R.id.id_main_pop_pick_view)

        chinaStockLineLegend = root.findViewById(R.id.id_second_chart_line)
        chinaStockExpandView = root.findViewById(R.id.id_second_pop_pick_view)

        legendSQS = root.findViewById(R.id.id_third_pop_pick_view)
        lineLegendSQS = root.findViewById(R.id.id_third_chart_line)

        legendCFETS = root.findViewById(R.id.id_forth_pop_pick_view)
        lineLegendCEFTS = root.findViewById(R.id.id_forth_chart_line)

        // A missing or non-String ext value becomes "". unit must be read before configureChart,
        // which passes it to the chart and to the y-axis formatter.
        unit = mModel?.getJsonModel()?.getExtValue(unitKey) as? String ?: ""
        indexType = mModel?.getJsonModel()?.getExtValue(indexTypeKey) as? String ?: ""

        configureChart()
        configurePickers()
    }

    /**
     * Applies chart settings before initLineChart and attaches the pop-up listener after it. The
     * y-axis formatter prints two decimals plus the unit, so 3.1f with "%" becomes "3.10%".
     */
    private fun configureChart() {
        lineChart.setUnit(unit)
        lineChart.setPopViewDataUnit(unit)
        lineChart.setYAxisDecimalNumber(2)
        lineChart.setUnitAndTimeVisible(false)
        lineChart.isNeedCenterLine = false
        lineChart.setDrawYAxisLine(false)
        lineChart.leftIAxisValueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                return String.format("%.2f", value) + unit
            }
        }
        lineChart.setCustomPopWidth(mContext.resources.getDimensionPixelSize(R.dimen.DP_150))
        lineChart.yAxisOffsetHeight = 5f
        lineChart.setPopStyle(1)
        lineChart.initLineChart()
        lineChart.setUpdateTimeVisible(false)
        lineChart.setCustomValueSelectedListener(valueSelectListener)
    }

    /**
     * Also called from onActivity, so each call rebuilds the picker arrays, listeners and
     * controller and resets all four legends to selected. The sqs and cfets legends are not
     * expandable, so their clicks go to unExpandableClickListener.
     */
    private fun configurePickers() {
        val builder = mContext.resources
        val cancel = builder.getString(R.string.cancel)
        val sqs = builder.getString(R.string.market_shang_qing_suo)
        val cfets = builder.getString(R.string.market_CFETS)
        val bondChina = builder.getString(R.string.market_bond_china)
        val bondStock = builder.getString(R.string.market_bond_stock)
        val xingquan = builder.getString(R.string.market_bond_xingquan)
        val noXingquan = builder.getString(R.string.market_bond_no_xingquan)
        val tuijian = builder.getString(R.string.market_bond_tuijian)
        val noTuijian = builder.getString(R.string.market_bond_no_tuijian)

        // legend 点击
        legendSQS.setExpandContent(sqs)
        legendSQS.setExpandable(false)
        legendSQS.unExpandableClickListener = View.OnClickListener { view -> onSqsLegendClick(this, view) }

        legendCFETS.setExpandContent(cfets)
        legendCFETS.setExpandable(false)
        legendCFETS.unExpandableClickListener = View.OnClickListener { view -> onCfetsLegendClick(this, view) }

        // picker数据
        chinaBondPickerArray = arrayOf(
            bondChina + tuijian,
            bondChina + noTuijian,
            bondChina + xingquan,
            bondChina + noXingquan,
            cancel + bondChina
        )
        // Both arrays share one layout: four label variants, then the cancel entry at index 4.
        // updateLineVisibility hard-codes that 4, so the order must stay as it is.
        chinaStockPickerArray = arrayOf(
            bondStock + tuijian,
            bondStock + noTuijian,
            bondStock + xingquan,
            bondStock + noXingquan,
            cancel + bondStock
        )

        // 绑定 chinaBond picker
        chinaBondExpandView.setExpandContent(bondChina + tuijian)
        chinaBondExpandView.textGravity = Gravity.CENTER
        chinaBondExpandView.onResultListener = object :
            ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                // The index comes from matching the display name; a null item or an unknown name
                // gives -1.
                val selectIndex = chinaBondPickerArray.indexOfFirst { it == item?.name }
                // 上报筛选事件
                reportFilterSelection(item?.name)
                updateLineVisibility(
                    BondValuationRequest.INSTITUTION_0,
                    selectIndex,
                    chinaBondLineLegend,
                    chinaBondColor,
                    chinaBondExpandView,
                    true
                )
            }
        }

        // 绑定 chinaStock picker
        chinaStockExpandView.setExpandContent(bondStock + tuijian)
        chinaStockExpandView.textGravity = Gravity.CENTER
        chinaStockExpandView.onResultListener = object :
            ExpandPopupWindowPickerView.OnResultListener {
            override fun onResult(item: ExpandPopupWindowPickerView.Item?) {
                // Same flow as the chinaBond listener, for the INSTITUTION_1 line.
                val selectIndex = chinaStockPickerArray.indexOfFirst { it == item?.name }
                // 上报筛选事件
                reportFilterSelection(item?.name)
                updateLineVisibility(
                    BondValuationRequest.INSTITUTION_1,
                    selectIndex,
                    chinaStockLineLegend,
                    chinaStockColor,
                    chinaStockExpandView,
                    true
                )
            }
        }

        // picker 控制器
        pickerController = ExpandPopupWindowPickerViewCtrl().apply {
            // The views and the arrays are matched by position, so the first view gets the
            // chinaBond entries.
            setPickerDataPools(
                arrayOf(chinaBondExpandView, chinaStockExpandView),
                arrayOf(chinaBondPickerArray, chinaStockPickerArray)
            )
            bindPickerViews(arrayOf(chinaBondExpandView, chinaStockExpandView))
        }

        // 初始化 legend 状态
        updateLegendState(true, lineLegendCEFTS, cfetsColor, legendCFETS)
        // These match the flags' default true values, so a freshly configured item shows every
        // legend as on.
        updateLegendState(true, lineLegendSQS, sqsColor, legendSQS)
        updateWindowLegendState(true, chinaBondLineLegend, chinaBondColor, chinaBondExpandView)
        updateWindowLegendState(true, chinaStockLineLegend, chinaStockColor, chinaStockExpandView)
    }

    // ---------------- 工具方法 ----------------
    private fun getLegendContent(key: String): String = when (key) {
        // Reads the text the picker shows at this moment, so the chart titles follow the last
        // picked entry whenever updateChart runs.
        BondValuationRequest.INSTITUTION_0 -> chinaBondExpandView.getExpandContent()
        BondValuationRequest.INSTITUTION_1 -> chinaStockExpandView.getExpandContent()
        BondValuationRequest.INSTITUTION_2 -> legendSQS.getExpandContent()
        BondValuationRequest.INSTITUTION_3 -> legendCFETS.getExpandContent()
        else -> ""
    }

    /**
     * Keys outside the four fall back to chinaBondColor.
     */
    private fun getLegendColor(key: String): Int = when (key) {
        BondValuationRequest.INSTITUTION_0 -> chinaBondColor
        BondValuationRequest.INSTITUTION_1 -> chinaStockColor
        BondValuationRequest.INSTITUTION_2 -> sqsColor
        BondValuationRequest.INSTITUTION_3 -> cfetsColor
        else -> chinaBondColor
    }

    /**
     * A null list counts as empty, and so does an empty list, since all() is true on no elements;
     * [NaN, 1f] gives false.
     */
    private fun isAllNaN(valueArray: ArrayList<Float>?): Boolean =
        valueArray?.all { it.isNaN() } ?: true

    /**
     * 上报筛选选择事件
     */
    private fun reportFilterSelection(selectedName: String?) {
        // Missing stock info fields are sent as empty strings, and selectedName is the picked
        // entry's text.
        NewCBASBuilder()
            .addParam("itemName", getStockInfo()?.mStockName ?: "")
            .addParam("secCode", getStockInfo()?.mHexinCode ?: "")
            .addParam("marketId", getStockInfo()?.mMarket ?: "")
            .addParam("stock", getStockInfo()?.mStockCode ?: "")
            .addParam("type", selectedName ?: "")
            .send("fenShiGuZhi_historyValuation_shaixuan", Action.CLICK, false)
    }

    // ---------------- 图例状态 ----------------
    private fun updateLegendState(
        enable: Boolean,
        lineLegend: View,
        color: Int,
        pickerView: ExpandPopupPickerView
    ) {
        // A selected legend gets its institution colour and a deselected one gets
        // defaultLineColor, drawn as a rectangle with a DP_1 corner radius.
        val lineColor = if (enable) {
            pickerView.setSelectStatus(true)
            color
        } else {
            pickerView.setSelectStatus(false)
            defaultLineColor
        }
        lineLegend.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
            .solidColor(lineColor)
            .cornerRadius(mContext.resources.getDimension(R.dimen.DP_1))
            .build()
    }

    /**
     * Same drawing as updateLegendState, for the picker-window legends of INSTITUTION_0/1.
     */
    private fun updateWindowLegendState(
        enable: Boolean,
        lineLegend: View,
        color: Int,
        pickerView: ExpandPopupWindowPickerView
    ) {
        val lineColor = if (enable) {
            pickerView.setSelectStatus(true)
            color
        } else {
            pickerView.setSelectStatus(false)
            defaultLineColor
        }
        lineLegend.background = HxDrawableUtil.newBuilder(GradientDrawable.RECTANGLE)
            .solidColor(lineColor)
            .cornerRadius(mContext.resources.getDimension(R.dimen.DP_1))
            .build()
    }

    private fun showNoDataDialog() {
        // Creates the shared dialog manager on first use.
        if (dialogManager == null) {
            dialogManager = BondValuationDialogManager(mContext)
        }
        dialogManager?.showMessage(mContext.resources.getString(R.string.no_third_party_valuation_data))
    }

    private fun showPermissionDialog() {
        if (dialogManager == null) {
            dialogManager = BondValuationDialogManager(mContext)
        }
        dialogManager?.showMessage(mContext.resources.getString(R.string.zz_permission_dialog_tip))
    }

    // ---------------- 模拟代码选择 ----------------
    fun selectInstitution(institution: String, selectIndex: Int) {
        // Restores a stored choice without firing onSelectCallBack. For INSTITUTION_0/1 it selects
        // the picker entry and then applies updateLineVisibility. For INSTITUTION_2/3, ZERO_VALUE
        // turns the line on and FLAG_FOUR turns it off; any other value keeps the flag but still
        // reapplies the legend and line. Unlike the legend clicks, this path does not check the
        // empty flags.
        when (institution) {
            BondValuationRequest.INSTITUTION_0 -> {
                chinaBondExpandView.select(selectIndex, true)
                updateLineVisibility(
                    BondValuationRequest.INSTITUTION_0, selectIndex,
                    chinaBondLineLegend, chinaBondColor, chinaBondExpandView, false
                )
            }
            BondValuationRequest.INSTITUTION_1 -> {
                chinaStockExpandView.select(selectIndex, true)
                updateLineVisibility(
                    BondValuationRequest.INSTITUTION_1, selectIndex,
                    chinaStockLineLegend, chinaStockColor, chinaStockExpandView, false
                )
            }
            BondValuationRequest.INSTITUTION_2 -> {
                if (selectIndex == BondValuationRequest.ZERO_VALUE) sqsSelected = true
                else if (selectIndex == BondValuationRequest.FLAG_FOUR) sqsSelected = false
                updateLegendState(sqsSelected, lineLegendSQS, sqsColor, legendSQS)
                legendSQS.setSelectStatus(sqsSelected)
                lineChart.setLineVisibleOrHideByLabel(BondValuationRequest.INSTITUTION_2, sqsSelected)
            }
            BondValuationRequest.INSTITUTION_3 -> {
                if (selectIndex == BondValuationRequest.ZERO_VALUE) cfetsSelected = true
                else if (selectIndex == BondValuationRequest.FLAG_FOUR) cfetsSelected = false
                updateLegendState(cfetsSelected, lineLegendCEFTS, cfetsColor, legendCFETS)
                legendCFETS.setSelectStatus(cfetsSelected)
                lineChart.setLineVisibleOrHideByLabel(BondValuationRequest.INSTITUTION_3, cfetsSelected)
            }
        }
    }

    /**
     * The request is read only by the pop-up listener, through getChartModel(indexType).
     */
    fun setBondValuationRequest(bondValuationRequest: BondValuationRequest?) {
        this.request = bondValuationRequest
    }

    /**
     * Clears both picker views.
     */
    fun clearPickers() {
        chinaBondExpandView.clear()
        chinaStockExpandView.clear()
    }

    /**
     * 初始化容器视图，加载债券估值折线图布局
     * @return 容器视图
     */
    override fun initContainerView(): View {
        // Inflated with no parent; bindViews must run here because every other member relies on
        // the views it assigns.
        val inflater = LayoutInflater.from(mContext)
        parentView = inflater.inflate(R.layout.bond_valuation_line_chart_layout, null) as RelativeLayout
        bindViews(parentView)
        return parentView
    }

    /**
     * 通知 UI 数据变化，刷新图表数据
     * @param value 包含图表数据的对象
     */
    override fun notifyDataChange(value: Any?) {
        // Only a BondValuationLineChartModel updates the chart, and permissions are applied first
        // so the new points use the new flags.
        super.notifyDataChange(value)
        if (value is BondValuationLineChartModel) {
            applyPermissions(value)
            updateChart(value)
        }
    }

    /**
     * 通知主题变化，更新颜色
     */
    override fun notifyThemeChanged() {
        // Rereads the colours from SkinManager and passes the theme change on to the chart and the
        // four pickers.
        super.notifyThemeChanged()
        defaultLineColor = SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE)
        chinaBondColor = SkinManager.getInstance().getColor(R.color.market_color_FEA31E).also { chinaBondColor = it }
        chinaStockColor = SkinManager.getInstance().getColor(R.color.market_color_4691EE).also { chinaStockColor = it }
        sqsColor = SkinManager.getInstance().getColor(R.color.market_color_9C27B0).also { sqsColor = it }
        cfetsColor = SkinManager.getInstance().getColor(R.color.market_color_5856D6).also { cfetsColor = it }
        lineChart.onThemeChange()
        chinaBondExpandView.notifyThemeChanged()
        chinaStockExpandView.notifyThemeChanged()
        legendSQS.notifyThemeChanged()
        legendCFETS.notifyThemeChanged()
    }

    /**
     * 活动回调，清理图表数据
     */
    override fun onActivity() {
        // Clears the chart and rebuilds the pickers, then restores every flag to its default, so
        // the next notifyDataChange starts from all lines on and none empty.
        super.onActivity()
        lineChart.clearLineData()
        configurePickers()
        sqsSelected = true
        chinaBondVisible = true
        chinaStockVisible = true
        cfetsSelected = true
        chinaBondSelected = true
        chinaStockSelected = true
        chinaBondEmpty = false
        chinaStockEmpty = false
        sqsEmpty = false
        cfetsEmpty = false
    }

    /**
     * 前台回调，通知主题变化
     * @param isInit 是否为初始化
     */
    override fun onForeground(isInit: Boolean) {
        // Reapplies the theme on every return to the foreground, whether or not it is the first.
        super.onForeground(isInit)
        notifyThemeChanged()
    }
}
