/*
 * Shows a paged, sortable table of financing items with a filter bar, a retry page and a
 * no-authorisation overlay; subclasses supply the filters and the request in loadData. Results
 * come back through onDataLoaded, which adds each page to itemList and turns it into a table model
 * for TableComponentView. Table callbacks drive the shared paging and sort state: load-more raises
 * pageNumber, a header tap resets to page one with a new sortField and sortMode, and a failure
 * rolls pageNumber back. The theme listener is added once the views exist and removed in onRemove.
 * Each onForeground re-checks qualified-investor authorisation to show or hide noAuthView.
 */
package com.evtanix.android.component.financing.page

import android.graphics.Color
import android.graphics.Typeface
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
import com.evtanix.android.uiframe.page.getPageTitle
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.conditionfilter.view.HorizontalMultipleFilterLayout
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.CommonColorUtils
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthListener
import com.evtanix.ifind.market.detail.auth.QualifiedInvestorAuthManager
import com.evtanix.ifind.market.first.page.HQTitleAbstractPageFragment
import com.evtanix.ifind.tool.StockListManager
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.data.TitleLabelListStruct
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action

/**
 * 理财底层 - 行情列表页抽象基类
 */
abstract class HangQingFinancingBasePageFragment : HQTitleAbstractPageFragment(), OnThemeChangeListener {

    companion object {
        /**
         * The retry of the fragment's common page (FinancingBaseFragmentRetryListener calls it):
         * the fragment's onRetry, as the inline retry lambda does.
         */
        @JvmStatic
        fun retryRequest(fragment: HangQingFinancingBasePageFragment) {
            fragment.onRetry()
        }

        const val PAGE = "page"
        const val PAGE_SIZE = "pageSize"
        const val SORT_FIELD = "sortField"
        const val SORT_TYPE = "sortType"
        const val FROM_CHILD = "fromChild"

        const val DEFAULT_PAGE_SIZE = 20

        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"

        const val ONE = "1"

        const val LIGHT_SUB_COLOR = "#00000066"
        const val DARK_SUB_COLOR = "#FFFFFF66"

        /**
         * Six widths in the same order as HEADER_TITLES and SORT_IDS, so width i belongs to title
         * i and sort id i.
         */
        private val COLUMN_WIDTHS = intArrayOf(195, 82, 82, 88, 88, 120)
        private val HEADER_TITLES = mutableListOf("名称代码", "最新净值", "涨幅", "上期净值", "今年以来", "最新日期")
        /**
         * The empty first id lines up with the name/code column, which createHeaderModels never
         * makes sortable.
         */
        private val SORT_IDS = mutableListOf("", "eval", "raiseRate", "lastEval", "thisYearRate", "endDate")

        /**
         * Returns the shared array itself rather than a copy, so a caller that writes into it
         * changes the widths every instance starts with.
         */
        fun getDefaultWidths(): IntArray = COLUMN_WIDTHS
    }

    // region 常量/配置

    var sortIds: MutableList<String> = mutableListOf("")

    // endregion

    // region 状态字段
    /**
     * 当前分页页码
     */
    var pageNumber: Int = 1

    /**
     * 排序字段ID
     */
    var sortField: String = ""

    /**
     * 排序方式: asc/desc
     */
    var sortMode: String = SORT_DESC

    var tableEnabled = true
    /**
     * Set to null after a first-page failure or a sort change; refreshTableView passes whatever is
     * here, null included, to the table.
     */
    var tableData: HMTableDataModel? = null
    /**
     * Starts as the same array as COLUMN_WIDTHS; createHeaderModels reads it when the table asks
     * for headers.
     */
    var columnWidths: IntArray = COLUMN_WIDTHS
    /**
     * 需要将股价涨跌加颜色的列
     */
    var stockColorColumns: List<Int> = ArrayList()
    /**
     * Every row loaded so far, across all pages, so a row position from the table indexes straight
     * into it.
     */
    var itemList: MutableList<FinancingBaseItemModel> = ArrayList()
    /**
     * Created on the first foreground and reused afterwards, so repeated foregrounds hand the same
     * listener object to the auth manager.
     */
    private var authListener: QualifiedInvestorAuthListener? = null
    // endregion

    // region View引用

    lateinit var tableComponentView: TableComponentView
    lateinit var multipleFilterLayout: HorizontalMultipleFilterLayout
    lateinit var commonPage: CommonPage
    lateinit var noAuthView: View

    // endregion

    // region 生命周期
    override fun getLayoutResId(): Int =
        com.evtanix.ifind.android.R.layout.hang_qing_financing_base_page_view

    /**
     * The views must be looked up before the theme listener is added, because notifyThemeChanged
     * uses the lateinit views.
     */
    override fun onContentViewCreated(view: View) {
        initContentView(view)
        ThemeManager.addThemeChangeListener(this)
    }

    override fun getBottomVisible() = true

    override fun onForeground(type: Int) {
        super.onForeground(type)
        registerAuthListener()
    }

    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
    }

    // endregion

    // region 抽象方法
    /**
     * 初始化过滤器分组在重写此方法中传参给[multipleFilterLayout]
     */
    abstract fun initFilterLayout()
    /**
     * 数据加载
     */
    abstract fun loadData()

    // endregion

    // region 抽象/覆写方法

    open fun onRetry() {
    }
    /**
     * Builds one header per entry in sortIds, not per title; with eight sort ids and six widths,
     * columns 6 and 7 both get widths[5] = 120.
     */
    open fun createHeaderModels(): ArrayList<HMTableHeaderDataModel> {
        val headerModels = ArrayList<HMTableHeaderDataModel>()
        val widths = columnWidths
        sortIds.forEachIndexed { index, currentId ->
            val headerModel = HMTableHeaderDataModel()
            headerModel.contentFontSize = 16f
            headerModel.headerFontSize = 14f
            headerModel.contentFontMinSize = 14f
            if (index == 0) {//第一列不排序
                headerModel.sortType = "none"
                headerModel.contentFontStyle = Typeface.NORMAL
                headerModel.subContentColor = LIGHT_SUB_COLOR
                headerModel.subContentDarkColor = DARK_SUB_COLOR
            } else {
                headerModel.sortType = "number"
                // The column matching the current sortField is marked with the current sortMode, so
                // a rebuilt header shows the active sort.
                if (sortField == currentId) {
                    headerModel.defaultSortMode = sortMode
                }
                headerModel.contentFontStyle = Typeface.ITALIC or Typeface.BOLD//斜体+加粗
                // Column 0 can never take stockColor, since this loop only runs for sortable
                // columns.
                for (column in stockColorColumns) {
                    if (index == column) {
                        headerModel.contentColor = "stockColor"
                        headerModel.contentDarkColor = "stockColor"
                    }
                }
            }
            headerModel.titleWidth = if (index < widths.size) {
                widths[index]
            } else {
                widths[widths.size - 1]
            }
            headerModels.add(headerModel)
        }
        return headerModels
    }

    /**
     * An out-of-range position yields an empty string, which trackHeaderSort treats as a reason
     * not to send its event.
     */
    open fun getHeaderTitle(position: Int): String {
        return if (position >= 0 && position < HEADER_TITLES.size) HEADER_TITLES[position] else ""
    }

    open fun getTabName(): String {
        return this.getPageTitle()
    }

    fun refreshTableView() {
        tableComponentView.updateData(tableData)
    }

    /**
     * Page 1 replaces itemList and switches the table to refresh mode; later pages append to it.
     * The returned model lists only this page's rows, while currentPage is zero-based, so
     * pageNumber 3 gives currentPage 2.
     */
    fun buildTableData(modelData: FinancingIntegratedResponseModel): HMTableDataModel {
        val list = modelData.getDataList()
        if (pageNumber == 1) {
            itemList.clear()
            //表格刷新成刷新模式
            tableComponentView.setRefreshTableViewMode(2)
        }
        if (list != null) {
            itemList.addAll(list)
        }
        val headerModel = HMTableDataModel()
        headerModel.currentPage = pageNumber - 1
        // Titles and sort ids are always the fixed six defaults, whatever sortIds or the header
        // models hold.
        headerModel.headerTitles = HEADER_TITLES as ArrayList<String?>
        headerModel.sortIds = SORT_IDS as ArrayList<String?>
        val values = ArrayList<HMTableDataListValueModel?>()
        if (list != null) {
            for (itemModel in list) {
                val valueModel = HMTableDataListValueModel()
                // Cell order must match HEADER_TITLES; a null field shows as an empty string.
                valueModel.value = ArrayList(
                    listOf(
                        itemModel.stockName ?: "",
                        itemModel.eval ?: "",
                        itemModel.raiseRate ?: "",
                        itemModel.lastEval ?: "",
                        itemModel.thisYearRate ?: "",
                        itemModel.endDate ?: ""
                    )
                )
                // A single sub value, the thscode, is the only extra text given for each row.
                valueModel.subValue = ArrayList(
                    listOf(
                        itemModel.thscode ?: ""
                    )
                )
                // Holds one nullable slot per value column so the table can leave uncoloured cells
                // null; only slot 2, the raiseRate column, is given a colour here, from that string.
                valueModel.valueColor = arrayOfNulls<Int?>(valueModel.value?.size ?: 0).apply {
                    // For example, a raiseRate of "-0.52%" gives GREEN and "+1.30%" gives RED,
                    // while the other five slots stay null.
                    this[2] = getValueColor(itemModel.raiseRate ?: "")
                }.toCollection(ArrayList<Int?>()) as ArrayList<Int>
                values.add(valueModel)
            }
        }
        headerModel.list = values
        return headerModel
    }

    /**
     * A null result and a result whose requestSuccess is false are both handled as a failure.
     */
    fun onDataLoaded(result: FinancingIntegratedResponseModel?) {
        if (result != null && result.requestSuccess()) {
            tableData = buildTableData(result)
            refreshTableView()
        } else {
            onRequestFailed()
        }
    }

    /**
     * Posted to the main thread. If loading page 3 fails, pageNumber drops back to 2, so the next
     * onLoadMore asks for page 3 again; a failure on page 1 clears the table instead.
     */
    fun onRequestFailed() {
        GlobalHandler.runOnMain {
            // 加载更多失败时回退页码，否则清空表格
            if (pageNumber > 1) {
                pageNumber -= 1
                tableComponentView.setRefreshTableViewMode(2)
            } else {
                tableData = null
                refreshTableView()
            }
        }
    }

    /**
     * Refreshes the filter bar and the table after a theme switch; both are lateinit, so this
     * relies on onContentViewCreated having run.
     */
    override fun notifyThemeChanged() {
        multipleFilterLayout.notifyThemeChange()
        multipleFilterLayout.refresh()
        tableComponentView.notifyThemeChange()
    }

    /**
     * Taps past the end of itemList are ignored. The clicked row becomes the stock info for the
     * jump, and the whole of itemList is registered as a browsable list.
     */
    open fun openStockDetail(position: Int) {
        if (position < itemList.size) {
            val itemModel = itemList[position]
            val stock = EQBasicStockInfo()
            stock.mStockName = itemModel.stockName
            stock.mStockCode = itemModel.hqCode
            stock.mHexinCode = itemModel.thscode
            stock.mMarket = itemModel.marketId
            stock.template = itemModel.tpl
            stock.templateExt = itemModel.other
            val eqGotoFrameAction = EQGotoFrameAction(1, 5233, false)
            val param = EQGotoParam(1, stock)
            // The returned index is the struct's handle in StockListManager, stored on the param
            // so the target page can find the list.
            val index = addStockListToParam(position, itemList, param)
            param.index = index
            param.resetDefaults()
            eqGotoFrameAction.setParam(param)
            eqGotoFrameAction.setReplaceOld(true)
            AppProvider.instance.jumpToThreeToOnePage(eqGotoFrameAction)
        }
    }

    /**
     * 加入跳转个股列表
     * @param position 点击位置
     * @param models 列表数据
     * @param param 跳转指令
     * @return 指向stockList的下标
     */
    private fun addStockListToParam(
        position: Int,
        models: List<FinancingBaseItemModel>,
        param: EQParam?
    ): Int {
        // An empty list registers nothing and returns -1; from openStockDetail this cannot happen,
        // since the position check already needs at least one row.
        if (models.isEmpty()) {
            return -1
        }
        val struct = TitleLabelListStruct()
        val stockList = com.evtanix.ifind.tool.data.List()
        val codeList = com.evtanix.ifind.tool.data.List()
        val marketIdList = com.evtanix.ifind.tool.data.List()
        val hexinCodesList = com.evtanix.ifind.tool.data.List()
        val tplList = com.evtanix.ifind.tool.data.List()
        val tplExtList = com.evtanix.ifind.tool.data.List()
        // The six lists are filled in the same loop, so entry i in each describes the same row;
        // null fields become empty strings to keep them aligned.
        for (item in models) {
            stockList.add(item.stockName ?: "")
            codeList.add(item.hqCode ?: "")
            hexinCodesList.add(item.thscode ?: "")
            tplList.add(item.tpl ?: "")
            marketIdList.add(item.marketId ?: "")
            tplExtList.add(item.other ?: "")
        }
        struct.stockMarketIds = marketIdList
        // The clicked position counts over all rows loaded so far, not just the last page.
        struct.stockListIndex = position
        struct.stockNames = stockList
        struct.stockCodes = codeList
        struct.stockHexinCodes = hexinCodesList
        struct.templates = tplList
        struct.template2List = tplExtList
        param?.putExtraKeyValue("stock_list", struct)
        return StockListManager.getInstance().addStruct(struct)
    }

    /**
     * Sends a header-sort click event only when both the column title and the mode are non-empty;
     * for example, position 1 with "desc" sends itemName "最新净值", type "desc" and the current tab
     * name.
     */
    private fun trackHeaderSort(position: Int, mode: String) {
        val headerTitle = getHeaderTitle(position)
        if (!TextUtils.isEmpty(headerTitle) && !TextUtils.isEmpty(mode)) {
            val builder = NewCBASBuilder()
                .addParam("itemName", headerTitle)//标题名中文
                .addParam("type", mode)//asc/desc
                .addParam("tabName", getTabName())//来源tab名
            builder.send(
                "marketFinancing_hangQingList_headerSort",
                Action.CLICK,
                false
            )
        }
    }
    // endregion

    // region 私有方法

    open fun initContentView(contentView: View) {
        // Order matters: table callbacks first, then the retry page, then the filter layout, which
        // must be assigned before initFilterLayout lets the subclass fill it.
        tableComponentView = contentView.findViewById(com.evtanix.ifind.android.R.id.tableComponentView)
        tableComponentView.pullToRefreshEnable = true
        tableComponentView.setEventCallBack(object : HXHMConvenientTable.OnEventCallBack {
            override fun call(eventKey: String, params: Any?) {
                // The empty-state retry reloads with the current page number and sort as they
                // stand.
                if ("EMPTY_ERROR_RETRY" == eventKey) {
                    loadData()
                }
            }
        })
        tableComponentView.setTableComponentListener(object : TableComponentView.OnTableComponentListener {
            override fun getListStyle(): HMTableListStyleModel? = createListStyleModel()

            // The page argument from the table is ignored; the next page comes from this
            // fragment's own pageNumber.
            override fun onLoadMore(page: Int, sortId: String, sortMode: String) {
                //加载更多时把页码加1，再去请求接口
                pageNumber += 1
                loadData()
            }

            override fun onItemClick(position: Int) {
                openStockDetail(position)
            }

            override fun getHeaderModels(): ArrayList<HMTableHeaderDataModel>? =
                createHeaderModels()

            override fun onSingleItemClick(view: View, position: Int, columnPosition: Int) {
            }

            override fun onTitleClick(
                sortMode: String,
                id: String,
                headerDataModel: HMTableHeaderDataModel?,
                columnPosition: Int
            ) {
                // Taps on columns beyond sortIds are ignored. The new sortField comes from sortIds
                // at that position, not from the id argument.
                if (columnPosition < sortIds.size) {
                    //切换排序后重置到第一页，清空原有数据
                    pageNumber = 1
                    itemList.clear()
                    tableData = null
                    this@HangQingFinancingBasePageFragment.sortMode = sortMode
                    this@HangQingFinancingBasePageFragment.sortField = sortIds[columnPosition]
                    //重新发起请求
                    loadData()
                }
            }

            override fun onStatusChanged(requestStatus: Int) {
            }

            override fun onScrollStart() {
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: List<Int>?) {
            }
        })
        commonPage = contentView.findViewById(com.evtanix.form.R.id.common_page)
        initRetryListener()

        multipleFilterLayout =
            contentView.findViewById(com.evtanix.ifind.android.R.id.horizontal_multiple_filter_layout)
        initFilterLayout()
        // Looked up last; it is only touched from the auth callbacks, which are first registered
        // in onForeground.
        noAuthView = contentView.findViewById(com.evtanix.ifind.android.R.id.common_page_no_auth)
    }

    /**
     * Requested by the table each time it asks for its list style, with a 50-unit row height and a
     * 130dp placeholder.
     */
    private fun createListStyleModel(): HMTableListStyleModel = HMTableListStyleModel().apply {
        contentHeight = 50
        showSeparateLine = true
        pullRefresh = true
        showPlaceholderImage = true
        placeholderHeight =
            context.resources.getDimension(R.dimen.DP_130).toInt()
    }

    /**
     * 根据字符串设置数值颜色
     * @param value String
     * @return Int
     */
    private fun getValueColor(value: String): Int? {
        // Values starting with a single "-" are green and values starting with "+" or counted as
        // positive by isPositiveNumber are red. A "--" placeholder gets no colour (null); so does
        // "0" unless isPositiveNumber accepts it.
        var color: Int? = null
        if (value.startsWith("-") && !value.startsWith("--")) {
            color = Color.GREEN
        } else if (value.startsWith("+") || CommonColorUtils.isPositiveNumber(value)) {
            color = Color.RED
        }
        return color
    }
    /**
     * 注册合格投资者鉴权监听器
     */
    private fun registerAuthListener() {
        // Both callbacks switch to the main thread before changing noAuthView, whatever thread the
        // manager calls them on.
        val listener = authListener ?: object : QualifiedInvestorAuthListener {
            override fun onUnauthorized() {
                GlobalHandler.runOnMain {
                    showNoAuthView()
                }
            }

            override fun onAuthorized() {
                GlobalHandler.runOnMain {
                    hideNoAuthView()
                }
            }
        }.also { authListener = it }
        // Hands the listener to the manager so it is called back with the cached authorisation
        // result.
        QualifiedInvestorAuthManager.notifyCachedAuthResult(listener)
    }
    /**
     * 显示无权限视图
     */
    private fun showNoAuthView() {
        noAuthView.visibility = View.VISIBLE
    }

    /**
     * 隐藏无权限视图
     */
    private fun hideNoAuthView() {
        noAuthView.visibility = View.GONE
    }

    /**
     * 初始化重试监听
     */
    private fun initRetryListener() {
        // The common page's retry goes to onRetry, which does nothing here unless a subclass
        // overrides it.
        commonPage.setRetryListener { onRetry() }
    }
    // endregion
}
