/*
 * Shows one bond's valuation history from one selectable institution: a three-line chart (yield on
 * the left axis, net and full price on the right) above a table of the same dates. Tab selection,
 * the sort picker, the date-range picker and the retry link all end in loadData. loadData builds
 * query parameters from the shared fields tabIndex, startDate, endDate and sortType, then sends
 * them through a single reused BondValuationRequest. The response seeds the date bounds once and
 * resolves a permission state. It then fills the legends, chart and table, or switches commonPage
 * to a loading, no-data, failed or no-permission view.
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
import com.evtanix.hexinuilib.component.chart_decoration.LineChartLegendView
import com.evtanix.hexinuilib.component.chart_decoration.OnLineChartLegendSelectedListener
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener
import com.evtanix.hexinuilib.component.customchart.model.PopLineData
import com.evtanix.hexinuilib.component.customchart.view.CustomPopLineChart
import com.evtanix.hexinuilib.component.picker.DoubleAndSingleDatePicker
import com.evtanix.hexinuilib.component.picker.ExpandPopupPickerView
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.util.HexinGuideManager
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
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
import com.evtanix.request.BaseRequest
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

class BondHistoryValuationMorePage : AbstractPage(), ExpandPopupPickerView.OnResultListener,
    View.OnClickListener, DoubleAndSingleDatePicker.ResultHandler {

    /**
     * Each TAB_* value is a position in institutionNames and institutionPinyins, and loadData
     * sends it as the institution parameter.
     */
    companion object {
        const val TAG = "BondHistoryValuationMorePage"
        const val TAB_ZHONGZAI = 0
        const val TAB_ZHONGZHENG = 1
        const val TAB_SHANGQINGSUO = 2
        const val TAB_CFETS = 3

        /**
         * Sent under DATE_KEY in place of an explicit range while startDate and endDate are both
         * empty.
         */
        const val DEFAULT_PERIOD = "3"

        private const val DEFAULT_SEGMENT = TAB_CFETS
        private const val LABEL_YIELD = "收益率(左)"
        private const val LABEL_NET_PRICE = "净价(右)"
        private const val LABEL_FULL_PRICE = "全价(右)"

        /**
         * The results of resolveSelectionState. PERMISSION_LIMITED makes loadData stop on the
         * no-permission view; PARTIAL and FULL show the notice on the TAB_ZHONGZAI tab.
         */
        private const val PERMISSION_NONE = 0
        private const val PERMISSION_PARTIAL = 1
        private const val PERMISSION_FULL = 2
        private const val PERMISSION_LIMITED = 3

        /**
         * The key CBASUtil.sendCbasToFrame receives when a long-pressed table row highlights its
         * chart point.
         */
        private const val LIANDONG_KEY = "liandong"


        /**
         * The picker items are built from these texts, each item holding its own array index as
         * obj. onResult turns that index into sortType.
         */
        private val recommendTexts = arrayOf("推荐", "不推荐", "行权", "不行权")
        /**
         * Tab titles in display order. Its size bounds the indices accepted by the tab listener
         * and by getTabNameByIndex.
         */
        val institutionNames: List<String> = mutableListOf("中债", "中证", "上清所", "CFETS")
        /**
         * Indexed in parallel with institutionNames and passed to CBASUtil.sendCbas when a tab is
         * selected.
         */
        val institutionPinyins: List<String> = mutableListOf("zhongzhai", "zhongzheng", "shangqingsuo", "CFETS")
    }


    private lateinit var llContainer: RelativeLayout
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var llCalendar: LinearLayout
    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView

    private lateinit var tvExercise: TextView
    private lateinit var expandIndicatorLayout: ExpandPopupPickerView

    private lateinit var legend: RelativeLayout
    private lateinit var chartLegendYield: LineChartLegendView
    private lateinit var chartLegendNetPrice: LineChartLegendView
    private lateinit var chartLegendFullPrice: LineChartLegendView
    private lateinit var noticeContainer: LinearLayout
    private lateinit var customLineChart: CustomPopLineChart
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private lateinit var tableAdapter: BondHistoryValuationMoreListAdapter
    private var divider: CommonDivider? = null
    private lateinit var commonPage: CommonPage

    /**
     * The currently selected institution. It decides the request's institution, whether the
     * reliability filter and picker apply, and whether the permission notice can show.
     */
    private var tabIndex = TAB_ZHONGZAI
    /**
     * Set only by setParam, and only when the param value is an EQBasicStockInfo. Every read is
     * null-safe and falls back to "".
     */
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Built once in applyValuationData after the first usable response. Until then it is null, so
     * calendar clicks do nothing.
     */
    private var datePicker: DoubleAndSingleDatePicker? = null
    private var dialogManager: BondValuationDialogManager? = null
    /**
     * Created on the first loadData and reused by every later load.
     */
    private var valuationRequest: BondValuationRequest? = null

    // Symbols and units
    private val lockSymbol = "锁"
    /**
     * Given to the chart as its unit and pop-up unit in setupChart.
     */
    private var percentUnit = "%"
    private var yuanUnit = "元"
    private val yearUnit = "年度"
    private val beforeYearUnit = "年度之前"

    // Colors
    private var yieldColor = SkinManager.getInstance().getColor(R.color.market_color_FEA31E)
    private var netPriceColor = SkinManager.getInstance().getColor(R.color.market_color_4691EE)
    private var fullPriceColor = SkinManager.getInstance().getColor(R.color.market_color_9C27B0)

    // State variables
    private var startDate = ""
    /**
     * startDate and endDate hold the active range as yyyy-MM-dd. They are filled from the first
     * response's entries or from the picker, and once set they replace DEFAULT_PERIOD in requests.
     */
    private var endDate = ""
    /**
     * The overall data bounds from the first response. Because they stay non-empty afterwards,
     * applyValuationData only does its work once.
     */
    private var firstDate = ""
    private var lastDate = ""

    // Request state
    private var isLoading = false
    /**
     * String form of the selected picker index, sent as RELIABILITY_KEY on the first two tabs.
     */
    private var sortType = BondValuationRequest.ZERO_VALUE.toString()

    override fun dialogDisMiss() {}

    override fun onRemove() {
        super.onRemove()
    }

    override fun getLayoutResId(): Int {
        return R.layout.bond_history_valuation_more_page_view
    }

    /**
     * Puts the bond name and code from stockInfo into the title bar. Both stay empty until
     * setParam has stored an EQBasicStockInfo.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val view = LayoutInflater.from(context).inflate(R.layout.hq_page_middletitle, null)
        val middleTv = view.findViewById<TextView>(R.id.hq_page_titile_tv)
        val middleTv2 = view.findViewById<TextView>(R.id.hq_page_titile_tv2)
        middleTv.text = stockInfo?.mStockName
        middleTv2.text = stockInfo?.mHexinCode
        titleBarStruct.setMiddleView(view)
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        llContainer = view as RelativeLayout
        init(view)
    }

    /**
     * Reads tabSegment, so it must run after onContentViewCreated has bound the views, or the
     * lateinit access throws. It issues no request itself; loads start from the tab listener,
     * picker, date handler and retry.
     */
    override fun setParam(data: EQParam?) {
        when (val value = data?.value) {
            is EQBasicStockInfo -> stockInfo = value as EQBasicStockInfo
        }
        tabSegment.selectTab(tabIndex)
        tabSegment.notifyDataChanged()
    }

    override fun onResult(selectedItem: ExpandPopupPickerView.Item?) {
        // Only items whose obj is an Int are accepted. For example, choosing the third item sets
        // sortType to "2".
        if (selectedItem == null || selectedItem.obj !is Int) return
        sortType = selectedItem.obj.toString()
        NewCBASBuilder()
            .addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("tabName", getTabNameByIndex(tabIndex))
            .addParam("type", selectedItem.name)
            .send("fenShiGuZhi_valuationDetail_shaixuan", Action.CLICK, false)
        // Reloads with the new filter. The filter only reaches the request on the TAB_ZHONGZAI and
        // TAB_ZHONGZHENG tabs.
        loadData(true)
    }

    override fun onBackground(inScreenId: Int) {
        super.onBackground(inScreenId)
    }

    override fun onForeground(outScreenId: Int) {
        super.onForeground(outScreenId)
    }

    /**
     * Only the calendar ids are handled. The notice container is registered here in init, but its
     * working listener is installed later by updatePermissionNotice.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.llCalendar, R.id.iv_calendar_icon -> {
                // Before the first response fills the range, there are no dates to seed the picker
                // with.
                if (isDateRangeEmpty()) return
                datePicker?.let {
                    it.showStartPicker()
                    // Splits "2023-01-05" into ["2023","01","05"], the three-part form that handle
                    // also receives back.
                    val startArray = startDate.split("-").toTypedArray()
                    val endArray = endDate.split("-").toTypedArray()
                    it.setDates(startArray, endArray)
                }
            }
        }
    }

    /**
     * Receives the picked range as [year, month, day] arrays. Anything other than two three-part
     * arrays is ignored.
     */
    override fun handle(startDate: Array<String?>?, endDate: Array<String?>?) {
        if (startDate == null || startDate.size != 3 || endDate == null || endDate.size != 3) return
        // Pads single-digit parts so the stored dates stay yyyy-MM-dd. For example,
        // ["2023","1","5"] becomes "2023-01-05".
        val startMonth = padDatePart(startDate[1])
        val startDay = padDatePart(startDate[2])
        val endMonth = padDatePart(endDate[1])
        val endDay = padDatePart(endDate[2])
        this.startDate = "${startDate[0]}-$startMonth-$startDay"
        this.endDate = "${endDate[0]}-$endMonth-$endDay"

        NewCBASBuilder()
            .addParam("itemName", "${this.startDate}到${this.endDate}")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("tabName", getTabNameByIndex(tabIndex))
            .send("fenShiGuZhi_valuationDetail_selectDate", Action.CLICK, false)
        // Labels show the range as yyyy/MM/dd, while the fields keep the yyyy-MM-dd form that the
        // request uses.
        tvStartDate.text = DateUtil.formatDate(this.startDate, "yyyy-MM-dd", "yyyy/MM/dd")
        tvEndDate.text = DateUtil.formatDate(this.endDate, "yyyy-MM-dd", "yyyy/MM/dd")
        // Now that the range is non-empty, this and later requests send FIRST_DATE_KEY and
        // LAST_DATE_KEY instead of DEFAULT_PERIOD.
        loadData(true)
    }

    /**
     * Binds views and wires listeners. setupTable must run before any tab selection, because the
     * tab listener uses tableAdapter.
     */
    private fun init(view: View) {
        // Bind Views
        tabSegment = view.findViewById(R.id.graphical_report_tab)
        llCalendar = view.findViewById(R.id.llCalendar)
        llCalendar.setOnClickListener(this)
        view.findViewById<View>(R.id.iv_calendar_icon).setOnClickListener(this)

        tvStartDate = view.findViewById(R.id.tvStartDate)
        tvEndDate = view.findViewById(R.id.tvEndDate)
        tvExercise = view.findViewById(R.id.exercise_tv)
        expandIndicatorLayout = view.findViewById(R.id.expandIndicatorLayout)
        // Gives the sort picker the root layout as the container for its pop-up content.
        expandIndicatorLayout.setContainer(llContainer, 7)

        legend = view.findViewById(R.id.legend)
        chartLegendYield = view.findViewById(R.id.legend_yieldd)
        chartLegendNetPrice = view.findViewById(R.id.legend_netPrice)
        chartLegendFullPrice = view.findViewById(R.id.legend_fullPrice)

        noticeContainer = view.findViewById(R.id.notice_container)
        noticeContainer.setOnClickListener(this)
        customLineChart = view.findViewById(R.id.line_chart_history_valuation)
        hxTableView = view.findViewById(R.id.history_list_table)
        commonPage = view.findViewById(R.id.id_commonpage)
        // Sets the text commonPage shows in its no-permission view, which showNoPermissionState
        // switches to.
        commonPage.setNoPermissionText(context.resources.getString(R.string.zz_permission_dialog_tip))
        // The link click only records analytics, while retry repeats the current request with the
        // same tab, range and filter.
        commonPage.setRetryListener(object : ICommonPageRetryListener {
            override fun onLinkClick() {
                NewCBASBuilder()
                    .addParam("itemName", stockInfo?.mStockName ?: "")
                    .addParam("secCode", stockInfo?.mHexinCode ?: "")
                    .addParam("stock", stockInfo?.mStockCode ?: "")
                    .addParam("marketId", stockInfo?.getmMarket() ?: "")
                    .addParam("tabName", getTabNameByIndex(tabIndex))
                    .send("fenShiGuZhi_valuationDetail_lxkf", Action.CLICK, false)
            }

            override fun retry() {
                loadData(true)
            }
        })

        setupTabs()
        setupPicker()
        setupLegends()
        setupChart()
        setupTable()
    }

    /**
     * Rebuilds the tabs from institutionNames, so tab positions line up with the TAB_* constants.
     */
    private fun setupTabs() {
        tabSegment.reset()
        for (name in institutionNames) {
            tabSegment.addTab(createTab(name))
        }
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setIndicatorWidthAdjustContent(true)
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Guards against indices outside the three parallel lookups: institutionNames,
                // institutionPinyins and the adapter's institution.
                if (index !in institutionNames.indices) return
                tabIndex = index
                tableAdapter.setInstitutionIndex(tabIndex)
                CBASUtil.sendCbas(institutionPinyins[index])
                trackTabClickCbas(getTabNameByIndex(tabIndex))
                // Passing nulls hides the notice until the new response resolves a permission
                // state.
                updatePermissionNotice(null, null)
                refreshExpandIndicator()
                loadData(true)
            }

            override fun onTabUnselected(index: Int) {}
            override fun onTabReselected(index: Int) {}
            override fun onDoubleTap(index: Int) {}
        })
    }

    /**
     * The page handles picker results itself in onResult.
     */
    private fun setupPicker() {
        expandIndicatorLayout.onResultListener = this
        setupPickerItems()
    }

    /**
     * Each legend toggles its line by the same key constant that createLinePoint stores as the
     * line's subtitle, then re-checks which y axes still carry a visible line.
     */
    private fun setupLegends() {
        // Line 1: Yield (Left Axis)
        chartLegendYield.setChartLegendText(LABEL_YIELD)
        chartLegendYield.setChartLegendValueTextColor(yieldColor)
        chartLegendYield.setChartLegendLineColor(yieldColor)
        chartLegendYield.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        // Selection starts disabled and is enabled per response by updateLegendState, only when
        // that series has values.
        chartLegendYield.setSelectEnable(false)
        chartLegendYield.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.YIELD_KEY, isSelected)
                refreshYAxisVisibility()
            }
        })

        // Line 2: Net Price (Right Axis)
        chartLegendNetPrice.setChartLegendText(LABEL_NET_PRICE)
        chartLegendNetPrice.setChartLegendValueTextColor(netPriceColor)
        chartLegendNetPrice.setChartLegendLineColor(netPriceColor)
        chartLegendNetPrice.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        chartLegendNetPrice.setSelectEnable(false)
        chartLegendNetPrice.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.NET_PRICE_KEY, isSelected)
                refreshYAxisVisibility()
            }
        })

        // Line 3: Full Price (Right Axis)
        chartLegendFullPrice.setChartLegendText(LABEL_FULL_PRICE)
        chartLegendFullPrice.setChartLegendValueTextColor(fullPriceColor)
        chartLegendFullPrice.setChartLegendLineColor(fullPriceColor)
        chartLegendFullPrice.setChartLegendValueLocation(LineChartLegendView.locationRightValue)
        chartLegendFullPrice.setSelectEnable(false)
        chartLegendFullPrice.setOnSelectedListener(object : OnLineChartLegendSelectedListener {
            override fun onLegendSelectedChanged(isSelected: Boolean) {
                customLineChart.setLineVisibleOrHideByLabel(BondValuationRequest.FULL_PRICE_KEY, isSelected)
                refreshYAxisVisibility()
            }
        })
    }

    /**
     * The unit title goes on both sides, percentUnit is the chart and pop-up unit, and yuanUnit is
     * passed through updateTime.
     */
    private fun setupChart() {
        val titleSuffix = context.resources.getString(R.string.market_danwei)
        customLineChart.setTopTitle(titleSuffix, titleSuffix)
        customLineChart.setUnit(percentUnit)
        customLineChart.updateTime(yuanUnit)
        customLineChart.setPopViewDataUnit(percentUnit)
        customLineChart.setYAxisDecimalNumber(2)
        customLineChart.initLineChart()
        customLineChart.setUpdateTimeVisible(true)
        customLineChart.setCustomValueSelectedListener(customLineChartValueSelectListener)
    }

    /**
     * The adapter's institution index has to follow tabIndex. The tab listener updates it on every
     * switch.
     */
    private fun setupTable() {
        hxTableView.setShowCompleteTitleWhenScroll(true)
        hxTableView.showMoreView()
        tableAdapter = BondHistoryValuationMoreListAdapter(context)
        tableAdapter.setInstitutionIndex(tabIndex)
        hxTableView.setAdapter(tableAdapter)
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        divider = CommonDivider(1, SkinManager.getInstance().getColor(R.color.common_main_line_color))
        hxTableView.getRecyclerView().addItemDecoration(divider!!)
        // Long-pressing a row highlights the matching chart point, and releasing clears it.
        tableAdapter.longClickCancelListener = (object : BondHistoryValuationMoreListAdapter.OnItemLongClickCancelListener {
            override fun onItemLongClick(position: Int) {
                if (tableAdapter.getDataCount() > position) {
                    // The chart is ordered oldest first, the table newest first
                    val chartIndex = tableAdapter.getDataCount() - 1 - position
                    customLineChart.showHighlightValue(chartIndex)
                    CBASUtil.sendCbasToFrame(LIANDONG_KEY, -1)
                }
            }

            override fun onItemLongClickCancel() {
                customLineChart.hideHighlightValue()
            }
        })
    }

    /**
     * Builds the request from tabIndex, the date range and sortType, then routes the parsed
     * response to exactly one view state. The data bounds are captured before the permission
     * check, so the date picker exists even when content is withheld.
     */
    private fun loadData(showLoading: Boolean) {
        if (showLoading) showLoading()

        // The hexin code falls back to "" when setParam has not stored a stock.
        val queryParams = hashMapOf<String, String>().apply {
            put(BondValuationRequest.HEXIN_CODE_KEY, stockInfo?.getmHexinCode() ?: "")
            put(BondValuationRequest.INSTITUTIONS_KEY, tabIndex.toString())
            // Either a default period or an explicit first/last date pair is sent, never both.
            if (isDateRangeEmpty()) {
                put(BondValuationRequest.DATE_KEY, DEFAULT_PERIOD)
            } else {
                put(BondValuationRequest.FIRST_DATE_KEY, startDate)
                put(BondValuationRequest.LAST_DATE_KEY, endDate)
            }
            // The reliability filter is sent only for the first two institutions, which are also
            // the only tabs that show the picker.
            if (tabIndex == TAB_ZHONGZAI || tabIndex == TAB_ZHONGZHENG) {
                put(BondValuationRequest.RELIABILITY_KEY, sortType)
            }
        }

        valuationRequest = valuationRequest ?: BondValuationRequest()
        valuationRequest?.loadValuation(queryParams, object : BaseRequest.IOnParseFinishListener<BondValuationModel> {
            override fun onParseFinish(result: BondValuationModel?) {
                // Anything other than code "1", including a null result, is treated as a failure.
                if (result == null || result.code != "1") {
                    showFailedState()
                    return
                }
                // applyValuationData runs before the entries are checked, so the first response
                // can seed the range even when it has no rows.
                val data = result.data
                applyValuationData(data)

                if (!data?.datas.isNullOrEmpty()) {
                    val rspModel = valuationRequest?.buildSingleInstitutionModel(result)
                    if (rspModel != null) {
                        // For example, permission values [false, …, true] resolve to
                        // PERMISSION_PARTIAL, and an invalid model resolves to PERMISSION_LIMITED.
                        val permissionState = resolveSelectionState(rspModel)
                        // A limited state hides the chart and table entirely instead of showing
                        // partial data.
                        if (permissionState == PERMISSION_LIMITED) {
                            showNoPermissionState()
                            return
                        }
                        // updatePermissionNotice runs before showGuide. On the very first load the
                        // guide flag is still set, so the automatic permission dialog waits for a
                        // later load.
                        if (rspModel.institutionNames.isNotEmpty()) {
                            updatePermissionNotice(permissionState, rspModel.title)
                            showGuide()
                            applyChartModel(rspModel)
                            tableAdapter.setContentDates(rspModel.dateValues)
                            hxTableView.notifyDataChanged()
                            showContentState()
                        }
                        return
                    }
                }
                // Reached when the response has no entries or the single-institution model could
                // not be built.
                showNoDataState()
            }

            override fun onFailed(value: Boolean) {
                showFailedState()
            }
        })
    }

    /**
     * Runs only while firstDate and lastDate are still empty and the response carries both bounds.
     * It captures the bounds, builds the date picker and seeds the displayed range.
     */
    private fun applyValuationData(data: BondValuationModel.BondValuationData?) {
        // After a successful first pass this returns at once, so later responses never move the
        // bounds.
        if (data == null || !TextUtils.isEmpty(firstDate) || !TextUtils.isEmpty(lastDate)) return
        if (TextUtils.isEmpty(data.firstDate) || TextUtils.isEmpty(data.lastDate)) return

        firstDate = data.firstDate
        lastDate = data.lastDate

        // If the last year is earlier than the first, this returns null. The bounds stay stored
        // but no picker is built.
        val years = buildYearList(firstDate, lastDate)
        if (years == null) return

        // The picker is limited to firstDate..lastDate and offers the years from buildYearList.
        datePicker = DoubleAndSingleDatePicker(getContext()!!, this, firstDate, lastDate, 3).apply {
            setYearList(years.toMutableList())
        }

        // The first and last entries' dates become the displayed range, which the next loadData
        // then sends explicitly.
        data.datas?.let { list ->
            if (list.isEmpty()) return
            val firstEntry = list[0]
            val lastEntry = list[list.size - 1]
            val firstEntryDate = firstEntry.date
            val lastEntryDate = lastEntry.date
            // The range is taken only when both entry dates are non-empty, so startDate and
            // endDate are set together.
            if (!TextUtils.isEmpty(firstEntryDate) && !TextUtils.isEmpty(lastEntryDate)) {
                startDate = firstEntryDate
                endDate = lastEntryDate
                tvStartDate.text = DateUtil.formatDate(startDate, "yyyy-MM-dd", "yyyy/MM/dd")
                tvEndDate.text = DateUtil.formatDate(endDate, "yyyy-MM-dd", "yyyy/MM/dd")
            }
        }
    }

    /**
     * Maps the model's three series to chart lines. The model's institutionNames list supplies the
     * x-axis values, and its first and last entries set the axis bounds.
     */
    private fun applyChartModel(lineChartModel: BondValuationSingleInstitutionModel) {
        val seriesMap = lineChartModel.seriesMap
        val yieldValues = seriesMap[BondValuationRequest.YIELD_KEY]
        val netPriceValues = lineChartModel.seriesMap[BondValuationRequest.NET_PRICE_KEY]
        val fullPriceValues = lineChartModel.seriesMap[BondValuationRequest.FULL_PRICE_KEY]
        // A series with no values gets a disabled, deselected legend, and its line is created with
        // enabled set to false.
        updateLegendState(chartLegendYield, yieldValues)
        updateLegendState(chartLegendNetPrice, netPriceValues)
        updateLegendState(chartLegendFullPrice, fullPriceValues)

        // axisType 0 goes to the yield line and 1 to both price lines, matching the left/right
        // split noted on the legends.
        val popLineData = PopLineData()
        popLineData.points.add(createLinePoint(BondValuationRequest.YIELD_KEY, LABEL_YIELD, yieldColor, yieldValues, 0, chartLegendYield.selectedStatus))
        popLineData.points.add(createLinePoint(BondValuationRequest.NET_PRICE_KEY, LABEL_NET_PRICE, netPriceColor, netPriceValues, 1, chartLegendNetPrice.selectedStatus))
        popLineData.points.add(createLinePoint(BondValuationRequest.FULL_PRICE_KEY, LABEL_FULL_PRICE, fullPriceColor, fullPriceValues, 1, chartLegendFullPrice.selectedStatus))

        // first() and last() need a non-empty list. loadData only calls this after checking
        // institutionNames.isNotEmpty().
        customLineChart.setMinXAxisValue(lineChartModel.institutionNames.first())
        customLineChart.setMaxXAxisValue(lineChartModel.institutionNames.last())
        customLineChart.lineChart.xAxis.j0(0.0f)
        customLineChart.updateLineData(popLineData, lineChartModel.institutionNames, lineChartModel.institutionNames.size)
    }

    /**
     * The left axis follows the yield legend alone, while the right axis stays visible while
     * either price legend is selected.
     */
    private fun refreshYAxisVisibility() {
        // Arguments: visible, left axis
        if (chartLegendYield.selectedStatus) {
            customLineChart.setYAxisValueVisiableByLeftOrRight(true, true)
        } else {
            customLineChart.setYAxisValueVisiableByLeftOrRight(false, true)
        }

        // Net and full price share the right axis, so it is hidden only when both are deselected.
        if (chartLegendFullPrice.selectedStatus || chartLegendNetPrice.selectedStatus) {
            customLineChart.setYAxisValueVisiableByLeftOrRight(true, false)
        } else {
            customLineChart.setYAxisValueVisiableByLeftOrRight(false, false)
        }
    }

    private val customLineChartValueSelectListener = BondHistoryValuationMorePageCustomLineChartValueSelectListener()

    /**
     * Out-of-range indices yield "" for analytics.
     */
    private fun getTabNameByIndex(index: Int): String = institutionNames.getOrElse(index) { "" }

    /**
     * 遍历返回中间需要的字符串
     */
    private fun buildYearList(startDate: String?, endDate: String?): List<String>? {
        // Null bounds give null, which tells applyValuationData not to build a picker.
        if (startDate == null) return null
        if (endDate == null) return null
        val yearList = mutableListOf<String>()
        try {
            // Only the part before the first "-" is used, so "2021-03-05" gives 2021.
            val startYear = startDate.split("-").toTypedArray()[0].toInt()
            val endYear = endDate.split("-").toTypedArray()[0].toInt()
            // For example, 2021 to 2023 gives three entries: 2021年, 2022年 and 2023年.
            if (endYear > startYear) {
                // 截止年大于开始年,将中间的循环输出
                for (index in 0..(endYear - startYear)) {
                    yearList.add("${startYear + index}" + "年")
                }
            } else if (endYear == startYear) {
                // 截止年等于开始年
                yearList.add("$startYear" + "年")
            } else {
                return null
            }
        } catch (badNumber: NumberFormatException) {
            badNumber.printStackTrace()
        }
        // On a NumberFormatException, the years added so far are returned, which may be an empty
        // list.
        return yearList
    }

    private fun createTab(title: String): QMUITabSegment.Tab {
        // 创建 Tab
        val iconTextTab = QMUITabSegment.Tab(title)
        iconTextTab.setTextColor(
            CompatibilityMethod.getColor(context, R.color.common_second_text_color),
            CompatibilityMethod.getColor(context, R.color.common_main)
        )
        iconTextTab.setTextSize(resources.getDimension(R.dimen.DP_14).toInt())
        return iconTextTab
    }

    /**
     * null becomes "", single characters get a leading zero ("7" becomes "07"), and longer values
     * are kept as given.
     */
    private fun padDatePart(value: String?): String {
        if (value == null) return ""
        return if (value.length == 1) "0$value" else value
    }

    /**
     * Each item's obj is its array index, which onResult later turns into sortType.
     */
    private fun setupPickerItems() {
        val items = mutableListOf<ExpandPopupPickerView.Item>()
        for (index in recommendTexts.indices) {
            items.add(ExpandPopupPickerView.Item(recommendTexts[index], index))
        }
        expandIndicatorLayout.setData(items)
        // Index 0 is selected at setup, matching sortType's starting value from
        // BondValuationRequest.ZERO_VALUE.
        expandIndicatorLayout.select(0, true)
    }

    /**
     * True only when both ends are empty. Requests then fall back to DEFAULT_PERIOD and calendar
     * clicks are ignored.
     */
    private fun isDateRangeEmpty(): Boolean = TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)

    /**
     * Every state change also retracts the sort picker and re-applies its per-tab visibility
     * through refreshExpandIndicator.
     */
    private fun setContentVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        refreshExpandIndicator()
        legend.visibility = visibility
        customLineChart.visibility = visibility
        hxTableView.visibility = visibility
    }

    /**
     * An empty or missing series disables and deselects the legend. Otherwise the legend is
     * enabled and selected, so every new response re-shows each available line.
     */
    private fun updateLegendState(legendView: LineChartLegendView?, values: ArrayList<Float>?) {
        if (values.isNullOrEmpty() || legendView == null) {
            legendView?.setSelectEnable(false)
            legendView?.setSelectStatus(false)
        } else {
            legendView.setSelectEnable(true)
            legendView.setSelectStatus(true)
        }
    }

    /**
     * Stores the first and last permission values on the model and compares them. An invalid model
     * or an empty list gives PERMISSION_LIMITED.
     */
    private fun resolveSelectionState(model: BondValuationSingleInstitutionModel): Int {
        if (!model.valid) return PERMISSION_LIMITED
        val values = model.singlePermissionValues
        if (values.isEmpty()) return PERMISSION_LIMITED
        val first = values.first()
        val last = values.last()
        model.firstPermission = first
        model.lastPermission = last
        // Equal ends give PERMISSION_NONE, true then false gives PERMISSION_FULL, and false then
        // true gives PERMISSION_PARTIAL.
        return if (first == last) {
            PERMISSION_NONE
        } else if (first) {
            PERMISSION_FULL
        } else {
            PERMISSION_PARTIAL
        }
    }

    /**
     * key becomes the subtitle that the legend listeners later match through
     * setLineVisibleOrHideByLabel. selected becomes enabled, so a line starts hidden when its
     * legend is off.
     */
    private fun createLinePoint(
        key: String,
        title: String,
        color: Int,
        values: ArrayList<Float>?,
        axisType: Int,
        selected: Boolean
    ): PopLineData.PopLinePointData {
        return PopLineData.PopLinePointData().apply {
            floatValues = values ?: arrayListOf()
            subtitle = key
            this.title = title
            pointIndex = color
            selectable = true
            selectedIndex = 0
            fillAlpha = axisType
            enabled = selected
        }
    }

    /**
     * Shows the notice only on the TAB_ZHONGZAI tab, with a resolved state and a date. Any null or
     * other tab hides it.
     */
    private fun updatePermissionNotice(permitState: Int?, latestDate: String?) {
        if (permitState == null || latestDate == null || tabIndex != TAB_ZHONGZAI) {
            setViewVisible(noticeContainer, false)
            return
        }

        // PERMISSION_NONE resolves to no notice, just like the null case.
        val showNotice = permitState == PERMISSION_PARTIAL || permitState == PERMISSION_FULL
        if (showNotice) {
            val noticeFormat = context.resources.getString(R.string.ifind_string_zhongzhai_permission_notice_detail)
            // Takes the year from the model title. For example, "2023-06-30" gives "2023", which
            // is followed by yearUnit for FULL or beforeYearUnit for PARTIAL.
            val year = latestDate.split("-").toTypedArray()[0]
            val title = context.resources.getString(R.string.ifind_string_permission_notice)
            // The message format is filled with a different year suffix depending on whether the
            // state is FULL or PARTIAL.
            val message = if (permitState == PERMISSION_FULL) {
                String.format(noticeFormat, (year + yearUnit))
            } else {
                String.format(noticeFormat, (year + beforeYearUnit))
            }
            // Replaces the listener set in init, so tapping the notice shows the current message.
            noticeContainer.setOnClickListener { showPermissionDialog(message, title) }

            // The guide flag uses the same preference name and key that showGuide passes to
            // HexinGuideManager.
            val hasShownDialog = SPConfig.readBoolean(context, "sp_name_bond_history_valuation_permission_dialog", "sp_key_bond_history_valuation_permission_dialog", false)
            val isFirstGuide = SPConfig.readBoolean(context, "sp_name_bond_history_valuation_more_guide", "sp_key_bond_history_valuation_more_guide", true)
            // The dialog opens by itself at most once per install, and only once the guide flag
            // reads false. Writing the flag afterwards prevents a repeat.
            if (!hasShownDialog && !isFirstGuide) {
                showPermissionDialog(message, title)
                SPConfig.writeBoolean(
                    context.applicationContext,
                    "sp_name_bond_history_valuation_permission_dialog",
                    "sp_key_bond_history_valuation_permission_dialog",
                    true
                )
            }
        }
        setViewVisible(noticeContainer, showNotice)
    }

    /**
     * The picker and its label apply only to the first two institutions, and the picker is
     * collapsed on every call.
     */
    private fun refreshExpandIndicator() {
        expandIndicatorLayout.retractContent()
        // These are the same two tabs for which loadData sends RELIABILITY_KEY.
        if (tabIndex == TAB_ZHONGZAI || tabIndex == TAB_ZHONGZHENG) {
            tvExercise.visibility = View.VISIBLE
            expandIndicatorLayout.visibility = View.VISIBLE
        } else {
            tvExercise.visibility = View.GONE
            expandIndicatorLayout.visibility = View.GONE
        }
    }

    /**
     * A null view is ignored.
     */
    private fun setViewVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hides the chart, table, legend and picker, and lets commonPage show the text set in init.
     */
    private fun showNoPermissionState() {
        setContentVisible(false)
        commonPage.noPermission()
    }

    private fun showGuide() {
        HexinGuideManager.showGuide(
            getContext(),
            "sp_name_bond_history_valuation_more_guide",
            "sp_key_bond_history_valuation_more_guide",
            R.drawable.ifind_bond_valuation_guide,
            ImageView.ScaleType.FIT_XY
        )
    }

    /**
     * Shown only when loadData is called with showLoading set to true, which every current caller
     * does.
     */
    private fun showLoading() {
        setContentVisible(false)
        commonPage.loading()
    }

    private fun showNoDataState() {
        setContentVisible(false)
        commonPage.nodata()
    }

    private fun showFailedState() {
        setContentVisible(false)
        commonPage.failed()
    }

    private fun showContentState() {
        setContentVisible(true)
        commonPage.complete()
    }

    /**
     * The dialog manager is created on first use and reused afterwards.
     */
    private fun showPermissionDialog(message: String, title: String) {
        if (dialogManager == null) {
            dialogManager = BondValuationDialogManager(context)
        }
        dialogManager?.showMessage(message)
    }

    /**
     * Every tab selection is recorded with the current stock fields and the tab's title.
     */
    private fun trackTabClickCbas(tabName: String?) {
        NewCBASBuilder()
            .addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("tabName", tabName ?: "")
            .send("fenShiGuZhi_valuationDetail_tabClick", Action.CLICK, false)
    }
}
