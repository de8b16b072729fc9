/*
 * Shows the valuation history of one bond as a line chart with a matching table, one tab per
 * valuation institution. A tab change, a date-range pick or a filter pick each write into the
 * shared fields `tabIndex`, `startDate`/`endDate` or `selectedType` and then call `requestData`.
 * `requestData` builds the request parameters from those fields, and its callback decides the page
 * state: content, no data, failure or no permission. On content, the callback also fills the
 * permission notice, the legends, the chart series and the table dates. `onContentViewCreated`
 * must run first, because it binds every lateinit view and builds the table adapter that the later
 * callbacks use.
 */
package com.evtanix.ifind.market.detail.bondvaluation.morepage

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.model.PopLineData.PopLinePointData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView.Item
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView.OnResultListener
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.util.HexinGuideManager
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.detail.bondvaluation.morepage.BondHistoryValuationMoreListAdapter.OnItemLongClickCancelListener
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel
import com.evtanix.ifind.market.detail.model.bond.BondValuationSingleInstitutionModel
import com.evtanix.ifind.market.detail.request.BondValuationRequest
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.ifind.tool.util.DateUtil
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.request.BaseRequest.IOnParseFinishListener
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.qmuiteam.qmui.widget.QMUITabSegment.OnTabSelectedListener

/**
 * Acts as the page fragment, the result sink of the filter picker (`OnResultListener`), the
 * calendar click handler and the date picker's `ResultHandler`, so the outside callbacks all land
 * in this one class.
 */
@FragmentInfo(cbasId = "zhaiquanguzhi", title = "历史估值")
@RouterUri(path = ["ifind.id/11119"])
class BondHistoryValuationMorePageFragment : AbstractPageFragment(),OnResultListener, View.OnClickListener, DoubleAndSingleDatePicker.ResultHandler {

    private val lockText = "锁"
    private var percentUnit = "%"
    private var yuanUnit = "元"
    private val yearUnit = "年度"
    private val beforeYearUnit = "年度之前"
    private lateinit var tabSegment : QMUITabSegment
    private lateinit var exerciseView: TextView
    private lateinit var expandIndicatorView: ExpandPopupPickerView
    private lateinit var calendarLayout : LinearLayout
    private lateinit var startDateView : TextView
    private lateinit var endDateView : TextView
    /**
     * The three series colors are read from the skin once, when the fragment is built, and are
     * shared by the legends (`initLegends`) and the chart points (`updateChartData`).
     */
    private var yieldColor: Int = SkinManager.getInstance().getColor(R.color.market_color_FEA31E)
    private var netPriceColor: Int = SkinManager.getInstance().getColor(R.color.market_color_4691EE)
    private var fullPriceColor: Int = SkinManager.getInstance().getColor(R.color.market_color_9C27B0)
    /**
     * `startDate`/`endDate` hold the range sent to the server as "yyyy-MM-dd"; while both are
     * empty the page is in "all dates" mode (see `isAllDate`).
     */
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * `firstDate`/`lastDate` are the overall bounds reported by the first successful response;
     * once set, `handleDateRange` never resets them.
     */
    private var firstDate : String = ""
    private var lastDate : String = ""
    private var stockInfo: EQBasicStockInfo? = null
    private var divider: CommonDivider? = null
    /**
     * Indexes `institutionNames` and `institutionCodes` in the companion object, and is sent as
     * the institution parameter of the request.
     */
    private var tabIndex = 0
    private var dialogManager: BondValuationDialogManager?=null
    private var datePicker: DoubleAndSingleDatePicker? = null
    private var isLoaded = false
    /**
     * Holds the index of the chosen filter entry as a string; it is only sent for tabs 0 and 1
     * (see `requestData`).
     */
    private var selectedType: String = BondValuationRequest.ZERO_VALUE.toString()
    private lateinit var tableView: SupportHXHorizontalTableView
    private lateinit var container: RelativeLayout
    private lateinit var tableAdapter: BondHistoryValuationMoreListAdapter

    private lateinit var legendLayout: RelativeLayout
    private lateinit var yieldLegendView: LineChartLegendView
    private lateinit var netPriceLegendView: LineChartLegendView
    private lateinit var fullPriceLegendView: LineChartLegendView

    private lateinit var customLineChart: CustomPopLineChart
    private lateinit var commonPage: CommonPage
    private lateinit var noticeContainer: LinearLayout

    /**
     * Created lazily on the first `requestData` call and reused for every later request.
     */
    private var request: BondValuationRequest?=null

    /**
     * Builds the parameter map from the current tab, date range and filter, and loads the data.
     * Every later UI update happens in the listener below, on success or failure.
     */
    private fun requestData(isShowLoading: Boolean) {
        if(isShowLoading){
            showLoading()
        }
        val params = HashMap<String, String>()
        params[BondValuationRequest.HEXIN_CODE_KEY] = stockInfo?.getmHexinCode() ?: ""
        params[BondValuationRequest.INSTITUTIONS_KEY] = tabIndex.toString()
        // On the first load no range is known yet, so the fixed value `FIXED_PERMISSION_VALUE` is
        // sent instead of explicit dates. Once `handleDateRange` fills `startDate`/`endDate`,
        // every later request carries an explicit range.
        if (isAllDate()) {
            params[BondValuationRequest.DATE_KEY] = FIXED_PERMISSION_VALUE
        } else {
            params[BondValuationRequest.FIRST_DATE_KEY] = startDate
            params[BondValuationRequest.LAST_DATE_KEY] = endDate
        }
        // The reliability filter applies only to the first two tabs, the same ones that show the
        // filter picker in `updateExerciseVisibility`.
        if (tabIndex == TYPE_RECOMMEND || tabIndex == TYPE_NOT_RECOMMEND) { 
            params[BondValuationRequest.RELIABILITY_KEY] = selectedType
        }
        if(request == null){
            request = BondValuationRequest()
        }
        request?.loadValuation(params,object : IOnParseFinishListener<BondValuationModel> {
            override fun onFailed(canToast: Boolean) {
               showFailed()
            }
            override fun onParseFinish(result: BondValuationModel?) {
                // A result counts as successful only when `code` equals "1"; any other code, or a
                // null result, shows the failure page with its retry action.
                if (result != null && result.code == "1") {
                    // Runs before the empty-data check, so the date bounds and the picker can be
                    // set up even when this response has no rows.
                    handleDateRange(result.data)
                    if (result.data != null && !result.data?.datas.isNullOrEmpty()) {
                        val single = request?.buildSingleInstitutionModel(result)
                        if (single != null) {
                            // Type 3 means no permission. Types 0, 1 and 2 go on to render, but
                            // only when `institutionNames` is non-empty, which `updateChartData`
                            // needs for `first()`/`last()`.
                            val institutionType = resolveInstitutionTypeOf(single)
                            if (institutionType != 3) {
                                if (single.institutionNames.isNotEmpty()) {
                                    updatePermissionNotice(institutionType, single.title)
                                    showGuide()
                                    updateChartData(single)
                                    tableAdapter.setContentDates(single.dateValues)
                                    tableView.notifyDataChanged()
                                    showContent()
                                }
                            } else {
                                showNoPermission()
                            }
                        } else {
                            showNoData()
                        }
                    }else{
                        showNoData()
                    }
                } else {
                    showFailed()
                }
            }
        })
    }

    /**
     * Sends a tab-click analytics event with the stock's identifiers; each field falls back to an
     * empty string when `stockInfo` is null.
     */
    private fun reportTabClick(tabName: String?) {
        val secCode = stockInfo?.mHexinCode ?: ""
        val stockCode = stockInfo?.mStockCode ?: ""
        val marketId = stockInfo?.getmMarket() ?: ""
        val itemName = stockInfo?.mStockName ?: ""
        NewCBASBuilder()
            .addParam("itemName", itemName)
            .addParam("secCode", secCode)
            .addParam("stock", stockCode)
            .addParam("marketId", marketId)
            .addParam("tabName", tabName ?: "")
            .send("fenShiGuZhi_valuationDetail_tabClick", Action.CLICK, false)
    }
    /**
     * Collapses any open filter popup first, then shows the filter label and picker only on the
     * first two tabs. It is also called on every page-state change through `setContentVisible`.
     */
    private fun updateExerciseVisibility() {
        expandIndicatorView.retractContent()
        if (tabIndex == TYPE_RECOMMEND || tabIndex == TYPE_NOT_RECOMMEND) {
            exerciseView.visibility = View.VISIBLE
            expandIndicatorView.visibility = View.VISIBLE
        } else {
            exerciseView.visibility = View.GONE
            expandIndicatorView.visibility = View.GONE
        }
    }
    /**
     * Builds one picker item per label, with its array index as the item's value, and selects
     * index 0. That index is what `onResult` later stores in `selectedType`.
     */
    private fun setupPickerData() {
        val items = ArrayList<Item>()
        for (i in RECOMMEND_LABELS.indices) {
            items.add(Item(RECOMMEND_LABELS[i], i))
        }
        expandIndicatorView.setData(items)
        expandIndicatorView.select(0, true)
    }
    /**
     * Shows a clickable notice only on tab 0 when the permission type is 1 or 2. Passing nulls, as
     * the tab listener does, hides the notice before the next load.
     */
    private fun updatePermissionNotice(
        permissionType: Int?,
        latestYear : String?,
    ) {
        if (permissionType == null || latestYear == null || tabIndex != TYPE_RECOMMEND) {
            setViewVisible(noticeContainer, false)
            return
        }
        // Types 1 and 2 mean the permission differs between the start and the end of the data (see
        // `resolveInstitutionTypeOf`).
        val isExercise = permissionType == 1 || permissionType == 2
        if (isExercise) {
            var filler: String = context.resources.getString(R.string.ifind_string_zhongzhai_permission_notice_detail)
            val year: String = latestYear.split("-")[0]
            val title: String = context.resources.getString(R.string.ifind_string_permission_notice)
            // Type 2 (permission at the start but not the end) appends `yearUnit`; type 1 appends
            // `beforeYearUnit`.
            val yearText: String = if (permissionType == 2) yearUnit else beforeYearUnit
            // Takes the year part of the given date text. For example, "2021-06-30" with type 2
            // formats the detail string with "2021" followed by `yearUnit`.
            filler = String.format(filler, year + yearText)
            val notice: String = filler
            noticeContainer.setOnClickListener { v -> showDialog(notice, title) }
            // The dialog flag defaults to false, so before its first write the dialog has not been
            // shown.
            val permissionDialogShown: Boolean = SPConfig.readBoolean(
                context, "sp_name_bond_history_valuation_permission_dialog",
                "sp_key_bond_history_valuation_permission_dialog", false
            )
            // The guide flag uses the same preference name and key as `showGuide`, and defaults to
            // true when nothing is stored.
            val guideShown: Boolean = SPConfig.readBoolean(
                context, "sp_name_bond_history_valuation_more_guide",
                "sp_key_bond_history_valuation_more_guide", true
            )
            // The notice dialog opens by itself only when both flags read false. Writing the
            // dialog flag right after keeps it to a single automatic showing; taps on the notice
            // still open it at any time.
            if (!permissionDialogShown && !guideShown) {
                showDialog(notice, title)
                SPConfig.writeBoolean(
                    context.applicationContext,
                    "sp_name_bond_history_valuation_permission_dialog",
                    "sp_key_bond_history_valuation_permission_dialog", true
                )
            }
        } 
        // With a type other than 1 or 2, only this line runs, and it hides the notice.
        setViewVisible(noticeContainer, isExercise)
    }
    /**
     * Captures the overall date bounds and builds the date picker only once, from the first
     * response that carries both bounds. It then sets the current range from the first and last
     * rows.
     */
    private fun handleDateRange(data: BondValuationModel.BondValuationData?){
        // Requiring `firstDate`/`lastDate` to be empty makes every later response skip this block,
        // even after a range change.
        if(data != null && TextUtils.isEmpty(firstDate) && TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(data.firstDate) && !TextUtils.isEmpty(data.lastDate)){
            firstDate = data.firstDate
            lastDate = data.lastDate
            // A null year list, meaning the end year is before the start year, leaves `datePicker`
            // null, and the calendar click then does nothing.
            val yearList = buildYearList(firstDate,lastDate)
            if(yearList == null){
                return
            }
            // The trailing 3 is passed through to the picker unchanged; `handle` below expects
            // three-part start and end date arrays.
            datePicker = DoubleAndSingleDatePicker(getContext()!!,this,firstDate, lastDate, 3)
            datePicker?.setYearList(yearList.toMutableList())
            // The first and last rows set the initial range. The local `firstDate`/`lastDate`
            // shadow the fields and hold row dates, not the overall bounds.
            if (!data.datas.isNullOrEmpty()) {
                val first = data.datas!!.first()
                val last = data.datas!!.last()
                val firstDate = first.date
                val lastDate = last.date
                if(!TextUtils.isEmpty(firstDate) && !TextUtils.isEmpty(lastDate)){
                    startDate = firstDate
                    endDate = lastDate
                    startDateView.text = DateUtil.formatDate(startDate,"yyyy-MM-dd","yyyy/MM/dd")
                    endDateView.text = DateUtil.formatDate(endDate,"yyyy-MM-dd","yyyy/MM/dd")
                }
            }
        }
    }


    private fun setViewVisible(view: View?, isShow: Boolean){
        if(view != null){
            if(isShow){
                view.visibility = View.VISIBLE
            }else{
                view.visibility = View.GONE
            }
        }
    }

    private fun showContent(){
        setContentVisible(true)
        commonPage.complete()
    }

    private fun showNoData(){
        setContentVisible(false)
        commonPage.nodata()
    }

    private fun showFailed(){
        setContentVisible(false)
        commonPage.failed()
    }

    private fun showGuide() {
        HexinGuideManager.showGuide(
            getContext(), "sp_name_bond_history_valuation_more_guide", "sp_key_bond_history_valuation_more_guide",
            R.drawable.ifind_bond_valuation_guide, ImageView.ScaleType.FIT_XY
        )
    }

    private fun showLoading(){
        setContentVisible(false)
        commonPage.loading()
    }

    private fun showNoPermission(){
        setContentVisible(false)
        commonPage.noPermission()
    }


    /**
     * The title argument is not passed on; only the message reaches the dialog manager, which is
     * created lazily on first use.
     */
    private fun showDialog(message: String, title: String) {
        if(dialogManager == null){
            dialogManager = BondValuationDialogManager(context)
        }
        dialogManager?.showMessage(message)
    }

    /**
     * The yield series uses the left axis and both price series use the right axis (matching the
     * `dependY` values in `updateChartData`). The right axis therefore stays visible while either
     * price legend is selected.
     */
    private fun updateYAxisVisibility() {
        if (yieldLegendView.selectedStatus) {
            customLineChart.setYAxisValueVisiableByLeftOrRight(true, true)
        } else {
            customLineChart.setYAxisValueVisiableByLeftOrRight(false, true)
        }
        if (fullPriceLegendView.selectedStatus || netPriceLegendView.selectedStatus) {
            customLineChart.setYAxisValueVisiableByLeftOrRight(true, false)
        } else {
            customLineChart.setYAxisValueVisiableByLeftOrRight(false, false)
        }
    }

    private fun createTab(title: String?): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(title)
        tab.setTextColor(CompatibilityMethod.getColor(context, R.color.common_second_text_color), CompatibilityMethod.getColor(context, R.color.common_main))
        tab.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        return tab
    }

    /**
     * Left-pads a one-character month or day with a zero, so "3" becomes "03". Longer input is
     * returned unchanged, and null gives an empty string.
     */
    private fun padDate(date: String?): String {
        if(date == null){
            return ""
        }
       return if (date.length == 1) {
            "0$date"
        } else {
            date
        }
    }
    /**
     * Maps each series onto the chart's point model as that model expects: the key goes in
     * `subtitle`, the color in `pointIndex`, the axis side (0 left, 1 right) in `fillAlpha`, and
     * the legend's selected state in `enabled`. A null value list becomes empty.
     */
    private fun createPoint(
        lineKey: String, lineName: String, lineColor: Int,
        lineValues: ArrayList<Float>?, dependY: Int, selectStatus: Boolean
    ): PopLinePointData {
        return PopLinePointData().apply {
            floatValues = lineValues ?: ArrayList()
            subtitle = lineKey
            title = lineName
            pointIndex = lineColor
            selectable = true
            selectedIndex = 0
            fillAlpha = dependY
            enabled = selectStatus
        }
    }
    
    // 0: same permission at both ends, 1 and 2: permission changes within the range, 3: no permission
    private fun resolveInstitutionTypeOf(lineChartModelMap: BondValuationSingleInstitutionModel): Int {
        if (!lineChartModelMap.valid) {
            return 3
        }

        val permissionValues = lineChartModelMap.singlePermissionValues // 所有权限的
        if (permissionValues.isEmpty()) {
            return 3
        }

         val first = permissionValues.first()
        val last = permissionValues.last()
        lineChartModelMap.firstPermission = first
        lineChartModelMap.lastPermission = last

        // For example, permissions [true, …, false] give first=true and last=false, so 2; [false,
        // …, true] give 1; equal ends give 0 whatever lies between. Both ends are also stored on
        // the model as a side effect.
        return if (first == last) {
            0
        }else{
            if(first){
                2
            }else{
                1
            }
        }
    }

    
    /**
     * Returns an empty string for an index outside `institutionNames`, so the analytics events
     * never throw on a bad tab index.
     */
    private fun getTabName(index: Int): String {
        return if (index in institutionNames.indices) institutionNames[index] else ""
    }
    
    /**
     * Turns two "yyyy-…" dates into one label per year, inclusive. For example, "2019-01-02" to
     * "2021-05-06" gives ["2019年", "2020年", "2021年"].
     */
    private fun buildYearList(startDate: String?, endDate: String?): List<String>? {
        if (startDate == null || endDate == null) return null
        val result: ArrayList<String> = ArrayList()
        try {
            val firstYear: Int = startDate.split("-".toRegex()).toTypedArray()[0].toInt()
            val lastYear: Int = endDate.split("-".toRegex()).toTypedArray()[0].toInt()
            // An end year earlier than the start year returns null; equal years give a single
            // label.
            if (lastYear > firstYear) {
                var year = firstYear
                while (year <= lastYear) {
                    result.add("${year}年")
                    year++
                }
            } else if (lastYear == firstYear) {
                result.add("${firstYear}年")
            } else {
                return null
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        return result
    }

    private fun initPicker(){
        expandIndicatorView.onResultListener = this
        setupPickerData()
    }

    /**
     * The three legends start unselectable. `updateLegendState` enables each one only when its
     * series has data, and each toggle shows or hides the line with the same key and then
     * refreshes the axis visibility.
     */
    private fun initLegends (){
        yieldLegendView.setChartLegendText(LABEL_YIELD_LEFT)
        yieldLegendView.setChartLegendValueTextColor(this.yieldColor)
        yieldLegendView.setChartLegendLineColor(this.yieldColor)
        yieldLegendView.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        yieldLegendView.setSelectEnable(false)
        yieldLegendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.YIELD_KEY, isSelected)
                onLegendChanged()
            }
        })

        netPriceLegendView.setChartLegendText(LABEL_NET_PRICE_RIGHT)
        netPriceLegendView.setChartLegendValueTextColor(this.netPriceColor)
        netPriceLegendView.setChartLegendLineColor(this.netPriceColor)
        netPriceLegendView.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        netPriceLegendView.setSelectEnable(false)
        netPriceLegendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.NET_PRICE_KEY, isSelected)
                onLegendChanged()
            }
        })

        fullPriceLegendView.setChartLegendText(LABEL_FULL_PRICE_RIGHT)
        fullPriceLegendView.setChartLegendValueTextColor(this.fullPriceColor)
        fullPriceLegendView.setChartLegendLineColor(this.fullPriceColor)
        fullPriceLegendView.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        fullPriceLegendView.setSelectEnable(false)
        fullPriceLegendView.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.FULL_PRICE_KEY, isSelected)
                onLegendChanged()
            }
        })
    }
    private fun onLegendChanged() {
       updateYAxisVisibility()
    }

    /**
     * Every page-state helper goes through here, so each state change also collapses the filter
     * popup and re-applies the tab's filter visibility.
     */
    private fun setContentVisible(isVisible: Boolean) {
        val visibilityInt = if (isVisible) View.VISIBLE else View.GONE
        updateExerciseVisibility()
        legendLayout.visibility = visibilityInt
        customLineChart.visibility = visibilityInt
        tableView.visibility = visibilityInt
    }

    /**
     * Both top titles use the same unit label; percent is the value unit and the yuan unit is
     * passed to `updateTime`. The value-selected listener is the field set when the fragment was
     * built, so it already exists here.
     */
    private fun initChart() {
        val unit: String = context.resources.getString(R.string.market_danwei)
        customLineChart.setTopTitle(unit, unit)
        customLineChart.setUnit(percentUnit)
        customLineChart.updateTime(yuanUnit)
        customLineChart.setPopViewDataUnit(percentUnit)
        customLineChart.setYAxisDecimalNumber(2)
        customLineChart.initLineChart()
        customLineChart.setUpdateTimeVisible(true)
        customLineChart.setCustomValueSelectedListener(customLineChartValueSelectListener)
    }
    /**
     * The adapter is created here with the current tab index. `requestData` later feeds it dates
     * and the tab listener updates its index, so both depend on `initTable` having run.
     */
    private fun initTable() {
        tableView.setShowCompleteTitleWhenScroll(true)
        tableView.showMoreView()
        tableAdapter = BondHistoryValuationMoreListAdapter(context)
        tableAdapter.setInstitutionIndex(tabIndex)
        tableView.setAdapter(tableAdapter)
        tableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        val lineColor: Int = SkinManager.getInstance().getColor(R.color.common_main_line_color)
        divider = CommonDivider(1, lineColor)
        val recyclerView = tableView.recyclerView
        recyclerView.addItemDecoration(divider!!)
        tableAdapter.longClickCancelListener = (object : OnItemLongClickCancelListener {
            override fun onItemLongClick(position: Int) {
                if (tableAdapter.dataCount > position) {
                    // The table rows run in the reverse order of the chart points. For example,
                    // with 10 rows, row 0 highlights chart index 9.
                    val index: Int = tableAdapter.dataCount - 1 - position
                    customLineChart.showHighlightValue(index)
                    CBASUtil.sendCbasToFrame(LINKAGE_KEY, -1)
                }
            }
            override fun onItemLongClickCancel() {
                customLineChart.hideHighlightValue()
            }
        })
    }
    /**
     * Adds one tab per entry of `institutionNames`, so the tab index, the name list and the code
     * list all line up by position.
     */
    private fun initTabs() {
        tabSegment.reset()
        for (name in institutionNames) {
            tabSegment.addTab(createTab(name))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Ignores indexes outside the name list, so `institutionCodes[index]` below stays
                // in bounds.
                if (index < 0 || index >= institutionNames.size) {
                    return
                }
                tabIndex = index
                tableAdapter.setInstitutionIndex(tabIndex)
                CBASUtil.sendCbas(institutionCodes[index])
                reportTabClick(getTabName(tabIndex))
                // Hides the permission notice from the previous tab before the new request
                // completes.
                updatePermissionNotice(null, null)
                updateExerciseVisibility()
                requestData(true)
            }

            override fun onTabReselected(index: Int) {}
            override fun onTabUnselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }
    /**
     * True only before the first response sets a range; after that the range is never cleared.
     */
    private fun isAllDate(): Boolean {
        return TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)
    }
    /**
     * A legend is made selectable and selected only when its series is non-empty. Otherwise it is
     * disabled and unselected, which makes the matching point's `enabled` false in
     * `updateChartData`.
     */
    private fun updateLegendState(
        legendView: LineChartLegendView?,
        lines: ArrayList<Float>?,
    ) {
        if (lines == null || lines.isEmpty() || legendView == null) {
            legendView?.setSelectEnable(false)
            legendView?.setSelectStatus(false)
        } else {
            legendView.setSelectEnable(true)
            legendView.setSelectStatus(true)
        }
    }
    /**
     * The legend states are updated before the points are built, so each point's `enabled` flag
     * reads the freshly set legend state.
     */
    private fun updateChartData(lineChartModel: BondValuationSingleInstitutionModel) {
        val seriesMap = lineChartModel.seriesMap
        val yieldValues = seriesMap[BondValuationRequest.YIELD_KEY]
        val netPriceValues = lineChartModel.seriesMap[BondValuationRequest.NET_PRICE_KEY]
        val fullPriceValues = lineChartModel.seriesMap[BondValuationRequest.FULL_PRICE_KEY]

        updateLegendState(yieldLegendView,yieldValues)
        updateLegendState(netPriceLegendView,netPriceValues)
        updateLegendState(fullPriceLegendView,fullPriceValues)

        val data = PopLineData()
        data.points.add(createPoint(BondValuationRequest.YIELD_KEY, LABEL_YIELD_LEFT, yieldColor, yieldValues, 0, yieldLegendView.selectedStatus))
        data.points.add(createPoint(BondValuationRequest.NET_PRICE_KEY, LABEL_NET_PRICE_RIGHT, netPriceColor, netPriceValues, 1, netPriceLegendView.selectedStatus))
        data.points.add(createPoint(BondValuationRequest.FULL_PRICE_KEY, LABEL_FULL_PRICE_RIGHT, fullPriceColor, fullPriceValues, 1, fullPriceLegendView.selectedStatus))
        // `institutionNames` here are the model's x-axis labels; the caller has already checked
        // that the list is non-empty, so `first()`/`last()` do not throw.
        customLineChart.setMinXAxisValue(lineChartModel.institutionNames.first())
        customLineChart.setMaxXAxisValue(lineChartModel.institutionNames.last())
        customLineChart.lineChart.xAxis.j0(0f)
        customLineChart.updateLineData(data, lineChartModel.institutionNames, lineChartModel.institutionNames.size)
    }
    /**
     * `container` must already be set, because `setContainer` uses it; `onContentViewCreated`
     * assigns it before calling `init`.
     */
    private fun init(view: View) {
        tabSegment = view.findViewById(R.id.graphical_report_tab) as QMUITabSegment
        calendarLayout = view.findViewById(R.id.llCalendar)
        calendarLayout.setOnClickListener(this)
        view.findViewById<View>(R.id.iv_calendar_icon).setOnClickListener(this)
        startDateView = view.findViewById(R.id.tvStartDate)
        endDateView = view.findViewById(R.id.tvEndDate)
        exerciseView = view.findViewById(R.id.exercise_tv)
        expandIndicatorView = view.findViewById(R.id.expandIndicatorLayout)
        expandIndicatorView.setContainer(container, 7)

        legendLayout = view.findViewById(R.id.legend)
        yieldLegendView = view.findViewById(R.id.legend_yieldd)
        netPriceLegendView = view.findViewById(R.id.legend_netPrice)
        fullPriceLegendView = view.findViewById(R.id.legend_fullPrice)

        noticeContainer = view.findViewById(R.id.notice_container)
        noticeContainer.setOnClickListener(this)
        customLineChart= view.findViewById(R.id.line_chart_history_valuation)

        tableView = view.findViewById(R.id.history_list_table)

        commonPage = view.findViewById(R.id.id_commonpage)
        commonPage.setNoPermissionText(context.getResources().getString(R.string.zz_permission_dialog_tip));
        commonPage.setRetryListener(object : ICommonPageRetryListener {
            override fun retry() {
                requestData(true)
            }
            override fun onLinkClick() {
                val itemName = stockInfo?.mStockName ?: ""
                val secCode = stockInfo?.mHexinCode ?: ""
                val stockCode = stockInfo?.mStockCode ?: ""
                val marketId = stockInfo?.getmMarket() ?: ""
                NewCBASBuilder()
                    .addParam("itemName", itemName)
                    .addParam("secCode", secCode)
                    .addParam("stock", stockCode)
                    .addParam("marketId", marketId)
                    .addParam("tabName",getTabName(tabIndex))
                    .send("fenShiGuZhi_valuationDetail_lxkf", Action.CLICK, false)
            }
        })
        // The tab listener and the long-press listener only touch `tableAdapter` when they fire,
        // so creating the adapter last in `initTable` is enough.
        initTabs()
        initPicker()
        initLegends()
        initChart()
        initTable()
    }
    
    override fun getLayoutResId(): Int {
        return R.layout.bond_history_valuation_more_page_view
    }

    /**
     * Shows the stock name and code in the middle of the title bar; both are null when no stock
     * info has been set.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val centerView: View = LayoutInflater.from(context).inflate(R.layout.hq_page_middletitle, null)
        val name = centerView.findViewById<TextView>(R.id.hq_page_titile_tv)
        val code = centerView.findViewById<TextView>(R.id.hq_page_titile_tv2)
        name.text = stockInfo?.mStockName
        code.text = stockInfo?.mHexinCode
        titleBarStruct.setMiddleView(centerView)
        return titleBarStruct
    }

    /**
     * Accepts the picker result only when each array has exactly year, month and day. For example,
     * ["2021","3","5"] becomes "2021-03-05". The new range is then reported, shown as "2021/03/05"
     * and loaded.
     */
    override fun handle(startDates: Array<String?>?, endDates: Array<String?>?) {
        if (startDates != null && startDates.size == 3 && endDates != null && endDates.size == 3) {
            val sMonthStr = startDates[1]
            val sDayStr = startDates[2]
            val eMonthStr = endDates[1]
            val eDayStr = endDates[2]
            startDate = startDates[0] + "-" + padDate(sMonthStr) + "-" + padDate(sDayStr)
            endDate = endDates[0]  + "-" + padDate(eMonthStr) + "-" + padDate(eDayStr)
            val itemName = "${startDate}到${endDate}"
            val secCode = stockInfo?.mHexinCode ?: ""
            val stockCode = stockInfo?.mStockCode ?: ""
            val marketId = stockInfo?.getmMarket() ?: ""
            NewCBASBuilder()
                .addParam("itemName", itemName)
                .addParam("secCode", secCode)
                .addParam("stock", stockCode)
                .addParam("marketId", marketId)
                .addParam("tabName", getTabName(tabIndex))
                .send("fenShiGuZhi_valuationDetail_selectDate", Action.CLICK, false)
            startDateView.text= DateUtil.formatDate(startDate,"yyyy-MM-dd","yyyy/MM/dd")
            endDateView.text = DateUtil.formatDate(endDate,"yyyy-MM-dd","yyyy/MM/dd")
            requestData(true)
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
    }

    /**
     * While no range is known (`isAllDate`), the calendar does nothing. Otherwise it opens the
     * start picker and pre-fills it with the current range split into its year, month and day
     * parts.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.llCalendar, R.id.iv_calendar_icon -> {
                if(isAllDate()){
                    return
                }
                datePicker?.showStartPicker()
                val startArr = startDate.split("-".toRegex()).toTypedArray()
                val endArr = endDate.split("-".toRegex()).toTypedArray()
                datePicker?.setDates(startArr,endArr)
            }
        }
    }

    /**
     * The root view doubles as the container for the filter popup, so it must be a
     * `RelativeLayout`.
     */
    override fun onContentViewCreated(view: View) {
        container = view as RelativeLayout
        init(view)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
    }

    override fun onRemove() {
        super.onRemove()
    }

    /**
     * Only items whose value is an `Int` (the label index from `setupPickerData`) change the
     * filter. It is reported together with the item name and then reloaded.
     */
    override fun onResult(item: Item?) {
        if (item == null) {
            return
        }
        val obj = item.obj
        if (obj is Int) {
            val type = obj
            selectedType = type.toString() //筛选选项的值
            val itemName = stockInfo?.mStockName ?: ""
            val secCode = stockInfo?.mHexinCode ?: ""
            val stockCode = stockInfo?.mStockCode ?: ""
            val marketId = stockInfo?.getmMarket() ?: ""
            NewCBASBuilder()
                .addParam("itemName", itemName)
                .addParam("secCode", secCode)
                .addParam("stock", stockCode)
                .addParam("marketId", marketId)
                .addParam("tabName", getTabName(tabIndex))
                .addParam("type", item.name)
                .send("fenShiGuZhi_valuationDetail_shaixuan", Action.CLICK, false)
            requestData(true)
        }
    }

    /**
     * `tabSegment` is lateinit, so this must run after `onContentViewCreated`. Selecting the
     * stored tab hands control to the tab listener registered in `initTabs`.
     */
    override fun setParam(param: EQParam?) {
        val value = param?.value
        if (value is EQBasicStockInfo) {
            stockInfo = value
        }
        tabSegment.selectTab(tabIndex)
        tabSegment.notifyDataChanged()
    }


    override fun dialogDisMiss() {}

    companion object {
        const val pageTag = "BondHistoryValuationMorePage"
        /**
         * The first two of these values match tab indexes in `requestData` and
         * `updateExerciseVisibility`, which enable the filter only on those tabs.
         */
        const val TYPE_RECOMMEND = 0
        const val TYPE_NOT_RECOMMEND = 1
        const val TYPE_EXERCISE = 2
        const val TYPE_NOT_EXERCISE = 3

        /**
         * Sent as the date parameter when no explicit range is set yet.
         */
        const val FIXED_PERMISSION_VALUE = "3"

        private const val TYPE_COUNT: Int = 3

        private const val LABEL_YIELD_LEFT = "收益率(左)"
        private const val LABEL_NET_PRICE_RIGHT = "净价(右)"
        private const val LABEL_FULL_PRICE_RIGHT = "全价(右)"


        private const val INDEX_RECOMMEND = 0
        private const val INDEX_NOT_RECOMMEND = 1
        private const val INDEX_EXERCISE = 2
        private const val INDEX_NOT_EXERCISE = 3

        private const val LINKAGE_KEY = "liandong"


        /**
         * Filter labels; each one's array index is the value sent as the reliability parameter.
         */
        private val RECOMMEND_LABELS = arrayOf("推荐","不推荐","行权","不行权")

        /**
         * Tab titles, in tab order; the list must stay the same length as `institutionCodes`.
         */
        val institutionNames: List<String>  = mutableListOf("中债", "中证", "上清所", "CFETS")


        /**
         * Analytics codes sent on tab selection, matched to `institutionNames` by index.
         */
        val institutionCodes: List<String> = mutableListOf("zhongzhai", "zhongzheng", "shangqingsuo", "CFETS")
    }
    /**
     * Initialized when the fragment is built, so it is ready before `initChart` registers it on
     * the chart.
     */
    private val customLineChartValueSelectListener  = BondHistoryValuationMorePageFragmentCustomLineChartValueSelectListener()


}
