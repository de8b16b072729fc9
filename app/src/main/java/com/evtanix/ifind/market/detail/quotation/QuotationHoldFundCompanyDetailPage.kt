/*
 * Shows a stock's holders in two tabs on one page: a fund table that loads its own rows, and a
 * company table filled from QuotationHoldFundCompanyModel results returned through
 * QuotationRequestManager. setParam reads the page parameters, creates the request manager and
 * selects the starting tab, and the tab listener then runs switchTab, which empties the list
 * container and attaches the chosen table. On the fund tab, a ReportDialogManager fetches report
 * dates. The picked report name and index are stored both in reportData and on the fund table, so
 * the time label and picker can be restored later. Parse and failure callbacks fill the company
 * table or switch to the empty or fail views, and holdFundSwitch decides whether the fund tab
 * exists at all.
 */
package com.evtanix.ifind.market.detail.quotation

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.component.dragabletable.QuotationLineChartDragableTable
import com.evtanix.android.component.dragabletable.QuotationLineChartDragableTableNew
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.table.dragabletable.QuotationDragableSortListener
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.ifind.tool.util.CompatibilityMethod
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.request.BaseRequest
import com.qmuiteam.qmui.widget.QMUITabSegment
import java.util.HashMap

/**
 * The page plays three roles: sort listener for the company table, parse and failure listener for
 * the QuotationRequestManager it creates in setParam, and HoldFundTableListener for the fund
 * table, which reports its row count through onRowChanged.
 */
class QuotationHoldFundCompanyDetailPage : AbstractPage(), QuotationDragableSortListener,
    BaseRequest.IOnParseFinishWithStatusCodeListener<QuotationHoldFundCompanyModel>,
    QuotationLineChartDragableTableNew.HoldFundTableListener {

    /**
     * Keys 1 to 4 are read in setParam to restore a company model, its sort column, its sort order
     * and the update date. When key 1 holds a model, the casts there expect keys 2 to 4 to hold
     * Int, Int and String.
     */
    private val PARAM_COMPANY_MODEL = 1
    private val PARAM_COMPANY_SORT_ID = 2
    private val PARAM_COMPANY_SORT_ORDER = 3
    private val PARAM_UPDATE_DATE = 4
    /**
     * When false, setParam hides the tab bar and forces the company tab, and the fund-only
     * branches in the dialog listeners, the time click and the callbacks are skipped.
     */
    private val holdFundSwitch = CodeSwitch.getSwitchFlagWithDefault("switch_tto_quotation_hold_fund", false)

    private lateinit var topTabSegment: QMUITabSegment
    private lateinit var emptyAndFailView: LinearLayout
    private lateinit var emptyAndFailImageView: ImageView
    private lateinit var emptyAndFailTipView: TextView
    private lateinit var emptyAndFailRetryView: TextView
    private lateinit var listContainer: FrameLayout
    /**
     * Each table is inflated the first time its tab is shown and is reused on later switches, so
     * its sort state carries over.
     */
    private var companyTable: QuotationLineChartDragableTable? = null
    private var companyModel: QuotationHoldFundCompanyModel? = null
    private var companySortId = 0
    private var companySortOrder = 0
    private var updateDate = ""
    private lateinit var quotationRequestManager: QuotationRequestManager

    private lateinit var llTimeContainer: LinearLayout
    private lateinit var timeTV: TextView
    private lateinit var arrow: ImageView
    /**
     * Created by initReportDialog, which is called either from showFundTable or from setParam when
     * valid report data is passed in.
     */
    private var reportDialogManager: ReportDialogManager? = null
    //是否出现过弹框
    private var reportData: ReportData? = null
    /**
     * Holds the loaded report list and the current pick; showFundTable treats a valid entry as a
     * finished choice and does not request dates again.
     */
    private var fundTable: QuotationLineChartDragableTableNew? = null
    /**
     * The default fund sort column and order, which PARAM_SORT_ID and PARAM_SORT_ORDER can replace
     * before the fund table is first created.
     */
    private var fundSortId = 35085
    private var fundSortOrder = 0

    private val tabTitles = arrayOf("持股基金", "持股机构")
    /**
     * Written by setParam and switchTab; the callbacks compare against it to drop results that
     * belong to the tab no longer shown.
     */
    private var currentTab = TAB_FUND
    private lateinit var commonPage: CommonPage
    private var mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
    private var placeholderText: TextView? = null
    private var stockInfo: EQBasicStockInfo? = null
    /**
     * The message code used for the session-id timeout. Only the 401 retry path in loadData posts
     * it, and the auth callback removes it.
     */
    private val timeoutMessageId = -1

    /**
     * Carries the report names and the current selection, so they can be passed in through
     * PARAM_REPORT_DATA and restored.
     */
    class ReportData(var reportList: List<String>?,
                     var currentReportName: String? = null,
                     var currentReportIndex: Int = -1) {
        /**
         * Valid only when the list is non-empty, the index is in range and the name at that index
         * equals currentReportName. For example, with list [a, b], index 1 and name b the result
         * is true, but index 1 with name a, or index -1, gives false.
         */
        fun isCurrentReportValid(): Boolean {
            if (reportList != null && reportList!!.isNotEmpty()) {
                return currentReportIndex < reportList!!.size && currentReportIndex >= 0 && (currentReportName != null && reportList!![currentReportIndex] == currentReportName)
            }
            return false
        }
    }

    /**
     * KEY_INDEX and KEY_STOCK name the entries of a HashMap parameter value, PARAM_SORT_ID to
     * PARAM_REPORT_DATA are EQParam keys for fund state, and TAB_DEFAULT replaces an out-of-range
     * tab index.
     */
    companion object {
        const val TAG = "QuotationHoldFundCompanyDetailPage"
        val TAB_FUND = 0
        val TAB_COMPANY = 1
        val TAB_DEFAULT = TAB_FUND
        val KEY_INDEX = "index"
        val KEY_STOCK = "stock"
        val PARAM_SORT_ID = 5
        val PARAM_SORT_ORDER = 6
        val PARAM_REPORT_DATA = 7
    }

    /**
     * Called once for each entry of tabTitles by initTopTabs.
     */
    private fun createTab(name: String): QMUITabSegment.Tab {
        val tab = QMUITabSegment.Tab(name)
        tab.U(
            CompatibilityMethod.getColor(context, R.color.common_assist_text_color),
            CompatibilityMethod.getColor(context, R.color.common_main_text_color)
        )
        tab.V(resources.getDimension(R.dimen.global_16).toInt())
        return tab
    }

    /**
     * Shows loading, then requests through quotationRequestManager. A session id is fetched first
     * only when the session-id switch is on and the retry button's tag is 401, which showFailView
     * sets for a 401 failure. On success the request is sent; on failure the 401 view appears
     * again. showDefaultFailView tags 200, so an ordinary retry skips re-authentication.
     */
    private fun loadData() {
        showLoading()
        val enable = CodeSwitch.getSwitchFlagWithDefault("switch_quotation_request_jgbsessionid", true)
        if(enable) {
            val retryTag = getRetryTag()
            if((retryTag is Int) && (retryTag == 401)) {
                HXAuthorManager.getInstance().init()
                HXAuthorManager.getInstance()
                    .getAuth("sessionid", object : AuthListener() {
                        override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                            if (bRet) {
                                timeoutHandler.removeMessages(timeoutMessageId)
                                quotationRequestManager.checkAuthAndRequest()
                            } else {
                                timeoutHandler.removeMessages(timeoutMessageId)
                                onFailed(401)
                            }
                        }
                    })
                //超时处理
                var msg = Message()
                // Any pending timeout is cleared before a new one is posted, so repeated retries
                // leave only one timer. If no auth answer comes within 8000 ms, timeoutHandler
                // reports onFailed(401).
                msg.what = timeoutMessageId
                timeoutHandler.removeMessages(msg.what)
                timeoutHandler.sendMessageDelayed(msg, 8000)
            } else {
                quotationRequestManager.checkAuthAndRequest()
            }
        } else {
            quotationRequestManager.checkAuthAndRequest()
        }
    }

    /**
     * Returns the status code stored by showFailView, or null if no fail view has been shown yet.
     */
    private fun getRetryTag(): Any? {
        return emptyAndFailRetryView.tag
    }

    private fun initEmptyAndFailView() {
        emptyAndFailImageView = emptyAndFailView.findViewById(R.id.img_empty_fail)
        emptyAndFailTipView = emptyAndFailView.findViewById(R.id.ifind_tv_tip)
        emptyAndFailRetryView = emptyAndFailView.findViewById(R.id.ifind_tv_retry)
        // Retry goes through loadData, which reads this view's tag to choose between a plain
        // request and re-authentication first.
        emptyAndFailRetryView.setOnClickListener { loadData() }
        emptyAndFailView.visibility = View.GONE
    }

    /**
     * Can run more than once: the manager is created only while null, but both listeners are
     * reassigned on every call.
     */
    private fun initReportDialog() {
        if (reportDialogManager == null) {
            reportDialogManager = ReportDialogManager(context)
        }
        reportDialogManager!!.dateSuccessListener = object : ReportDialogManager.ReportDateSuccessListener {
            // With the switch on and the fund tab shown, the first report is selected: index 0
            // goes to the picker, the fund table and a new reportData, the arrow is shown and the
            // label is updated. An empty list changes nothing.
            override fun onDateListLoaded(reportList: List<String>) {
            if (holdFundSwitch && reportList.isNotEmpty()) {
                if (currentTab == TAB_FUND) {
                    reportDialogManager?.showPicker(
                        reportList,
                        0
                    )
                    fundTable?.currentReportName = reportList[0]
                    fundTable?.currentReportIndex = 0
                    fundTable?.reportList = reportList
                    reportData = ReportData(reportList, reportList[0], 0)
                    arrow.visibility = View.VISIBLE
                    showUpdateTime(reportList[0])
                }
            }
            }
        }
        reportDialogManager!!.confirmClickListener = (object : ReportDialogManager.DialogConfirmClickListener {
            // Row and name are written to both the fund table and reportData so the two stay in
            // agreement, then the label is updated and the table refreshed.
            override fun onConfirm(row: Int, reportName: String) {
                if (holdFundSwitch) {
                    if (currentTab == TAB_FUND) {
                        fundTable?.currentReportName = reportName
                        fundTable?.currentReportIndex = row
                        reportData?.currentReportIndex = row
                        reportData?.currentReportName = reportName
                        showUpdateTime(reportName)
                        fundTable?.refreshTable()
                    }
                }
            }

            override fun onCancel() {}
        })
    }


    private fun initTopTabs() {
        // reset and clearOnTabSelectedListeners let this run again without doubling tabs or
        // listeners. Only onTabSelected acts; the other callbacks just log.
        topTabSegment.reset()
        topTabSegment.setOptimizeSelectedTabCenter(true)
        topTabSegment.clearOnTabSelectedListeners()

        for (i in tabTitles.indices) {
            topTabSegment.addTab(createTab(tabTitles[i]))
        }
        topTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {
                Log.debug(TAG, "onDoubleTap")
            }

            override fun onTabReselected(index: Int) {
                Log.debug(TAG, "onTabReselected")
            }

            override fun onTabSelected(index: Int) {
                switchTab(index)
            }

            override fun onTabUnselected(index: Int) {
                Log.debug(TAG, "onTabUnselected")
            }
        })
    }

    private fun initTimeClick() {
        // Reuses the stored list and index instead of a new date request. If reportData is null,
        // or another tab is shown, the tap does nothing.
        llTimeContainer.setOnClickListener {
            if (holdFundSwitch) {
                if (currentTab == TAB_FUND) {
                    reportData?.let {
                        reportDialogManager?.showPicker(
                            it.reportList,
                            it.currentReportIndex
                        )
                        //曾经选过时间，不需要再重新拉取时间信息弹框，直接显示历史弹框
                        reportDialogManager?.hidePicker()
                    }
                }
            }
        }
    }

    /**
     * Called from onContentViewCreated. It must run before setParam, because setParam uses the
     * lateinit topTabSegment.
     */
    private fun initViews(viewGroup: LinearLayout) {
        topTabSegment = viewGroup.findViewById(R.id.tabSegment_top)
        emptyAndFailView = viewGroup.findViewById(R.id.empty_and_failed_view)
        listContainer = viewGroup.findViewById(R.id.list_container)
        commonPage = viewGroup.findViewById(R.id.commonPage_id)
        llTimeContainer = viewGroup.findViewById(R.id.time_more_ll)
        timeTV = viewGroup.findViewById(R.id.time_tv)
        arrow = viewGroup.findViewById(R.id.iv_more)
        initTimeClick()
        initTopTabs()
        initEmptyAndFailView()
    }

    /**
     * Indexes outside tabTitles are ignored. Otherwise the time label and arrow are hidden until
     * the chosen table shows them again, and the container is emptied so only one table is
     * attached at a time.
     */
    private fun switchTab(index: Int) {
        if (index < 0 || index >= tabTitles.size) {
            return
        }
        timeTV.visibility = View.INVISIBLE
        arrow.visibility = View.INVISIBLE
        currentTab = index
        listContainer.removeAllViews()
        showListContent()
        when (currentTab) {
            TAB_FUND -> {
                showFundTable()
            }
            TAB_COMPANY -> {
                showCompanyTable()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showUpdateTime(updateTime: String?) {
        // A null or empty time removes the label with GONE, whereas switchTab hides it with
        // INVISIBLE.
        val tipEmpty = TextUtils.isEmpty(updateTime)
        if (!tipEmpty) {
            timeTV.text =
                context.resources.getString(R.string.market_quotation_update_time_pre) + updateTime
            timeTV.visibility = View.VISIBLE
        } else {
            timeTV.visibility = View.GONE
        }
    }

    private fun showListContent() {
        listContainer.visibility = View.VISIBLE
        emptyAndFailView.visibility = View.GONE
        // complete ends the loading state that showLoading started through commonPage.loading.
        commonPage.complete()
    }

    private fun showEmptyView() {
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.VISIBLE
        emptyAndFailRetryView.visibility = View.GONE
        emptyAndFailTipView.text = context.resources.getString(R.string.market_load_empty_tip)
        emptyAndFailImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.item_load_empty))
    }

    private fun showDefaultFailView() {
        val failContent = context.resources.getString(R.string.market_load_fail_tip)
        val failRetry = context.resources.getString(R.string.ifind_bond_auth_btn_request)
        // The 200 tag marks a non-401 failure, so the next retry in loadData requests without
        // re-authenticating.
        showFailView(failContent, failRetry, 200)
    }

    private fun showFailView(failContent: String?, failRetry: String?, statusCode: Int) {
        commonPage.complete()
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.VISIBLE
        emptyAndFailRetryView.visibility = View.VISIBLE
        emptyAndFailRetryView.text = failRetry
        // getRetryTag reads this tag back on the next retry.
        emptyAndFailRetryView.tag = statusCode
        emptyAndFailTipView.text = failContent
        emptyAndFailImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.item_load_fail))
    }

    private fun showFundTable() {
        // First visit only: the dialog listeners are set, and the table is inflated and given the
        // stock, sort state, listener and any valid stored report selection.
        if (fundTable == null) {
            initReportDialog()
            fundTable = View.inflate(
                context,
                R.layout.component_quotation_hold_fund_view, null
            ) as QuotationLineChartDragableTableNew
            fundTable?.let {
                it.stockInfo = stockInfo
                it.initSortData(fundSortId, fundSortOrder)
                it.frameid = 5224
                it.holdFundTableListener = this
                reportData?.let { report ->
                    if (report.isCurrentReportValid()) {
                        timeTV.visibility = View.VISIBLE
                        arrow.visibility = View.VISIBLE
                        showUpdateTime(report.currentReportName)
                        it.reportList = report.reportList
                        it.currentReportName = report.currentReportName
                        it.currentReportIndex = report.currentReportIndex
                    }
                }
            }
        }
        // A valid stored report restores the label and arrow without a new request. Otherwise the
        // report fields on the table are cleared and dates are requested by mHexinCode, and the
        // dateSuccessListener fills them in when they arrive. Nothing is requested when stockInfo
        // or its code is null.
        if (reportData?.isCurrentReportValid() == true) {
            showUpdateTime(reportData?.currentReportName)
            timeTV.visibility = View.VISIBLE
            arrow.visibility = View.VISIBLE
        } else {
            //说明之前没有弹出过弹框，需要先请求数据，或者出现了数据为空的情况
            fundTable?.reportList = null
            fundTable?.currentReportName = null
            fundTable?.currentReportIndex = -1
            stockInfo?.mHexinCode?.let { hexinCode ->
                reportDialogManager?.requestReportDates(hexinCode)
            }
        }
        // These steps run on every switch to this tab: the table is re-added to the emptied
        // container, brought to the foreground and refreshed.
        fundTable?.stockInfo = stockInfo
        listContainer.addView(fundTable)
        fundTable?.onForeground()
        fundTable?.refreshTable()
    }

    private fun showCompanyTable() {
        // Both tables are put in the background first, so a detached fund table stops as well.
        // Company rows come from checkAuthAndRequest and arrive in onParseFinish or onFailed.
        arrow.visibility = View.INVISIBLE
        companyTable?.onBackground()
        fundTable?.onBackground()
        if (companyTable == null) {
            companyTable = View.inflate(
                context,
                R.layout.component_quotation_hold_company_view, null
            ) as QuotationLineChartDragableTable
            companyTable?.setQuotationDragableSortListener(this)
            companyTable?.initSortData(
                companySortId, companySortOrder
            )
        }

        listContainer.addView(companyTable)
        companyTable?.onForeground()
        quotationRequestManager.checkAuthAndRequest()
    }

    private fun showLoading() {
        // Hides both the list and the empty/fail view while commonPage shows loading;
        // showListContent or showFailView ends this state.
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.GONE
        commonPage.loading()
    }

    private fun updateCompanyTable(quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?) {
        // Builds rows from the model through QuotationUtils and passes them to the adapter.
        // Nothing happens while the table or its adapter is null.
        val structs = QuotationUtils.buildHoldFundChart(quotationHoldFundCompanyModel, mainTextColor, -1)
        if (companyTable?.getSimpleListAdapter() != null) {
            companyTable?.getSimpleListAdapter()?.setData(structs)
        }
    }


    /**
     * Handles only timeoutMessageId, which loadData posts; when it fires, the page reports a 401
     * failure as if auth had failed.
     */
    val timeoutHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == timeoutMessageId) {
                onFailed(401)
            }
        }
    }

    //////////////////接口回调//////////////////////
    override fun onSort(index: Int, sortDescending: Boolean) {
        // Sorts the stored companyModel through QuotationUtils by column index and direction, then
        // rebuilds the rows from it.
        QuotationUtils.sortHoldFundCompanyModelByIndex(
            companyModel,
            index,
            sortDescending)
        updateCompanyTable(companyModel)
    }

    override fun onRowChanged(row: Int) {
        // The row count comes from the fund table, so it is ignored on the company tab. Zero or
        // fewer rows shows the empty view; any positive count shows the list.
        if (currentTab != TAB_FUND) {
            return
        }
        if (row > 0) {
            showListContent()
        } else {
            showEmptyView()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.component_quotation_hold_company_detail_page
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val structs = TitleBarStruct()
        // The title follows holdFundSwitch: the company title when it is off, the fund title when
        // it is on.
        val title = if (!holdFundSwitch) {context.resources.getString(R.string.market_quotation_hold_company)} else {context.resources.getString(R.string.market_quotation_hold_fund)}
        structs.setTitle(title)
        return structs
    }

    override fun onParseFinish(quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?) {
        //延迟请求，如果请求成功后，已经切换tab，则不处理
        if (holdFundSwitch && currentTab != TAB_COMPANY) {
            return
        }
        // A null model, null data or empty row list shows the empty view.
        if (quotationHoldFundCompanyModel?.data?.data.isNullOrEmpty()) {
            showEmptyView()
        } else {
            showListContent()
            updateDate = quotationHoldFundCompanyModel?.data?.date ?: ""
            showUpdateTime(updateDate)
            companyModel = quotationHoldFundCompanyModel
            var isDesc = false
            // Before drawing, the new model is sorted to match the table's current sort state:
            // sortOrder 0 means descending, any other value ascending. Without a sort state the
            // model is drawn in the order received.
            companyTable?.getSortItemDataState()?.let {
                val sortId = it.sortId
                companyTable?.getSortItemDataState()?.let { sortState ->
                    if (sortState.sortOrder == 0) {
                        isDesc = true
                    }
                }
                QuotationUtils.sortHoldFundCompanyModelByIndex(
                    companyModel,
                    sortId,
                    isDesc)
            }
            updateCompanyTable(companyModel)
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Only the current tab's table is attached, so only that one is moved to the background.
        when (currentTab) {
            TAB_FUND -> {
                this.fundTable?.onBackground()
            }
            TAB_COMPANY -> {
                this.companyTable?.onBackground()
            }
        }
    }

    override fun onContentViewCreated(view: View) {
        initViews(view as LinearLayout)
    }

    override fun onFailed(canToast: Boolean) {
        // As in onParseFinish, a failure that arrives after switching to the fund tab is ignored.
        if (holdFundSwitch && currentTab != TAB_COMPANY) {
            return
        }
        showDefaultFailView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Only the current tab's table is attached, so only that one is brought to the foreground.
        when (currentTab) {
            TAB_FUND -> {
                this.fundTable?.onForeground()
            }
            TAB_COMPANY -> {
                this.companyTable?.onForeground()
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        // Releases both tables and clears the fund table's reference back to this page.
        companyTable?.onRemove()
        fundTable?.onRemove()
        fundTable?.holdFundTableListener = null
    }

    override fun setParam(param: EQParam?) {
        // Reads parameters in a fixed order: company state, fund sort, report data, then the tab
        // index and stock from a HashMap value. It creates the request manager, so loadData and
        // showCompanyTable depend on setParam having run.
        super.setParam(param)
        if(param != null && param.getValue(PARAM_COMPANY_MODEL) is QuotationHoldFundCompanyModel) {
            this.companyModel = param.getValue(PARAM_COMPANY_MODEL) as QuotationHoldFundCompanyModel
            this.companySortId = param.getValue(PARAM_COMPANY_SORT_ID) as Int
            this.companySortOrder = param.getValue(PARAM_COMPANY_SORT_ORDER) as Int
            this.updateDate = param.getValue(PARAM_UPDATE_DATE) as String
        }
        //基金持股的参数
        if(param != null) {
            val sortId = param.getValue(PARAM_SORT_ID)
            // Each fund sort value is applied only when its key is present, so a missing key keeps
            // the default.
            if(sortId != null) {
                this.fundSortId = sortId as Int
            }
            val sortOrder = param.getValue(PARAM_SORT_ORDER)
            if(sortOrder != null) {
                this.fundSortOrder = sortOrder as Int
            }
        }
        if (param != null && param.getValue(PARAM_REPORT_DATA) is ReportData) {
            val data = param.getValue(PARAM_REPORT_DATA) as ReportData
            if (data.isCurrentReportValid()) {
                initReportDialog()
                this.reportData = data
                // Valid report data fills reportData before any fund table exists, so
                // showFundTable restores this pick instead of requesting dates.
                reportDialogManager?.showPicker(data.reportList, data.currentReportIndex)
            }
        }

        if(param != null && param.value is HashMap<*,*>) {
            val map = param.value as HashMap<*,*>
            val index = map[KEY_INDEX]
            // The index may arrive as Double or Int; a Double is truncated, so 1.0 selects
            // TAB_COMPANY. The range check below runs only for a HashMap value.
            if(index is Double) {
                currentTab = index.toInt()
            } else if (index is Int) {
                currentTab = index
            }

            val stock = map[KEY_STOCK]
            if(stock is EQBasicStockInfo) {
                stockInfo = stock
            }

            if(currentTab < 0 || currentTab >= tabTitles.size) {
                currentTab = TAB_DEFAULT
            }
        }
        quotationRequestManager = QuotationRequestManager(this)
        quotationRequestManager.stockInfo = stockInfo
        // With the switch off, the company tab is used whatever index was passed, and the tab bar
        // is hidden.
        if (!holdFundSwitch) {
            currentTab = TAB_COMPANY
            topTabSegment.visibility = View.GONE
        }
        topTabSegment.selectTab(currentTab)
        topTabSegment.notifyDataChanged()
    }

    override fun onFailed(statusCode: Int) {
        //延迟请求，如果请求成功后，已经切换tab，则不处理
        if (holdFundSwitch && currentTab != TAB_COMPANY) {
            return
        }
        // Status 401 gets login-specific text and keeps 401 in the retry tag, so the next retry
        // re-authenticates; any other code gets the default view tagged 200.
        if (statusCode != 401) {
            showDefaultFailView()
        } else {
            val failContent = context.resources.getString(R.string.market_quotation_401_fail)
            val failRetry = context.resources.getString(R.string.market_retry_login)
            showFailView(failContent, failRetry, statusCode)
        }
    }
}
