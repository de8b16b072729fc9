/*
 * An abstract base page that shows a paged, sortable financing list in a table, with a filter bar
 * above it, a no-permission overlay and theme handling. Subclasses set up the filters and
 * implement requestData, then pass the response to onDataLoaded, which builds the table model
 * through buildTableData and pushes it to the table. On a failed response, postPreviousPage rolls
 * the page back. page, sortField, sortType, items and tableData are shared by these paths: title
 * clicks reset them, load-more advances page, and row clicks read items to open the detail page.
 */
package com.evtanix.android.component.financing.page

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.component.fenshitab.component.TableComponentView
import com.evtanix.android.component.financing.model.FinancingBaseItemModel
import com.evtanix.android.component.financing.model.FinancingIntegratedResponseModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthListener
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager
import com.evtanix.ifind.market.first.page.HQTitleAbstractPage
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.evtanix.ifind.tool.data.List as StockDataList
import com.evtanix.quotes.core.StockInfoUtils
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action

abstract class HangQingFinancingBasePage : HQTitleAbstractPage(), OnThemeChangeListener {

    companion object {
        /**
         * The retry of the page's common page (FinancingBasePageRetryListener calls it): the page's
         * onRetry, as the inline retry lambda did.
         */
        @JvmStatic
        fun retryRequest(page: HangQingFinancingBasePage) {
            page.onRetry()
        }

        const val PARAM_PAGE = "page"
        const val PARAM_PAGE_SIZE = "pageSize"
        const val PARAM_SORT_FIELD = "sortField"
        const val PARAM_SORT_TYPE = "sortType"
        const val PARAM_FROM_CHILD = "fromChild"

        const val DEFAULT_PAGE_SIZE = 20
        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
        const val FLAG_TRUE = "1"

        const val SUB_COLOR_LIGHT = "#00000066"
        const val SUB_COLOR_DARK = "#FFFFFF66"

        /**
         * One width per default column. createHeaders reuses the last entry for any column beyond
         * the array, so a seventh column would also get 120.
         */
        val defaultTitleWidths = intArrayOf(
            195,
            82,
            82,
            88,
            88,
            120
        )

        /**
         * The six titles that buildTableData puts in every table model. Their order matches the
         * six values built for each row, and getColumnName reads them for sort reporting.
         */
        private val DEFAULT_HEADER_NAMES = mutableListOf(
            "名称代码",
            "最新净值",
            "涨幅",
            "上期净值",
            "今年以来",
            "最新日期"
        )

        /**
         * These run parallel to DEFAULT_HEADER_NAMES. The first id is empty because createHeaders
         * marks column 0 as not sortable.
         */
        private val DEFAULT_SORT_IDS = mutableListOf(
            "", "eval", "raiseRate", "lastEval", "thisYearRate", "endDate"
        )
    }

    /**
     * Created on the first foreground and reused on every later one, so the auth manager is handed
     * the same listener each time.
     */
    private var authListener: QualifiedInvestorAuthListener? = null

    lateinit var tableComponentView: TableComponentView

    lateinit var multipleFilterLayout: HorizontalMultipleFilterLayout

    lateinit var commonPage: CommonPage

    lateinit var noAuthView: View

    /**
     * Starts with one empty entry, so createHeaders yields a single column until a subclass
     * replaces the list. onTitleClick also uses it to bound the clicked column and to pick
     * sortField.
     */
    var headerNames: MutableList<String> = mutableListOf("")

    /**
     * A 1-based page counter. buildTableData sends page - 1 as currentPage, so page 3 becomes
     * currentPage 2.
     */
    var page: Int = 1

    /**
     * Compared against header names in createHeaders to choose which column shows the active sort
     * mode.
     */
    var sortField: String = ""

    var sortType: String = SORT_DESC

    var titleWidths: IntArray = defaultTitleWidths

    var tableData: HMTableDataModel? = null

    /**
     * Column indices whose content uses "stockColor". Index 0 never gets it, because the
     * first-column branch skips this check.
     */
    var colorColumns: MutableList<Int> = mutableListOf()

    /**
     * Rows from every page loaded so far, in display order. openStockDetail and cacheStockList
     * index rows by their position in this list.
     */
    var items: MutableList<FinancingBaseItemModel> = mutableListOf()

    /**
     * When false, openStockDetail opens the detail page without caching the surrounding stock
     * list.
     */
    var authorized: Boolean = true

    /**
     * 布局id
     */
    override fun getLayoutResId(): Int = com.evtanix.ifind.android.R.layout.hang_qing_financing_base_page_view

    override fun getBottomVisible(): Boolean = true

    /**
     * Views are bound before the theme listener is registered, because notifyThemeChanged uses the
     * lateinit views.
     */
    override fun onContentViewCreated(view: View) {
        initViews(view)
        // 监听主题变化
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Each lateinit field is assigned before the init call that uses it: commonPage before
     * initRetryListener, and multipleFilterLayout before initFilterLayout.
     */
    open fun initViews(view: View) {
        tableComponentView = view.findViewById(com.evtanix.ifind.android.R.id.tableComponentView)
        tableComponentView.apply {
            pullToRefreshEnable = true
            setEventCallBack(object : HXHMConvenientTable.OnEventCallBack {
                override fun call(eventKey: String, param: Any?) {
                    // A retry from the empty or error state repeats the request for the current
                    // page, sort and filters.
                    if ("EMPTY_ERROR_RETRY" == eventKey) {
                        requestData()
                    }
                }
            })


            setTableComponentListener(object : TableComponentView.OnTableComponentListener {
                override fun getHeaderModels(): ArrayList<HMTableHeaderDataModel>? =
                    createHeaders()

                override fun onLoadMore(page: Int, sortId: String, sortMode: String) {
                    // The table's page argument is ignored and the page's own counter moves
                    // forward. If that request fails, postPreviousPage steps it back.
                    this@HangQingFinancingBasePage.page += 1
                    requestData()
                }

                override fun onTitleClick(
                    sortMode: String,
                    id: String,
                    headerDataModel: HMTableHeaderDataModel?,
                    columnPosition: Int
                ) {
                    // A click outside headerNames is ignored. A valid click restarts at page 1 and
                    // drops the rows already loaded, so the next response fills the table from
                    // scratch.
                    if (columnPosition < headerNames.size) {
                        this@HangQingFinancingBasePage.page = 1
                        items.clear()
                        tableData = null
                        this@HangQingFinancingBasePage.sortType = sortMode
                        // The sort field stores the header's display name rather than a sort id,
                        // which is what createHeaders compares against.
                        sortField = headerNames[columnPosition]
                        reportSortClick(columnPosition, this@HangQingFinancingBasePage.sortType)
                        requestData()
                    }
                }

                override fun onItemClick(position: Int) {
                    openStockDetail(position)
                }

                override fun onSingleItemClick(
                    itemView: View,
                    rowPosition: Int,
                    columnPosition: Int
                ) {
                }

                override fun onStatusChanged(requestStatus: Int) {
                }

                override fun onScrollStart() {
                }

                override fun onScrollEnd(oldScroll: Boolean, visibleItems: List<Int>?) {
                }

                override fun getListStyle(): HMTableListStyleModel? =
                    this@HangQingFinancingBasePage.getListStyle()
            })
        }
        commonPage = view.findViewById(com.evtanix.form.R.id.common_page)
        initRetryListener()
        multipleFilterLayout = view.findViewById(com.evtanix.ifind.android.R.id.horizontal_multiple_filter_layout)
        initFilterLayout()
        noAuthView = view.findViewById(com.evtanix.ifind.android.R.id.common_page_no_auth)
    }

    abstract fun initFilterLayout()
    abstract fun requestData()
    open fun getTabName(): String = ""

    /**
     * An out-of-range position yields an empty name, and reportSortClick then sends nothing.
     */
    open fun getColumnName(columnPosition: Int): String =
        if (columnPosition >= 0 && columnPosition < DEFAULT_HEADER_NAMES.size) DEFAULT_HEADER_NAMES[columnPosition] else ""

    open fun onRetry() {}

    /**
     * On page 1 the accumulated items are cleared before the new rows are appended; on later pages
     * they are added to the end. The returned model's list holds only this response's rows, while
     * items keeps every page for row clicks. A null data list adds no rows and produces an empty
     * list.
     */
    fun buildTableData(data: FinancingIntegratedResponseModel): HMTableDataModel {
        val dataList = data.getDataList()
        if (page == 1) {
            items.clear()
            tableComponentView.setRefreshTableViewMode(2)
        }
        dataList?.let { items.addAll(it) }

        return HMTableDataModel().apply {
            currentPage = page - 1
            headerTitles = DEFAULT_HEADER_NAMES as ArrayList<String?>?
            sortIds = DEFAULT_SORT_IDS as ArrayList<String?>?
            list = ArrayList<HMTableDataListValueModel?>().also { list ->
                dataList?.forEachIndexed { _, model ->
                    list.add(HMTableDataListValueModel().apply {
                        // Null fields become empty strings, so every row keeps exactly six cells
                        // lined up with the six headers. subValue carries only the thscode.
                        value = mutableListOf(
                            model.stockName ?: "",
                            model.eval ?: "",
                            model.raiseRate ?: "",
                            model.lastEval ?: "",
                            model.thisYearRate ?: "",
                            model.endDate ?: ""
                        ) as ArrayList<String>?
                        subValue = mutableListOf(model.thscode ?: "") as ArrayList<String>?
                        // Only the change column (index 2) is colored; the other cells stay null
                        valueColor = arrayOfNulls<Int>(value?.size ?: 0).also { colors ->
                            colors[2] = resolveValueColor(model.raiseRate ?: "")
                        }.toCollection(ArrayList<Int?>()) as ArrayList<Int>
                    })
                }
            }
        }
    }

    /**
     * "-1.20" gives green. "--" does not count as negative and falls through to the positive
     * check. "+3.1", or any value CommonColorUtils accepts as positive, gives red. Anything else
     * gives null, meaning no color.
     */
    private fun resolveValueColor(value: String): Int? = when {
        value.startsWith("-") && !value.startsWith("--") -> Color.GREEN
        value.startsWith("+") || CommonColorUtils.isPositiveNumber(value) -> Color.RED
        else -> null
    }

    /**
     * Builds one header per headerNames entry. Column 0 is the name column: it cannot be sorted
     * and uses the light and dark sub-content colors. Every other column sorts as a number.
     */
    open fun createHeaders(): ArrayList<HMTableHeaderDataModel> =
        ArrayList<HMTableHeaderDataModel>().also { headers ->
            val titleWidthList = titleWidths
            headerNames.forEachIndexed { index, name ->
                headers.add(HMTableHeaderDataModel().apply {
                    contentFontSize = 16f
                    headerFontSize = 14f
                    contentFontMinSize = 14f
                    if (index == 0) {
                        sortType = "none"
                        contentFontStyle = 0
                        subContentColor = SUB_COLOR_LIGHT
                        subContentDarkColor = SUB_COLOR_DARK
                    } else {
                        sortType = "number"
                        // Only the column matching the current sort field gets the current sort
                        // mode, so the header shows which column is active and how.
                        if (sortField == name) {
                            defaultSortMode = this@HangQingFinancingBasePage.sortType
                        }
                        contentFontStyle = 3
                        colorColumns.forEach { column ->
                            if (index == column) {
                                contentColor = "stockColor"
                                contentDarkColor = "stockColor"
                            }
                        }
                    }
                    // titleWidths must hold at least one entry, since any column past its end
                    // takes the last width.
                    titleWidth = when {
                        index < titleWidthList.size -> titleWidthList[index]
                        else -> titleWidthList[titleWidthList.size - 1]
                    }
                })
            }
        }

    /**
     * The placeholder height is the DP_130 dimension resolved in pixels and truncated to an int.
     */
    private fun getListStyle(): HMTableListStyleModel = HMTableListStyleModel().apply {
        contentHeight = 50
        showSeparateLine = true
        pullRefresh = true
        showPlaceholderImage = true
        placeholderHeight = context.resources.getDimension(R.dimen.DP_130).toInt()
    }

    private fun initRetryListener() {
        commonPage.setRetryListener(FinancingBasePageRetryListener(this))
    }

    /**
     * A position past the loaded rows does nothing. Otherwise the row's fields become the stock
     * info for the detail page, the click is reported with the tab name, and the jump replaces the
     * old page.
     */
    open fun openStockDetail(position: Int) {
        if (position >= items.size) {
            return
        }
        val item = items[position]
        val stockInfo = EQBasicStockInfo().apply {
            mStockName = item.stockName
            mStockCode = item.hqCode
            mHexinCode = item.thscode
            mMarket = item.marketId
            template = item.tpl
            templateExt = item.other
        }
        val action = EQGotoFrameAction(1, 5233, false).apply {
            StockInfoUtils.reportStockClick(
                stockInfo,
                "marketFinancing_hangQingList_viewDetail",
                position,
                getTabName()
            )
            val param = EQGotoParam(1, stockInfo).apply {
                if (authorized) {
                    // items is never empty here, because position is below its size, so the -1
                    // result of cacheStockList is not reached from this call.
                    index = cacheStockList(position, items, this)
                }
            }
            param.resetDefaults()
            setParam(param)
        }
        action.isReplaceOld = true
        AppProvider.jumpToThreeToOnePage(action)
    }

    /**
     * Builds six parallel lists with one entry per model. Null fields become empty strings, so the
     * same index lines up across all six lists and with position. The struct is attached to param
     * under "stock_list", and the value returned by StockListManager.addStruct becomes the param's
     * index.
     */
    private fun cacheStockList(
        position: Int,
        models: MutableList<FinancingBaseItemModel>,
        param: EQParam?
    ): Int {
        if (models.isEmpty()) {
            return -1
        }

        val stockNames = StockDataList()
        val stockCodes = StockDataList()
        val stockHexinCodes = StockDataList()
        val templates = StockDataList()
        val marketIds = StockDataList()
        val template2List = StockDataList()

        models.forEach { item ->
            stockNames.add(item.stockName ?: "")
            stockCodes.add(item.hqCode ?: "")
            stockHexinCodes.add(item.thscode ?: "")
            templates.add(item.tpl ?: "")
            marketIds.add(item.marketId ?: "")
            template2List.add(item.other ?: "")
        }

        val struct = TitleLabelListStruct().apply {
            setStockMarketIds(marketIds)
            setStockListIndex(position)
            setStockNames(stockNames)
            setStockCodes(stockCodes)
            setStockHexinCodes(stockHexinCodes)
            setTemplates(templates)
            setTemplate2List(template2List)
        }

        param?.putExtraKeyValue("stock_list", struct)
        return StockListManager.getInstance().addStruct(struct)
    }

    private fun reportSortClick(columnPosition: Int, sortType: String) {
        val columnName = getColumnName(columnPosition)
        if (!TextUtils.isEmpty(columnName) && !TextUtils.isEmpty(sortType)) {
            NewCBASBuilder()
                .addParam("itemName", columnName)
                .addParam("type", sortType)
                .addParam("tabName", getTabName())
                .send("marketFinancing_hangQingList_headerSort", Action.CLICK, false)
        }
    }

    /**
     * The cached auth result is delivered again on every return to the foreground, so the overlay
     * follows any change in permission.
     */
    override fun onForeground(params: Int) {
        super.onForeground(params)
        registerAuthListener()
    }

    private fun registerAuthListener() {
        if (authListener == null) {
            // Both callbacks post to the main thread before changing the overlay's visibility,
            // because they touch views.
            authListener = object : QualifiedInvestorAuthListener {
                override fun onUnauthorized() {
                    GlobalHandler.runOnMain(Runnable {
                        showAuthPage(this@HangQingFinancingBasePage)
                    })
                }

                override fun onAuthorized() {
                    GlobalHandler.runOnMain(Runnable {
                        hideAuthPage(this@HangQingFinancingBasePage)
                    })
                }
            }
        }
        QualifiedInvestorAuthManager.notifyCachedAuthResult(authListener!!)
    }

    private fun showAuthPage(target: HangQingFinancingBasePage) {
        target.showNoAuthView()
    }

    private fun hideAuthPage(target: HangQingFinancingBasePage) {
        target.hideNoAuthView()
    }

    private fun showNoAuthView() {
        noAuthView.visibility = View.VISIBLE
    }

    private fun hideNoAuthView() {
        noAuthView.visibility = View.GONE
    }

    /**
     * Null input and unsuccessful responses take the same path: the table is not rebuilt, and the
     * page counter is rolled back or the table is cleared.
     */
    fun onDataLoaded(result: FinancingIntegratedResponseModel?) {
        if (result != null && result.requestSuccess()) {
            tableData = buildTableData(result)
            refreshTable()
        } else {
            postPreviousPage()
        }
    }

    /**
     * After a failure past the first page, the counter steps back so the next load-more asks for
     * the same page again. For example, a failure on page 3 puts page back to 2. On page 1,
     * tableData is cleared and the table is refreshed with null.
     */
    fun postPreviousPage() {
        GlobalHandler.runOnMain(Runnable {
            if (page > 1) {
                page--
                tableComponentView.setRefreshTableViewMode(2)
            } else {
                tableData = null
                refreshTable()
            }
        })
    }

    fun refreshTable() {
        tableComponentView.updateData(tableData)
    }

    /**
     * Both the filter bar and the table are updated. The filter bar is also refreshed after it is
     * re-themed.
     */
    override fun notifyThemeChanged() {
        multipleFilterLayout.apply {
            notifyThemeChange()
            refresh()
        }
        tableComponentView.notifyThemeChange()
    }

    /**
     * Removes the theme listener registered in onContentViewCreated, so a removed page no longer
     * gets theme callbacks.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }
}
