/*
 * Shows, for one stock, a page with a fund tab and an institution tab, each backed by its own
 * dragable table that is attached to a shared container. setParam reads the stock, the sort
 * settings, the report-period data and the requested tab, then creates the request manager and
 * selects a tab. Selecting a tab goes through switchTab, which clears the container and calls
 * showFundView or showCompanyView. The fund table reports its row count through onRowChanged and
 * gets report periods from ReportDialogManager callbacks. The institution tab uses
 * QuotationRequestManager, whose onParseFinish and onFailed callbacks fill the table or show a
 * failure; these callbacks are ignored while the feature switch is on and another tab is current.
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
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.table.dragabletable.QuotationDragableSortListener
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import com.qmuiteam.qmui.widget.QMUITabSegment

@FragmentInfo(cbasId = "chigujigou",title = "持股机构")
@RouterUri(path = ["ifind.id/11109"])
class QuotationHoldFundCompanyDetailPageFragment : AbstractPageFragment(), QuotationDragableSortListener,
    BaseRequest.IOnParseFinishWithStatusCodeListener<QuotationHoldFundCompanyModel>, QuotationLineChartDragableTableNew.HoldFundTableListener {

    companion object {
        const val TAG_PAGE = "QuotationHoldFundCompanyDetailPage"

        /**
         * Keys read from the HashMap value in setParam; the tab index constants match positions in
         * tabNames.
         */
        val KEY_INDEX: String = "index"

        val KEY_STOCK: String = "stock"

        val FUND_TAB_INDEX: Int = 0

        val COMPANY_TAB_INDEX: Int = 1

        val DEFAULT_TAB_INDEX: Int = 0

        /**
         * EQParam slots read by setParam for the fund table's sort and report period. They are
         * separate from private slots 1 to 4, which carry an already loaded institution model.
         */
        val PARAM_SORT_COLUMN: Int = 5
        val PARAM_SORT_ORDER: Int = 6
        val PARAM_REPORT_DATA: Int = 7
    }

    //是否使用 新版 + 隐藏入口
    private val useHoldFundSwitch = CodeSwitch.getSwitchFlagWithDefault("switch_tto_quotation_hold_fund", false)

    /**
     * Slots 2 to 4 are read only when slot 1 holds a QuotationHoldFundCompanyModel, and they are
     * cast directly to Int, Int and String, so a caller passing the model must fill all three.
     */
    private val PARAM_MODEL = 1

    private val PARAM_FIRST_SORT: Int = 2

    private val PARAM_SECOND_SORT: Int = 3

    private val PARAM_DATE: Int = 4

    private val tabNames: Array<String> = arrayOf("持股基金", "持股机构")

    /**
     * Decides which table gets lifecycle calls, and whether request and report callbacks are acted
     * on.
     */
    private var currentTab: Int = FUND_TAB_INDEX

    /**
     * The what code of the session-id timeout message on timeoutHandler. The auth callback removes
     * it.
     */
    private val NO_MESSAGE: Int = -1

    /**
     * Read once when the fragment is created, then passed to buildHoldFundChart for every model
     * refresh.
     */
    private var textColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)

    /**
     * Comes from param slot 4, or from the date in the latest non-empty response.
     */
    private var updateDate = ""

    /**
     * Initial sort for the fund table; PARAM_SORT_COLUMN and PARAM_SORT_ORDER can override it.
     */
    private var sortIndex = 35085

    private var sortOrder = 0

    /**
     * Initial sort for the institution table, taken from param slots 2 and 3.
     */
    private var sortColumn = 0

    private var sortDirection = 0

    /**
     * The last institution model received. onSort and onParseFinish hand it to the sort helper
     * before rebuilding the adapter.
     */
    private var holdFundModel: QuotationHoldFundCompanyModel? = null

    private var stockInfo: EQBasicStockInfo? = null

    /**
     * Null until set from PARAM_REPORT_DATA or by onDateListLoaded. The picker callbacks update
     * its name and index.
     */
    private var reportData: ReportData? = null //  日期数据

    /**
     * Created lazily by initReportDialog.
     */
    private var reportDialogManager: ReportDialogManager? = null

    private var titleTextView: TextView? = null

    /**
     * Both tables are inflated on first display and kept for later tab switches.
     */
    private var companyTable: QuotationLineChartDragableTable? = null

    private var holdFundTable: QuotationLineChartDragableTableNew? = null

    /**
     * Created in setParam, so showCompanyView and requestData depend on setParam having run.
     */
    private lateinit var requestManager: QuotationRequestManager

    private lateinit var listContainer: FrameLayout

    private lateinit var timeMoreContainer: LinearLayout //  报告期

    private lateinit var timeTextView: TextView

    private lateinit var arrowView: ImageView

    private lateinit var topTabSegment: QMUITabSegment

    private lateinit var emptyAndFailView: LinearLayout

    private lateinit var emptyAndFailImageView: ImageView

    private lateinit var emptyAndFailTipView: TextView

    private lateinit var emptyAndFailRetryView: TextView

    private lateinit var commonPage: CommonPage

    /**
     * Stores statusCode as the retry button's tag, which retryTag reads on the next retry. A 401
     * here makes requestData refresh the session id first; any other code makes it request
     * directly.
     */
    private fun showFailView(failContent: String, failRetry: String, statusCode: Int) {
        commonPage.complete()
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.VISIBLE
        emptyAndFailRetryView.visibility = View.VISIBLE
        emptyAndFailRetryView.text = failRetry
        emptyAndFailRetryView.tag = statusCode
        emptyAndFailTipView.text = failContent
        emptyAndFailImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.item_load_fail))
    }

    /**
     * On the first call, inflates the fund table and sets its stock, initial sort, frame id and
     * listener, then copies any valid report period into it. On every call, it either shows the
     * stored period or clears the table's period and asks for period dates. The dates come back in
     * onDateListLoaded. Last, it attaches the table, brings it to the foreground and refreshes it.
     */
    private fun showFundView() {
        if (holdFundTable == null) {
            initReportDialog()
            holdFundTable =
                View.inflate(context, R.layout.component_quotation_hold_fund_view, null) as QuotationLineChartDragableTableNew
            holdFundTable?.stockInfo = stockInfo
            holdFundTable?.initSortData(sortIndex, sortOrder)
            holdFundTable?.frameid = 5224
            holdFundTable?.holdFundTableListener = this
            // The local copy lets the nullable var be checked and used without repeated safe
            // calls.
            val data = reportData
            if (data != null && data.isCurrentReportValid()) {
                timeTextView.visibility = View.VISIBLE
                arrowView.visibility = View.VISIBLE

                updateTimeText(data.reportName)
                holdFundTable?.reportList = data.reportList
                holdFundTable?.currentReportName = data.reportName
                holdFundTable?.currentReportIndex = data.reportIndex
            }
        }
        // This check also runs when the table is reused, so a period chosen earlier is shown again
        // after a tab switch.
        if (reportData?.isCurrentReportValid() == true) {
            updateTimeText(reportData?.reportName)
            timeTextView.visibility = View.VISIBLE
            arrowView.visibility = View.VISIBLE

        } else {
            holdFundTable?.reportList = null
            holdFundTable?.currentReportName = null
            holdFundTable?.currentReportIndex = -1
            // If stockInfo or its code is null, no date request is sent, and the time label stays
            // hidden from switchTab.
            stockInfo?.mHexinCode?.let { code ->
                reportDialogManager?.requestReportDates(code)
            }
        }

        holdFundTable?.stockInfo = stockInfo
        // switchTab has just called removeAllViews, so this table is the container's only child.
        listContainer.addView(holdFundTable)
        holdFundTable?.onForeground()
        holdFundTable?.refreshTable()
    }

    /**
     * Sends both tables to the background before attaching the institution table. Every time the
     * tab is shown, it requests data again through the request manager, and the response returns
     * in onParseFinish or onFailed.
     */
    private fun showCompanyView() {
        arrowView.visibility = View.INVISIBLE
        companyTable?.onBackground()
        holdFundTable?.onBackground()
        if (companyTable == null) {
            companyTable = View.inflate(context, R.layout.component_quotation_hold_company_view, null) as QuotationLineChartDragableTable
            companyTable?.setQuotationDragableSortListener(this)
            companyTable?.initSortData(sortColumn, sortDirection)
        }
        listContainer.addView(companyTable)
        companyTable?.onForeground()
        requestManager.checkAuthAndRequest()
    }

    private fun showLoadingView() {
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.GONE
        commonPage.loading()
    }

    /**
     * Builds the chart model from the given data and textColor, then sets it on the institution
     * table's adapter. Nothing happens if that table has not been inflated.
     */
    private fun refreshModelAdapter(holdFundModel: QuotationHoldFundCompanyModel?) {
        val model = QuotationUtils.buildHoldFundChart(holdFundModel, textColor, -1)
        companyTable?.simpleListAdapter?.setData(model)
    }

    /**
     * Creates a tab titled with name, set up with the assist and main text colors and the
     * global_16 dimension as an Int.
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
     * Shows the loading state first. If the session switch is on (its default is true) and the
     * last failure was tagged 401, it re-initialises auth and fetches a new session id before
     * requesting. Otherwise it requests at once.
     */
    private fun requestData() {
        showLoadingView()
        val switch = CodeSwitch.getSwitchFlagWithDefault("switch_quotation_request_jgbsessionid", true)
        if (switch) {
            val retryTag = retryTag
            // 上次因401失败时，先刷新sessionid再请求
            if (retryTag is Int && retryTag == 401) {
                HXAuthorManager.getInstance().init()
                HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                        if (bRet) {
                            // Removing the pending timeout here keeps an answered auth call from
                            // also producing a timeout failure.
                            timeoutHandler.removeMessages(NO_MESSAGE)
                            requestManager.checkAuthAndRequest()
                        } else {
                            timeoutHandler.removeMessages(NO_MESSAGE)
                            onFailed(401)
                        }
                    }
                })
                // Gives the session refresh 8000 ms. Any earlier timeout message is removed first,
                // so only one is pending. If it fires, onFailed(401) tags the retry button with
                // 401 again.
                val message = Message()
                message.what = NO_MESSAGE
                timeoutHandler.removeMessages(NO_MESSAGE)
                timeoutHandler.sendMessageDelayed(message, 8000)
            } else {
                requestManager.checkAuthAndRequest()
            }
        } else {
            requestManager.checkAuthAndRequest()
        }
    }

    /**
     * The status code from the last showFailView call, or null if no failure has been shown.
     */
    private val retryTag: Any?
        get() = emptyAndFailRetryView.tag

    private fun initEmptyFailViews() {
        emptyAndFailImageView = emptyAndFailView.findViewById(R.id.img_empty_fail)
        emptyAndFailTipView = emptyAndFailView.findViewById(R.id.ifind_tv_tip)
        emptyAndFailRetryView = emptyAndFailView.findViewById(R.id.ifind_tv_retry)
        // Each retry goes back through requestData, which looks at the tag left by the last
        // failure.
        emptyAndFailRetryView.setOnClickListener {
            requestData()
        }
        emptyAndFailView.visibility = View.GONE
    }

    /**
     * The manager is created once, but both listeners are assigned again on every call and replace
     * the earlier ones.
     */
    private fun initReportDialog() {
        if (reportDialogManager == null) {
            reportDialogManager = ReportDialogManager(context)
        }
        reportDialogManager!!.dateSuccessListener = (object : ReportDialogManager.ReportDateSuccessListener {
            override fun onDateListLoaded(reportList: List<String>) {
                // Acts only when the switch is on, the list is not empty and the fund tab is
                // current. It selects the first period. For example, the list ["A", "B"] gives a
                // new ReportData with name "A" and index 0, and the table and time label are
                // updated to match.
                if (useHoldFundSwitch && reportList.isNotEmpty() && currentTab == FUND_TAB_INDEX) {
                    reportDialogManager?.showPicker(reportList, 0)
                    holdFundTable?.currentReportName = reportList[0]
                    holdFundTable?.currentReportIndex = 0
                    holdFundTable?.reportList = reportList
                    reportData = ReportData(reportList, reportList[0], 0)
                    arrowView.visibility = View.VISIBLE
                    updateTimeText(reportList[0])
                }
            }
        })
        reportDialogManager!!.confirmClickListener = (object : ReportDialogManager.DialogConfirmClickListener {
            // Applies the picked row to the table and to reportData, then refreshes the table. If
            // reportData is null, only the table and the label change.
            override fun onConfirm(row: Int, reportName: String) {
                if (useHoldFundSwitch && currentTab == FUND_TAB_INDEX) {
                    holdFundTable?.currentReportName = reportName
                    holdFundTable?.currentReportIndex = row
                    reportData?.reportIndex = row
                    reportData?.reportName = reportName
                    updateTimeText(reportName)
                    holdFundTable?.refreshTable()
                }
            }

            override fun onCancel() {

            }

        })
    }

    /**
     * Resets the tabs and clears the listeners first, so calling this again does not duplicate
     * tabs or selection handling. Only onTabSelected acts: it calls switchTab.
     */
    private fun initTabs() {
        topTabSegment.reset()
        topTabSegment.setOptimizeSelectedTabCenter(true)
        topTabSegment.clearOnTabSelectedListeners()
        for (tabName in tabNames) {
            topTabSegment.addTab(createTab(tabName))
        }
        topTabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {
                Log.debug(TAG_PAGE, "onDoubleTap")
            }

            override fun onTabReselected(index: Int) {
                Log.debug(TAG_PAGE, "onTabReselected")
            }

            override fun onTabSelected(index: Int) {
                switchTab(index)
            }

            override fun onTabUnselected(index: Int) {
                Log.debug(TAG_PAGE, "onTabUnselected")
            }
        })
    }

    /**
     * The click acts only when the switch is on, the fund tab is current and reportData is set. It
     * passes the stored index to the picker.
     */
    private fun initTimeClick() {
        timeMoreContainer.setOnClickListener {
            if (useHoldFundSwitch && currentTab == FUND_TAB_INDEX) {
                reportData?.let {
                    reportDialogManager?.showPicker(it.reportList, reportData?.reportIndex ?: 0)
                    reportDialogManager?.hidePicker()
                }
            }
        }
    }

    /**
     * Looks up the page's views and wires their listeners. The lateinit view fields cannot be used
     * until this has run.
     */
    private fun bindViews(v: LinearLayout) {
        topTabSegment = v.findViewById(R.id.tabSegment_top)
        emptyAndFailView = v.findViewById(R.id.empty_and_failed_view)
        listContainer = v.findViewById(R.id.list_container)
        commonPage = v.findViewById(R.id.commonPage_id)
        timeMoreContainer = v.findViewById(R.id.time_more_ll)
        timeTextView = v.findViewById(R.id.time_tv)
        arrowView = v.findViewById(R.id.iv_more)

        initTimeClick()
        initTabs()
        initEmptyFailViews()
    }

    /**
     * Indexes outside tabNames are ignored. The time label and arrow are hidden here, and
     * showFundView may show them again.
     */
    private fun switchTab(currentTypeIndex: Int) {
        if (currentTypeIndex in 0..(tabNames.size - 1)) {
            timeTextView.visibility = View.INVISIBLE
            arrowView.visibility = View.INVISIBLE
            currentTab = currentTypeIndex
            listContainer.removeAllViews()
            // The list is shown right away. For the fund tab, onRowChanged can later replace it
            // with the empty view.
            showListContent()
            if (currentTab == FUND_TAB_INDEX) {
                showFundView()
            } else if (currentTab == COMPANY_TAB_INDEX) {
                showCompanyView()
            }
        }
    }

    /**
     * Shows the update-time prefix followed by the value. A null or empty value hides the label
     * with GONE instead.
     */
    @SuppressLint("SetTextI18n")
    private fun updateTimeText(updateTime: String?) {
        if (!TextUtils.isEmpty(updateTime)) {
            timeTextView.text =
                context.resources.getString(R.string.market_quotation_update_time_pre) + updateTime
            timeTextView.visibility = View.VISIBLE
        } else {
            timeTextView.visibility = View.GONE
        }
    }

    private fun showListContent() {
        listContainer.visibility = View.VISIBLE
        emptyAndFailView.visibility = View.GONE
        commonPage.complete()
    }

    private fun showEmptyView() {
        listContainer.visibility = View.GONE
        emptyAndFailView.visibility = View.VISIBLE
        emptyAndFailRetryView.visibility = View.GONE
        emptyAndFailTipView.text = context.resources.getString(R.string.market_load_empty_tip)
        emptyAndFailImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.item_load_empty))
    }

    /**
     * Tags the retry button with 200, so the next retry does not refresh the session id first.
     */
    private fun showLoadFailView() {
        val failContent = context.resources.getString(R.string.market_load_fail_tip)
        val failRetry = context.resources.getString(R.string.ifind_bond_auth_btn_request)
        showFailView(failContent, failRetry, 200)
    }

    override fun getLayoutResId(): Int {
        return R.layout.component_quotation_hold_company_detail_page
    }

    /**
     * With the switch off, the page shows only the institution tab, so it uses the institution
     * title.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        val title = if (!useHoldFundSwitch) {
            context.resources.getString(R.string.market_quotation_hold_company)
        } else {
            context.resources.getString(R.string.market_quotation_hold_fund)
        }
        titleBarStruct.title = title
        return titleBarStruct
    }

    /**
     * Forwards the lifecycle change only to the current tab's table.
     */
    override fun onBackground(type: Int) {
        super.onBackground(type)
        if (currentTab == FUND_TAB_INDEX) {
            holdFundTable?.onBackground()
        } else if (currentTab == COMPANY_TAB_INDEX) {
            companyTable?.onBackground()
        }
    }

    override fun onContentViewCreated(view: View) {

        val v = view as LinearLayout
        bindViews(v)
    }

    /**
     * Ignored while the switch is on and the fund tab is current, so a failed institution request
     * does not cover the fund table.
     */
    override fun onFailed(canToast: Boolean) {
        if (useHoldFundSwitch && currentTab != COMPANY_TAB_INDEX) {
            return
        }
        showLoadFailView()
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        if (currentTab == FUND_TAB_INDEX) {
            holdFundTable?.onForeground()
        } else if (currentTab == COMPANY_TAB_INDEX) {
            companyTable?.onForeground()
        }
    }

    override fun onRemove() {
        super.onRemove()
        companyTable?.onRemove()
        // Tables are released here and the page listener is detached from the fund table, so
        // callbacks after removal no longer reach this fragment.
        holdFundTable?.onRemove()
        holdFundTable?.holdFundTableListener = null
    }

    /**
     * Reads the param in this order: the institution model slots, the fund sort slots, the report
     * data, then the map value with the tab and stock. It then creates the request manager, forces
     * the institution tab and hides the tabs when the switch is off, and selects the resolved tab.
     */
    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            if (param.getValue(PARAM_MODEL) is QuotationHoldFundCompanyModel) {
                holdFundModel = param.getValue(PARAM_MODEL) as QuotationHoldFundCompanyModel
                sortColumn = param.getValue(PARAM_FIRST_SORT) as Int
                sortDirection = param.getValue(PARAM_SECOND_SORT) as Int
                updateDate = param.getValue(PARAM_DATE) as String
            }
        }

        if (param != null) {
            val sortColumn = param.getValue(PARAM_SORT_COLUMN)
            if (sortColumn != null) {
                this.sortIndex = sortColumn as Int
            }
            val sortOrder = param.getValue(PARAM_SORT_ORDER)
            if (sortOrder != null) {
                this.sortOrder = sortOrder as Int
            }
        }
        if (param != null) {

            if (param.getValue(PARAM_REPORT_DATA) is ReportData) {
                val data = param.getValue(PARAM_REPORT_DATA) as ReportData
                // Only valid report data is stored, and it is preloaded into the picker at its
                // saved index.
                if (data.isCurrentReportValid()) {
                    initReportDialog()
                    reportData = data
                    reportDialogManager?.showPicker(data.reportList, data.reportIndex)
                }
            }
        }

        if (param?.getValue() != null && param.getValue() is HashMap<*, *>) {
            val hashMap = param.getValue() as HashMap<String, Any>
            // The index can arrive as a Double (1.0 becomes tab 1) or as an Int. Any other type
            // leaves currentTab unchanged.
            when (val currentTabIndex = hashMap[KEY_INDEX]) {
                is Double -> {
                    currentTab = currentTabIndex.toInt()
                }
                is Int -> {
                    currentTab = currentTabIndex
                }
            }
            val anyStockinfo = hashMap[KEY_STOCK]
            if (anyStockinfo is EQBasicStockInfo) {
                stockInfo = anyStockinfo
            }

            // An out-of-range index falls back to the fund tab. For example, 5 or -1 both become
            // 0.
            if (currentTab < 0 || currentTab >= tabNames.size) {
                currentTab = FUND_TAB_INDEX //防止越界
            }
        }
        requestManager = QuotationRequestManager(this)
        requestManager.stockInfo = stockInfo
        if (!useHoldFundSwitch) {
            currentTab = COMPANY_TAB_INDEX
            topTabSegment.visibility = View.GONE
        }
        topTabSegment.selectTab(currentTab)
        topTabSegment.notifyDataChanged()
    }

    /**
     * A non-empty list shows the content, updates the date label, stores the model, applies the
     * table's current sort again and rebuilds the adapter. A null or empty list shows the empty
     * view.
     */
    override fun onParseFinish(data: QuotationHoldFundCompanyModel?) {
        if (useHoldFundSwitch && currentTab != COMPANY_TAB_INDEX) {
            return
        }

        if (data?.data?.data != null && data.data?.data?.isNotEmpty()!!) {
            showListContent()
            updateDate = data.data?.date ?: ""
            updateTimeText(updateDate)
            holdFundModel = data
            // A sortOrder of 0 is passed to the helper as true, the same flag that onSort receives
            // as sortDescending.
            if (companyTable != null && companyTable!!.sortItemDataState != null) {
                val order = companyTable!!.sortItemDataState.sortId
                QuotationUtils.sortHoldFundCompanyModelByIndex(holdFundModel, order, companyTable != null && companyTable!!.sortItemDataState != null && companyTable!!.sortItemDataState.sortOrder == 0)
            }
            refreshModelAdapter(holdFundModel)
        } else {
            showEmptyView()
        }
    }

    override fun onFailed(statusCode: Int) {
        if (useHoldFundSwitch && currentTab != COMPANY_TAB_INDEX) {
            return
        }

        // A 401 shows the login-retry text and stores 401 as the tag, so pressing retry refreshes
        // the session id before requesting again.
        if (statusCode == 401) {
            val failContent = context.resources.getString(R.string.market_quotation_401_fail)
            val failRetry = context.resources.getString(R.string.market_retry_login)

            showFailView(failContent, failRetry, statusCode)
        } else {
            showLoadFailView()
        }
    }

    /**
     * Called by the institution table. It sorts the stored model by the given column and rebuilds
     * the adapter, and does nothing visible when no model has arrived yet.
     */
    override fun onSort(index: Int, sortDescending: Boolean) {
        QuotationUtils.sortHoldFundCompanyModelByIndex(holdFundModel, index, sortDescending)
        refreshModelAdapter(holdFundModel)
    }

    /**
     * The fund table reports its row count here. A count of 1 or more shows the list, and 0 or
     * less shows the empty view. It has no effect on the institution tab.
     */
    override fun onRowChanged(row: Int) {
        if (currentTab != FUND_TAB_INDEX) {
            return
        }
        if (row > 0) {
            showListContent()
        } else {
            showEmptyView()
        }
    }

    // 刷新sessionid超时后按401失败处理
    val timeoutHandler: Handler = object : Handler() {
        // Treats the timeout message as a 401 failure, which goes through the same tab check and
        // retry tagging as a real 401.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == NO_MESSAGE) {
                onFailed(401)
            }
        }
    }

    /**
     * Holds the report period names, the selected name and its index. An index of -1 means nothing
     * is selected.
     */
    class ReportData(var reportList: List<String>?, var reportName: String? = null, var reportIndex: Int = -1) {

        /**
         * Valid only when the list is non-empty, the index is inside the list and the name equals
         * the entry at that index. For example, ["A", "B"] with "B" and 1 is valid, while "B" with
         * 0, or any name with index -1, is not.
         */
        fun isCurrentReportValid(): Boolean {
            return reportList != null && reportList!!.isNotEmpty() && (reportIndex < reportList!!.size && reportIndex >= 0) && reportName != null && reportList?.get(
                reportIndex
            ) == reportName
        }


    }
}
