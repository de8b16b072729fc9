/*
 * Shows a stock's fund and institution holdings as a tabbed card and keeps its list sized and its
 * detail links in step with the selected tab. bindViews builds tabs from the sub view models of
 * mModel. Selecting a tab puts either the fund table or the company table into listContainer,
 * while a separate request fills the all-fund summary header. Company data comes back through
 * QuotationRequestManager into onParseFinish or onFailed, the fund table reports its row count
 * through onRowChanged, and report dates arrive from ReportDialogManager. isFundSwitchEnabled
 * decides whether the fund tab exists. onRemove drops both tables, which are inflated again on
 * next use.
 */
package com.evtanix.ifind.market.detail.quotation

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evtanix.android.component.dragabletable.QuotationLineChartDragableTable
import com.evtanix.android.component.dragabletable.QuotationLineChartDragableTableNew
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.table.dragabletable.QuotationDragableSortListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.positiontracking.tool.PositionTrackingUtils
import com.evtanix.ifind.market.detail.quotation.QuotationHoldFundCompanyDetailPage.ReportData
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.log.config.CodeSwitch
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.request.BaseRequest
import com.evtanix.request.model.HttpRequestModel
import com.zenvivo.event_capture_api.event.Action
import com.qmuiteam.qmui.widget.QMUITabSegment

/**
 * Acts as the parse callback for company data, the sort listener of the company table and the
 * row-count listener of the fund table, so those components call straight back into this item.
 */
class QuotationHoldFund : BaseTitleViewItem(), BaseRequest.IOnParseFinishWithStatusCodeListener<QuotationHoldFundCompanyModel>,
        QuotationDragableSortListener, QuotationLineChartDragableTableNew.HoldFundTableListener {

    companion object {
        const val TAG = "QuotationHoldFund"
        const val INCREASE_HOLD_TEXT = "增持"
        const val DECREASE_HOLD_TEXT = "减持"
    }

    /*--------------------------- Constants ---------------------------*/
    private val STOCK_INFO_KEY = "stockInfo"
    /**
     * Keys 1 to 4 label the values put into the EQParam of the detail-page action in the company
     * branch of openMoreDetailPage.
     */
    private val HOLD_COMPANY_KEY = 1
    private val COMPANY_SORT_KEY = 2
    private val COMPANY_SORT_ORDER_KEY = 3
    private val COMPANY_EXT_KEY = 4

    /**
     * The what value of the auth-timeout message posted by failRetryClick and handled by
     * timeoutHandler.
     */
    private val TIMEOUT_WHAT = -1
    private val HOLD_COMPANY_TITLE = "持仓机构"

    /**
     * Read once when the item is built, so the tab layout stays fixed for the item's lifetime.
     */
    private val isFundSwitchEnabled =
            CodeSwitch.getSwitchFlagWithDefault("switch_tto_quotation_hold_fund", false)

    /**
     * Starts on TAB_FUND and returns to it in onRemove; initTabSegment replaces it with
     * TAB_DEFAULT when the fund switch is off.
     */
    private var currentTab = QuotationHoldFundCompanyDetailPage.TAB_FUND

    /**
     * Caps the list height in setListHeight and sets the row count above which the more link
     * appears, so 11 rows show the link and 10 do not.
     */
    private val maxVisibleRows = 10

    private var dropColor = 0
    private var riseColor = 0
    private var neutralColor = 0

    /*--------------------------- Core Data ---------------------------*/
    private lateinit var container: ViewGroup

    /**
     * Passed to buildHoldFundChart when rows are built, and read again in onForeground so later
     * rows follow the current skin.
     */
    private var mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)

    /**
     * Raw sub view models from the card's JSON model; tabViewModels holds only those that
     * buildViewModel turned into a view model.
     */
    private var subViewModels: List<JsonViewModel> = arrayListOf()
    private val tabViewModels: MutableList<HxViewModel> = arrayListOf()

    /**
     * tabTitles and tabIds are filled in the same order as tabViewModels, so one index addresses
     * all three.
     */
    private val tabTitles = ArrayList<String>()
    private val tabIds = ArrayList<String>()

    /**
     * URL templates come from the market module; the cast needs a non-null String when the item is
     * constructed.
     */
    private val companyDataUrl = HxModuleManager.getInstance()
            .getResult("market",
                    ModuleEvent(3, "quotation_hold_fund_company_data")) as String

    private val allFundDataUrl = HxModuleManager.getInstance()
            .getResult("market",
                    ModuleEvent(3, "quotation_all_fund_data")) as String

    /**
     * Current report-date selection for the fund tab; null until dates load and cleared in
     * onRemove.
     */
    private var reportData: ReportData? = null

    private var reportDialogManager: ReportDialogManager? = null

    private var selectedViewModel: HxViewModel? = null

    private var sortIndex = 0
    private var lastRowCount = -1

    /*--------------------------- Request ---------------------------*/
    private var companyRequest: QuotationHoldFundCompanyImp? = null
    private var allFundRequest: QuotationAllFundDataRequestImp? = null
    private lateinit var quotationRequestManager: QuotationRequestManager

    private var holdParam = ""

    /**
     * Holds the last non-empty company response, kept so onSort and openMoreDetailPage can reuse
     * it without a new request.
     */
    private var companyModel: QuotationHoldFundCompanyModel? = null

    /*--------------------------- Views ---------------------------*/
    private lateinit var moreLinearLayout: LinearLayout
    private lateinit var tabContainer: RelativeLayout
    private lateinit var listContainer: LinearLayout
    private lateinit var timeNotice: TextView
    private lateinit var timeNoticeIcon: ImageView
    private lateinit var reportContainer: LinearLayout

    // All-fund summary view.
    private lateinit var tvCountTitle: TextView
    private lateinit var tvHoldShareTitle: TextView
    private lateinit var tvHoldTrendTitle: TextView
    private lateinit var tvCount: TextView
    private lateinit var tvRankRatio: TextView
    private lateinit var tvRankRatioStart: TextView
    private lateinit var tvRankTotal: TextView
    private lateinit var tvHoldShare: TextView
    private lateinit var tvHoldRatio: TextView
    private lateinit var tvHoldRatioStart: TextView
    private lateinit var tvHoldTrend: TextView
    private lateinit var allFundContainer: ConstraintLayout

    /**
     * Row counts per tab, written by setListHeight and read by updateMoreVisibility.
     */
    private var companyRowCount = 0
    private var reportRowCount = 0

    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var tvSpare: TextView

    private var companyTable: QuotationLineChartDragableTable? = null
    private var fundTable: QuotationLineChartDragableTableNew? = null

    /**
     * When the timeout message fires before the auth callback removes it, the retry is treated as
     * a 401 failure.
     */
    val timeoutHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == TIMEOUT_WHAT) {
                onFailed(401)
            }
        }
    }

    /**
     * Logs the click when a cbas id exists, then opens the detail page at the current tab. The
     * fund branch passes the table's sort state and report selection; the company branch passes
     * the loaded model and its sort state.
     */
    private fun openMoreDetailPage() {
        val cbasId = getExtCbasId()
        if (cbasId != null) {
            NewCBASBuilder().addParam("secCode", getStockInfo()?.mHexinCode ?: "")
                    .addParam("marketId", getStockInfo()?.mMarket ?: "")
                    .addParam("stock", getStockInfo()?.mStockCode ?: "")
                    .addParam("tabName", selectedViewModel?.jsonModel?.title ?: "")
                    .send("${cbasId}_moreDetails", Action.CLICK)
        }
        val gotoAction = EQGotoFrameAction(-1, 11109)
        val extData = HashMap<String, Any?>()
        extData[QuotationHoldFundCompanyDetailPage.KEY_INDEX] = currentTab
        extData[QuotationHoldFundCompanyDetailPage.KEY_STOCK] = getStockInfo()
        gotoAction.setParam(EQParam(12, extData)
        )
        val cbasModel = CbasModel()
        if (isFundSwitchEnabled && currentTab == QuotationHoldFundCompanyDetailPage.TAB_FUND) {
            cbasModel.behavior = "glbj.chicangjijin"
            gotoAction.param.setValue(QuotationHoldFundCompanyDetailPage.PARAM_SORT_ID,
                    fundTable?.getSortItemDataState()?.sortId)
            gotoAction.param.setValue(QuotationHoldFundCompanyDetailPage.PARAM_SORT_ORDER,
                    fundTable?.getSortItemDataState()?.sortOrder)
            val reportList = fundTable?.reportList
            val currentReportName = fundTable?.currentReportName
            // -1 means no report is selected when the fund table does not exist.
            val currentReportIndex = fundTable?.currentReportIndex ?: -1
            val reportData = ReportData(reportList, currentReportName, currentReportIndex)
            gotoAction.param.setValue(QuotationHoldFundCompanyDetailPage.PARAM_REPORT_DATA, reportData)

        } else {
            cbasModel.behavior = "glbj.chicangjigou"
            // With no company model loaded, the page opens with only the tab index and stock info.
            companyModel?.let {
                gotoAction.param.setValue(HOLD_COMPANY_KEY, it)
                gotoAction.param.setValue(COMPANY_SORT_KEY, companyTable?.getSortItemDataState()?.sortId)
                gotoAction.param.setValue(COMPANY_SORT_ORDER_KEY, companyTable?.getSortItemDataState()?.sortOrder)
                gotoAction.param.setValue(COMPANY_EXT_KEY, holdParam)
            }
        }
        CBASUtil.sendCbasModel(cbasModel)
        HxModuleManager.getInstance().dispatch("ifind",
                ModuleEvent(4153, gotoAction))
    }

    /**
     * Creates the dialog manager only once; its listeners keep the fund table, reportData and the
     * time notice on the same report.
     */
    private fun initReportDialog() {
        if (reportDialogManager == null) {
            reportDialogManager = ReportDialogManager(mContext)
            reportDialogManager?.dateSuccessListener = object : ReportDialogManager.ReportDateSuccessListener {
                // On load, the first date at index 0 becomes the current report in the picker, the
                // table and reportData. An empty list changes nothing, so the time notice stays
                // hidden.
                override fun onDateListLoaded(reportList: List<String>) {
                    if (reportList.isNotEmpty()) {
                        reportDialogManager?.showPicker(reportList, 0)
                        fundTable?.let {
                            it.currentReportName = reportList[0]
                            it.currentReportIndex = 0
                            it.reportList = reportList
                        }
                        reportData = ReportData(reportList, reportList[0], 0)
                        showTimeNotice(reportList[0])
                        showTimeNoticeIcon(true)
                    }
                }
            }

            reportDialogManager?.confirmClickListener = object : ReportDialogManager.DialogConfirmClickListener {
                override fun onConfirm(reportIndex: Int, currentReportName: String) {
                    // A confirm counts only on the fund tab and only when a different index was
                    // picked.
                    if (!isFundSwitchEnabled || currentTab != QuotationHoldFundCompanyDetailPage.TAB_FUND || (reportData != null && reportIndex == reportData?.currentReportIndex)) {
                        return
                    }
                    // The same report name also counts as no change, even under another index.
                    if (currentReportName == reportData?.currentReportName) {
                        return
                    }
                    fundTable?.let {
                        it.currentReportName = currentReportName
                        it.currentReportIndex = reportIndex
                    }
                    // If reportData is still null, only the table takes the new selection.
                    reportData?.currentReportIndex = reportIndex
                    reportData?.currentReportName = currentReportName
                    showTimeNotice(currentReportName)
                    // Reloads the fund table for the chosen report.
                    fundTable?.refreshTable()
                }

                override fun onCancel() {

                }
            }
        }
    }

    /**
     * Runs on each foreground. Titles take the count color and plain values the value color, while
     * rank ratio, hold ratio and trend get their colors from the bind methods, since those depend
     * on sign.
     */
    private fun applyThemeColors() {
        val countTextColor = SkinManager.getInstance().getColor(R.color.market_color_A9A9A9_666666)
        val valueTextColor = SkinManager.getInstance().getColor(R.color.market_color_D2D2D3_323232)
        allFundContainer.background =
                SkinManager.getInstance().getDrawable(R.drawable.shape_bankuai_expandable_item_bg)
        tvCountTitle.setTextColor(countTextColor)
        tvHoldShareTitle.setTextColor(countTextColor)
        tvHoldTrendTitle.setTextColor(countTextColor)
        tvRankRatioStart.setTextColor(countTextColor)
        tvHoldRatioStart.setTextColor(countTextColor)
        tvCount.setTextColor(valueTextColor)
        tvHoldShare.setTextColor(valueTextColor)
    }

    /**
     * Tapping the report area does something only on the fund tab, and only once report dates have
     * loaded.
     */
    private fun bindReportContainerClick() {
        reportContainer.setOnClickListener {
            if (!isFundSwitchEnabled || currentTab != QuotationHoldFundCompanyDetailPage.TAB_FUND) {
                return@setOnClickListener
            }
            reportData?.let {
                reportDialogManager?.showPicker(it.reportList, it.currentReportIndex)
                reportDialogManager?.hidePicker()
            }
        }
    }

    private fun bindCompanyTableListener() {
        companyTable?.setQuotationDragableSortListener(this)
    }

    /**
     * With the switch on every title is shown. With it off only the title at index TAB_COMPANY is
     * shown, and only when at least two titles exist, so fewer titles give an empty tab bar.
     */
    private fun initTabSegment() {
        tabSegment.reset()
        val targetTabList = if (isFundSwitchEnabled) tabTitles else {
            currentTab = QuotationHoldFundCompanyDetailPage.TAB_DEFAULT
            arrayListOf<String>().apply {
                if (tabTitles.size >= 2) {
                    add(tabTitles[QuotationHoldFundCompanyDetailPage.TAB_COMPANY])
                }
            }
        }
        tabSegment.initTab(targetTabList)
        tabSegment.handleCompact = true
        tabSegment.setHasIndicator(false)
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.addOnTabSelectedListener(object : QMUITabSegment.OnTabSelectedListener {
            override fun onDoubleTap(index: Int) {

            }

            override fun onTabUnselected(index: Int) {

            }

            override fun onTabReselected(index: Int) {

            }

            override fun onTabSelected(index: Int) {
                // Indexes outside tabViewModels are ignored.
                if (index in 0 until tabViewModels.size) {
                    if (isFundSwitchEnabled) {
                        selectedViewModel = tabViewModels[index]
                    } else {
                        // With the switch off the company view model is used whatever index was
                        // tapped.
                        selectedViewModel = tabViewModels[QuotationHoldFundCompanyDetailPage.TAB_COMPANY]
                    }
                    currentTab = index
                    // Clears the previous tab's date; the newly shown table sets it again when its
                    // data or report arrives.
                    showTimeNotice(null)
                    showTimeNoticeIcon(false)
                    setJumpIndex(index)
                    sendCBAS()
                    // The list is rebuilt only when status is 0; the more link stays hidden until
                    // setListHeight knows the new row count.
                    if (status == 0) {
                        moreLinearLayout.visibility = View.GONE
                        showCommonView()
                        refreshListContentView()
                    }
                }
            }
        })
    }

    /**
     * 绑定控件
     */
    private fun bindViews(container: ViewGroup) {
        // Called once from initContainerView. It must finish before any other method touches the
        // lateinit views. initSubViewItem has to fill tabTitles before initTabSegment reads them.
        moreLinearLayout = container.findViewById(R.id.more_layout)
        val tvMore = moreLinearLayout.findViewById<TextView>(R.id.more_tv)
        tvMore.text = mContext.resources.getString(R.string.expanded_more)
        moreLinearLayout.setOnClickListener {
            openMoreDetailPage()
        }
        tabContainer = container.findViewById(R.id.tab_container)
        listContainer = container.findViewById(R.id.list_container)
        tabSegment = container.findViewById(R.id.qmui_tab)
        timeNotice = container.findViewById(R.id.time_notice)
        timeNoticeIcon = container.findViewById(R.id.notice_arrow)
        reportContainer = container.findViewById(R.id.report_container)
        // The manager receives this item as its callback, so company results land in onParseFinish
        // and onFailed.
        quotationRequestManager = QuotationRequestManager(this)

        tvCountTitle = container.findViewById(R.id.tv_fund_count_title)
        tvHoldShareTitle = container.findViewById(R.id.tv_fund_hold_share_title)
        tvHoldTrendTitle = container.findViewById(R.id.tv_fund_hold_trend_title)
        tvCount = container.findViewById(R.id.tv_fund_count)
        tvRankRatio = container.findViewById(R.id.tv_fund_rank_ratio)
        tvRankRatioStart = container.findViewById(R.id.tv_fund_rank_ratio_start)
        tvRankTotal = container.findViewById(R.id.tv_fund_rank_total)
        tvHoldShare = container.findViewById(R.id.tv_fund_hold_share)
        tvHoldRatio = container.findViewById(R.id.tv_fund_hold_ratio)
        tvHoldRatioStart = container.findViewById(R.id.tv_fund_hold_ratio_start)
        tvHoldTrend = container.findViewById(R.id.tv_fund_hold_trend)
        allFundContainer = container.findViewById(R.id.fund_content_head_view)
        // Stays hidden until requestAllFundData finds inner or outer fund data.
        allFundContainer.visibility = View.GONE

        riseColor = SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
        dropColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
        neutralColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)

        setupTitle()
        initSubViewItem()
        initTabSegment()
        bindReportContainerClick()
    }

    private fun setupTitle() {
        // With the switch off the card title is set to HOLD_COMPANY_TITLE; otherwise the existing
        // title stays.
        if (!isFundSwitchEnabled) {
            setTitleContent(HOLD_COMPANY_TITLE)
        }
    }

    /**
     * 初始化二级Tab
     */
    private fun initSubViewItem() {
        // Appends to the tab lists rather than replacing them. A null title or id is stored as an
        // empty string so the parallel lists keep equal length.
        mModel?.jsonModel?.subViewModel?.let {
            subViewModels = it
        }
        if (subViewModels.isNotEmpty()) {
            subViewModels.forEach { itemModel ->
                val data = itemModel
                val viewModel = HxViewModel.buildViewModel(data)
                if (viewModel != null) {
                    viewModel.ext = itemModel.ext
                    tabTitles.add(data.title ?: "")
                    tabIds.add(data.id ?: "")
                    data.action?.let { jsonViewModelAction ->
                        val action = EQGotoFrameAction(-1, jsonViewModelAction.frameGo)
                        // A paramType of 0 leaves the action without a parameter.
                        if (jsonViewModelAction.paramType != 0) {
                            action.param = EQParam(jsonViewModelAction.paramType, jsonViewModelAction.realParamValue)
                        }
                        viewModel.moreAction = action
                    }
                    tabViewModels.add(viewModel)
                }

            }
        }
    }

    /**
     * Returns at once without stock info. Any request still running is stopped before the new one
     * starts. The URL template takes market then stock code, and the request has an 8000 ms
     * timeout and the cookie from the ifind module.
     */
    private fun requestAllFundData() {
        val currentStockInfo = getStockInfo() ?: return
        if (allFundRequest == null) {
            allFundRequest = QuotationAllFundDataRequestImp()
        }
        allFundRequest?.stopRequest()
        val requestModel = HttpRequestModel()
        requestModel.urlStr = String.format(allFundDataUrl,
                currentStockInfo.mMarket,
                currentStockInfo.mStockCode)
        requestModel.timeout = 8000
        val cookie = HxModuleManager.getInstance().getResult("ifind",
                ModuleEvent(17)) as String?
        requestModel.cookie = cookie
        requestModel.isCustomHandleStatusCode = true
        allFundRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<QuotationFundAllData> {
            override fun onParseFinish(entity: QuotationFundAllData?) {
                // A null entity leaves the summary visibility as it was; only data with inner or
                // outer funds shows it.
                if (entity != null) {
                    val hasInner = !entity.innerFund.isNullOrEmpty()
                    val hasOuter = !entity.outerFund.isNullOrEmpty()
                    if (hasInner || hasOuter) {
                        allFundContainer.visibility = View.VISIBLE
                        bindFundSummary(entity)
                    } else {
                        allFundContainer.visibility = View.GONE
                    }
                }
            }

            // A failure is only logged, and the summary keeps its current visibility.
            override fun onFailed(canToast: Boolean) {
                Log.debug(TAG, "onFailed")
            }
        }, null, true)
    }

    /**
     * Uses the row count of whichever tab is active, so switching tabs hides or shows the more
     * link without a new request.
     */
    private fun updateMoreVisibility() {
        val lastRows =
                if (isFundSwitchEnabled && currentTab == QuotationHoldFundCompanyDetailPage.TAB_FUND) {
                    reportRowCount
                } else {
                    companyRowCount
                }
        lastRowCount = lastRows
        if (lastRows <= maxVisibleRows) {
            moreLinearLayout.visibility = View.GONE
        } else {
            moreLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Height is min(rows, 10) row heights plus one header height. For example, 3 rows give 3 ×
     * 52dp + 40dp = 196dp, and 15 rows cap at 10 × 52dp + 40dp = 560dp. The row count is stored
     * for the tab before the more link is updated.
     */
    private fun setListHeight(rows: Int, lineChartTableView: View?, tabIndex: Int) {
        val rowHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_52)
        val headerHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_40)
        val listHeight = if (rows >= maxVisibleRows) {
            maxVisibleRows * rowHeight + headerHeight
        } else {
            rowHeight * rows + headerHeight
        }

        if (isFundSwitchEnabled && tabIndex == QuotationHoldFundCompanyDetailPage.TAB_FUND) {
            reportRowCount = rows
        } else {
            companyRowCount = rows
        }
        // LinearLayout params are used because the tables sit inside listContainer.
        lineChartTableView?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                listHeight)
        lineChartTableView?.postInvalidate()
        updateMoreVisibility()
        getContentView()?.postInvalidate()
    }

    /**
     * The sign picks the color: positive gives rise, negative gives drop and zero gives neutral.
     * The value is formatted to 2 decimals by QuotationUtils.formatDecimal and followed by %; the
     * missing marker shows "--".
     */
    private fun bindHoldRatio(quotationFundAllData: QuotationFundAllData) {
        // -Double.MAX_VALUE marks a missing value
        if (quotationFundAllData.holdRatio != -Double.MAX_VALUE) {
            val holdFundValue = QuotationUtils.formatDecimal(quotationFundAllData.holdRatio, 2)
            when {
                quotationFundAllData.holdRatio > 0 -> {
                    tvHoldRatio.setTextColor(riseColor)
                }
                quotationFundAllData.holdRatio < 0 -> {
                    tvHoldRatio.setTextColor(dropColor)
                }
                else -> {
                    tvHoldRatio.setTextColor(neutralColor)
                }
            }
            tvHoldRatio.text = holdFundValue + "%"
        } else {
            tvHoldRatio.setTextColor(neutralColor)
            tvHoldRatio.text = "--"
        }
    }

    /**
     * Only exact matches of INCREASE_HOLD_TEXT or DECREASE_HOLD_TEXT get rise or drop colors; any
     * other non-empty text is shown in neutral.
     */
    private fun bindHoldTrend(quotationFundAllData: QuotationFundAllData) {
        val holdFundTrend = quotationFundAllData.holdTrend
        if (!TextUtils.isEmpty(holdFundTrend)) {
            if (holdFundTrend == INCREASE_HOLD_TEXT) {
                tvHoldTrend.setTextColor(riseColor)
            } else if (holdFundTrend == DECREASE_HOLD_TEXT) {
                tvHoldTrend.setTextColor(dropColor)
            } else {
                tvHoldTrend.setTextColor(neutralColor)
            }
            tvHoldTrend.text = holdFundTrend
        } else {
            tvHoldTrend.setTextColor(neutralColor)
            tvHoldTrend.text = "--"
        }
    }

    /**
     * Uses the same sign-to-color rule and missing marker as bindHoldRatio, applied to rankRatio.
     */
    private fun bindRankRatio(quotationFundAllData: QuotationFundAllData) {
        // -Double.MAX_VALUE marks a missing value
        if (quotationFundAllData.rankRatio != -Double.MAX_VALUE) {
            val rankChange = QuotationUtils.formatDecimal(quotationFundAllData.rankRatio, 2)
            when {
                quotationFundAllData.rankRatio > 0 -> {
                    tvRankRatio.setTextColor(riseColor)
                }
                quotationFundAllData.rankRatio < 0 -> {
                    tvRankRatio.setTextColor(dropColor)
                }
                else -> {
                    tvRankRatio.setTextColor(neutralColor)
                }
            }
            tvRankRatio.text = rankChange + "%"
        } else {
            tvRankRatio.setTextColor(neutralColor)
            tvRankRatio.text = "--"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTimeNotice(timeNoticeStr: String?) {
        if (!TextUtils.isEmpty(timeNoticeStr)) {
            timeNotice.visibility = View.VISIBLE
            timeNotice.text = mContext.resources.getString(R.string.market_quotation_update_time_pre) + timeNoticeStr
        } else {
            timeNotice.visibility = View.GONE
        }
    }

    private fun showTimeNoticeIcon(isShow: Boolean) {
        timeNoticeIcon.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Both tables are detached first, then only the one matching currentTab is added back. A tab
     * matching neither branch leaves the list empty. The all-fund summary is requested again every
     * time.
     */
    private fun refreshListContentView() {
        listContainer.removeAllViews()

        if (isFundSwitchEnabled && currentTab == QuotationHoldFundCompanyDetailPage.TAB_FUND) {
            showFundTable()
        } else if ((!isFundSwitchEnabled && currentTab == QuotationHoldFundCompanyDetailPage.TAB_DEFAULT)
                || currentTab == QuotationHoldFundCompanyDetailPage.TAB_COMPANY) {
            showCompanyTable()
        }
        requestAllFundData()
    }

    /**
     * Sends up to two events: a tab click when a cbas id exists, and a behavior made of the card's
     * and the tab's clickStr joined together, sent only when both are Strings.
     */
    private fun sendCBAS() {
        val tabModel = selectedViewModel
        if (tabModel != null && mModel != null) {
            val cbasId = getExtCbasId()
            if (cbasId != null) {
                NewCBASBuilder().addParam("secCode", getStockInfo()?.mHexinCode ?: "")
                        .addParam("marketId", getStockInfo()?.mMarket ?: "")
                        .addParam("stock", getStockInfo()?.mStockCode ?: "")
                        .addParam("tabName", tabModel.jsonModel?.title ?: "")
                        .send("${cbasId}_tabClick", Action.CLICK)
            }
            val behaviorFrame = mModel?.jsonModel?.getExtValue("clickStr")
            val behavior = tabModel.jsonModel?.getExtValue("clickStr")
            if (behaviorFrame is String && behavior is String) {
                val cbasModel = CbasModel(1, behaviorFrame + behavior, CbasJumpPageModel(true))
                CBASUtil.sendCbasModel(cbasModel)
            }
        }
    }

    /**
     * Stores the selected index in the card's own more-action param map, so that action opens on
     * the same tab. It does so only when the param value is a HashMap.
     */
    private fun setJumpIndex(index: Int) {
        val gotoAction = mModel?.moreAction?.param
        val value = gotoAction?.value
        if (value != null && value is HashMap<*, *>) {
            val data = value as HashMap<Any?, Any?>
            data[QuotationHoldFundCompanyDetailPage.KEY_INDEX] = index
            gotoAction?.value = data
        }
    }

    /**
     * The fund table is inflated and configured once and reused. Stock info is refreshed on every
     * call because it can change between foregrounds. The row count returns later through
     * onRowChanged.
     */
    private fun showFundTable() {
        companyTable?.onBackground()
        initReportDialog()
        if (fundTable == null) {
            fundTable = View.inflate(mContext, R.layout.component_quotation_hold_fund_view, null) as QuotationLineChartDragableTableNew
            fundTable?.isLimitNum = true
            fundTable?.stockInfo = getStockInfo()
            fundTable?.initSortData(35085, sortIndex)
            fundTable?.frameid = getFrameId()
            // The table does not scroll on its own; rows past the height set by setListHeight are
            // reached through the more link.
            fundTable?.getListView()?.setCanVerticalScroll(false)
            fundTable?.holdFundTableListener = this
        }
        fundTable?.stockInfo = getStockInfo()
        listContainer.addView(fundTable)

        // A valid stored report is shown again without a request. Otherwise the table's report is
        // cleared and dates are requested; they arrive in onDateListLoaded.
        if (reportData != null && reportData!!.isCurrentReportValid()) {
            showTimeNotice(reportData?.currentReportName)
            showTimeNoticeIcon(true)
        } else {
            fundTable?.reportList = null
            fundTable?.currentReportName = null
            fundTable?.currentReportIndex = -1
            getStockInfo()?.mHexinCode?.let {
                reportDialogManager?.requestReportDates(it)
            }
        }
        fundTable?.onForeground()
        fundTable?.refreshTable()
    }

    /**
     * Pauses the fund table and lazily inflates the company table with this item as its sort
     * listener. Data is then requested; results reach onParseFinish or onFailed.
     */
    private fun showCompanyTable() {
        fundTable?.onBackground()
        if (companyTable == null) {
            companyTable = View.inflate(mContext, R.layout.component_quotation_hold_company_view, null) as QuotationLineChartDragableTable
            bindCompanyTableListener()
        }
        listContainer.addView(companyTable)
        companyTable?.onForeground()
        quotationRequestManager.checkAuthAndRequest()
    }

    /**
     * The title's more button is shown only in status 0.
     */
    private fun updateMoreButtonVisible() {
        setMoreButtonVisible(status == 0)
    }

    /**
     * Rows are built with a limit of maxVisibleRows, but the height uses the full detail list size
     * so the more link reflects the real count. A null or empty list leaves the height unchanged.
     */
    private fun bindCompanyModel(quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?) {
        val companyList = QuotationUtils.buildHoldFundChart(quotationHoldFundCompanyModel, mainTextColor, maxVisibleRows)
        quotationHoldFundCompanyModel?.data?.data?.let { companyDetailList ->
            if (companyDetailList.isNotEmpty()) {
                setListHeight(companyDetailList.size, companyTable, QuotationHoldFundCompanyDetailPage.TAB_COMPANY)
            }
        }
        companyTable?.simpleListAdapter?.data = companyList
    }

    /**
     * Applies the table's current sort to fresh data before binding, so a reload keeps the user's
     * order; a sortOrder of 0 is passed as true.
     */
    private fun sortCompanyModel(quotationHoldFundCompanyModel: QuotationHoldFundCompanyModel?) {
        val sortState = companyTable?.getSortItemDataState()
        sortState?.let {
            QuotationUtils.sortHoldFundCompanyModelByIndex(quotationHoldFundCompanyModel, it.sortId, companyTable?.getSortItemDataState()?.sortOrder == 0)
        }
        bindCompanyModel(quotationHoldFundCompanyModel)
    }

    /**
     * Integer.MIN_VALUE marks a missing integer field and an empty holdShare shows "--". The rank
     * is red-colored only when both rank and total are known.
     */
    private fun bindFundSummary(fundData: QuotationFundAllData) {
        if (fundData.count != Integer.MIN_VALUE) {
            tvCount.text = fundData.count.toString()
        } else {
            tvCount.text = "--"
        }
        if (!TextUtils.isEmpty(fundData.holdShare)) {
            tvHoldShare.text = fundData.holdShare
        } else {
            tvHoldShare.text = "--"
        }
        bindHoldTrend(fundData)
        bindRankRatio(fundData)
        bindHoldRatio(fundData)
        val rank = when {
            fundData.rank != Integer.MIN_VALUE -> {
                fundData.rank.toString()
            }
            else -> {
                "--"
            }
        }
        val total = if (fundData.total != Integer.MIN_VALUE) {
            fundData.total.toString()
        } else {
            "--"
        }
        val rankColor = if (fundData.rank != Integer.MIN_VALUE && fundData.total != Integer.MIN_VALUE) {
            riseColor
        } else {
            SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        }
        val string = "（排名$rank/$total）"
        val stringSpan = SpannableString(string)
        val span = ForegroundColorSpan(rankColor)
        // The span starts after the three characters that precede rank and covers rank's length.
        // For example, rank 5 of 120 colors only the "5", and a missing rank colors the "--" in
        // the assist color.
        stringSpan.setSpan(span, 3, 3 + rank.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        tvRankTotal.text = stringSpan

        // When updating is 1, both ratio values and their labels are hidden.
        val showVale = if (fundData.updating == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvRankRatioStart.visibility = showVale
        tvRankRatio.visibility = showVale
        tvHoldRatioStart.visibility = showVale
        tvHoldRatio.visibility = showVale
    }

    /**
     * Inflates without a parent, then binds the views before the base class adds the common,
     * status and fail views to the same container.
     */
    override fun initContainerView(): View {
        val inflater = LayoutInflater.from(mContext)
        container =
                inflater.inflate(R.layout.column_quotation_hold_fund_layout, null) as ViewGroup
        bindViews(container)
        return container
    }

    override fun addCommonPage() {
        container.addView(getCommonPage())
    }

    override fun addItemStatusView() {
        container.addView(getStatusView())
    }

    override fun addEmptyAndFailView() {
        container.addView(getEmptyAndFailView())
    }

    /**
     * With the session switch on (default true) and a last failure of 401, it re-inits auth and
     * asks for a session id. Success retries the request and failure reports 401 again. Any other
     * case retries directly.
     */
    override fun failRetryClick() {
        super.failRetryClick()
        showLoadingView()
        val switchFlag = CodeSwitch.getSwitchFlagWithDefault("switch_quotation_request_jgbsessionid", true)
        if (switchFlag) {
            val mFailStatusCode = getFailStatusCode()
            if (mFailStatusCode is Int && mFailStatusCode == 401) {
                HXAuthorManager.getInstance().init()
                HXAuthorManager.getInstance().getAuth("sessionid", object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
                        if (bRet) {
                            timeoutHandler.removeMessages(TIMEOUT_WHAT)
                            quotationRequestManager.checkAuthAndRequest()
                        } else {
                            timeoutHandler.removeMessages(TIMEOUT_WHAT)
                            onFailed(401)
                        }
                    }
                })
                val message = Message()
                message.what = TIMEOUT_WHAT
                // Removing before sending keeps only one pending timeout; if auth does not answer
                // within 8000 ms, timeoutHandler reports 401.
                timeoutHandler.removeMessages(TIMEOUT_WHAT)
                timeoutHandler.sendMessageDelayed(message, 8000)
            } else {
                quotationRequestManager.checkAuthAndRequest()
            }
        } else {
            quotationRequestManager.checkAuthAndRequest()
        }
    }

    /**
     * Non-empty data is stored, sorted by the table's current sort and bound, with its date shown.
     * Empty or null data hides the date, shrinks the company list to its header and shows the
     * empty view.
     */
    override fun onParseFinish(hold: QuotationHoldFundCompanyModel?) {
        val data = hold?.data?.data
        if (data != null && data.isNotEmpty()) {
            showCommonView()
            showTimeNotice(hold?.data?.date)
            companyModel = hold
            sortCompanyModel(hold)
        } else {
            showTimeNotice(null)
            setListHeight(0, companyTable, QuotationHoldFundCompanyDetailPage.TAB_COMPANY)
            showEmptyView()
        }
    }

    /**
     * Reloads the sign colors; text already bound keeps its old color until it is bound again.
     */
    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        tabSegment.notifyThemeChanged()
        riseColor = SkinManager.getInstance().getColor(R.color.common_stock_rise_color)
        dropColor = SkinManager.getInstance().getColor(R.color.common_stock_drop_color)
        neutralColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
    }

    /**
     * Each activation first resets all state through onRemove, then reloads the theme colors.
     */
    override fun onActivity() {
        super.onActivity()
        onRemove()
        notifyThemeChanged()
    }

    /**
     * With the switch off only the company table exists, so only it is paused; otherwise the table
     * of the active tab is paused.
     */
    override fun onBackground() {
        super.onBackground()
        if (!isFundSwitchEnabled) {
            companyTable?.onBackground()
            return
        }
        when {
            currentTab == QuotationHoldFundCompanyDetailPage.TAB_FUND -> fundTable?.onBackground()
            currentTab == QuotationHoldFundCompanyDetailPage.TAB_COMPANY -> companyTable?.onBackground()
            else -> {
            }
        }
    }

    /**
     * The title's more button logs a click when a cbas id exists, then opens position tracking for
     * this stock.
     */
    override fun onClickMore() {
        val cbasId = getExtCbasId()
        if (cbasId != null) {
            NewCBASBuilder().addParam("secCode", getStockInfo()?.mHexinCode ?: "")
                    .addParam("marketId", getStockInfo()?.mMarket ?: "")
                    .addParam("stock", getStockInfo()?.mStockCode ?: "")
                    .send("${cbasId}_more", Action.CLICK)
        }
        PositionTrackingUtils.jumpToPositionTracking(mContext, getStockInfo())
    }

    /**
     * Called by the company table when the user changes the sort; it re-sorts the stored model and
     * rebinds, with no new request.
     */
    override fun onSort(sortId: Int, sortOrder: Boolean) {
        QuotationUtils.sortHoldFundCompanyModelByIndex(companyModel, sortId, sortOrder)
        bindCompanyModel(companyModel)
    }

    /**
     * Stock info from extData is passed to the request manager before any request starts. In
     * status 0 the list is rebuilt, which already requests the summary, and the later
     * requestAllFundData call stops that first request and sends a new one.
     */
    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        applyThemeColors()
        if (extData?.containsKey(STOCK_INFO_KEY) == true && extData?.get(STOCK_INFO_KEY) is EQBasicStockInfo) {
            setStockInfo(extData!![STOCK_INFO_KEY] as EQBasicStockInfo?)
            quotationRequestManager.stockInfo = getStockInfo()
        }
        updateMoreButtonVisible()
        if (status == 0) {
            refreshListContentView()
            mainTextColor = SkinManager.getInstance().getColor(R.color.common_main_text_color)
        } else {
            moreLinearLayout.visibility = View.GONE
        }
        tabSegment.selectTab(currentTab)
        tabSegment.notifyDataChanged()
        requestAllFundData()
    }

    /**
     * Keeps the request manager's stock in step with the stock set by the base class.
     */
    override fun onParam(param: EQParam?) {
        super.onParam(param)
        if (getStockInfo() != null) {
            quotationRequestManager.stockInfo = getStockInfo()
        }
    }

    /**
     * Stops both requests and the auth timeout, clears report and company state, and drops both
     * tables so the next show inflates new ones. The tab returns to TAB_FUND. It needs bindViews
     * to have run, since it touches lateinit views.
     */
    override fun onRemove() {
        super.onRemove()
        allFundRequest?.stopRequest()
        allFundRequest?.setOnParseFinishListener(null)
        timeNotice.text = ""
        reportData = null
        fundTable?.currentReportName = null
        fundTable?.currentReportIndex = -1
        fundTable?.reportList = null
        fundTable?.getSimpleListAdapter()?.clearData()
        companyTable?.getSimpleListAdapter()?.clearData()
        companyModel = null
        companyRequest?.stopRequest()
        timeoutHandler.removeMessages(TIMEOUT_WHAT)
        listContainer.removeAllViews()
        // The listener is detached before the reference is dropped, so the old fund table no
        // longer calls onRowChanged.
        fundTable?.holdFundTableListener = null
        fundTable = null
        companyTable = null
        currentTab = QuotationHoldFundCompanyDetailPage.TAB_FUND
        reportRowCount = 0
        companyRowCount = 0
        moreLinearLayout.visibility = View.GONE
    }

    /**
     * A failure changes the UI only when the company list is active. A 401 shows a login-retry
     * view that keeps the status code, which failRetryClick later reads through getFailStatusCode.
     */
    override fun onFailed(statusCode: Int) {
        showTimeNotice(null)
        if (!isFundSwitchEnabled || currentTab == QuotationHoldFundCompanyDetailPage.TAB_COMPANY) {
            setListHeight(0, companyTable, QuotationHoldFundCompanyDetailPage.TAB_COMPANY)
            if (statusCode == 401) {
                val failTitle = mContext.resources.getString(R.string.market_quotation_401_fail)
                val failTextBtn = mContext.resources.getString(R.string.market_retry_login)
                showFailView(failTitle, failTextBtn, statusCode)
            } else {
                showFailView()
            }
        }
    }

    /**
     * Uses the same handling as the status-code overload, but always shows the generic fail view.
     */
    override fun onFailed(quiet: Boolean) {
        showTimeNotice(null)
        if (!isFundSwitchEnabled || currentTab == QuotationHoldFundCompanyDetailPage.TAB_COMPANY) {
            setListHeight(0, companyTable, QuotationHoldFundCompanyDetailPage.TAB_COMPANY)
            showFailView()
        }
    }

    /**
     * Always returns true.
     */
    override fun beforeRequest(): Boolean {
        return true
    }

    /**
     * The fund table reports its row count after loading; counts are ignored unless the fund tab
     * is active. Zero rows show the empty view, and the height is set either way.
     */
    override fun onRowChanged(rows: Int) {
        if (currentTab != QuotationHoldFundCompanyDetailPage.TAB_FUND) {
            return
        }
        if (rows > 0) {
            showCommonView()
        } else {
            showEmptyView()
        }
        setListHeight(rows, fundTable, QuotationHoldFundCompanyDetailPage.TAB_FUND)
    }

    /**
     * The base class hides listContainer while the item is in an abnormal state.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return listContainer
    }
}
