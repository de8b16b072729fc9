/*
 * Shows a bond's historical valuation as a row of time-range tabs above a stack of chart sub
 * views, each built from the page's JSON sub view models. loadData sends the stock code, the
 * institution/index selection string and the tab index to one BondValuationRequest, and
 * allInstitutionsListener spreads the resulting chart models to the sub views whose ids match the
 * map keys. Tab clicks and chart picks (onSelected) change the shared selection state and reload.
 * onActivity resets that state, and onForeground must supply stockInfo before any request can run.
 */
package com.evtanix.ifind.market.detail.bondvaluation.historyvaluation

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.view.BaseViewItem
import com.evtanix.android.ui.frameworkjson.view.IViewItem
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationDialogManager
import com.evtanix.ifind.market.detail.model.bond.BondValuationLineChartModel
import com.evtanix.ifind.market.detail.model.bond.BondValuationModel
import com.evtanix.ifind.market.detail.request.BondValuationRequest
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.market.first.item.BondValuationLineChartItem
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.request.BaseRequest
import com.zenvivo.event_capture_api.event.Action

/**
 * 债券详情页历史估值
 */
class BondHistoryValuationViewItem : BaseTitleViewItem(),
    BondValuationLineChartItem.OnSelectCallBack {

    private var titles: MutableList<String> = mutableListOf()
    private val tabIds: MutableList<String> = mutableListOf()
    private var viewModels: MutableList<HxViewModel> = mutableListOf()
    private var chartViews: MutableMap<Int, View> = mutableMapOf()
    private var viewItemMap: MutableMap<String, IViewItem> = mutableMapOf()
    /**
     * Holds "0" or "1" once an institution is picked in a chart; DEFAULT_INDEX_LIST serves as the
     * "nothing picked" value, which getCurrentInstitution maps to "".
     */
    private var selectedInstitution = DEFAULT_INDEX_LIST
    /**
     * Sent as the institutions parameter, in the form "0_a,1_b,2,3", where a and b are the indexes
     * last picked for institution 0 and 1.
     */
    private var selectedIndexes = DEFAULT_INDEX_LIST
    /**
     * Kept apart from the other key so that picking one institution leaves the other's last index
     * in selectedIndexes.
     */
    private var institutionZeroKey = PREFIX_0 + BondValuationRequest.ZERO_VALUE
    private var institutionOneKey = PREFIX_1 + BondValuationRequest.ZERO_VALUE
    private var stockInfo: EQBasicStockInfo? = null
    private lateinit var bondValuationRequest: BondValuationRequest
    private var dialogManager: BondValuationDialogManager? = null
    private lateinit var container: ViewGroup
    private var selectedTab = INDEX_0
    private lateinit var commonStyleQMUITabSegment: CommonStyleQMUITabSegment
    private lateinit var linearLayoutContainer: LinearLayout
    private lateinit var lineChartContainer: LinearLayout
    private lateinit var moreLinearLayout: LinearLayout
    /**
     * The chart model key, which matches a sub view id, whose series is checked after a pick.
     */
    private var indexType = ""
    /**
     * Stays true until the first response that replaces the chart map, so only an empty first load
     * shows the no-data view.
     */
    private var shouldShowNoData = true
    /**
     * Chart models from the latest accepted response, keyed by sub view id; onFailed checks it to
     * decide whether to keep old content.
     */
    private var chartModelMap: HashMap<String, BondValuationLineChartModel> = hashMapOf()

    private val allInstitutionsListener = object :
        BaseRequest.IOnParseFinishListener<BondValuationModel> {
        override fun onParseFinish(bondValuationModel: BondValuationModel?) {
            showContentView()
            // A code other than "1" is handled as a failure, so any charts already shown stay on
            // screen.
            if (null == bondValuationModel || "1" != bondValuationModel.code) {
                onFailed(false);

            } else {
                val lineChartModelMap =
                    bondValuationRequest.buildAllChartModels(bondValuationModel)
                // The map is replaced when either the old or the new map has a non-empty series,
                // or after a first accepted load. Example: a first response with only empty series
                // shows the no-data view, while the same response after a good load clears the
                // charts.
                if (hasValidData(this@BondHistoryValuationViewItem.chartModelMap) || hasValidData(
                        lineChartModelMap
                    ) || !shouldShowNoData
                ) {
                    this@BondHistoryValuationViewItem.chartModelMap.clear()
                    this@BondHistoryValuationViewItem.chartModelMap.putAll(lineChartModelMap)
                    notifyItemsDataChange(this@BondHistoryValuationViewItem.chartModelMap)
                    // Only after a chart pick does the chosen institution's series get checked for
                    // permission and data.
                    if (selectedInstitution != DEFAULT_INDEX_LIST) {
                        handleChartModel(this@BondHistoryValuationViewItem.chartModelMap[indexType])
                    }
                    shouldShowNoData = false
                } else {
                    showNoDataView()
                }
            }
        }

        override fun onFailed(canToast: Boolean) {
            if (!hasValidData(chartModelMap)) {
                showRetryView()
            } else {
                showContentView()
            }
        }
    }

    /**
     * Only view items whose id has a chart model in the map are updated; the others keep their
     * current data.
     */
    private fun notifyItemsDataChange(lineChartModelMap: HashMap<String, BondValuationLineChartModel>) {
        for (entry in viewItemMap.entries) {
            val viewItem = entry.value
            if (lineChartModelMap[entry.key] != null && viewItem is BaseTitleViewItem) {
                viewItem.notifyDataChange(lineChartModelMap[entry.key])
            }
        }
    }

    /**
     * Builds charts for the current institution alone; an empty result or a failure both end in
     * the no-third-party-data dialog.
     */
    private val singleInstitutionsListener = object :
        BaseRequest.IOnParseFinishListener<BondValuationModel> {
        override fun onParseFinish(bondValuationModel: BondValuationModel?) {
            showContentView()
            if (bondValuationModel != null) {
                val lineChartModelMap =
                    bondValuationRequest.buildSingleInstitutionCharts(
                        bondValuationModel,
                        getCurrentInstitution()
                    )
                if (lineChartModelMap.isNotEmpty()) {
                    // 有第三方
                    notifyItemsDataChange(lineChartModelMap)
                    handleChartModel(lineChartModelMap[indexType])
                } else {
                    // 无第三方
                    showNoThirdPartyDataDialog()
                }
            }
        }

        override fun onFailed(canToast: Boolean) {
            showNoThirdPartyDataDialog()
        }
    }

    private fun buildSubViews() {
        // Skipped models add nothing, so titles, tabIds and viewModels keep the same order and
        // length.
        mModel?.jsonModel?.subViewModel?.withIndex()?.forEach { item ->
            var viewModel =
                HxViewModel.buildViewModel(
                    item.value
                ) ?: return@forEach
            viewModel.ext = item.value.ext
            titles.add(item.value.title ?: "")
            tabIds.add(item.value.id ?: "")
            viewModels.add(viewModel)

            val view: View? = viewModel.buildView(mContext, null, null, item.index)
            viewItemMap[item.value.id] = viewModel.viewItem
            // Chart items share this class's request and report picks back through onSelected.
            if (viewModel.viewItem is BondValuationLineChartItem) {
                (viewModel.viewItem as BondValuationLineChartItem).onSelectCallBack = this
                (viewModel.viewItem as BondValuationLineChartItem).setBondValuationRequest(bondValuationRequest)
            }
            if (view != null) {
                chartViews[item.index] = view
                // The check keeps a view from being added twice if the same view is built again.
                if (lineChartContainer.indexOfChild(view) == -1) {
                    lineChartContainer.addView(view)
                }
            }
        }
    }

    /**
     * The map is scanned in iteration order. An entry with an empty valueSeries is skipped, so
     * later entries are still checked. The first series list that is not empty returns true.
     * For example, {a: {x: [1.0]}, b: {}} is true whichever entry is visited first.
     */
    private fun hasValidData(data: HashMap<String, BondValuationLineChartModel>?): Boolean {
        if (data != null && data.isNotEmpty()) {
            for (entry in data.entries) {
                if (entry.value.valueSeries.isEmpty()) {
                    continue
                }
                for (item in entry.value.valueSeries.entries) {
                    if (item.value.isNotEmpty()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun getCurrentInstitution(): String {
        // Example: "0" gives INSTITUTION_0; DEFAULT_INDEX_LIST or any other value gives "", which
        // finds no entry in either map.
        return if (selectedInstitution == "0") {
            BondValuationRequest.INSTITUTION_0
        } else if (selectedInstitution == "1") {
            BondValuationRequest.INSTITUTION_1
        } else{
        ""
    }
    }

    private fun handleChartModel(bondValuationLineChartModel: BondValuationLineChartModel?) {
        bondValuationLineChartModel?.let {
            // A missing visibility entry counts the same as false and shows the permission tip.
            if (bondValuationLineChartModel.visibilityMap[getCurrentInstitution()] != true) {
                showPermissionTipDialog()
            } else {
                val data = bondValuationLineChartModel.valueSeries[getCurrentInstitution()]
                // Data counts as empty when the series is null, empty or all NaN. Example: [NaN,
                // NaN] shows the dialog, [NaN, 3.2] does not.
                var isDataEmpty = true
                if (!data.isNullOrEmpty()) {
                    data
                        .onEach {
                            if (!it.isNaN()) {
                                isDataEmpty = false
                            }
                        }
                }
                if (isDataEmpty) {
                    showNoThirdPartyDataDialog()
                }
            }
        }
    }

    private fun showNoThirdPartyDataDialog() {
        // The dialog manager is created on first use and reused by both dialog helpers.
        if (dialogManager == null) {
            dialogManager = BondValuationDialogManager(mContext)
        }
        dialogManager?.showMessage(mContext.resources.getString(R.string.no_third_party_valuation_data))
    }

    private fun showPermissionTipDialog() {
        if (dialogManager == null) {
            dialogManager = BondValuationDialogManager(mContext)
        }
        dialogManager?.showMessage(mContext.resources.getString(R.string.zz_permission_dialog_tip))
    }

    private fun init(v: View) {
        // The request must exist before buildSubViews, which hands it to each chart item, and the
        // views must be found before sub views are added to lineChartContainer.
        bondValuationRequest = BondValuationRequest()
        commonStyleQMUITabSegment = v.findViewById(R.id.history_valuation_tab)
        linearLayoutContainer = v.findViewById(R.id.history_valuation_container)
        lineChartContainer = v.findViewById(R.id.chart_container)
        moreLinearLayout = v.findViewById(R.id.more_layout)
        moreLinearLayout.findViewById<TextView>(R.id.more_tv)?.let { it ->
            it.text = it.context.resources.getString(R.string.more_data)
        }
        moreLinearLayout.setOnClickListener {
            onClickMore()
        }
        buildSubViews()
        initTab()
    }

    private fun initTab() {
        commonStyleQMUITabSegment.reset()
        commonStyleQMUITabSegment.initTab(TAB_TITLES)
        commonStyleQMUITabSegment.handleCompact = true
        commonStyleQMUITabSegment.setOptimizeSelectedTabCenter(true)
        commonStyleQMUITabSegment.setHasIndicator(false)
        commonStyleQMUITabSegment.selectTab(selectedTab)
        commonStyleQMUITabSegment.notifyThemeChanged()
        commonStyleQMUITabSegment.setOnTabClickListener { index ->
            if (index != selectedTab && index >= 0 && index < TAB_TITLES.size) {
                selectedTab = index
                sendCBAS()
                // Clearing the pick before loading stops allInstitutionsListener from checking an
                // institution's series under the new range.
                selectedInstitution = DEFAULT_INDEX_LIST
                loadData(true)
                for (key in viewItemMap.entries) {
                    val viewItem = key.value
                    if (viewItem is BondValuationLineChartItem) {
                        viewItem.clearPickers()
                    }
                }
            }
        }
    }

    private fun sendCBAS() {
        // Two events are sent: the legacy one only when the JSON ext "clickStr" is a String, and
        // the second one always, with "" for missing stock fields.
        val model = mModel ?: return
        val jsonModel = model.jsonModel
        val extValue = jsonModel?.getExtValue("clickStr")

        val titleTab = if (selectedTab < TAB_KEYS.size && selectedTab >= 0) {
            // Example: tab 1 with clickStr "x_" gives the event name "x_jinsanyue".
            TAB_KEYS[selectedTab]
        } else {
            ""
        }
        if (extValue is String && !TextUtils.isEmpty(titleTab)) {
            CBASUtil.sendCbasModel(CbasModel(1, extValue + titleTab, CbasJumpPageModel(true)))
        }

        val elementName = if (selectedTab < TAB_TITLES.size && selectedTab >= 0) {
            TAB_TITLES[selectedTab]
        } else {
            ""
        }
        NewCBASBuilder().addParam("itemName", stockInfo?.mStockName ?: "")
            .addParam("secCode", stockInfo?.mHexinCode ?: "")
            .addParam("stock", stockInfo?.mStockCode ?: "")
            .addParam("marketId", stockInfo?.getmMarket() ?: "")
            .addParam("tabName", elementName)
            .send("fenShiGuZhi_historyValuation_tabClick", Action.CLICK, false)
    }

    override fun addCommonPage() {
        // The page height comes from a module result cast to Int, so a non-Int result throws here.
        getCommonPage()?.setPageType(23)
        getCommonPage()?.let {
            val params = it.layoutParams
            if (params != null) {
                params.height = HxViewUtil.getContentHeight(HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65625)) as Int, mContext)
            }
            it.layoutParams = params
        }
        container.addView(getCommonPage())
    }

    override fun beforeRequest(): Boolean {
        // Returning true after starting loadData without the loading view; loadData returns early
        // when stockInfo is not yet set.
        loadData(false)
        return true
    }

    override fun onSelected(index: Int, institution: String, indexType: String) {
        // Every chart item shows the same pick, so the charts stay in step.
        for (entry in viewItemMap.entries) {
            val viewItem = entry.value
            if (viewItem is BondValuationLineChartItem) {
                viewItem.selectInstitution(institution, index)
            }
        }
        when (institution) {
            BondValuationRequest.INSTITUTION_0 -> {
                selectedInstitution = "0"
                // An index equal to FLAG_FOUR keeps the previous key and, below, starts no reload.
                // Example: picking index 2 on INSTITUTION_0 from the default gives "0_2,1_0,2,3".
                if (index != BondValuationRequest.FLAG_FOUR) {
                    institutionZeroKey = PREFIX_0 + index
                }
                selectedIndexes = institutionZeroKey + SEPARATOR + institutionOneKey + SEPARATOR + INDEX_SEGMENT_2 + SEPARATOR + INDEX_SEGMENT_3
            }
            BondValuationRequest.INSTITUTION_1 -> {
                selectedInstitution = "1"
                if (index != BondValuationRequest.FLAG_FOUR) {
                    institutionOneKey = PREFIX_1 + index
                }
                selectedIndexes = institutionZeroKey + SEPARATOR + institutionOneKey + SEPARATOR + INDEX_SEGMENT_2 + SEPARATOR + INDEX_SEGMENT_3
            }
            // Picks on these two institutions change neither the selection nor the data.
            BondValuationRequest.INSTITUTION_2, BondValuationRequest.INSTITUTION_3 -> return
        }
        if (index != BondValuationRequest.FLAG_FOUR) {
            this.indexType = indexType
            loadData(false)
        }
    }

    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return linearLayoutContainer
    }

    override fun initContainerView(): View {
        container =
            View.inflate(mContext, R.layout.bond_history_valuation_item_view, null) as ViewGroup
        init(container)
        return container
    }

    override fun notifyThemeChanged() {
        commonStyleQMUITabSegment.notifyThemeChanged()
    }

    override fun onActivity() {
        super.onActivity()
        viewModels.forEach {
            val viewItem = it?.viewItem
            if (viewItem is BaseViewItem) {
                viewItem?.onActivity()
            }
        }
        // Clears every cached chart and selection and returns to the first tab, so the next load
        // behaves like a first load.
        bondValuationRequest.clearChartModels()
        chartModelMap.clear()
        selectedInstitution = DEFAULT_INDEX_LIST
        institutionZeroKey = PREFIX_0 + BondValuationRequest.ZERO_VALUE
        institutionOneKey = PREFIX_1 + BondValuationRequest.ZERO_VALUE
        selectedIndexes = DEFAULT_INDEX_LIST
        shouldShowNoData = true
        selectedTab = INDEX_0
        commonStyleQMUITabSegment.selectTab(selectedTab)
        commonStyleQMUITabSegment.notifyThemeChanged()
    }

    override fun onBackground() {
        super.onBackground()
        viewModels.forEach {
            it?.onBackground()
        }
        // Only the picked institution is dropped; the per-institution keys and selectedIndexes are
        // kept for the next request.
        selectedInstitution = DEFAULT_INDEX_LIST
    }

    override fun onClickMore() {
        // Nothing happens until stockInfo is set; an EQParam is created when moreAction has no
        // param, then the stock is attached before the base class handles the click.
        stockInfo?.run {
            mModel?.moreAction?.let {
                it.param = it.param ?: EQParam(1, null)
                it.param.value = stockInfo;
            }
            NewCBASBuilder().addParam("itemName", mStockName ?: "")
                .addParam("secCode", mHexinCode ?: "")
                .addParam("marketId", mMarket ?: "")
                .addParam("stock", mStockCode ?: "")
                .send("fenShiGuZhi_historyValuation_more", Action.CLICK, false)
            super.onClickMore()
        }
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // stockInfo is read before the sub models are told, and loadData needs it to send any
        // request.
        extData?.get("stockInfo")?.let {
            if (it is EQBasicStockInfo) {
                stockInfo = it
            }
        }
        viewModels.forEach {
            it?.onForeground(isInit)
        }
    }

    override fun retry() {
        loadData(true)
    }

    private fun loadData(isShowLoading: Boolean) {
        // With selectedTab not less than the number of built sub view models, no request is sent.
        // Example: tab 2 with two sub views returns here.
        if (viewModels.isNullOrEmpty() || selectedTab >= viewModels.size || selectedTab < 0 || stockInfo == null) {
            return
        }
        if (isShowLoading) {
            showLoadingView()
        }
        val params = hashMapOf<String, String>()
        params[BondValuationRequest.HEXIN_CODE_KEY] = stockInfo?.getmHexinCode() ?: ""
        params[BondValuationRequest.INSTITUTIONS_KEY] = selectedIndexes
        // The tab index is sent as the date range, e.g. tab 3 sends "3".
        params[BondValuationRequest.DATE_KEY] = selectedTab.toString()
        // Old chart models are cleared in the request first, so the response builds maps from this
        // load alone.
        bondValuationRequest.clearChartModels()
        bondValuationRequest.loadValuation(
            params, allInstitutionsListener
        )
    }

    companion object {
        const val TAG = "BondHistoryValuationViewItem"

        const val INDEX_0 = 0

        const val INDEX_1 = 1

        const val INDEX_2 = 2

        const val INDEX_3 = 3

        /**
         * The selection sent when nothing is picked: index 0 for institutions 0 and 1, followed by
         * the fixed segments 2 and 3.
         */
        const val DEFAULT_INDEX_LIST = "0_0,1_0,2,3"

        const val INSTITUTION_CODE_0 = "0"

        const val INSTITUTION_CODE_1 = "1"

        const val INDEX_SEGMENT_2 = "2"

        const val INDEX_SEGMENT_3 = "3"

        const val PREFIX_0 = "0_"

        const val PREFIX_1 = "1_"

        const val SEPARATOR = ","

        /**
         * 时间区间 tab 标题
         */
        val TAB_TITLES = mutableListOf(
            "\u8fd1\u4e00\u6708",
            "\u8fd1\u4e09\u6708",
            "\u8fd1\u516d\u6708",
            "\u8fd1\u4e00\u5e74"
        )

        /**
         * 时间区间 tab 埋点标识
         */
        val TAB_KEYS = mutableListOf("jinyiyue", "jinsanyue", "jinliuyue", "jinyinian")
    }
}
